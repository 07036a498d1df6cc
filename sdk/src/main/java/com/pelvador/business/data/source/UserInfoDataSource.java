/*
 * Contract shared by the remote and local user data sources and by the repository that wraps them:
 * user lookup, sending chat, custom, comment and question messages, clearing stored user data, and
 * saving or reading the app key. Every lookup and send reports through a callback instead of a
 * return value; getAppkey returns its value directly, while clearUserInfo and saveAppkey return
 * nothing.
 */
package com.pelvador.business.data.source;

import android.content.Context;

import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.UserInfo;

import org.json.JSONObject;

public interface UserInfoDataSource {
    /**
     * Base address for user endpoints; as an interface field it is implicitly public, static and
     * final.
     */
    String BASE_URL = "https://e.pelvador.com/sdk/v2/user/";

    /**
     * 用户登录验证回调 (the account and password login)
     */
    interface AccessUserInfoCallback {
        void onAccessSuccess(String user_id, String nickname);

        void onAccessFailed(int code, String msg);
    }

    interface UserInfoCallback extends PelvadorCallback.Callback {
        void onSuccess(UserInfo userInfo);
    }

    void getUserInfoFromRemote(String thirdUserId, String nickname, UserInfoCallback callback);

    void clearUserInfo(Context context);

    void sendChat(String url, String token, String content, RequestCallback callback);

    void sendCustom(String url, String token, JSONObject content, RequestCallback callback);

    void sendComment(String webinarId, String content, String userId, RequestCallback callback);

    void sendQuestion(String userId, String webinarId, String content, RequestCallback callback);

    void saveAppkey(Context context, String appid);

    String getAppkey(Context context);
}

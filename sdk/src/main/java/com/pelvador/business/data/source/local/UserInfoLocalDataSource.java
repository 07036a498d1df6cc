/*
 * Stores the app key and a user's id, nickname and avatar in one private SharedPreferences file,
 * and reads them back. Writes use apply, so they are committed in the background while later reads
 * in the process already see the new values. The app key and the user share the file, so clearing
 * the user also clears the app key.
 */
package com.pelvador.business.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.source.UserInfoDataSource;

import org.json.JSONObject;

/**
 * Keeps the app key and the logged-in user on the device, in the app's SharedPreferences. The
 * network calls of UserInfoDataSource belong to the remote source; here they do nothing.
 */
public class UserInfoLocalDataSource implements UserInfoDataSource {

    private static final String PREFS = "pelvador_user";
    private static final String KEY_APP_KEY = "app_key";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_AVATAR = "avatar";

    private static UserInfoLocalDataSource INSTANCE;

    private UserInfoLocalDataSource() {
    }

    public static UserInfoLocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserInfoLocalDataSource();
        }
        return INSTANCE;
    }

    /**
     * Every method goes through this file name in private mode, so the values are visible only to
     * this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * putString with a null value removes that key, so a user without an id leaves no id behind
     * and getUserInfo then returns null.
     */
    public void saveUserInfo(Context context, UserInfo userInfo) {
        prefs(context).edit()
                .putString(KEY_USER_ID, userInfo.user_id)
                .putString(KEY_NICK_NAME, userInfo.nick_name)
                .putString(KEY_AVATAR, userInfo.avatar)
                .apply();
    }

    /**
     * The user kept by saveUserInfo, or null when none is kept.
     */
    public UserInfo getUserInfo(Context context) {
        SharedPreferences prefs = prefs(context);
        // A missing or empty id counts as no user: an id saved as "" reads back as null, whatever
        // nickname or avatar is stored.
        if (TextUtils.isEmpty(prefs.getString(KEY_USER_ID, null))) return null;
        UserInfo userInfo = new UserInfo();
        userInfo.user_id = prefs.getString(KEY_USER_ID, null);
        userInfo.nick_name = prefs.getString(KEY_NICK_NAME, null);
        userInfo.avatar = prefs.getString(KEY_AVATAR, null);
        return userInfo;
    }

    /**
     * Removes the kept user and app key.
     */
    @Override
    public void clearUserInfo(Context context) {
        // clear empties the whole file, the app key included, not just the three user keys.
        prefs(context).edit().clear().apply();
    }

    @Override
    public void saveAppkey(Context context, String appid) {
        prefs(context).edit().putString(KEY_APP_KEY, appid).apply();
    }

    @Override
    public String getAppkey(Context context) {
        // Returns "" rather than null when no app key has been saved.
        return prefs(context).getString(KEY_APP_KEY, "");
    }

    /**
     * These bodies never invoke the given callback, so a caller waiting on it gets no answer from
     * this source.
     */
    @Override
    public void getUserInfoFromRemote(String thirdUserId, String nickname, UserInfoCallback callback) {
    }

    @Override
    public void sendChat(String url, String token, String content, RequestCallback callback) {
    }

    @Override
    public void sendCustom(String url, String token, JSONObject content, RequestCallback callback) {
    }

    @Override
    public void sendComment(String webinarId, String content, String userId, RequestCallback callback) {
    }

    @Override
    public void sendQuestion(String userId, String webinarId, String content, RequestCallback callback) {
    }
}

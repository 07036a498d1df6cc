/*
 * Single shared facade over two UserInfoDataSource implementations: user lookup and every send
 * call go to the remote source, while clearing user data and the app key go to the local one. Each
 * method forwards its arguments and callback unchanged, so results and errors come straight from
 * the chosen source and this class adds no logic of its own.
 */
package com.pelvador.business.data.source;

import android.content.Context;

import com.pelvador.business.data.RequestCallback;

import org.json.JSONObject;

public class UserInfoRepository implements UserInfoDataSource {
    /**
     * Set on the first getInstance call and never reset here.
     */
    private static UserInfoRepository INSTANCE = null;

    /**
     * Receives getUserInfoFromRemote and the four send methods.
     */
    private final UserInfoDataSource userInfoRemoteDataSource;

    /**
     * Receives clearUserInfo, saveAppkey and getAppkey.
     */
    private final UserInfoDataSource userInfoLocalDataSource;

    private UserInfoRepository(UserInfoDataSource userInfoRemoteDataSource,
                               UserInfoDataSource userInfoLocalDataSource) {
        this.userInfoRemoteDataSource = userInfoRemoteDataSource;
        this.userInfoLocalDataSource = userInfoLocalDataSource;
    }

    /**
     * 返回单例对象
     */
    public static UserInfoRepository getInstance(UserInfoDataSource userInfoRemoteDataSource,
                                                 UserInfoDataSource userInfoLocalDataSource) {
        // Only the first call's sources are kept; later calls ignore their arguments, so passing
        // different sources on a second call returns the existing instance unchanged.
        if (INSTANCE == null) {
            INSTANCE = new UserInfoRepository(userInfoRemoteDataSource, userInfoLocalDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getUserInfoFromRemote(String thirdUserId, String nickname, UserInfoCallback callback) {
        userInfoRemoteDataSource.getUserInfoFromRemote(thirdUserId, nickname, callback);
    }

    @Override
    public void clearUserInfo(Context context) {
        userInfoLocalDataSource.clearUserInfo(context);
    }

    @Override
    public void sendChat(String url, String token, String content, RequestCallback callback) {
        userInfoRemoteDataSource.sendChat(url, token, content, callback);
    }

    @Override
    public void sendCustom(String url, String token, JSONObject content, RequestCallback callback) {
        userInfoRemoteDataSource.sendCustom(url, token, content, callback);
    }


    @Override
    public void sendComment(String webinarId, String content, String userId, RequestCallback callback) {
        userInfoRemoteDataSource.sendComment(webinarId, content, userId, callback);
    }

    @Override
    public void sendQuestion(String userId, String webinarId, String content, RequestCallback callback) {
        userInfoRemoteDataSource.sendQuestion(userId, webinarId, content, callback);
    }

    /**
     * 保存appkey
     */
    @Override
    public void saveAppkey(Context context, String appid) {
        userInfoLocalDataSource.saveAppkey(context, appid);
    }

    @Override
    public String getAppkey(Context context) {
        return userInfoLocalDataSource.getAppkey(context);
    }

}

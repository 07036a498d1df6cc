package com.pelvador.business.data.source;

/**
 * Main entry point for accessing user data.
 *  用户数据模块
 */
public interface UserInfoDataSource {

    /**
     * Endpoint names such as "login" are appended directly to this base, so it keeps its trailing
     * slash.
     */
    String BASE_URL="https://e.pelvador.com/sdk/v2/user/";
    /**
     * 用户登录验证回调
     */
    interface AccessUserInfoCallback {
        void onAccessSuccess(String user_id,String nickname);
        void onAccessFailed(int code,String msg);
    }

    /**
     *
     * @param username 用户名。注册时的用户名
     * @param userpass 用户密码。注册时的密码
     */
    void getUserInfo(String username, String userpass, String app_key, String app_secret_key, String packageName, String signature,AccessUserInfoCallback callback);
}

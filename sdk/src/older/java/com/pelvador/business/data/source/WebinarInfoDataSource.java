package com.pelvador.business.data.source;

import com.pelvador.business.data.WebinarInfo;

/**
 * Main entry point for accessing webinar data.
 *
 *  直播数据模块
 */
public interface WebinarInfoDataSource {

    /**
     * Request paths are appended directly to this base, so it keeps its trailing slash.
     */
    String BASE_URL="https://e.pelvador.com/sdk/v2/webinar/";
    /**
     * WebinarInfoDataSource 模块请求回调接口
     */
    interface LoadWebinarInfoCallback {

        /**
         * Shared by both info loaders and by submitLotteryInfo, so a lottery submission also
         * reports success through this method.
         */
        void onWebinarInfoLoaded(String key, WebinarInfo webinarInfo);

        /**
         * Unlike the document callback, failures here carry a numeric code as well as a message,
         * so callers can tell failure kinds apart.
         */
        void onDataNotAvailable(int code,String msg);
    }

    /**
     * StopBroadcast 模块请求回调接口
     */
    interface StopBroadcastCallback {

        /**
         * Stopping a broadcast returns no data, so success takes no arguments and is a separate
         * callback type.
         */
        void onStopSuccess();

        void onDataNotAvailable(int code,String msg);
    }

    /**
     * 结束直播
     * @param webinar_id 直播id
     * @param app_key 应用key
     * @param app_secret_key 应用Secret key
     * @param access_token 访问 access_token
     * @param package_name 包名
     * @param signature 包名md5
     */
    void stopBroadcast(String webinar_id,
                       String app_key,
                       String app_secret_key,
                       String access_token,
                       String package_name,
                       String signature,
                       StopBroadcastCallback callback);

    /**
     *
     * @param id 直播id
     * @param app_key 应用key
     * @param app_secret_key 应用Secret key
     * @param name 用户昵称
     * @param email 邮箱
     * @param password 密码
     * @param user_id 用户id
     * @param record_id 观看记录id
     * @param package_name 包名
     * @param signature 包名MD5
     */
    void getWatchWebinarInfo(String id,
                        String app_key,
                        String app_secret_key,
                        String name,
                        String email,
                        String password,
                        String user_id,
                        String record_id,
                        String package_name,
                        String signature,
                        LoadWebinarInfoCallback callback);

    /**
     * 获取直播信息
     * @param webinar_id 直播id
     * @param app_key 应用key
     * @param app_secret_key 应用Secret key
     * @param package_name 包名
     * @param signature 包名md5
     */
    void getBroadcastWebinarInfo(String webinar_id,
                        String app_key,
                        String app_secret_key,
                        String access_token,
                        String pelvadorId,
                        String package_name,
                        String signature,
                        LoadWebinarInfoCallback callback);


    /**
     * 提交抽奖信息
     * @param join_id  参会ID
     * @param lottery_id  抽奖ID
     * @param name 姓名
     * @param phone 电话
     * @param app_key 应用app_key
     * @param app_secret_key 应用app_secret_key
     * @param package_name 应用包名
     * @param signature 应用包名的MD5
     * @param callback 回调
     */
     void submitLotteryInfo(String join_id,
                              String lottery_id,
                              String name,
                              String phone,
                              String app_key,
                              String app_secret_key,
                              String package_name,
                              String signature,
                              LoadWebinarInfoCallback callback);

}

package com.pelvador.business.data.source;

/**
 * Delegates webinar data requests to the remote data source.
 * <p>
 *  直播数据仓库
 */
public class WebinarInfoRepository implements WebinarInfoDataSource{

    /**
     * Holds the one repository. It is created on the first getInstance call and never replaced
     * afterwards.
     */
    private static WebinarInfoRepository INSTANCE = null;
    /**
     * Every request is passed to this source unchanged. The repository adds no caching or checks
     * of its own.
     */
    private final WebinarInfoDataSource mWebinarInfoRemoteDataSource;

    // Prevent direct instantiation.
    private WebinarInfoRepository(WebinarInfoDataSource webinarInfoRemoteDataSource) {
        mWebinarInfoRemoteDataSource=webinarInfoRemoteDataSource;
    }

    /**
     * Only the data source given on the first call is kept. Arguments passed on later calls are
     * ignored.
     */
    public static WebinarInfoRepository getInstance(WebinarInfoDataSource webinarInfoRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new WebinarInfoRepository(webinarInfoRemoteDataSource);
        }
        return INSTANCE;
    }

    /**
     * Each override forwards its arguments in the same order to the remote source, and that source
     * invokes the callback.
     */
    @Override
    public void getBroadcastWebinarInfo(String id, String app_key, String app_secret_key, String access_token, String pelvadorId, String package_name, String signature, LoadWebinarInfoCallback callback) {
        mWebinarInfoRemoteDataSource.getBroadcastWebinarInfo(id,app_key,app_secret_key,access_token,pelvadorId,package_name,signature,callback);
    }

    @Override
    public void getWatchWebinarInfo(String id, String app_key, String app_secret_key, String name, String email, String password, String user_id, String record_id, String package_name, String signature, LoadWebinarInfoCallback callback) {
        mWebinarInfoRemoteDataSource.getWatchWebinarInfo(id,app_key,app_secret_key,name,email,password,user_id,record_id,package_name,signature,callback);
    }

    @Override
    public void stopBroadcast(String webinar_id, String app_key, String app_secret_key, String access_token, String package_name, String signature, StopBroadcastCallback callback) {
        mWebinarInfoRemoteDataSource.stopBroadcast(webinar_id,app_key,app_secret_key,access_token,package_name,signature,callback);
    }

    @Override
    public void submitLotteryInfo(String join_id, String lottery_id, String name, String phone, String app_key, String app_secret_key, String package_name, String signature, LoadWebinarInfoCallback callback) {
        mWebinarInfoRemoteDataSource.submitLotteryInfo(join_id,lottery_id,name,phone,app_key,app_secret_key,package_name,signature,callback);
    }
}

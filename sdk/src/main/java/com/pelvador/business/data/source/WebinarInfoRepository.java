/*
 * Forwards every webinar request, with its arguments and callback unchanged, to a single data
 * source that is chosen once, when the singleton is built. The repository adds no caching, checks
 * or thread switching. Results reach the caller only through the callback, whenever and on
 * whatever thread that source invokes it. Callers first obtain the instance through getInstance,
 * then call the request methods on it.
 */
package com.pelvador.business.data.source;

import com.pelvador.business.ChatServer;
import com.pelvador.business.data.RequestCallback;

/**
 * Delegates webinar data requests to the remote data source.
 * <p>
 *  直播数据仓库
 */
public class WebinarInfoRepository implements WebinarInfoDataSource{

    /**
     * Shared instance, built lazily by the first getInstance call and kept for the life of the
     * class.
     */
    private static WebinarInfoRepository INSTANCE = null;
    /**
     * Source that receives every call; it is final, so it cannot be swapped after construction.
     */
    private final WebinarInfoDataSource mWebinarInfoRemoteDataSource;

    // Prevent direct instantiation.
    private WebinarInfoRepository(WebinarInfoDataSource webinarInfoRemoteDataSource) {
        mWebinarInfoRemoteDataSource=webinarInfoRemoteDataSource;
    }

    /**
     * Only the first call's argument is used: once INSTANCE exists, the argument of any later call
     * is ignored and the same repository is returned.
     */
    public static WebinarInfoRepository getInstance(WebinarInfoDataSource webinarInfoRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new WebinarInfoRepository(webinarInfoRemoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getBroadcastWebinarInfo(String id, String access_token, String user_id, LoadWebinarInfoCallback callback) {
        // Each override below follows the same pattern: it passes its parameters in the same order
        // and forwards the callback unchanged, so any result or error code comes from the
        // delegate.
        mWebinarInfoRemoteDataSource.getBroadcastWebinarInfo(id,access_token,user_id,callback);
    }

    @Override
    public void getWatchWebinarInfo(String id, String name, String email, String password, String user_id, String record_id, LoadWebinarInfoCallback callback) {
        mWebinarInfoRemoteDataSource.getWatchWebinarInfo(id,name,email,password,user_id,record_id,callback);
    }

    @Override
    public void stopBroadcast(String webinar_id, String access_token, RequestCallback callback) {
        mWebinarInfoRemoteDataSource.stopBroadcast(webinar_id,access_token,callback);
    }

    @Override
    public void submitLotteryInfo(String join_id, String lottery_id, String name, String phone, RequestCallback callback) {
        mWebinarInfoRemoteDataSource.submitLotteryInfo(join_id,lottery_id,name,phone,callback);
    }

    @Override
    public void getChatHistory(String join_id, String webinar_id, boolean show_all, ChatServer.ChatRecordCallback callback) {
        mWebinarInfoRemoteDataSource.getChatHistory(join_id,webinar_id,show_all,callback);
    }

    @Override
    public void getCommentHistory(String join_id, String webinar_id, String limit, String pos, ChatServer.ChatRecordCallback callback) {
        mWebinarInfoRemoteDataSource.getCommentHistory(join_id,webinar_id,limit,pos,callback);
    }

    @Override
    public void performSignIn(String webinar_id, String user_id, String name, String sign_id, RequestCallback callback) {
        mWebinarInfoRemoteDataSource.performSignIn(webinar_id,user_id,name,sign_id,callback);
    }

    @Override
    public void getPublishURL(String url, LoadWebinarInfoCallback callback) {
        mWebinarInfoRemoteDataSource.getPublishURL(url,callback);
    }

    @Override
    public void getPublishToken(String url, LoadWebinarInfoCallback callback) {
        mWebinarInfoRemoteDataSource.getPublishToken(url,callback);
    }

    @Override
    public void getAnswerList(String user_id, String webinar_id, ChatServer.ChatRecordCallback callback) {
        mWebinarInfoRemoteDataSource.getAnswerList(user_id,webinar_id,callback);
    }

    @Override
    public void onHand(String join_id, String webinar_id, int type, RequestCallback callback) {
        mWebinarInfoRemoteDataSource.onHand(join_id,webinar_id,type,callback);
    }

    @Override
    public void getInteractiveInfo(String webinar_id, String name, String email, String pass, String user_id, InteractiveDataSource.InteractiveCallback callback) {
        // The callback type here comes from InteractiveDataSource, yet it is forwarded through
        // this repository like the others.
        mWebinarInfoRemoteDataSource.getInteractiveInfo(webinar_id,name,email,pass,user_id,callback);
    }

    @Override
    public void replyInvitation(String join_id, String webinar_id, int type, RequestCallback callback) {
        mWebinarInfoRemoteDataSource.replyInvitation(join_id,webinar_id,type,callback);
    }
}

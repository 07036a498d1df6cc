/*
 * Contract for webinar operations: loading webinar info for hosting or watching, stopping a
 * broadcast, lottery submission, chat, comment and answer history, sign-in, publish URL and token
 * lookup, hand raising, interactive info and invitation replies. Results arrive only through
 * callbacks, and webinar info loads pass both the raw JSON text and the parsed WebinarInfo.
 */
package com.pelvador.business.data.source;

import com.pelvador.business.ChatServer;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WatchAuthInfo;
import com.pelvador.business.data.WebinarInfo;

public interface WebinarInfoDataSource {
    interface LoadWebinarInfoCallback extends PelvadorCallback.Callback {
        void onWebinarInfoLoaded(String json, WebinarInfo webinarInfo);
    }

    void getBroadcastWebinarInfo(String id, String access_token, String user_id, LoadWebinarInfoCallback callback);

    /**
     * 获取观看端活动信息
     *
     * @param id             活动id
     * @param name           真实姓名
     * @param email          邮箱
     * @param password       活动密码
     * @param callback       活动信息回调
     */
    void getWatchWebinarInfo(String id, String name, String email, String password, String user_id, String record_id, LoadWebinarInfoCallback callback);

    /**
     * A failure carries the WatchAuthInfo together with the code and message; onError has an empty
     * default, so implementers need only write onSucceed and onFailed, and errors routed to
     * onError are dropped unless they override it.
     */
    interface WatchAuthCallback extends PelvadorCallback.Callback {
        void onSucceed(WatchAuthInfo watchAuthInfo);

        void onFailed(int errorCode, String errorMessage, WatchAuthInfo authInfo);

        @Override
        default void onError(int errorCode, String errorMessage) {
        }
    }

    /**
     * onError defaults to doing nothing, so an implementer that overrides only onSucceed never
     * hears about errors.
     */
    interface WatchAuthQueryCallback extends PelvadorCallback.Callback {
        void onSucceed(WatchAuthInfo.QueryInfo queryInfo);

        @Override
        default void onError(int errorCode, String errorMessage) {
        }
    }

    void stopBroadcast(String webinar_id, String access_token, RequestCallback callback);

    void submitLotteryInfo(String join_id, String lottery_id, String name, String phone, RequestCallback callback);

    /**
     * 获取聊天记录
     *
     * @param join_id    参会id
     * @param webinar_id 活动id
     * @param show_all   是否展示全部
     */
    void getChatHistory(String join_id, String webinar_id, boolean show_all, ChatServer.ChatRecordCallback callback);

    /**
     * 获取评论记录
     *
     * @param join_id   参会id
     * @param limit     每页条目数
     * @param pos       获取记录时偏移值
     */
    void getCommentHistory(String join_id, String webinar_id, String limit, String pos, ChatServer.ChatRecordCallback callback);

    void performSignIn(String webinar_id, String user_id, String name, String sign_id, RequestCallback callback);

    /**
     * Takes a full url and reports through the webinar info callback, as does getPublishToken.
     */
    void getPublishURL(String url, LoadWebinarInfoCallback callback);

    void getPublishToken(String url, LoadWebinarInfoCallback callback);

    void getAnswerList(String user_id, String webinar_id, ChatServer.ChatRecordCallback callback);

    void onHand(String join_id, String webinar_id, int type, RequestCallback callback);

    /**
     * Reports through InteractiveDataSource.InteractiveCallback, whose success result is an
     * untyped Object the caller must cast.
     */
    void getInteractiveInfo(String webinar_id, String name, String email, String pass, String user_id, InteractiveDataSource.InteractiveCallback callback);

    void replyInvitation(String join_id, String webinar_id, int type, RequestCallback callback);
}

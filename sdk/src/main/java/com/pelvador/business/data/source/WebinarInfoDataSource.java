package com.pelvador.business.data.source;

import com.pelvador.business.ChatServer;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WatchAuthInfo;
import com.pelvador.business.data.WebinarInfo;

public interface WebinarInfoDataSource {
    interface LoadWebinarInfoCallback extends PelvadorCallback.Callback {
        /**
         * The token and the info arrive together; this callback serves broadcast, watch, publish
         * URL and publish token lookups.
         */
        void onWebinarInfoLoaded(String videoToken, WebinarInfo webinarInfo);
    }

    void getBroadcastWebinarInfo(String webinarId, String accountId, String userId, LoadWebinarInfoCallback webinarInfoCallback);

    /**
     * 获取观看端活动信息
     *
     * @param webinarId      活动id
     * @param authType       鉴定活动类型
     * @param watch_passwd   活动密码
     * @param open_email     邮箱
     * @param real_name      真实姓名
     * @param callback       活动信息回调
     */
    void getWatchWebinarInfo(String webinarId, String authType, String webinar_code, String watch_passwd, String open_email, String real_name, LoadWebinarInfoCallback callback);

    interface WatchAuthCallback extends PelvadorCallback.Callback {
        void onSucceed(WatchAuthInfo watchAuthInfo);

        void onFailed(int errorCode, String errorMessage, WatchAuthInfo authInfo);

        /**
         * The default onError does nothing; failures that carry auth details come through onFailed
         * instead.
         */
        @Override
        default void onError(int errorCode, String errorMessage) {
        }
    }

    interface WatchAuthQueryCallback extends PelvadorCallback.Callback {
        void onSucceed(WatchAuthInfo.QueryInfo queryInfo);

        /**
         * The default onError does nothing, so query errors are dropped unless an implementer
         * overrides it.
         */
        @Override
        default void onError(int errorCode, String errorMessage) {
        }
    }

    void stopBroadcast(String webinarId, String userId, RequestCallback callback);

    void submitLotteryInfo(String webinarId, String prizeId, String content, String userId, RequestCallback callback);

    /**
     * 获取聊天记录
     *
     * @param webinarId 活动id
     * @param saasId    用户id
     * @param refresh   是否刷新最新消息
     */
    void getChatHistory(String webinarId, String saasId, boolean refresh, ChatServer.ChatRecordCallback callback);

    /**
     * 获取评论记录
     *
     * @param saasId    用户id
     * @param startTime 开始时间
     * @param beforeUid 获取记录时偏移值
     */
    void getCommentHistory(String webinarId, String saasId, String startTime, String beforeUid, ChatServer.ChatRecordCallback callback);

    void performSignIn(String signId, String user_id, String nickName, String phone, RequestCallback callback);

    void getPublishURL(String webinarId, LoadWebinarInfoCallback webinarInfoCallback);

    void getPublishToken(String webinarId, LoadWebinarInfoCallback webinarInfoCallback);

    void getAnswerList(String webinarId, String msgId, ChatServer.ChatRecordCallback callback);

    void onHand(String webinarId, String accountId, int status, RequestCallback callback);

    /**
     * Uses InteractiveCallback, so the result arrives as an untyped Object.
     */
    void getInteractiveInfo(String accountId, String channelId, String rtmpUser, String rtmpPass, String interactiveToken, InteractiveDataSource.InteractiveCallback callback);

    void replyInvitation(String eventId, String type, int mode, RequestCallback dialogCallback);
}

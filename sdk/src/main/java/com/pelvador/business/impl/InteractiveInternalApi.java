/*
 * Implements the interactive-room network API by passing each call to a request helper for
 * interaction, documents, chat or activities. Each call also adapts the caller's callback to the
 * helper's callback type. Most methods make a single pass-through request. setMainSpeaker chains
 * two requests, and joinWebinar chains a guest join with broadcast initialisation. The static
 * visitorId is the only shared state: each successful guest join stores the visitor id from the
 * response, and every later join sends it back.
 */
package com.pelvador.business.impl;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.IInteractiveNetApi;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.support.WrapperCallback;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.GuestJoinInfoData;
import com.pelvador.vhss.data.RoundUserListData;
import com.pelvador.vhss.data.UserStateListData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.ChatNetworkRequest;
import com.pelvador.vhss.network.DocNetworkRequest;
import com.pelvador.vhss.network.InteractNetworkRequest;

/**
 * Holds no per-instance state, so every method returns at once and reports its outcome only
 * through the callback it was given.
 */
class InteractiveInternalApi implements IInteractiveNetApi {
    @Override
    public void rejectApply(final String room_id, final String receive_account_id, final RequestCallback callBack) {
        // VhssSimpleCallBack adapts the caller's RequestCallback to the request layer's callback
        // type; every status-only request in this class uses the same adaptation.
        InteractNetworkRequest.rejectApply(room_id, receive_account_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void agreeApply(final String room_id, final String receive_account_id, final RequestCallback callBack) {
        InteractNetworkRequest.agreeApply(room_id, receive_account_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void rejectInvite(String room_id, RequestCallback callBack) {
        InteractNetworkRequest.rejectInvite(room_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void agreeInvite(String room_id, RequestCallback callBack) {
        InteractNetworkRequest.agreeInvite(room_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setMainScreen(String room_id, String receive_account_id, final RequestCallback callBack) {
        InteractNetworkRequest.setMainScreen(room_id, receive_account_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setDeviceStatus(String room_id, String receive_account_id, String device, String status, final RequestCallback callBack) {
        InteractNetworkRequest.setDeviceStatus(room_id, receive_account_id, device, status, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void getDocList(String webinar_id, String room_id, int page, int limit, String keyword, RequestDataCallbackV2<DocListInfoData> callBack) {
        // WrapperCallback carries the typed DocListInfoData result to the V2 callback; page, limit
        // and keyword reach the request unchanged.
        DocNetworkRequest.getDocList(webinar_id, room_id, page, limit, keyword, new WrapperCallback<DocListInfoData>(callBack));
    }

    /**
     * Runs two requests in order: document permission first, then main screen. The main-screen
     * request is sent only after the permission request succeeds.
     */
    @Override
    public void setMainSpeaker(final String room_id, final String receive_account_id, final RequestCallback callBack) {
        DocNetworkRequest.setDocPermission(room_id, receive_account_id, new CallBack() {
            @Override
            public void onSuccess(Object result) {
                // Reusing setMainScreen means the caller's final success or error comes from the
                // main-screen request, not from the permission request.
                setMainScreen(room_id, receive_account_id, callBack);
            }

            @Override
            public void onError(int eventCode, String msg) {
                // A permission failure ends the chain here, so setMainScreen is never requested
                // and the caller receives exactly one error.
                callBack.onError(eventCode, msg);

            }
        });
    }

    @Override
    public void downMic(final String room_id, String receive_account_id, final RequestCallback callBack) {
        // Taking a user off the mic is sent through InteractNetworkRequest.onSpeak with the same
        // room and account ids.
        InteractNetworkRequest.onSpeak(room_id, receive_account_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void inviteUserSpeak(String room_id, String receive_account_id, RequestCallback callBack) {
        InteractNetworkRequest.inviteUserSpeak(room_id, receive_account_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void getLimitUserList(String room_id, int pos, int limit, RequestDataCallbackV2<UserStateListData> callBack) {
        // This list and the online list below share pos/limit paging and the UserStateListData
        // result type; only the chat endpoint called differs.
        ChatNetworkRequest.chatSpecialList(room_id, pos, limit, new WrapperCallback<UserStateListData>(callBack));
    }

    @Override
    public void getOnlineUserList(String room_id, int pos, int limit, RequestDataCallbackV2<UserStateListData> callBack) {
        ChatNetworkRequest.chatOnlineList(room_id, pos, limit, new WrapperCallback<UserStateListData>(callBack));
    }

    @Override
    public void setKickOut(String room_id, String channel_id, String receive_account_id, String status, RequestCallback callBack) {
        // status is forwarded as a string without checks, so the values it may take are decided by
        // the request layer.
        ChatNetworkRequest.setKicked(room_id, channel_id, receive_account_id, status, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setBanned(String room_id, String channel_id, String receive_account_id, String status, RequestCallback callBack) {
        ChatNetworkRequest.setBanned(room_id, channel_id, receive_account_id, status, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setUserNoSpeak(String room_id, RequestCallback callBack) {
        InteractNetworkRequest.ownerNoSpeak(room_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void cancelApply(String room_id, RequestCallback callBack) {
        InteractNetworkRequest.cancelApply(room_id, new VhssSimpleCallBack<>(callBack));

    }

    @Override
    public void apply(String room_id, RequestCallback callBack) {
        InteractNetworkRequest.apply(room_id, new VhssSimpleCallBack<>(callBack));

    }

    @Override
    public void setHandsUp(String room_id, String status, RequestCallback callBack) {
        InteractNetworkRequest.setHandsUp(room_id, status, new VhssSimpleCallBack<>(callBack));
    }

    /**
     * Shared by all instances. It holds no id until a join succeeds, then holds the visitor_id
     * from the most recent successful join, which the next join sends.
     */
    static String visitorId = "";

    @Override
    public void joinWebinar(String webinarId, String password, String nickname, String avatar, String type, WebinarInfoDataSource.LoadWebinarInfoCallback callBack) {
        // A new GuestJoinRoom per call keeps this join's webinarId and callback together until the
        // asynchronous reply arrives.
        ActivityNetworkRequest.guestJoinWebinar(webinarId, password, nickname, avatar, type, visitorId, new GuestJoinRoom(webinarId, callBack));
    }

    /**
     * Inner class so it can write the outer visitorId; it turns a successful guest join into a
     * full webinar load.
     */
    class GuestJoinRoom implements CallBack<GuestJoinInfoData> {

        private String webinarId;
        private WebinarInfoDataSource.LoadWebinarInfoCallback mCallBack;

        public GuestJoinRoom(String webinarId, WebinarInfoDataSource.LoadWebinarInfoCallback mCallBack) {
            this.mCallBack = mCallBack;
            this.webinarId = webinarId;

        }

        @Override
        public void onSuccess(GuestJoinInfoData result) {
            // Stored before initBroadcast, so the visitor id is kept even if the broadcast
            // initialisation then fails.
            visitorId = result.visitor_id;
            // The live_token from the join response is passed to initBroadcast, with the other
            // string arguments left empty. Its success or error is forwarded unchanged, so the
            // caller sees a single outcome for the whole join.
            PelvadorSDK.initBroadcast(webinarId, "", result.live_token, "", "", new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                @Override
                public void onWebinarInfoLoaded(String json, WebinarInfo webinarInfo) {
                    mCallBack.onWebinarInfoLoaded(json, webinarInfo);
                }

                @Override
                public void onError(int errCode, String msg) {
                    mCallBack.onError(errCode, msg);
                }
            });
        }

        @Override
        public void onError(int eventCode, String msg) {
            // A join failure skips initBroadcast and leaves visitorId as it was.
            mCallBack.onError(eventCode, msg);
        }
    }

    @Override
    public void getRoundUsers(String room_id, String isNext, final RequestDataCallback callBack) {
        // Unlike the other methods, this one tolerates a null callback: the request is still sent
        // and its result is dropped.
        ActivityNetworkRequest.getRoundUsers(room_id, isNext, new CallBack<RoundUserListData>() {
            @Override
            public void onSuccess(RoundUserListData result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(int eventCode, String msg) {
                if (callBack != null) {
                    callBack.onError(eventCode, msg);
                }
            }
        });
    }
}

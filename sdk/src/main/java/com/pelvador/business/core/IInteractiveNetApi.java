/*
 * Declares the network calls for interactive rooms: answering and making mic applications and
 * invitations, setting the main screen and main speaker, device status, kicking out and banning
 * users, hand raising, user and document lists, and joining a webinar. Results arrive through
 * callbacks, not return values. Paged lists take page_num and page_size as ints and hand back
 * typed data through RequestDataCallbackV2.
 */
package com.pelvador.business.core;

import com.pelvador.business.core.antation.VHNonNullParams;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.UserStateListData;

/**
 * Arguments marked VHNonNullParams must not be null; unmarked ones such as avatar, keyword and
 * the is_next of getRoundUsers may be left out.
 */
public interface IInteractiveNetApi {
    /**
     * agreeApply and rejectApply name the receive_account_id whose application is being answered,
     * while agreeInvite and rejectInvite below take only the room.
     */
    void agreeApply(@VHNonNullParams String room_id, @VHNonNullParams String receive_account_id, RequestCallback callback);

    void rejectApply(@VHNonNullParams String room_id, @VHNonNullParams String receive_account_id, RequestCallback callback);

    void rejectInvite(@VHNonNullParams String room_id, RequestCallback callback);

    void agreeInvite(@VHNonNullParams String room_id, RequestCallback callback);

    void setMainScreen(@VHNonNullParams String room_id, @VHNonNullParams String receive_account_id, RequestCallback callback);

    void setDeviceStatus(@VHNonNullParams String room_id, @VHNonNullParams String receive_account_id, @VHNonNullParams String device, @VHNonNullParams String status, RequestCallback callback);

    /**
     * The paging values are primitive ints and so cannot be null; keyword is the only optional
     * argument.
     */
    void getDocList(@VHNonNullParams String webinar_id, @VHNonNullParams String room_id, int page_num, int page_size, String keyword, RequestDataCallbackV2<DocListInfoData> callbackV2);

    void setMainSpeaker(@VHNonNullParams String room_id, @VHNonNullParams String receive_account_id, RequestCallback callback);

    void downMic(@VHNonNullParams String room_id, @VHNonNullParams String receive_account_id, RequestCallback callback);

    void inviteUserSpeak(@VHNonNullParams String room_id, @VHNonNullParams String receive_account_id, RequestCallback callback);

    void getLimitUserList(@VHNonNullParams String room_id, int page_num, int page_size, RequestDataCallbackV2<UserStateListData> callback);

    /**
     * Has the same signature as getLimitUserList; both return UserStateListData pages for one
     * room.
     */
    void getOnlineUserList(@VHNonNullParams String room_id, int page_num, int page_size, RequestDataCallbackV2<UserStateListData> callback);

    /**
     * The room, its channel, the user to remove and the status are all required.
     */
    void setKickOut(@VHNonNullParams String room_id, @VHNonNullParams String channel_id, @VHNonNullParams String receive_account_id, @VHNonNullParams String status, RequestCallback callback);

    /**
     * Takes the same four required string arguments as setKickOut, status included.
     */
    void setBanned(@VHNonNullParams String room_id, @VHNonNullParams String channel_id, @VHNonNullParams String receive_account_id, @VHNonNullParams String status, RequestCallback callback);

    /**
     * Names no target account, only the room.
     */
    void setUserNoSpeak(@VHNonNullParams String room_id, RequestCallback callback);

    void cancelApply(@VHNonNullParams String room_id, RequestCallback callback);

    void apply(@VHNonNullParams String room_id, RequestCallback callback);

    void setHandsUp(@VHNonNullParams String room_id, @VHNonNullParams String status, RequestCallback callback);

    /**
     * The avatar is optional; the result comes back through the webinar info callback, not a
     * request callback.
     */
    void joinWebinar(@VHNonNullParams String webinar_id, @VHNonNullParams String password, @VHNonNullParams String nickname, String avatar, @VHNonNullParams String type, WebinarInfoDataSource.LoadWebinarInfoCallback callback);

    /**
     * Returns untyped data through RequestDataCallback, unlike the paged user lists.
     */
    void getRoundUsers(@VHNonNullParams String room_id, String is_next, RequestDataCallback callback);
}

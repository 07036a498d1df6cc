package com.pelvador.business.core;

import com.pelvador.business.core.antation.VHNonNullParams;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.UserStateListData;

/**
 * Arguments marked VHNonNullParams must not be null; unmarked ones such as password, keyword and
 * the user_id of getRoundUsers may be left out.
 */
public interface IInteractiveNetApi {
    void agreeApply(@VHNonNullParams String webinar_id, @VHNonNullParams String user_id, RequestCallback callback);

    void rejectApply(@VHNonNullParams String webinar_id, @VHNonNullParams String user_id, RequestCallback callback);

    void rejectInvite(@VHNonNullParams String webinar_id, RequestCallback callback);

    void agreeInvite(@VHNonNullParams String webinar_id, RequestCallback callback);

    void setMainScreen(@VHNonNullParams String webinar_id, @VHNonNullParams String user_id, RequestCallback callback);

    /**
     * Device type and status are passed as strings, so the caller must supply the exact text the
     * server expects.
     */
    void setDeviceStatus(@VHNonNullParams String webinar_id, @VHNonNullParams String user_id, @VHNonNullParams String device_type, @VHNonNullParams String status, RequestCallback callback);

    /**
     * Paging is by page number and page size; keyword is optional and may narrow the document
     * list.
     */
    void getDocList(@VHNonNullParams String webinar_id, @VHNonNullParams String file_id, int page_num, int page_size, String keyword, RequestDataCallbackV2<DocListInfoData> callbackV2);

    void setMainSpeaker(@VHNonNullParams String webinar_id, @VHNonNullParams String user_id, RequestCallback callback);

    void downMic(@VHNonNullParams String webinar_id, @VHNonNullParams String user_id, RequestCallback callback);

    void inviteUserSpeak(@VHNonNullParams String webinar_id, @VHNonNullParams String user_id, RequestCallback callback);

    void getLimitUserList(@VHNonNullParams String webinar_id, int page_num, int page_size, RequestDataCallbackV2<UserStateListData> callback);

    void getOnlineUserList(@VHNonNullParams String webinar_id, int page_num, int page_size, RequestDataCallbackV2<UserStateListData> callback);

    /**
     * The user to remove and the acting user are separate arguments, and both are required along
     * with the developer token.
     */
    void setKickOut(@VHNonNullParams String webinar_id, @VHNonNullParams String kick_out_id, @VHNonNullParams String user_id, @VHNonNullParams String developer_token, RequestCallback callback);

    void setBanned(@VHNonNullParams String webinar_id, @VHNonNullParams String user_id, @VHNonNullParams String ban_type, @VHNonNullParams String status, RequestCallback callback);

    void setUserNoSpeak(@VHNonNullParams String webinar_id, RequestCallback callback);

    void cancelApply(@VHNonNullParams String webinar_id, RequestCallback callback);

    void apply(@VHNonNullParams String webinar_id, RequestCallback callback);

    void setHandsUp(@VHNonNullParams String webinar_id, @VHNonNullParams String status, RequestCallback callback);

    /**
     * Role is required and password optional; the result comes back through the webinar info
     * callback, not a request callback.
     */
    void joinWebinar(@VHNonNullParams String webinar_id, @VHNonNullParams String account_id, @VHNonNullParams String developer_token, String password, @VHNonNullParams String role, WebinarInfoDataSource.LoadWebinarInfoCallback callback);

    void getRoundUsers(@VHNonNullParams String webinar_id, String user_id, RequestDataCallback callback);
}

/*
 * Wraps each co-hosting action as a static OpenApi.post call that sends room_id plus any target
 * and status fields. Calls that act on another user name that user with receive_account_id, while
 * apply, cancelApply, agreeInvite, rejectInvite, ownerNoSpeak, setHandsUp and setDevice name no
 * user. No state is kept, so calls are independent and their order is up to the caller.
 */
package com.pelvador.vhss.network;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;

/**
 * Requests of the interaction (co-hosting) tools: applying to speak, invitations, the main
 * screen, devices and hands up. Each hands the answer's data on as text.
 */
public class InteractNetworkRequest {

    /**
     * Rejecting and agreeing take the same two fields; only the endpoint differs.
     */
    public static void rejectApply(String room_id, String receive_account_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_REJECT_APPLY, OpenApi.TEXT, callBack,
                "room_id", room_id, "receive_account_id", receive_account_id);
    }

    public static void agreeApply(String room_id, String receive_account_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_AGREE_APPLY, OpenApi.TEXT, callBack,
                "room_id", room_id, "receive_account_id", receive_account_id);
    }

    /**
     * No user is named, only the room, as in agreeInvite.
     */
    public static void rejectInvite(String room_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_REJECT_INVITE, OpenApi.TEXT, callBack, "room_id", room_id);
    }

    public static void agreeInvite(String room_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_AGREE_INVITE, OpenApi.TEXT, callBack, "room_id", room_id);
    }

    /**
     * receive_account_id names the user put on the main screen.
     */
    public static void setMainScreen(String room_id, String receive_account_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_SET_MAIN_SCREEN, OpenApi.TEXT, callBack,
                "room_id", room_id, "receive_account_id", receive_account_id);
    }

    /**
     * device and status are passed as given strings; this names another user, unlike setDevice
     * below.
     */
    public static void setDeviceStatus(String room_id, String receive_account_id, String device, String status, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_SET_DEVICE_STATUS, OpenApi.TEXT, callBack,
                "room_id", room_id, "receive_account_id", receive_account_id, "device", device, "status", status);
    }

    /** Takes the user off the mic (将用户下麦). */
    public static void onSpeak(String room_id, String receive_account_id, CallBack<String> callBack) {
        // Takes the same two fields as inviteUserSpeak, posted to API_NO_SPEAK.
        OpenApi.post(CoreApiConstant.API_NO_SPEAK, OpenApi.TEXT, callBack,
                "room_id", room_id, "receive_account_id", receive_account_id);
    }

    public static void inviteUserSpeak(String room_id, String receive_account_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_INVITE, OpenApi.TEXT, callBack,
                "room_id", room_id, "receive_account_id", receive_account_id);
    }

    /**
     * Only the room is sent, so no user is named.
     */
    public static void ownerNoSpeak(String room_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_OWNER_NO_SPEAK, OpenApi.TEXT, callBack, "room_id", room_id);
    }

    public static void cancelApply(String room_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_CANCEL_APPLY, OpenApi.TEXT, callBack, "room_id", room_id);
    }

    /**
     * Like cancelApply, sends the room id alone.
     */
    public static void apply(String room_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_APPLY, OpenApi.TEXT, callBack, "room_id", room_id);
    }

    /**
     * status is a string passed as given.
     */
    public static void setHandsUp(String room_id, String status, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_SET_HANDS_UP, OpenApi.TEXT, callBack, "room_id", room_id, "status", status);
    }

    /**
     * Unlike setDeviceStatus, no account or device name is sent, only the room and status.
     */
    public static void setDevice(String room_id, String status, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_SET_DEVICE, OpenApi.TEXT, callBack, "room_id", room_id, "status", status);
    }
}

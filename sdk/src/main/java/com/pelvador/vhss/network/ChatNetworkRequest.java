/*
 * Wraps four chat-room user requests as static calls to OpenApi.post: two list users into
 * UserStateListData, paged by pos and limit, and two change one user's state and hand the answer
 * on as text. No state is kept, so the calls are independent.
 */
package com.pelvador.vhss.network;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.UserStateListData;

/**
 * Requests about the users of a chat room: who is online, the special users, kicking and banning.
 */
public class ChatNetworkRequest {

    public static void chatSpecialList(String room_id, int pos, int limit, CallBack<UserStateListData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_SPECIAL_LIST, OpenApi.data(UserStateListData::new), callBack,
                "room_id", room_id, "pos", pos, "limit", limit);
    }

    /**
     * Takes the same fields and parser as chatSpecialList; only the endpoint differs.
     */
    public static void chatOnlineList(String room_id, int pos, int limit, CallBack<UserStateListData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_ONLINE_LIST, OpenApi.data(UserStateListData::new), callBack,
                "room_id", room_id, "pos", pos, "limit", limit);
    }

    /**
     * Takes the same four fields as setBanned, in the same order, with the target user named by
     * receive_account_id.
     */
    public static void setKicked(String room_id, String channel_id, String receive_account_id, String status, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_SET_KICKED, OpenApi.TEXT, callBack,
                "room_id", room_id, "channel_id", channel_id, "receive_account_id", receive_account_id, "status", status);
    }

    public static void setBanned(String room_id, String channel_id, String receive_account_id, String status, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_SET_BANNED, OpenApi.TEXT, callBack,
                "room_id", room_id, "channel_id", channel_id, "receive_account_id", receive_account_id, "status", status);
    }
}

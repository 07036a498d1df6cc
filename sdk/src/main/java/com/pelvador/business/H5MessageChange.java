package com.pelvador.business;

import com.pelvador.vhss.data.GoodsInfoData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import pelvador.com.vss2.data.MessageData;

/**
 * Conversions for messages of the H5 (new) room: a room message as the MsgInfo or goods that the
 * module callbacks get, and roles. The role mapping is the one ChatServer uses.
 */
public class H5MessageChange {

    /**
     * "1"/"host" gives "host", "2"/"user" "user", "3"/"assistant" "assistant", "4"/"guest"
     * "guest", anything else "".
     */
    public static String changeRoleNameToRole(String roleName) {
        return ChatServer.changeRoleNameToRole(roleName);
    }

    /**
     * The message's type, room, sender, time and all of its fields, with the ids that the
     * modules' requests take.
     */
    public static MessageServer.MsgInfo messageToMsgInfo(MessageData messageData) {
        JSONObject data = messageData.getData();
        MessageServer.MsgInfo msgInfo = new MessageServer.MsgInfo();
        msgInfo.type = messageData.getType();
        msgInfo.room_id = messageData.getRoom_id();
        msgInfo.sender_id = messageData.getSender_id();
        msgInfo.date_time = messageData.getDate_time();
        msgInfo.data = data;
        msgInfo.lottery_id = data.optString("lottery_id");
        msgInfo.paper_id = data.optString("paper_id");
        msgInfo.card_id = data.optString("card_id");
        msgInfo.goods_id = data.optString("goods_id");
        return msgInfo;
    }

    /**
     * The goods of a goods message, with the change it makes (action) and the ids it deletes.
     */
    public static GoodsInfoData.GoodsInfo messageToGoodsInfo(MessageData messageData) {
        JSONObject data = messageData.getData();
        GoodsInfoData.GoodsInfo goods = new GoodsInfoData.GoodsInfo(data);
        goods.action = data.optInt("action");
        goods.del_goods_ids = new ArrayList<>();
        JSONArray ids = data.optJSONArray("del_goods_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            goods.del_goods_ids.add(ids.optString(i));
        }
        return goods;
    }
}

package com.pelvador.business;

import org.json.JSONObject;

/**
 * The messages of a webinar's message channel, as the SDK hands them to its callbacks.
 */
public class MessageServer {

    /**
     * One message. event is the message type (6 document page, 19 to 26 whiteboard, 32 document
     * scroll, ...); created_at is in seconds from the start of the webinar.
     */
    public static class MsgInfo {
        public int event;
        public int created_at;
        public String doc;
        public int page;
        public int showType;
        public Step step;
        /**
         * A room message (H5MessageChange.messageToMsgInfo): its type (a MessageTypeData value),
         * room, sender, time, all of its fields, and the ids that the modules' requests take.
         */
        public String type;
        public String room_id;
        public String sender_id;
        public String date_time;
        public JSONObject data;
        public String lottery_id;
        public String paper_id;
        public String card_id;
        public String goods_id;
    }

    /**
     * A whiteboard step: the page it is drawn on.
     */
    public static class Step {
        public String pageID;
    }

    /**
     * 中奖人信息
     */
    public static class Lottery {
        public String lottery_id;
        public String lottery_user_avatar;
        public String nick_name;
        /**
         * 中奖人的 account_id
         */
        public String id;
        public String lottery_award_id;
        public String lottery_award_name;
        /**
         * 是否自己中奖
         */
        public boolean isSelf;
    }
}

package com.pelvador.business;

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

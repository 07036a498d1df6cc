/*
 * Builds a page of chat history from the server's JSON by walking down from the page to each
 * message, then to its body, then to its context with the replied-to message and the mentions.
 * Each constructor reads its own object with optString or optInt. A missing string key gives an
 * empty string, while a missing nested object or array leaves its field null rather than empty.
 * The nested classes share the static strings helper for string arrays.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of chat history: each message with its sender, content, the message it replies to and
 * the users it mentions.
 */
public class ChatListData implements Serializable {

    public List<ListBean> list;
    public String raw;

    public ChatListData() {
    }

    public ChatListData(JSONObject object) {
        raw = object.toString();
        JSONArray listArray = object.optJSONArray("list");
        // A missing list key leaves list null; an empty array gives an empty list.
        if (listArray != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                list.add(new ListBean(listArray.optJSONObject(i)));
            }
        }
    }

    /** The strings of the array, or null when there is none. */
    static List<String> strings(JSONArray array) {
        // Null in gives null out, so callers can tell an absent array (null) from an empty one (an
        // empty list).
        if (array == null) return null;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optString gives each entry's text form, so a numeric entry also becomes a string.
            strings.add(array.optString(i));
        }
        return strings;
    }

    public static class ListBean implements Serializable {
        public String msg_id;
        public String sender_id;
        public String nickname;
        public String avatar;
        public String role_name;
        public String date_time;
        public DataBean data;
        public ContextBean context;

        /**
         * Reads one message. data and context are built only when their keys hold JSON objects;
         * otherwise they stay null.
         */
        public ListBean(JSONObject object) {
            msg_id = object.optString("msg_id");
            sender_id = object.optString("sender_id");
            nickname = object.optString("nickname");
            avatar = object.optString("avatar");
            role_name = object.optString("role_name");
            date_time = object.optString("date_time");
            JSONObject item = object.optJSONObject("data");
            data = item == null ? null : new DataBean(item);
            item = object.optJSONObject("context");
            context = item == null ? null : new ContextBean(item);
        }

        public static class DataBean implements Serializable {
            public String type;
            public String text_content;
            public List<String> image_urls;

            /**
             * image_urls stays null when the message has no image_urls array.
             */
            public DataBean(JSONObject object) {
                type = object.optString("type");
                text_content = object.optString("text_content");
                image_urls = strings(object.optJSONArray("image_urls"));
            }
        }

        public static class ContextBean implements Serializable {
            public String nickname;
            public String avatar;
            public ReplyMsgBean reply_msg;
            public List<ReplyMsgBean.AtListBean> at_list;

            /**
             * reply_msg stays null without a reply object, and at_list stays null without an
             * at_list array. So a message without mentions has null, not an empty list.
             */
            public ContextBean(JSONObject object) {
                nickname = object.optString("nickname");
                avatar = object.optString("avatar");
                JSONObject reply = object.optJSONObject("reply_msg");
                reply_msg = reply == null ? null : new ReplyMsgBean(reply);
                JSONArray atArray = object.optJSONArray("at_list");
                if (atArray != null) {
                    at_list = new ArrayList<>();
                    for (int i = 0; i < atArray.length(); i++) {
                        // AtListBean is nested in ReplyMsgBean, but these entries come from the
                        // context's own at_list, not from the replied-to message.
                        at_list.add(new ReplyMsgBean.AtListBean(atArray.optJSONObject(i)));
                    }
                }
            }

            public static class ReplyMsgBean implements Serializable {
                public String nick_name;
                public String send_time;
                public String avatar;
                public String send_id;
                public String role_name;
                public String type;
                public ContentBean content;

                /**
                 * The replied-to message uses the keys nick_name and send_id, unlike the outer
                 * message's nickname and sender_id, so keys must not be copied between the two
                 * levels.
                 */
                public ReplyMsgBean(JSONObject object) {
                    nick_name = object.optString("nick_name");
                    send_time = object.optString("send_time");
                    avatar = object.optString("avatar");
                    send_id = object.optString("send_id");
                    role_name = object.optString("role_name");
                    type = object.optString("type");
                    JSONObject item = object.optJSONObject("content");
                    content = item == null ? null : new ContentBean(item);
                }

                public static class ContentBean implements Serializable {
                    public String text_content;
                    public String type;

                    public ContentBean(JSONObject object) {
                        text_content = object.optString("text_content");
                        type = object.optString("type");
                    }
                }

                public static class AtListBean implements Serializable {
                    public String nick_name;
                    public String account_id;
                    /** Where the mention stands in the text, as a decimal string. */
                    public String index;

                    public AtListBean(JSONObject object) {
                        nick_name = object.optString("nick_name");
                        account_id = object.optString("account_id");
                        // index stays a string. A missing index gives an empty string, which
                        // Integer.parseInt rejects, so a caller that needs a position has to
                        // handle that case.
                        index = object.optString("index");
                    }
                }
            }
        }
    }
}

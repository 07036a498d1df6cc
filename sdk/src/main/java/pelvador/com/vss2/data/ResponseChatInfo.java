/*
 * Reads one history entry from its JSON. The plain fields use optString, so an absent key reads as
 * "" rather than null. The nested objects become ContextBean and DataBean, which build
 * ReplyMsgBean, ContentBean and AtListBean the same way. Only the nested beans and the two lists
 * can be null, which happens when their key is missing or does not hold an object or array, so a
 * caller must check them before reading further.
 */
package pelvador.com.vss2.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat message of the room's history. Parts missing from the JSON stay null.
 */
public class ResponseChatInfo {
    private String nickname;
    private String avatar;
    private String sender_id;
    private String role_name;
    private String date_time;
    private ContextBean context;
    private DataBean data;

    public ResponseChatInfo(JSONObject object) {
        nickname = object.optString("nickname");
        avatar = object.optString("avatar");
        sender_id = object.optString("sender_id");
        role_name = object.optString("role_name");
        date_time = object.optString("date_time");
        // optJSONObject returns null when "context" is missing or is not an object, and context is
        // then left null instead of holding an empty bean.
        JSONObject part = object.optJSONObject("context");
        context = part == null ? null : new ContextBean(part);
        // The same variable is reused for "data", with the same rule: data stays null unless
        // "data" holds an object.
        part = object.optJSONObject("data");
        data = part == null ? null : new DataBean(part);
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getDate_time() {
        return date_time;
    }

    public ContextBean getContext() {
        return context;
    }

    public DataBean getData() {
        return data;
    }

    public static class ContextBean {
        private String nick_name;
        /**
         * Both "nick_name" and "nickname" are read and kept apart; neither fills in for the other
         * when one is missing, so each may be "" on its own.
         */
        private String nickname;
        private String avatar;
        private ReplyMsgBean replyMsg;
        private List<AtListBean> atList;

        public ContextBean(JSONObject object) {
            nick_name = object.optString("nick_name");
            nickname = object.optString("nickname");
            avatar = object.optString("avatar");
            // A missing or non-object "replyMsg" leaves replyMsg null, meaning the message is not
            // a reply.
            JSONObject reply = object.optJSONObject("replyMsg");
            replyMsg = reply == null ? null : new ReplyMsgBean(reply);
            JSONArray array = object.optJSONArray("atList");
            // atList is created only when "atList" is an array, so it stays null for a missing key
            // and is an empty list for [].
            if (array != null) {
                atList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    atList.add(new AtListBean(array.optJSONObject(i)));
                }
            }
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public ReplyMsgBean getReplyMsg() {
            return replyMsg;
        }

        public List<AtListBean> getAtList() {
            return atList;
        }

        public static class ReplyMsgBean {
            private String nickName;
            private ContentBean content;

            public ReplyMsgBean(JSONObject object) {
                // This key is camel-case "nickName", unlike the context's "nick_name" and
                // "nickname", so the spelling must match what the server sends.
                nickName = object.optString("nickName");
                JSONObject part = object.optJSONObject("content");
                // content is null when the reply carries no "content" object; getText_content is
                // only reachable through a non-null content.
                content = part == null ? null : new ContentBean(part);
            }

            public String getNickName() {
                return nickName;
            }

            public ContentBean getContent() {
                return content;
            }

            public static class ContentBean {
                private String text_content;

                public ContentBean(JSONObject object) {
                    text_content = object.optString("text_content");
                }

                public String getText_content() {
                    return text_content;
                }
            }
        }

        public static class AtListBean {
            private String nickName;

            public AtListBean(JSONObject object) {
                // Also read from the camel-case "nickName" key; "" when it is absent.
                nickName = object.optString("nickName");
            }

            public String getNickName() {
                return nickName;
            }
        }
    }

    public static class DataBean {
        private String type;
        private String text_content;
        private List<String> image_urls;

        public DataBean(JSONObject object) {
            type = object.optString("type");
            text_content = object.optString("text_content");
            JSONArray array = object.optJSONArray("image_urls");
            // image_urls stays null unless "image_urls" is an array; an empty array gives an empty
            // list.
            if (array != null) {
                image_urls = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // optString(i) turns a non-string entry, such as a number, into its text form
                    // instead of skipping it, so the list keeps one entry per array element.
                    image_urls.add(array.optString(i));
                }
            }
        }

        public String getType() {
            return type;
        }

        public String getText_content() {
            return text_content;
        }

        public List<String> getImage_urls() {
            return image_urls;
        }
    }
}

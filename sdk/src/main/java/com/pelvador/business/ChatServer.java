/*
 * Keeps one chat websocket per webinar and turns its JSON frames into ChatInfo objects; it also
 * sends chat text, custom messages and questions, and loads chat history through the repository
 * singletons. setWebinarInfo stores the webinar and calls connect(), which drops any earlier
 * socket before opening a new one. Socket events arrive on OkHttp threads and are handed to the
 * main thread, where getMessageInfo parses each frame and the question filter picks which frames
 * reach the Callback. The Callback must be set before setWebinarInfo or connect, or no socket is
 * opened. The send and history methods only check that webinarInfo holds the fields they need.
 */
package com.pelvador.business;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.UserInfoRepository;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.business.data.source.local.UserInfoLocalDataSource;
import com.pelvador.business.data.source.remote.UserInfoRemoteDataSource;
import com.pelvador.business.utils.LogManager;
import com.pelvador.logmanager.VLog;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pelvador.com.vss2.data.MessageData;

/**活动详情socket连接
 *
 */
public final class ChatServer {
    /**
     * Holds at most one chat websocket per instance. Socket events are reposted to the main thread
     * through mDelivery before they reach Callback; the close and failure of a socket that
     * disconnect() or a new connect() has let go are not reported.
     */
    private static final String TAG = "ChatServer";
    /**
     * Set only by setWebinarInfo with a non-null value. Every other method reads it, and
     * isAvaliable reports whether it has been set.
     */
    private WebinarInfo webinarInfo;
    private WebSocket ws;
    /**
     * Bound to the main Looper in the constructor, so each Runnable posted from a socket callback,
     * and each Callback call inside it, runs on the UI thread.
     */
    private Handler mDelivery = null; //用于主线程回调
    public ChatServer() {
        mDelivery = new Handler(Looper.getMainLooper());
    }
    /**
     * True once setWebinarInfo has been given a non-null WebinarInfo. The send and history methods
     * test it before they read any field of webinarInfo.
     */
    protected boolean isAvaliable() {
        if (webinarInfo !=null){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置参会信息
     * @param webinarInfo
     */
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        // A null argument is ignored, so the previous webinar and its socket are kept as they are.
        if (webinarInfo == null) return;
        this.webinarInfo = webinarInfo;
        connect();
    }

    /**
     * 建立socket连接
     */
    public void connect() {
        // Runs before the guard below, so a call that returns early still closes the earlier
        // socket.
        disconnect();
        // With no webinar, no Callback or an empty chat_server, no socket is opened and ws stays
        // null.
        if (webinarInfo==null || mCallback == null || TextUtils.isEmpty(webinarInfo.chat_server)) return;
        // A zero timeout means no limit in OkHttp, so the socket waits for frames for as long as
        // the session lasts. A new client is built on every connect.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        String url = webinarInfo.chat_server+"/ws/"+webinarInfo.webinar_id;
        final Request ws_request = new Request.Builder().
                url(url).
                build();
        // The returned socket is stored in ws. The close and failure handlers later compare their
        // socket against ws to tell the current connection from one that has been replaced.
        ws = okHttpClient.newWebSocket(ws_request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                LogManager.innerLog(TAG,"chatServer on Open");
                // Posted so the Callback runs on the main thread, whichever OkHttp thread opened
                // the socket.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onChatServerConnected();
                    }
                });
            }
            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                super.onMessage(webSocket, text);
                LogManager.innerLog(TAG,"chatServer on Message");
                // Empty frames are dropped before anything is posted.
                if (TextUtils.isEmpty(text)) return;
                if (mCallback !=null){
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                VLog.e("onChatMessageReceived", text);
                                // The frame is a JSON envelope. getMessageInfo with text=true
                                // reads its "text" field, URL-decodes it and parses that as the
                                // real message.
                                JSONObject obj = new JSONObject(text);
                                ChatInfo chatInfo = getMessageInfo(obj, true);
                                // A null result means the frame could not be parsed, or it was a
                                // flat "msg" event. Flat "msg" events are not delivered from the
                                // socket.
                                if (chatInfo == null) return;
                                // Questions that carry an answer go to everyone only when the
                                // answer's is_open is 1. Otherwise they go only to the asker,
                                // matched by the question's join_id against webinarInfo.join_id.
                                // Unanswered questions and all other events pass through.
                                if (chatInfo.questionData != null && chatInfo.questionData.answer != null) {
                                    if (chatInfo.questionData.answer.is_open == 1) {
                                        mCallback.onChatMessageReceived(chatInfo);
                                    } else {
                                        if (chatInfo.questionData.join_id.equals(webinarInfo.join_id)) {
                                            mCallback.onChatMessageReceived(chatInfo);
                                        }
                                    }
                                } else {
                                    mCallback.onChatMessageReceived(chatInfo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames are only logged and never reach the Callback.
                super.onMessage(webSocket, bytes);
                LogManager.innerLog(TAG,"chatServer on Message:bytes");
            }
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                LogManager.innerLog(TAG,"chatServer onClosing");
            }
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                LogManager.innerLog(TAG,"code:"+code+" reason:"+reason);
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs on the main thread, after ws may already have been
                        // cleared or replaced, so a socket that has been dropped does not report
                        // closing.
                        if (webSocket == ws) mCallback.onChatServerClosed();
                    }
                });
            }
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                // Throwables that are not Exceptions, such as Errors, return here without logging
                // or any callback.
                if (!(t instanceof Exception))return;
                LogManager.innerLog(TAG,"ChatServer onFailure:"+t.getMessage());
                // A failure whose message is exactly "Socket closed" is reported as a normal
                // close. Any other message, or a null message, is reported as a connection
                // failure.
                if (t.getMessage()!=null && t.getMessage().equals("Socket closed")){
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webSocket == ws) mCallback.onChatServerClosed();
                        }
                    });
                }else {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webSocket == ws) mCallback.onConnectFailed();
                        }
                    });
                }
            }
        });
        // ExecutorService.shutdown stops the executor from taking new tasks but lets tasks already
        // submitted run, so the connection just enqueued still proceeds.
        okHttpClient.dispatcher().executorService().shutdown();
    }
    /**
     * Safe to call when nothing is connected. Clearing ws makes the pending close or failure
     * events of the old socket fail their ws identity checks.
     */
    public void disconnect() {
        if (ws != null) {
            try{
                // Sends a normal close (code 1000) first. An IllegalStateException thrown here is
                // ignored so that cancel still runs.
                ws.close(1000, "closed by user");
            }catch (IllegalStateException e){ }
            // Drops the connection at once, without waiting for the server to acknowledge the
            // close.
            ws.cancel();
            ws = null;
        }
    }
    /**
     * Read by connect() as a precondition and by the Runnables posted to the main thread. Set it
     * before setWebinarInfo or connect, because neither opens a socket without it.
     */
    private Callback mCallback;
    public void setCallback(Callback callback){
        this.mCallback = callback;
    }
    /**
     * ChatServer calls these methods on the main thread, from Runnables posted through mDelivery.
     */
    public interface Callback {
        void onChatServerConnected();
        void onConnectFailed();
        void onChatMessageReceived(ChatInfo chatInfo);
        void onChatServerClosed();
        void onChatServerKickOff();
    }

    /**
     * Every method is empty, so a subclass overrides only the events it needs.
     */
    public static class DefCallback implements Callback {
        @Override
        public void onChatServerConnected() {

        }

        @Override
        public void onConnectFailed() {

        }

        @Override
        public void onChatMessageReceived(ChatInfo chatInfo) {

        }

        @Override
        public void onChatServerClosed() {

        }

        @Override
        public void onChatServerKickOff() {

        }
    }

    /**
     * Filled by getMessageInfo. Which of msgData, onlineData, questionData, favData or
     * unDifinedData is set depends on event.
     */
    public static class ChatInfo implements Serializable {
        /**
         * getMessageInfo rewrites service_im to "msg" and service_custom to "custom_broadcast".
         * Other events keep the value sent by the server.
         */
        public String event;  //事件类型  msg,offline,online,question,pay
        public String room;   //聊天室
        public String time;   //发送消息时间
        public String url;	  //图片
        public String user_name;  //用户昵称
        public String avatar; //头像
        public String third_account_id; //用户第三方id
        public String account_id; //触发事件的用户 id
        /**
         * After parsing, this holds the word form. A numeric or word role is mapped through
         * roleName, and an unknown value becomes "".
         */
        public String role;//用户身份 host ,user, assistant, guest
        /**
         * Digit form of role, "1" to "4", or "" when the role is unknown.
         */
        public String roleName;
        public List<AtListBean> atList;
        public static class AtListBean{
            public String nickName;
            public String accountId;
            public int index;

        }
        public static class VirtualNumUpdateData{
            public int update_online_num;
            public int update_pv;

        }

        public static class ReplyMsg {
            public String type;
            public String account_id;
            public String role;
            public String roleName;
            public String user_name; //用户昵称
            public String avatar;
            public String time;
            public Content content;

            public static class Content {
                public String type; //text
                public String textContent;
            }
        }

        public FavData favData;
        public ReplyMsg replyMsg;
        public ChatData msgData;  //聊天信息 语音 文本 图片 自定义信息 等
        public OnlineData onlineData; //上下线信息
        public QuestionData questionData; //提问
        public String unDifinedData; //未定义数据
        /**
         * Not written by getMessageInfo. It is read and written only through its getter and
         * setter.
         */
        private MessageData messageData;
        public JSONObject mOriginData;
        public String msg_id;
        public VirtualNumUpdateData virtualNumUpdateData;

        public MessageData getMessageData() {
            return messageData;
        }

        public void setMessageData(MessageData messageData) {
            this.messageData = messageData;
        }

        public static class ChatData {
            public String text;  //text信息
            /**
             * getMessageInfo does not fill this list. For images it stores only the first URL, in
             * resourceUrl.
             */
            public List<String> imageUrls = new ArrayList<>();  //图片集合信息
            public String resourceUrl; //资源地址 图片 语音等
            public String type; //信息类型  text  voice image 等
            public String target_id;
        }
        public static class OnlineData {
            public int concurrent_user;//当前在线观看人数
            public int is_gag; //禁言 0 or 1
            public String role; //上下线用户身份
            public String roleName;
            public int attend_count; //参与人数
            public int tracksNum;
        }
        public static class QuestionData {
            public String id;
            public String nick_name;//提问人昵称
            public String content; //提问内容
            public String join_id; //提问人id
            public String created_at; //提问时间 yyyy-mm-d h:m:s
            public String created_time;
            /**
             * These defaults apply only to a QuestionData built elsewhere. getMessageInfo
             * overwrites both fields, and a missing role_name gives "" for both.
             */
            public String role_name = "user";
            public String roleName = "2";
            /**
             * Read by onMessage on the answer object: 1 makes an answered question visible to
             * everyone. optInt gives 0 when the field is missing.
             */
            public int is_open; //是否公开
            public String avatar; //头像
            public String type;
            /**
             * Set only when the question JSON has an "answer" object. A non-null answer brings in
             * the visibility filter in onMessage.
             */
            public QuestionData answer; //答复内容
        }
        public static class FavData {
            public String favs;//总点赞数
        }
    }
    /**
     * 发送聊天消息
     *
     * @param content  发送内容
     * @param callback 回调
     */
    public void sendChat(String content, final RequestCallback callback) {
        // Fails through ERROR_INIT before any request when the webinar, its msg_token or its
        // publish_server is missing.
        if (!isAvaliable()||TextUtils.isEmpty(webinarInfo.msg_token) || TextUtils.isEmpty(webinarInfo.publish_server)){
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_INIT, PelvadorSDK.mContext.getString(R.string.error_video_info_init));
            return;
        }
        String url = webinarInfo.publish_server;
        String token = webinarInfo.msg_token;
        UserInfoRepository userInfoRepository = UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(), UserInfoLocalDataSource.getInstance());
        // Success is passed on only when the caller gave a callback. Errors always go through
        // PelvadorCallback.ErrorCallback.
        userInfoRepository.sendChat(url, token, content, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String reason) {
                PelvadorCallback.ErrorCallback(callback, errorCode, reason);
            }
        });
    }
    /**
     * 发送自定义聊天消息
     *
     * @param content  发送内容
     * @param callback 回调
     */
    public void sendCustom(JSONObject content, final RequestCallback callback) {
        // Same precondition as sendChat. The JSON payload itself is not checked here.
        if (!isAvaliable()||TextUtils.isEmpty(webinarInfo.msg_token) || TextUtils.isEmpty(webinarInfo.publish_server)){
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_INIT, PelvadorSDK.mContext.getString(R.string.error_video_info_init));
            return;
        }
        String url = webinarInfo.publish_server;
        String token = webinarInfo.msg_token;
        UserInfoRepository userInfoRepository = UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(), UserInfoLocalDataSource.getInstance());
        userInfoRepository.sendCustom(url, token, content, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String reason) {
                PelvadorCallback.ErrorCallback(callback, errorCode, reason);
            }
        });
    }
    /**
     * 提问
     *
     * @param user_id  用户Id
     * @param content  发送内容
     * @param callback 回调
     */
    public void sendQuestion(String user_id, String content, final RequestCallback callback) {
        // Needs a webinar, a user_id and a webinar_id. Content is not checked, so an empty
        // question is still sent to the repository.
        if (!isAvaliable() ||TextUtils.isEmpty(user_id) || TextUtils.isEmpty(webinarInfo.webinar_id)){
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_INIT, "获取视频信息失败！");
            return;
        }
        String webinar_id = webinarInfo.webinar_id;
        UserInfoRepository userInfoRepository = UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(), UserInfoLocalDataSource.getInstance());
        userInfoRepository.sendQuestion(user_id, webinar_id, content, new RequestCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String reason) {
                PelvadorCallback.ErrorCallback(callback, errorCode, reason);
            }
        });
    }

    /**
     * With text=true the message is the URL-decoded "text" field of response, which is the socket
     * path. With text=false response is used as is, which is the history path. Any exception,
     * including a missing "data" object in a branch that reads it, makes the result null.
     */
    public static ChatInfo getMessageInfo(JSONObject response, boolean text) {
        ChatInfo msgInfo = new ChatInfo();
        // break parse 跳过未定义数据处理，直接进入头像地址补全
        parse:
        try {
            JSONObject obj = null;
            if (text) {
                // A "text" field that is missing gives "", which is not valid JSON. The exception
                // is caught below and the result is null.
                obj = new JSONObject(URLDecoder.decode(response.optString("text")));
            } else {
                obj = response;
            }
            if (obj == null) return null;
            // Two wire formats: an envelope keyed by service_type with JSON-string fields
            // "context" and "data", or a flat object with "event", "role" and a nested "data"
            // object.
            if (obj.has("service_type")){
                msgInfo.event = obj.optString("service_type");
                msgInfo.room = obj.optString("channel");
                msgInfo.time = obj.optString("date_time");
                // An unknown service_type leaves only event, room and time set. No payload or
                // unDifinedData is filled.
                switch (msgInfo.event){
                    case "service_im":
                        JSONObject context = new JSONObject(obj.optString("context"));
                        msgInfo.account_id = context.optString("account_id");
                        msgInfo.user_name = context.optString("user_name");
                        msgInfo.avatar = context.optString("avatar");
                        msgInfo.role = context.optString("role_name"); //用户身份 数值类型：1，2，3，4 对应：host ,user, assistant, guest
                        // Round trip through the digit form makes the word form standard. For
                        // example "1" gives "1" and then "host", "user" gives "2" and then "user",
                        // and an unknown value gives "".
                        msgInfo.roleName = changeRoleToRoleName(msgInfo.role);
                        msgInfo.role = changeRoleNameToRole(msgInfo.roleName);
                        //这里是消息数据
                        JSONObject data = new JSONObject(obj.optString("data"));
                        ChatInfo.ChatData msgData = new ChatInfo.ChatData();
                        msgData.type = data.optString("type");
                        // Other message types keep only type, with text and resourceUrl left null.
                        switch (msgData.type){
                            case "text":
                                msgData.text = data.optString("text_content");
                                break;
                            case "image":
                                JSONArray array = data.optJSONArray("image_urls");
                                if (array!=null && array.length()>0){
                                    msgData.resourceUrl = array.getString(0);
                                }
                                break;
                        }
                        msgInfo.msgData = msgData;
                        // Renamed so that consumers see the same "msg" event name in both formats.
                        msgInfo.event = "msg";
                        break;
                    case "service_custom":
                        //自定义消息
                        ChatInfo.ChatData customData = new ChatInfo.ChatData();
                        customData.text = obj.optString("data");
                        msgInfo.msgData = customData;
                        msgInfo.event = "custom_broadcast";
                        break;
                }
            }else {
                msgInfo.account_id = obj.optString("account_id");
                msgInfo.user_name = obj.optString("user_name");
                msgInfo.avatar = obj.optString("avatar");
                msgInfo.event = obj.optString("event");
                msgInfo.room = obj.optString("room");
                msgInfo.time = obj.optString("time");
                msgInfo.role = obj.optString("role"); //用户身份 数值类型：1，2，3，4 对应：host ,user, assistant, guest
                msgInfo.roleName = changeRoleToRoleName(msgInfo.role);
                msgInfo.role = changeRoleNameToRole(msgInfo.roleName);
                JSONObject data = obj.optJSONObject("data");
                // optString never returns null, so the switch gets "" when there is no "event"
                // field. That case, like any unmatched event, falls through to the unDifinedData
                // step.
                switch (msgInfo.event) {
                    case eventMsgKey:
                        if (!text) {
                            ChatInfo.ChatData msgData = new ChatInfo.ChatData();
                            msgData.text = data.optString("text");
                            msgData.type = "text";
                            msgInfo.msgData = msgData;
                            // Only the text=false history path builds a message here. break parse
                            // leaves the labelled try block and goes straight to the avatar step.
                            break parse;
                        }
                        // Flat "msg" events from the socket are dropped, because chat text from
                        // the socket comes in the service_im envelope.
                        return null;
                    case eventQuestion:
                        ChatInfo.QuestionData question = new ChatInfo.QuestionData();
                        question.id = data.optString("id");
                        question.nick_name = data.optString("nick_name");
                        question.content = data.optString("content");
                        question.join_id = data.optString("join_id");
                        question.created_at = data.optString("created_at");
                        question.role_name = data.optString("role_name");
                        question.roleName = changeRoleToRoleName(question.role_name);
                        question.is_open = data.optInt("is_open");
                        question.avatar = data.optString("avatar");
                        JSONObject answerObj = data.optJSONObject("answer");
                        if (answerObj != null) {
                            ChatInfo.QuestionData answer = new ChatInfo.QuestionData();
                            answer.id = answerObj.optString("id");
                            answer.avatar = answerObj.optString("avatar");
                            answer.nick_name = answerObj.optString("nick_name");
                            answer.content = answerObj.optString("content");
                            answer.join_id = answerObj.optString("join_id");
                            answer.created_at = answerObj.optString("created_at");
                            answer.role_name = answerObj.optString("role_name");
                            answer.roleName = changeRoleToRoleName(answer.role_name);
                            answer.is_open = answerObj.optInt("is_open");
                            question.answer = answer;
                        }
                        msgInfo.questionData = question;
                        // break parse skips the unDifinedData step. Only custom_broadcast and
                        // unmatched events reach it.
                        break parse;
                    case eventFavsNum:
                        ChatInfo.FavData fav = new ChatInfo.FavData();
                        fav.favs = data.optString("favs");
                        msgInfo.favData = fav;
                        break parse;
                    case eventCustomKey: //自定义消息
                        ChatInfo.ChatData customData = new ChatInfo.ChatData();
                        customData.text = obj.optString("data");
                        customData.type = "text";
                        msgInfo.msgData = customData;
                        // This plain break leaves only the switch, so a custom broadcast also gets
                        // unDifinedData below.
                        break;
                    case eventOnlineKey:
                    case eventOfflineKey:
                        ChatInfo.OnlineData onlineData = new ChatInfo.OnlineData();
                        onlineData.role = data.optString("role"); //用户身份 数值类型：1，2，3，4 对应：host ,user, assistant, guest
                        onlineData.roleName = changeRoleToRoleName(onlineData.role);
                        onlineData.role = changeRoleNameToRole(onlineData.roleName);
                        onlineData.concurrent_user = data.optInt("concurrent_user");
                        onlineData.is_gag = data.optInt("is_gag");
                        onlineData.attend_count = data.optInt("attend_count");
                        onlineData.tracksNum = data.optInt("tracksNum");
                        msgInfo.onlineData = onlineData;
                        // The event's own role from the outer object is replaced by the role in
                        // data.
                        msgInfo.role = onlineData.role;
                        msgInfo.roleName = onlineData.roleName;
                        break parse;
                }
                // Keeps the raw payload for events the code does not model. A "data" value that is
                // not an object is kept as its string form.
                if (data != null) {
                    msgInfo.unDifinedData = data.toString();
                } else {
                    msgInfo.unDifinedData = obj.optString("data");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!TextUtils.isEmpty(msgInfo.avatar) && !msgInfo.avatar.startsWith("http")) {
            msgInfo.avatar = String.format("https:%s", msgInfo.avatar);
        }
        return msgInfo;
    }
    /**
     * Takes a word or digit role and returns its digit, "1" to "4". Any other value returns "". A
     * null argument would throw in the switch, but every caller here passes optString results,
     * which are never null.
     */
    public static String changeRoleToRoleName(String role) {
        String roleName = "";
        switch (role) {
            case "host":
            case "1":
                roleName = "1";
                break;
            case "user":
            case "2":
                roleName = "2";
                break;
            case "assistant":
            case "3":
                roleName = "3";
                break;
            case "guest":
            case "4":
                roleName = "4";
                break;
        }
        return roleName;
    }
    /**
     * The inverse mapping: a word or digit role gives the word form. For example "3" gives
     * "assistant", and an unknown value gives "".
     */
    public static String changeRoleNameToRole(String roleName) {
        String role = "";
        switch (roleName) {
            case "host":
            case "1":
                role = "host";
                break;
            case "user":
            case "2":
                role = "user";
                break;
            case "assistant":
            case "3":
                role = "assistant";
                break;
            case "guest":
            case "4":
                role = "guest";
                break;
        }
        return role;
    }
    /**
     * 获取聊天记录列表
     *
     * @param show_all            是否展示全部
     * @param chatRecordCallback
     */
    public void acquireChatRecord(boolean show_all, final ChatRecordCallback chatRecordCallback) {
        // A missing callback is a programming error and throws right away, while a missing webinar
        // is reported through onFailed.
        if (chatRecordCallback == null) {
            throw new IllegalArgumentException(ErrorCode.CALLBACK_ERROR_STR);
        }
        if (!isAvaliable() || TextUtils.isEmpty(webinarInfo.join_id) || TextUtils.isEmpty(webinarInfo.webinar_id)){
            chatRecordCallback.onFailed(ErrorCode.ERROR_INIT, "获取视频信息失败！");
            return;
        }
        WebinarInfoRepository webinarInfoRepository = WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance());
        // Both results are passed on unchanged. The list comes from the repository, not from
        // getMessageInfo here.
        webinarInfoRepository.getChatHistory(webinarInfo.join_id, webinarInfo.webinar_id, show_all, new ChatRecordCallback() {
            @Override
            public void onDataLoaded(List<ChatInfo> list) {
                chatRecordCallback.onDataLoaded(list);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                chatRecordCallback.onFailed(errorCode, message);
            }
        });
    }
    public interface ChatRecordCallback {

        void onDataLoaded(List<ChatInfo> list);

        void onFailed(int errorCode, String message);
    }
    /**
     * Values of the flat format's "event" field. getMessageInfo compares msg, question, favs_num,
     * custom_broadcast, online and offline against this field.
     */
    public static final String eventOnlineKey = "online";
    public static final String eventOfflineKey = "offline";
    public static final String eventMsgKey = "msg";
    public static final String eventCustomKey = "custom_broadcast";
    public static final String eventQuestion = "question";
    public static final String eventPayKey = "pay";
    public static final String eventFavsNum = "favs_num";
    public static final String eventVirtualUpdate = "base_num_update";
}

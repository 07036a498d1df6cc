/*
 * Keeps one webinar's live chat over a WebSocket and sends chat, questions and history requests
 * over HTTP. setWebinarInfo stores the webinar and calls connect, which closes any earlier socket
 * before opening one to the webinar's chat server; every socket event and HTTP answer is posted to
 * the main thread through mDelivery before it reaches Callback, PelvadorSDK.RequestCallback or
 * ChatRecordCallback. Live frames and history entries both pass through getMessageInfo, which
 * fills a ChatInfo by its event name. setCallback has to come before setWebinarInfo, because
 * connect returns without connecting while mCallback is null. Question and history requests carry
 * a sign built by Md5Encode.getMD5 from their parameter names and values in alphabetical key
 * order.
 */
package com.pelvador.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.utils.Md5Encode;
import com.pelvador.business.utils.RequestUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  聊天服务
 */
public final class ChatServer {
    private static final String TAG = "ChatServer";
    /**
     * Root of the question and chat-history endpoints; each request appends its own path.
     */
    private static final String BASE_URL = "https://sdk-api.example/sdk/v2/";

    /**
     * Event names matched by getMessageInfo's switch against ChatInfo.event; online and offline
     * both fill onlineData.
     */
    public static final String eventOnlineKey = "online";
    public static final String eventOfflineKey = "offline";
    public static final String eventMsgKey = "msg";
    public static final String eventQuestion = "question";

    private Context mContext;
    /**
     * Connection listener. connect does not open a socket while it is null, and the open, failure
     * and close runnables check it again when they run.
     */
    private Callback mCallback;
    private WebinarInfo webinarInfo;
    /**
     * Pending connect; disconnect cancels it.
     */
    private WebSocketCall wsCall;
    /**
     * Set in onOpen on OkHttp's thread so that disconnect can close it.
     */
    private WebSocket ws;
    /**
     * Main-looper handler. The constructor creates it, and each request method makes a new one if
     * it is null.
     */
    private Handler mDelivery = null;

    /**
     * 聊天消息数据
     */
    public static class ChatInfo implements Serializable{
        public String account_id;
        public String user_name;
        public String avatar;
        public String room;
        public String event;
        public String time;

        public  static class ChatData{
            public String text;
        }

        public static class OnlineData{
            public String role;
            /**
             * Read with optInt, so a missing value becomes 0.
             */
            public int concurrent_user;
            public int is_gag;
            public int attend_count;
        }

        public static class QuestionData{
            public String id;
            public String nick_name;
            public String content;
            public String join_id;
            public String created_at;
            public String role_name;
            /**
             * On an answer, 1 lets onMessage pass the event to the listener. Any other value
             * passes it only when the question's join_id equals webinarInfo.join_id.
             */
            public int is_open;

            /**
             * Filled one level deep only: an answer's own answer stays null.
             */
            public QuestionData answer;
        }

        public ChatData msgData;
        public OnlineData onlineData;
        public QuestionData questionData;
    }

    /**
     * 聊天/问答信息回调
     */
    public interface ChatRecordCallback{
        /**
         * Gets every entry whose history array item is an object, in server order.
         */
        void onDataLoaded(List<ChatInfo> messageInfoList);
        /**
         * code is the server's code, the HTTP status, 20001 for missing keys, 257 for a transport
         * failure, 258 for unreadable JSON or 259 for any other error.
         */
        void onFailed(int code,String msg);
    }

    /**
     * 连接回调
     */
    public interface Callback {
        /**
         * All four calls are posted to the main thread.
         */
        void onChatServerConnected();

        /**
         * Not called for an IOException whose message is exactly "Socket closed".
         */
        void onConnectFailed();

        void onChatMessageReceived(ChatInfo msg);

        void onChatServerClosed();
    }

    public ChatServer(Context context) {
        this.mContext = context;
        // Every listener and HTTP callback hands its result to the caller through this main-thread
        // handler.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 是否已设置活动信息
     */
    protected boolean isAvaliable(){
        // Once setWebinarInfo has had a non-null value this stays true. sendChat, sendQuestion and
        // acquireChatRecord return without any callback while it is false.
        if(webinarInfo != null){
            return true;
        }
        return false;
    }

    /**
     * 设置连接数据
     */
    protected void setWebinarInfo(WebinarInfo webinarInfo) {
        // Null keeps the previous info and does not reconnect. A non-null value replaces it and
        // reconnects at once, so a new webinar drops the old socket.
        if (webinarInfo == null) {
            return;
        }
        this.webinarInfo = webinarInfo;
        //连接
        connect();
    }

    /**
     * 连接聊天服务
     */
    protected void connect() {
        // Closing first keeps at most one socket per ChatServer. Without info, a callback or a
        // chat_server, the method stops after disconnecting.
        disconnect();
        if (webinarInfo == null
                || mCallback == null
                || TextUtils.isEmpty(webinarInfo.chat_server)) {
            return;
        }
        // OkHttp reads a timeout of 0 as no timeout, so a quiet socket is not dropped while
        // waiting to read.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        String chatServer = webinarInfo.chat_server;
        String wsUrl = chatServer.replace("http", "ws") + "/ws/" + webinarInfo.webinar_id;
        final Request wsRequest = new Request.Builder()
                .url(wsUrl)
                .build();
        wsCall = WebSocketCall.create(okHttpClient, wsRequest);
        // The listener methods run on OkHttp's threads, which is why each one posts its callback
        // to mDelivery.
        wsCall.enqueue(new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Log.v(TAG, "chatServer on Open");
                ws = webSocket;
                mDelivery.post(new Runnable() {

                    @Override
                    public void run() {
                        if(mCallback != null){
                            mCallback.onChatServerConnected();
                        }
                    }
                });
            }

            @Override
            public void onFailure(IOException e, Response response) {
                Log.v(TAG, "chatServer on Failure");
                // A failure with exactly the message "Socket closed" is dropped. Every other
                // failure, including one with a null exception, posts onConnectFailed.
                if(e != null && !TextUtils.isEmpty(e.getMessage()) && "Socket closed".equals(e.getMessage())){
                    return;
                }
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mCallback != null){
                            mCallback.onConnectFailed();
                        }
                    }
                });
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                Log.v(TAG, "chatServer on Message");
                Object data = null;
                // Only text frames are read. A binary frame leaves data null, so nothing is posted
                // for it.
                if (message.contentType() == WebSocket.TEXT) {
                    data = message.string();
                }
                // The body is closed in every case. The text is already held as a String, so the
                // runnable needs nothing from the frame.
                message.source().close();
                message.close();
                final Object finalData = data;
                if (finalData != null && mCallback!=null) {
                    mDelivery.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // The frame is parsed on the main thread. Its "text" field carries
                                // URL-encoded JSON, which getMessageInfo decodes when its flag is
                                // true.
                                JSONObject obj = new JSONObject((String) finalData);
                                ChatInfo chatInfo = getMessageInfo(obj, true);
                                if (chatInfo != null) {
                                    // Only question events that carry an answer are filtered here.
                                    // Plain questions and all other events go to the listener
                                    // unchanged.
                                    if (chatInfo.questionData != null && chatInfo.questionData.answer != null) {
                                        if (chatInfo.questionData.answer.is_open == 1) {
                                            mCallback.onChatMessageReceived(chatInfo);
                                        } else {
                                            // A private answer reaches only the user who asked the
                                            // question.
                                            if (chatInfo.questionData.join_id.equals(webinarInfo.join_id)) {
                                                mCallback.onChatMessageReceived(chatInfo);
                                            }
                                        }
                                    } else {
                                        mCallback.onChatMessageReceived(chatInfo);
                                    }
                                }
                            } catch (JSONException e) {
                                // A frame that is not JSON is printed and goes to no listener.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onPong(Buffer payload) {
                Log.v(TAG, "ChatServer on Pong");
            }

            @Override
            public void onClose(int code, String reason) {
                Log.v(TAG, "ChatServer on Close");
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mCallback != null){
                            mCallback.onChatServerClosed();
                        }
                    }
                });

            }
        });

        // ExecutorService.shutdown still runs tasks already submitted, so the queued socket call
        // goes on. Because each connect builds its own client, this client takes no further work.
        okHttpClient.dispatcher().executorService().shutdown();
    }

    /**
     * 断开聊天连接
     */
    protected void disconnect() {
        // Closes with the normal code 1000. IOException and IllegalStateException are ignored so
        // that disconnect can run again on a socket that is already closed.
        if (ws != null) {
            try {
                ws.close(1000, "");
            } catch (IOException | IllegalStateException e) {
            }
        }
        if (wsCall != null) {
            // Cancelling the call also stops a connect that has not opened yet.
            wsCall.cancel();
        }

    }

    /**
     * 设置连接监听
     */
    protected void setCallback(Callback callback) {
        // Runnables read this field when they run, so replacing it redirects events that are
        // already posted.
        this.mCallback = callback;
    }

    /**
     * 发送聊天信息
     */
    protected void sendChat(final String content,final PelvadorSDK.RequestCallback callback) {
        // Returns without a callback when there is no info, msg_token or publish_server.
        if (!isAvaliable()
                || TextUtils.isEmpty(webinarInfo.msg_token)
                || TextUtils.isEmpty(webinarInfo.publish_server)) {
            return;
        }
        String publishServer = webinarInfo.publish_server;
        String token = webinarInfo.msg_token;
        sendChat(publishServer, token, content,callback);
    }


    /**
     * 发送问题
     */
    protected void sendQuestion(String app_key,String app_secret_key,String package_name,String signature,String user_id, String content,PelvadorSDK.RequestCallback callback) {
        if (!isAvaliable()) {
            return;
        }
        String webinar_id = webinarInfo.webinar_id;
        // Nothing is sent, and the callback is not called, when user_id or webinar_id is empty.
        if (!TextUtils.isEmpty(user_id)
                && !TextUtils.isEmpty(webinar_id)) {
            sendQuestion(app_key,app_secret_key,user_id, webinar_id, content,package_name,signature,callback);
        }
    }

    /**
     * 聊天记录
     */
    protected void acquireChatRecord(String app_key,String app_secret_key,String package_name,String signature,boolean show_all,ChatRecordCallback chatRecordCallback) {
        if (!isAvaliable()) {
            return;
        }
        String join_id = webinarInfo.join_id;
        String webinar_id = webinarInfo.webinar_id;
        // History needs both join_id and webinar_id; without either, chatRecordCallback is never
        // called.
        if (TextUtils.isEmpty(join_id)
                || TextUtils.isEmpty(webinar_id)) {
            return;
        }
        getChatHistory(app_key,app_secret_key,join_id, webinar_id,package_name,signature, show_all,chatRecordCallback);
    }

    /**
     * 聊天 请求
     */
    protected void sendChat(String url, String token, String content,final PelvadorSDK.RequestCallback callback) {
        // Posts to publish_server a form with token, event "msg" and data: a JSON text with the
        // content and empty avatar and nick_name.
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text", content);
            jsonObject.put("avatar", "");
            jsonObject.put("nick_name", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("event", "msg")
                .add("data", jsonObject.toString())
                .build();

        RequestUtils.post(url, formBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.failed(257,e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Only the HTTP status decides the result. The body is closed unread, and code()
                // and message() stay readable afterwards.
                response.close();
                if (callback != null) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                          // isSuccessful means a status from 200 to 299. Any other status goes to
                          // failed with that status and its message.
                          if (response.isSuccessful()) {
                              callback.success();
                          } else {
                              callback.failed(response.code(), response.message());
                          }
                        }
                    });
                }

            }
        });
    }

    /**
     * 问答请求
     */
    protected void sendQuestion(String app_key,String app_secret_key,String user_id, String webinar_id, String content, String packageName, String signature, final PelvadorSDK.RequestCallback callback) {
        // Missing keys are reported at once on the caller's thread, before any request is made.
        if(TextUtils.isEmpty(app_key) ||
                TextUtils.isEmpty(app_secret_key)){
            callback.failed(20001,"未初始化app_key,app_secret_key");
            return;
        }
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        // Keys and values are joined with no separator, so app_key "k1" makes the string begin
        // "api_nameaddquesapp_keyk1app_secret_key". The string also contains app_secret_key,
        // package_name and signature, which the form does not carry.
        String param = new StringBuilder()  .append("api_name")
                .append("addques")          .append("app_key")
                .append(app_key)            .append("app_secret_key")
                .append(app_secret_key)     .append("client")
                .append("android")          .append("content")
                .append(content)            .append("package_name")
                .append(packageName)        .append("signature")
                .append(signature)          .append("user_id")
                .append(user_id)            .append("webinar_id")
                .append(webinar_id).toString();

        // Only this digest goes out, as the form's sign.
        param = Md5Encode.getMD5(param);


        RequestBody formBody = new FormBody.Builder()
                .add("app_key", app_key)
                .add("user_id", user_id)
                .add("webinar_id", webinar_id)
                .add("content", content)
                .add("client", "android")
                .add("sign", param)
                .build();

        RequestUtils.post(BASE_URL + "question" + "/" + "addques", formBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.failed(257,e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the network thread, even when callback is null. The main
                // thread only gets the string.
                final String resultStr = response.body().string();
                if (callback != null) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status 200 only means the request arrived; dealQuestionResult then
                            // decides by the JSON code.
                            if(response.code() == 200){
                                dealQuestionResult(resultStr, callback);
                            }else{
                                callback.failed(response.code(),response.message());
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * 聊天历史请求
     */
    protected void getChatHistory(String app_key,String app_secret_key,String join_id, String webinar_id,String packageName, String signature, boolean show_all,final ChatRecordCallback chatRecordCallback) {
        if(TextUtils.isEmpty(app_key) ||
                TextUtils.isEmpty(app_secret_key)){
            // As in sendQuestion, the failure is reported synchronously with 20001 and no request
            // is sent.
            chatRecordCallback.onFailed(20001,"未初始化app_key,app_secret_key");
            return;
        }
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }

        // show_all goes as "1" or "0" both in this string and in the form, so the two agree.
        String param = new StringBuilder().append("api_name")
                .append("chathistory")      .append("app_key")
                .append(app_key)            .append("app_secret_key")
                .append(app_secret_key)     .append("client")
                .append("android")          .append("join_id")
                .append(join_id)            .append("package_name")
                .append(packageName)        .append("show_all")
                .append(show_all ? "1" : "0").append("signature")
                .append(signature)          .append("webinar_id")
                .append(webinar_id).toString();
        // Sent as sign with app_key, join_id, webinar_id, show_all and client.
        param = Md5Encode.getMD5(param);

        RequestBody formBody = new FormBody.Builder()
                .add("app_key", app_key)
                .add("join_id", join_id)
                .add("webinar_id", webinar_id)
                .add("show_all", show_all ? "1" : "0")
                .add("client", "android")
                .add("sign", param)
                .build();

        RequestUtils.post(BASE_URL + "webinar" + "/" + "chat-history", formBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (chatRecordCallback != null) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            chatRecordCallback.onFailed(257,e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read before posting, as in sendQuestion.
                final String resultStr = response.body().string();
                if (chatRecordCallback != null) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // Other statuses give onFailed with the HTTP status and message, and
                            // the body is not used.
                            if(response.code() == 200){
                                dealChatHistoryResult(resultStr, chatRecordCallback);
                            }else{
                                chatRecordCallback.onFailed(response.code(),response.message());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 问答处理
     */
    private void dealQuestionResult(String responseStr, PelvadorSDK.RequestCallback callback) {
        try {
            // success is reached only when the JSON code is 200. A missing code reads as 0 and
            // goes to failed(0, msg).
            JSONObject result = new JSONObject(responseStr);
            String msg = result.optString("msg");
            int code = result.optInt("code");
            if (code == 200) {
                callback.success();
            } else {
                callback.failed(code, msg);
            }
        }catch (JSONException e){
            // 258 marks a body that is not JSON, and 259 any other exception.
            callback.failed(258,e.getMessage());
            e.printStackTrace();
        }catch (Exception e) {
            callback.failed(259,e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 聊天记录处理
     */
    private void dealChatHistoryResult(String responseStr, ChatRecordCallback chatHistoryCallback) {
        // Each entry is an object used as it is, because getMessageInfo gets false. A missing
        // "data" array makes array null, and the exception ends up as onFailed 259.
        List<ChatInfo> chatList = new ArrayList<>();
        try {
            JSONObject result = new JSONObject(responseStr);
            String msg = result.optString("msg");
            int code = result.optInt("code");
            if (code == 200) {
                JSONArray array = result.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    ChatInfo info = getMessageInfo(obj, false);
                    // null comes back only for an array item that is not an object; such items are
                    // skipped.
                    if (info != null) {
                        chatList.add(info);
                    }
                }
                chatHistoryCallback.onDataLoaded(chatList);
            } else {
                chatHistoryCallback.onFailed(code, msg);
            }
        }catch (JSONException e){
            chatHistoryCallback.onFailed(258,e.getMessage());
            e.printStackTrace();
        }catch (Exception e) {
            chatHistoryCallback.onFailed(259,e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 获取信息
     */
    private ChatInfo getMessageInfo(JSONObject response, boolean text) {
        // With text true, the "text" field is URL-decoded and parsed as the event. Any exception
        // is printed, and the partly filled ChatInfo is still returned. For example, a "msg" event
        // with no data object fails at data.optString and comes back with msgData null.
        ChatInfo msgInfo = new ChatInfo();
        try {
            JSONObject obj = null;
            if (text) {
                String dataStr = response.optString("text");
                // The one-argument URLDecoder.decode uses the platform's default charset and turns
                // "+" into a space.
                obj = new JSONObject(URLDecoder.decode(dataStr));
            } else {
                obj = response;
            }
            // Only a null response in the history case makes obj null.
            if (obj == null) {
                return null;
            }
            msgInfo.account_id = obj.optString("account_id");
            msgInfo.user_name = obj.optString("user_name");
            msgInfo.avatar = obj.optString("avatar");
            msgInfo.event = obj.optString("event");
            msgInfo.room = obj.optString("room");
            msgInfo.time = obj.optString("time");
            JSONObject data = obj.optJSONObject("data");
            // optString gives "" for a missing event, so missing or unknown events fill none of
            // the three parts.
            switch (msgInfo.event) {
                case eventMsgKey:
                    ChatInfo.ChatData msgData = new ChatInfo.ChatData();
                    msgData.text = data.optString("text");
                    msgInfo.msgData = msgData;
                    break;
                case eventOfflineKey:
                case eventOnlineKey:
                    ChatInfo.OnlineData onlineData = new ChatInfo.OnlineData();
                    onlineData.role = data.optString("role");
                    onlineData.concurrent_user = data.optInt("concurrent_user");
                    onlineData.is_gag = data.optInt("is_gag");
                    onlineData.attend_count = data.optInt("attend_count");

                    msgInfo.onlineData = onlineData;
                    break;
                case eventQuestion:
                    ChatInfo.QuestionData questionData = new ChatInfo.QuestionData();
                    questionData.id = data.optString("id");
                    questionData.nick_name = data.optString("nick_name");
                    questionData.content = data.optString("content");
                    questionData.join_id = data.optString("join_id");
                    questionData.created_at = data.optString("created_at");
                    questionData.role_name = data.optString("role_name");
                    questionData.is_open = data.optInt("is_open");

                    // An answer is kept only when "answer" is a JSON object.
                    JSONObject answerObj = data.optJSONObject("answer");
                    if (answerObj != null) {
                        ChatInfo.QuestionData answerData = new ChatInfo.QuestionData();
                        answerData.id = answerObj.optString("id");
                        answerData.nick_name = answerObj.optString("nick_name");
                        answerData.content = answerObj.optString("content");
                        answerData.join_id = answerObj.optString("join_id");
                        answerData.created_at = answerObj.optString("created_at");
                        answerData.role_name = answerObj.optString("role_name");
                        answerData.is_open = answerObj.optInt("is_open");

                        questionData.answer = answerData;
                    }
                    msgInfo.questionData = questionData;
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return msgInfo;
    }
}

package com.pelvador.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvador.business.ChatServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.standin.StandInServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: an app's part, played under Robolectric against the stand-in server. It starts
 * the SDK, logs a user in, loads a webinar's watch info, connects the chat, sends a message,
 * receives it back on the chat socket and reads the chat history, printing each result.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExample {

    private static final String WEBINAR_ID = "700001";

    @Test
    public void watchAndChat() throws Exception {
        StandInServer server = StandInServer.start(0);
        // The property is set before init and cleared in the finally block, so it stays in place
        // for the whole run and does not leak into later tests in the same JVM.
        System.setProperty("pelvador.server", server.url());
        try {
            PelvadorSDK.init(RuntimeEnvironment.getApplication(), "example-app-key");
            print("start", "app key " + PelvadorSDK.APP_KEY);

            final AtomicReference<Object> login = new AtomicReference<>();
            PelvadorSDK.login("example-user-1", "Ada", new UserInfoDataSource.UserInfoCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // Success stores the typed object and errors store a String, so await's type
                    // check tells the two apart without a separate flag.
                    login.set(userInfo);
                }

                @Override
                public void onError(int code, String msg) {
                    login.set(code + " " + msg);
                }
            });
            UserInfo user = await(login, UserInfo.class);
            print("login", "user_id " + user.user_id + ", nickname " + user.nick_name + ", isLogin " + PelvadorSDK.isLogin());

            final AtomicReference<Object> watch = new AtomicReference<>();
            WebinarInfoRemoteDataSource.getInstance().getWatchWebinarInfo(WEBINAR_ID, user.nick_name, "", "",
                    PelvadorSDK.getUserId(), "", new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                        @Override
                        public void onWebinarInfoLoaded(String json, WebinarInfo webinarInfo) {
                            watch.set(webinarInfo);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            watch.set(code + " " + msg);
                        }
                    });
            // The ChatServer calls below draw on this info: chat_server and webinar_id for the
            // socket, msg_token and publish_server for sendChat, and join_id and webinar_id for
            // the history.
            WebinarInfo info = await(watch, WebinarInfo.class);
            print("watch info", "webinar " + info.webinar_id + ", join_id " + info.join_id + ", status " + info.status
                    + ", chat server " + info.chat_server);

            final AtomicReference<Object> connected = new AtomicReference<>();
            final AtomicReference<Object> received = new AtomicReference<>();
            ChatServer chat = new ChatServer();
            // The callback must be set before setWebinarInfo, because setWebinarInfo connects at
            // once and connect() opens no socket while the callback is null.
            chat.setCallback(new ChatServer.DefCallback() {
                @Override
                public void onChatServerConnected() {
                    connected.set("connected");
                }

                @Override
                public void onConnectFailed() {
                    connected.set("connect failed");
                }

                @Override
                public void onChatMessageReceived(ChatServer.ChatInfo chatInfo) {
                    received.set(chatInfo);
                }
            });
            chat.setWebinarInfo(info);
            print("chat", await(connected, String.class));

            final AtomicReference<Object> sent = new AtomicReference<>();
            chat.sendChat("Hello from the example", new RequestCallback() {
                @Override
                public void onSuccess() {
                    sent.set("sent");
                }

                @Override
                public void onError(int code, String msg) {
                    sent.set(code + " " + msg);
                }
            });
            print("send chat", await(sent, String.class));
            // Only a frame that getMessageInfo turns into a ChatInfo reaches this box. A "msg"
            // event in the event-based frame format is dropped, and the wait would then time out.
            ChatServer.ChatInfo message = await(received, ChatServer.ChatInfo.class);
            print("received", message.event + " from " + message.user_name + " (" + message.role + "): " + message.msgData.text);

            final AtomicReference<Object> history = new AtomicReference<>();
            chat.acquireChatRecord(true, new ChatServer.ChatRecordCallback() {
                @Override
                public void onDataLoaded(List<ChatServer.ChatInfo> list) {
                    history.set(list);
                }

                @Override
                public void onFailed(int code, String msg) {
                    history.set(code + " " + msg);
                }
            });
            // The raw List type matches the box, so each element is cast back to ChatInfo one at a
            // time.
            for (Object item : await(history, List.class)) {
                ChatServer.ChatInfo kept = (ChatServer.ChatInfo) item;
                print("chat history", kept.time + " " + kept.user_name + ": " + kept.msgData.text);
            }
            // disconnect clears the socket field, so the close this triggers is not reported to
            // the callback.
            chat.disconnect();
        } finally {
            System.clearProperty("pelvador.server");
            server.shutdown();
        }
    }

    private static void print(String step, String result) {
        System.out.println("[example] " + step + ": " + result);
    }

    /**
     * Runs the main looper until the box holds a value (at most ten seconds) and returns it; an
     * error, or no answer, ends the example.
     */
    private static <T> T await(AtomicReference<Object> box, Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // ChatServer posts its callbacks to the main looper, which this test thread owns. Those
        // callbacks run only when the looper is idled here, so a plain sleep would never fill the
        // box.
        while (box.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives OkHttp's threads time to post work between idles.
            Thread.sleep(5);
        }
        // A timeout leaves null, and null fails isInstance, so the error reads "failed: null". An
        // error string such as "500 msg" fails the same way and shows the code.
        if (!type.isInstance(box.get())) throw new AssertionError("failed: " + box.get());
        return type.cast(box.get());
    }
}

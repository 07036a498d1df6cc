/*
 * Drives ChatServer, the webinar and user repositories and the chat converters against the server
 * that StandInTest provides. Before each test the SDK is initialised, Bob logs in and a callback
 * is wired in. Tests then fetch the watch info, hand it to ChatServer and wait for the connected
 * callback before the socket is used. Messages the callback receives pile up in a list, and next
 * hands them out in order. Request outcomes are caught in Box objects and awaited by type, and the
 * last test calls the converters directly on built JSON.
 */
package com.pelvador.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvador.business.core.IChatInfoDataApi;
import com.pelvador.business.data.LotteryWinnerData;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.UserInfoRepository;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.business.data.source.local.UserInfoLocalDataSource;
import com.pelvador.business.data.source.remote.UserInfoRemoteDataSource;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.business.support.GetLotteryWinnerConvertImplement;
import com.pelvador.testing.StandInTest;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.LotteryWinnerListData;
import com.pelvador.vhss.data.QuestionHistoryListData;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pelvador.com.vss2.data.ResponseChatInfo;

public class ChatServerTest extends StandInTest {

    private static final String WEBINAR = "800001";
    /**
     * Filled by the chat callback on the main looper; next reads it from index taken onward, so
     * each message is handed out once.
     */
    private final List<ChatServer.ChatInfo> received = new ArrayList<>();
    /**
     * Set to true by onChatServerConnected; connect waits on it.
     */
    private final AtomicReference<Object> connected = new AtomicReference<>();
    private final ChatServer chat = new ChatServer();
    private UserInfo user;
    /**
     * Counts the messages next has handed out, which is also the index of the next one in
     * received.
     */
    private int taken;

    /**
     * Runs before each test, so the SDK is initialised, Bob is logged in and the callback is in
     * place before ChatServer gets any webinar info.
     */
    @Before
    public void watch() {
        PelvadorSDK.init(RuntimeEnvironment.getApplication(), "key-1");
        user = PelvadorSDKTest.login("viewer-1", "Bob");
        chat.setCallback(new ChatServer.DefCallback() {
            @Override
            public void onChatServerConnected() {
                connected.set(true);
            }

            @Override
            public void onChatMessageReceived(ChatServer.ChatInfo chatInfo) {
                received.add(chatInfo);
            }
        });
    }

    private WebinarInfo watchInfo() {
        Box box = new Box();
        // Fetches the watch info as Bob, using his nickname and user id, and waits for the
        // WebinarInfo.
        repository().getWatchWebinarInfo(WEBINAR, user.nick_name, "", "", user.user_id, "", box);
        return box.await(WebinarInfo.class);
    }

    private void connect(WebinarInfo info) throws Exception {
        // setWebinarInfo starts the connection, and the wait holds until onChatServerConnected
        // sets the flag. Empty frames are then pushed every 5 ms until push returns something
        // other than zero, so that frames pushed later by a test reach the socket.
        chat.setWebinarInfo(info);
        await(connected);
        // the server's side of the socket may open a moment after ours; an empty frame is dropped
        while (server.sockets.push("/ws/" + WEBINAR, "") == 0) Thread.sleep(5);
    }

    /** The next message the callback got, waiting for it on the main looper. */
    private ChatServer.ChatInfo next() throws InterruptedException {
        // Idles the main looper in 5 ms steps so queued callbacks run, and gives up after ten
        // seconds so the assertion below fails with "no message".
        long end = System.currentTimeMillis() + 10000;
        while (received.size() <= taken && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no message", received.size() > taken);
        // The post-increment returns the message at taken and then advances it: with taken at 1
        // and two messages received, it returns received.get(1) and leaves taken at 2.
        return received.get(taken++);
    }

    private static WebinarInfoRepository repository() {
        return WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance());
    }

    private static UserInfoRepository users() {
        return UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(), UserInfoLocalDataSource.getInstance());
    }

    @Test
    public void chatCustomMessagesAndQuestionsGoOutAndComeBack() throws Exception {
        WebinarInfo info = watchInfo();
        connect(info);
        Box sent = new Box();
        chat.sendChat("hello all", sent);
        assertEquals("ok", sent.await(String.class));
        ChatServer.ChatInfo message = next();
        // Bob's own chat comes back over the socket as a "msg" event carrying his name and role
        // "2".
        assertEquals("msg", message.event);
        assertEquals("hello all", message.msgData.text);
        assertEquals("Bob", message.user_name);
        assertEquals("2", message.roleName);

        chat.sendCustom(new JSONObject().put("gift", "rose"), new Box());
        ChatServer.ChatInfo custom = next();
        assertEquals("custom_broadcast", custom.event);
        // The custom JSON travels as the message text and is parsed back here.
        assertEquals("rose", new JSONObject(custom.msgData.text).getString("gift"));

        chat.sendQuestion(user.user_id, "when is the break?", new Box());
        ChatServer.ChatInfo question = next();
        assertEquals("question", question.event);
        assertEquals("when is the break?", question.questionData.content);
        // The question carries the join id from Bob's watch info.
        assertEquals(info.join_id, question.questionData.join_id);

        Box history = new Box();
        chat.acquireChatRecord(true, history);
        List<?> chats = history.await(List.class);
        // The history holds exactly one entry, the plain chat; neither the custom broadcast nor
        // the question is counted.
        assertEquals(1, chats.size());
        assertEquals("hello all", ((ChatServer.ChatInfo) chats.get(0)).msgData.text);

        Box answers = new Box();
        repository().getAnswerList(user.user_id, WEBINAR, answers);
        List<?> questions = answers.await(List.class);
        assertEquals("when is the break?", ((ChatServer.ChatInfo) questions.get(0)).questionData.content);
        // With the route handler returning null, getAnswerList reports a Failure with code 20002
        // instead of a list.
        server.route("/sdk/v2/question/lists", call -> null); // an answer without its list
        Box noList = new Box();
        repository().getAnswerList(user.user_id, WEBINAR, noList);
        assertEquals(20002, noList.await(Box.Failure.class).code);

        Box comment = new Box(), comments = new Box();
        users().sendComment(WEBINAR, "nice talk", user.user_id, comment);
        assertEquals("ok", comment.await(String.class));
        // A comment sent through the user repository is read back through the webinar repository
        // by join id and webinar, with the sender's nickname attached.
        repository().getCommentHistory(info.join_id, WEBINAR, "10", "0", comments);
        ChatServer.ChatInfo kept = (ChatServer.ChatInfo) comments.await(List.class).get(0);
        assertEquals("nice talk", kept.msgData.text);
        assertEquals("Bob", kept.user_name);
    }

    @Test
    public void anAnswerKeptPrivateReachesOnlyItsAsker() throws Exception {
        WebinarInfo info = watchInfo();
        connect(info);
        // Three answered questions are pushed. The first has a private answer (is_open 0) for
        // another join id, the second a private answer for Bob's join id, and the third a public
        // answer for another join id. Only the second and third reach the callback, in push order.
        push(answered("someone else's", "999", 0));
        push(answered("mine", info.join_id, 0));
        push(answered("public", "999", 1));
        assertEquals("mine", next().questionData.content);
        assertEquals("public", next().questionData.content);
        assertEquals(2, received.size());
    }

    /**
     * Builds a question frame in which the asker is identified by join_id and the nested answer
     * carries the is_open flag.
     */
    private static JSONObject answered(String content, String joinId, int isOpen) throws Exception {
        JSONObject answer = new JSONObject().put("content", "an answer").put("is_open", isOpen).put("role_name", "host");
        return new JSONObject().put("event", "question").put("role", "user").put("data", new JSONObject()
                .put("content", content).put("join_id", joinId).put("role_name", "user").put("answer", answer));
    }

    private void push(JSONObject message) throws Exception {
        // The message is URL-encoded as UTF-8 and wrapped as the text field of an outer object
        // before it goes onto the socket.
        server.sockets.push("/ws/" + WEBINAR, new JSONObject().put("text", URLEncoder.encode(message.toString(), "UTF-8")).toString());
    }

    @Test
    public void errorsReachTheCallback() {
        Box early = new Box();
        // Before any webinar info is set, sendChat reports ERROR_INIT with the app's
        // error_video_info_init string through the callback.
        chat.sendChat("too early", early);
        Box.Failure init = early.await(Box.Failure.class);
        assertEquals(ErrorCode.ERROR_INIT, init.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_video_info_init), init.msg);
        try {
            // A null callback is not reported; it throws IllegalArgumentException carrying
            // CALLBACK_ERROR_STR.
            chat.acquireChatRecord(true, null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(ErrorCode.CALLBACK_ERROR_STR, e.getMessage());
        }

        WebinarInfo info = watchInfo();
        // A msg_token the server did not issue makes sendChat fail with code 10005.
        info.msg_token = "forged";
        chat.setWebinarInfo(info);
        Box forged = new Box();
        chat.sendChat("hi", forged);
        assertEquals(10005, forged.await(Box.Failure.class).code);

        String secret = CoreApiConstant.SECRET_KEY;
        // Swapping the static SECRET_KEY makes the request signature mismatch, so the server
        // answers 10003. The finally block restores the key so that later requests in the test run
        // sign correctly.
        CoreApiConstant.SECRET_KEY = "not the app's";
        try {
            Box badSign = new Box();
            chat.acquireChatRecord(true, badSign);
            assertEquals(10003, badSign.await(Box.Failure.class).code);
        } finally {
            CoreApiConstant.SECRET_KEY = secret;
        }
    }

    @Test
    public void historyPayloadsBecomeChatInfo() throws Exception {
        IChatInfoDataApi api = PelvadorNetApiFactory.createChatApi();
        JSONObject reply = new JSONObject().put("nick_name", "Ann").put("role_name", "host")
                .put("content", new JSONObject().put("text_content", "welcome"));
        JSONObject context = new JSONObject().put("nickname", "Bob").put("reply_msg", reply)
                .put("at_list", new JSONArray().put(new JSONObject().put("nick_name", "Ann").put("account_id", "7").put("index", "0")));
        JSONObject item = new JSONObject().put("msg_id", "m1").put("sender_id", "42").put("role_name", "2").put("context", context)
                .put("data", new JSONObject().put("type", "text").put("text_content", "***Ann thanks"));
        ChatServer.ChatInfo chatNew = api.chatHistoryNew(new ChatListData(new JSONObject().put("list", new JSONArray().put(item)))).get(0);
        assertEquals("@Ann thanks", chatNew.msgData.text);
        assertEquals("user", chatNew.role);
        assertEquals("welcome", chatNew.replyMsg.content.textContent);
        assertEquals("1", chatNew.replyMsg.roleName);
        assertEquals(0, chatNew.atList.get(0).index);

        // In the old format the quoted reply is prefixed to the text as name, colon and reply
        // text, followed by a newline, a label and the message itself; role_name "1" maps to
        // "host".
        JSONObject old = new JSONObject().put("nickname", "Bob").put("sender_id", "42").put("role_name", "1")
                .put("context", new JSONObject().put("replyMsg", new JSONObject().put("nickName", "Ann")
                        .put("content", new JSONObject().put("text_content", "hi"))))
                .put("data", new JSONObject().put("type", "text").put("text_content", "ok"));
        ChatServer.ChatInfo chatOld = api.chatHistoryOld(Collections.singletonList(new ResponseChatInfo(old))).get(0);
        assertEquals("Ann: hi\n回复：ok", chatOld.msgData.text);
        assertEquals("host", chatOld.role);

        // The answer's role_name "host" becomes roleName "1", as in the new chat format.
        JSONObject question = new JSONObject().put("content", "why?").put("answer", new JSONObject().put("content", "because").put("role_name", "host"));
        ChatServer.ChatInfo asked = api.questionHistoryListDataChange(new QuestionHistoryListData(
                new JSONObject().put("list", new JSONArray().put(question)))).get(0);
        assertEquals("because", asked.questionData.answer.content);
        assertEquals("1", asked.questionData.answer.roleName);

        // isSelf is true only for the entry whose lottery_user_id equals the logged-in user's id.
        // The top-level lottery_id is copied onto each entry, and award_snapshoot is non-null even
        // though the payload has none.
        JSONObject winners = new JSONObject().put("lottery_id", "l1").put("list", new JSONArray()
                .put(new JSONObject().put("lottery_user_id", user.user_id)).put(new JSONObject().put("lottery_user_id", "other")));
        LotteryWinnerData won = GetLotteryWinnerConvertImplement.changeInfo(new LotteryWinnerListData(winners));
        assertTrue(won.list.get(0).isSelf);
        assertFalse(won.list.get(1).isSelf);
        assertEquals("l1", won.list.get(1).lottery_id);
        assertNotNull(won.award_snapshoot);
    }
}

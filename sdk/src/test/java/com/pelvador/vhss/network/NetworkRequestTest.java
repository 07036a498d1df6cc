/*
 * Checks the vhss request classes for activity, interact, chat, doc, exam and interact tools
 * against the loopback server StandInTest starts, seeding server.store wherever a request reads
 * data. Results go into a Box whose callbacks record a value only when it arrives on the main
 * thread. outcome polls the main looper until a value arrives, so a callback made on another
 * thread ends in the ten-second timeout. A result and an error code share one slot, so the tests
 * tell them apart by the value they compare against. watch joins a webinar under a nickname and
 * returns the watch info, whose join ids the chat test reuses.
 */
package com.pelvador.vhss.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pelvador.testing.StandInTest;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GuestJoinInfoData;
import com.pelvador.vhss.data.UserStateListData;
import com.pelvador.vhss.data.WebinarInfoData;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

/** Each request class against the stand-in server: what reaches the callback is what the server computed. */
public class NetworkRequestTest extends StandInTest {

    /** Takes the result, or the error code, on the main thread. */
    static class Box<T> implements CallBack<T> {
        /**
         * The slot holds Object rather than T because onError stores an Integer code in the same
         * place that onSuccess stores a result.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onSuccess(T t) {
            // A value delivered off the main thread is dropped, so a request that answers on a
            // worker thread never fills the box.
            if (Looper.myLooper() == Looper.getMainLooper()) value.set(t);
        }

        @Override
        public void onError(int code, String msg) {
            if (Looper.myLooper() == Looper.getMainLooper()) value.set(code);
        }

        /** The result, or the error code. */
        Object outcome() {
            return await(value);
        }

        @SuppressWarnings("unchecked")
        T result() {
            // The cast is unchecked, so when the request failed, the Integer code comes back and
            // the caller's assignment to the result type throws ClassCastException.
            return (T) outcome();
        }
    }

    private WebinarInfoData watch(String webinarId, String name) {
        Box<WebinarInfoData> info = new Box<>();
        // Only the webinar id and the nickname are filled in; the other arguments are empty
        // strings and one null.
        ActivityNetworkRequest.getWatchInfo(webinarId, "", name, "", "", "", null, info);
        return info.result();
    }

    @Test
    public void activityRequestsBuildTheWatchAndGuestInfo() throws Exception {
        WebinarInfoData info = watch("w1", "Ann");
        assertEquals("w1", info.webinar.id);
        assertEquals("Ann", info.join_info.nickname);
        // A plain watch join gets role "2", and its room id is "room_" plus the webinar id.
        assertEquals("2", info.join_info.role_name);
        assertEquals("room_w1", info.interact.room_id);
        // Image URLs are rooted at the server's own base URL.
        assertTrue(info.webinar.img_url.startsWith(server.url()));

        Box<GuestJoinInfoData> join = new Box<>();
        ActivityNetworkRequest.guestJoinWebinar("w1", "", "Gus", "", "4", "", join);
        Box<WebinarInfoData> live = new Box<>();
        // The guest join's live_token feeds getLiveInfo, and the live info then shows the guest's
        // name and the role "4" given at join.
        ActivityNetworkRequest.getLiveInfo("w1", join.result().live_token, "", "", live);
        assertEquals("Gus", live.result().join_info.nickname);
        assertEquals("4", live.result().join_info.role_name);
    }

    @Test
    public void interactRequestsSetTheRoomState() throws Exception {
        Box<String> mainScreen = new Box<>();
        InteractNetworkRequest.setMainScreen("r1", "u7", mainScreen);
        // The main-screen answer is only waited for; the hands-up answer then returns the whole
        // room state, which shows both settings kept for r1.
        mainScreen.result();
        Box<String> handsUp = new Box<>();
        InteractNetworkRequest.setHandsUp("r1", "1", handsUp);
        JSONObject state = new JSONObject(handsUp.result());
        assertEquals("u7", state.optString("main_screen"));
        assertEquals("1", state.optString("is_handsup"));
    }

    @Test
    public void chatRequestsBanAndKickUsers() throws Exception {
        watch("w2", "Ann");
        // Ann joins before Bob, so Bob is entry 1 of the online list, the entry whose is_banned is
        // checked.
        String bob = watch("w2", "Bob").join_info.join_id;
        Box<String> banned = new Box<>();
        ChatNetworkRequest.setBanned("room_w2", "ch_w2", bob, "1", banned);
        banned.result();
        Box<UserStateListData> online = new Box<>();
        ChatNetworkRequest.chatOnlineList("room_w2", 0, 10, online);
        // Banning does not remove Bob, so both users are still counted online.
        assertEquals(2, online.result().total);
        assertEquals(1, online.result().list.get(1).is_banned);

        Box<String> kicked = new Box<>();
        ChatNetworkRequest.setKicked("room_w2", "ch_w2", bob, "1", kicked);
        kicked.result();
        Box<UserStateListData> left = new Box<>();
        ChatNetworkRequest.chatOnlineList("room_w2", 0, 10, left);
        // Kicking removes Bob from the online list, which leaves Ann alone with a total of 1.
        assertEquals(1, left.result().total);
        assertEquals("Ann", left.result().list.get(0).nickname);
    }

    @Test
    public void docListIsFilteredByKeyword() throws Exception {
        server.store.add("docs:w3", new JSONObject().put("document_id", "d1").put("file_name", "plan.pdf"));
        server.store.add("docs:w3", new JSONObject().put("document_id", "d2").put("file_name", "notes.ppt"));
        Box<DocListInfoData> docs = new Box<>();
        // The keyword "plan" matches plan.pdf but not notes.ppt, so total counts only the filtered
        // documents.
        DocNetworkRequest.getDocList("w3", "room_w3", 1, 10, "plan", docs);
        assertEquals(1, docs.result().total);
        assertEquals("d1", docs.result().list.get(0).document_id);
    }

    @Test
    public void examScoreComesFromTheAnswersKept() throws Exception {
        server.store.add("exam-papers:w4", new JSONObject().put("paper_id", "p1").put("title", "Quiz")
                .put("question_detail", "[{\"id\":\"q1\",\"correct\":\"A\",\"score\":10},{\"id\":\"q2\",\"correct\":\"B\",\"score\":5},{\"id\":\"q3\",\"correct\":\"C\",\"score\":5}]"));
        // q1 is answered twice, B then A, and only the later answer is kept, so q1 earns 10, q2
        // answered D is wrong, and q3 stays unanswered: score 10, one right, one wrong, one
        // unanswered.
        for (String[] answer : new String[][]{{"q1", "B"}, {"q1", "A"}, {"q2", "D"}}) {
            Box<String> answered = new Box<>();
            ExamNetworkRequest.examAnswerQuestion("w4", "p1", answer[1], answer[0], answered);
            answered.result();
        }
        Box<String> submitted = new Box<>();
        ExamNetworkRequest.examInitiativeSubmitPaper("w4", "p1", submitted);
        submitted.result();
        Box<ExamScoreInfoData> score = new Box<>();
        ExamNetworkRequest.examPersonScoreInfo("w4", "p1", score);
        assertEquals("10", score.result().score);
        assertEquals("1", score.result().right_num);
        assertEquals("1", score.result().error_num);
        assertEquals("1", score.result().unanswer_num);
        // Submitting through examInitiativeSubmitPaper marks is_initiative as "1".
        assertEquals("1", score.result().is_initiative);
    }

    @Test
    public void goodsListIsTheWebinarsGoodsOfThatStatus() throws Exception {
        server.store.add("goods", new JSONObject().put("goods_id", "g1").put("webinar_id", "w5").put("name", "Mug").put("status", 1));
        server.store.add("goods", new JSONObject().put("goods_id", "g2").put("webinar_id", "w5").put("name", "Cap").put("status", 0));
        server.store.add("goods", new JSONObject().put("goods_id", "g3").put("webinar_id", "w6").put("name", "Pen").put("status", 1));
        Box<ArrayList<GoodsInfoData.GoodsInfo>> goods = new Box<>();
        InteractToolsNetworkRequest.getGoodsList("w5", 1, goods);
        // Of three goods, only g1 matches both webinar w5 and status 1; g2 has status 0 and g3
        // belongs to w6.
        assertEquals(1, goods.result().size());
        assertEquals("Mug", goods.result().get(0).name);
    }

    @Test
    public void errorsReachOnErrorWithTheirCode() throws Exception {
        Box<String> unknownGift = new Box<>();
        InteractToolsNetworkRequest.sendGift("r9", "nothing", "", "", "", unknownGift);
        // The unknown gift is refused by the server, and its code 10002 is the Integer that
        // reaches onError.
        assertEquals(10002, unknownGift.outcome());

        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Pointing "pelvador.server" at that closed port makes the request fail to connect, which
        // arrives as OpenApi.ERROR_DATA; StandInTest clears the property after the test.
        System.setProperty("pelvador.server", "http://127.0.0.1:" + closedPort);
        Box<String> unreachable = new Box<>();
        InteractNetworkRequest.apply("r9", unreachable);
        assertEquals(OpenApi.ERROR_DATA, unreachable.outcome());
    }
}

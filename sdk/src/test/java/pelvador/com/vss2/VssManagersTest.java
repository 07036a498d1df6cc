/*
 * Tests the vss2 room, question and role managers against the loopback server. answer turns a
 * callback-style request into a blocking call: it waits through StandInTest.await for either the
 * result or the string "error CODE", so refusals compare as plain strings. Every test enters room
 * r1 with a token first, because later requests, message sender ids and role checks depend on the
 * room entered, and leave calls leaveRoom after each test. into builds message listeners that keep
 * only the last message they heard.
 */
package pelvador.com.vss2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvador.message.ConnectServer;
import com.pelvador.testing.StandInTest;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import pelvador.com.vss2.data.CreateQuestionParam;
import pelvador.com.vss2.data.MessageData;
import pelvador.com.vss2.data.ResponseAttributes;
import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.data.ResponseScrollingInfo;
import pelvador.com.vss2.data.ResponseUserStatus;
import pelvador.com.vss2.data.VssQuestionListData;
import pelvador.com.vss2.module.question.VssQuestionManager;
import pelvador.com.vss2.module.role.VssRoleManager;
import pelvador.com.vss2.module.room.VssRoomManager;
import pelvador.com.vss2.module.room.callback.IVssCallBackListener;
import pelvador.com.vss2.module.room.callback.IVssMessageListener;

/** The room service managers against the stand-in server. */
public class VssManagersTest extends StandInTest {

    @After
    public void leave() {
        VssRoomManager.leaveRoom();
    }

    /** Runs the request and waits for its answer: the result, or "error CODE". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object answer(Consumer<CallBack> request) {
        // Unlike NetworkRequestTest's Box, this box accepts a callback on any thread, and an error
        // still stores a non-null value, so await never waits on a failed request.
        AtomicReference<Object> box = new AtomicReference<>();
        request.accept(new CallBack() {
            public void onSuccess(Object o) {
                box.set(o);
            }

            public void onError(int code, String msg) {
                // Error codes become strings such as "error 10002", which tests compare directly
                // with assertEquals.
                box.set("error " + code);
            }
        });
        return await(box);
    }

    private static ResponseRoomInfo enter(String token) {
        // Every test enters room r1, and only the token varies; the role test shows that "host"
        // and "viewer" tokens lead to different roles.
        return (ResponseRoomInfo) answer(cb -> VssRoomManager.getInstance().enterRoom(token, "r1", cb));
    }

    private static IVssMessageListener into(AtomicReference<MessageData> box) {
        return new IVssMessageListener() {
            public void onMessage(MessageData messageData) {
                box.set(messageData);
            }

            public void onError(int error, String errMsg) {
            }
        };
    }

    @Test
    public void messagesSentToTheEnteredRoomReachItsListeners() {
        VssRoomManager room = VssRoomManager.getInstance();
        AtomicReference<ConnectServer.State> connected = new AtomicReference<>();
        AtomicReference<MessageData> heard = new AtomicReference<>(), removed = new AtomicReference<>();
        room.setVssCallBackListener(new IVssCallBackListener() {
            public void onStateChanged(ConnectServer.State state, int step) {
                // Only the CONNECTED state is recorded, so await(connected) holds the test until
                // the connection reports it, before any message is sent.
                if (state == ConnectServer.State.CONNECTED) connected.set(state);
            }

            public void onError(int error, String errMsg) {
            }
        });
        IVssMessageListener gone = into(removed);
        room.setVssMessageListener(gone);
        room.setVssMessageListener(into(heard));
        // Two listeners are registered and the first is removed, so only heard should receive;
        // removed still being null at the end checks that the removal took effect.
        room.removeVssMessageListener(gone);
        ResponseRoomInfo info = enter("t1");
        await(connected);

        answer(cb -> room.sendMsg("hello", "text", cb));
        MessageData message = await(heard);
        assertEquals("service_im", message.getService_type());
        assertEquals("text", message.getType());
        assertEquals("hello", message.getData().optString("content"));
        // The sender of the echoed message is the join id that the room entry returned.
        assertEquals(info.getJoin_id(), message.getSender_id());
        assertNull(removed.get());

        // heard is cleared so that the next await waits for the image message instead of returning
        // the text message at once.
        heard.set(null);
        answer(cb -> room.sendImageMsg("look", Arrays.asList("u1", "u2"), cb));
        // The image URLs arrive as a JSON array in the order given, so index 1 is "u2".
        assertEquals("u2", await(heard).getData().optJSONArray("image_urls").optString(1));
    }

    @Test
    public void noticeIsPushedAndScrolls() {
        AtomicReference<MessageData> heard = new AtomicReference<>();
        VssRoomManager room = VssRoomManager.getInstance();
        room.setVssMessageListener(into(heard));
        enter("t1");
        answer(cb -> room.sendNotice("closing soon", cb));
        assertEquals("room_announcement", await(heard).getType());
        // The notice is pushed as a room_announcement message and also becomes the scrolling text
        // that getScrollingInfo reads back.
        assertEquals("closing soon", ((ResponseScrollingInfo) answer(cb -> room.getScrollingInfo(cb))).getContent());
    }

    @Test
    public void roomRequestsSetItsAttributes() {
        VssRoomManager room = VssRoomManager.getInstance();
        String me = enter("t1").getJoin_id();
        // Starting live answers "1"; the doc switch to "1" and the main screen and doc permission
        // set to this user are all read back together from getAttributes.
        assertEquals("1", answer(cb -> room.roomStartLive(cb)));
        answer(cb -> room.roomSwitchDoc("1", cb));
        answer(cb -> room.setMainScreen(me, me, cb));
        answer(cb -> room.setDocPermission(me, me, cb));
        ResponseAttributes attributes = (ResponseAttributes) answer(cb -> room.getAttributes(cb));
        assertEquals(Arrays.asList("1", "1", me, me), Arrays.asList(attributes.getStatus(),
                attributes.getDoc_status(), attributes.getMain_screen(), attributes.getDoc_permission()));
        // Ending live answers "2", and the manager still holds the room info from the entry.
        assertEquals("2", answer(cb -> room.roomEndLive(cb)));
        assertEquals(me, room.getRoomInfo().getJoin_id());
    }

    @Test
    public void kickedUserStatusAndRefusals() {
        VssRoomManager room = VssRoomManager.getInstance();
        String me = enter("t1").getJoin_id();
        answer(cb -> room.setKicked(me, "1", cb));
        // Kicking yourself shows up as is_kicked "1" in your own status.
        assertEquals("1", ((ResponseUserStatus) answer(cb -> room.getUserStatus(cb))).getIs_kicked());
        assertEquals("error 10002", answer(cb -> room.setKicked("nobody", "1", cb)));
        // Kicking an unknown join id is refused with 10002, and entering with an empty token is
        // refused with 10001.
        assertEquals("error 10001", answer(cb -> room.enterRoom("", "r1", cb)));
    }

    private static VssQuestionListData list() {
        AtomicReference<VssQuestionListData> box = new AtomicReference<>();
        // Only success fills the box, so an error leaves it empty and await fails after ten
        // seconds.
        VssQuestionManager.getInstance().questionList("", "", "", "1", "10", new CallBack<VssQuestionListData>() {
            public void onSuccess(VssQuestionListData data) {
                box.set(data);
            }

            public void onError(int code, String msg) {
            }
        });
        return await(box);
    }

    private static String create(String title) {
        CreateQuestionParam param = new CreateQuestionParam();
        param.setTitle(title);
        param.setDescription("about " + title);
        // questionCreate answers with a JSONObject whose question_id identifies the new question.
        return ((JSONObject) answer(cb -> VssQuestionManager.getInstance().questionCreate(param, cb))).optString("question_id");
    }

    @Test
    public void createdQuestionIsListedAndUpdated() {
        VssQuestionManager questions = VssQuestionManager.getInstance();
        enter("t1");
        String id = create("Q1");
        // The freshly created question is entry 0 of the list, with its title and description as
        // given.
        VssQuestionListData.ListBean listed = list().getList().get(0);
        assertEquals(Arrays.asList(id, "Q1", "about Q1"), Arrays.asList(listed.getQuestion_id(), listed.getTitle(), listed.getDescription()));

        // The update carries only the id and the new title; the list then shows "Q2" for the same
        // entry.
        CreateQuestionParam update = new CreateQuestionParam();
        update.setQuestion_id(id);
        update.setTitle("Q2");
        answer(cb -> questions.questionUpdate("t1", update, cb));
        assertEquals("Q2", list().getList().get(0).getTitle());
        // Answering a question id that does not exist is refused with 10002.
        assertEquals("error 10002", answer(cb -> questions.questionAnswer("a1", "none", null, cb)));
    }

    @Test
    public void publishedQuestionsAreWatchedAndAnswered() {
        VssQuestionManager questions = VssQuestionManager.getInstance();
        enter("t1");
        String id = create("Q1");
        create("Q2");
        answer(cb -> questions.questionPublish("t1", "r1", id, cb));
        // Of the two created questions, only the published one appears on the watch list, so total
        // is 1.
        JSONObject watched = (JSONObject) answer(cb -> questions.questionWatchList("t1", "r1", "", "1", "10", cb));
        assertEquals(1, watched.optInt("total"));
        assertEquals(id, watched.optJSONArray("list").optJSONObject(0).optString("question_id"));
        answer(cb -> questions.questionCancelPublish("t1", "r1", id, cb));
        // Cancelling the publication empties the watch list again.
        assertEquals(0, ((JSONObject) answer(cb -> questions.questionWatchList("t1", "r1", "", "1", "10", cb))).optInt("total"));

        answer(cb -> questions.questionAnswer("a1", id, "", cb));
        JSONObject statistics = (JSONObject) answer(cb -> questions.questionStatisticsList("1", "1", cb));
        // The statistics list counts both created questions, total 2, and its first entry carries
        // the answer a1 given to the published question.
        assertEquals(2, statistics.optInt("total"));
        assertEquals("a1", statistics.optJSONArray("list").optJSONObject(0).optJSONArray("answers").optJSONObject(0).optString("answer_id"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void roleFollowsTheRoomEnteredAndItsAccessList() {
        VssRoleManager roles = VssRoleManager.getInstance();
        enter("host");
        // Entering with token "host" makes the role compere.
        assertEquals(VssRoleManager.VSS_ROLE_TYPR_COMPERE, roles.getRoleType());
        enter("viewer");
        // Entering again with "viewer" switches the role to audience, so the role follows the
        // latest room entry.
        assertEquals(VssRoleManager.VSS_ROLE_TYPR_AUDIENCE, roles.getRoleType());
        // The access list is fetched for the current audience role; it contains 10004 but not
        // 11002, and afterwards canPlaySeekBar answers true and canDocSwitch false.
        List<Integer> codes = (List<Integer>) answer(cb -> roles.getAccessList("a1", roles.getRoleType(), cb));
        assertTrue(codes.contains(10004));
        assertFalse(codes.contains(11002));
        assertTrue(roles.canPlaySeekBar()); // the checks follow the access list
        assertFalse(roles.canDocSwitch());
    }
}

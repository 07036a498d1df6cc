/*
 * Exercises IInteractiveNetApi against the server and checks what the server stored, not only the
 * replies. watch fetches the watch info under a name, which gives each viewer a join id in room
 * room_w7. The first test sends every co-hosting request and then reads back the logged actions
 * and the room tool state. The second covers guest joining, banning, kicking, round users and
 * document search.
 */
package com.pelvador.business;

import static com.pelvador.business.ActionApiTest.ok;
import static com.pelvador.business.ActionApiTest.v2;
import static org.junit.Assert.assertEquals;

import com.pelvador.business.core.IInteractiveNetApi;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.testing.StandInTest;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.RoomToolsStatusData;
import com.pelvador.vhss.data.RoundUserListData;
import com.pelvador.vhss.data.UserStateListData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Interaction through the IInteractiveNetApi that PelvadorNetApiFactory creates, against the stand-in server. */
public class InteractiveApiTest extends StandInTest {

    private static final String WEBINAR = "w7", ROOM = "room_w7", CHANNEL = "ch_w7";
    private final IInteractiveNetApi api = PelvadorNetApiFactory.createInteractiveApi();

    /**
     * Fetches watch info for the given name with every other argument empty, and waits for the
     * WebinarInfo.
     */
    static WebinarInfo watch(String webinarId, String name) {
        Box box = new Box();
        WebinarInfoRemote.getInstance().getWatchWebinarInfo(webinarId, name, "", "", "", "", "", box);
        return box.await(WebinarInfo.class);
    }

    private UserStateListData online() {
        Box box = new Box();
        api.getOnlineUserList(ROOM, 0, 10, v2(box));
        return box.await(UserStateListData.class);
    }

    @Test
    public void coHostingRequestsReachTheRoom() throws Exception {
        PelvadorSDK.init(RuntimeEnvironment.getApplication(), "key-1");
        assertEquals(ROOM, watch(WEBINAR, "Ann").vss_room_id);
        String bob = watch(WEBINAR, "Bob").join_id;
        List<Box> boxes = new ArrayList<>();
        // One Box per request: ten calls, each of which must succeed, and each should log one
        // action under "inav:" plus the room.
        for (int i = 0; i < 10; i++) boxes.add(new Box());
        api.apply(ROOM, boxes.get(0));
        api.cancelApply(ROOM, boxes.get(1));
        api.agreeApply(ROOM, bob, boxes.get(2));
        api.rejectApply(ROOM, bob, boxes.get(3));
        api.inviteUserSpeak(ROOM, bob, boxes.get(4));
        api.agreeInvite(ROOM, boxes.get(5));
        api.rejectInvite(ROOM, boxes.get(6));
        api.downMic(ROOM, bob, boxes.get(7));
        api.setUserNoSpeak(ROOM, boxes.get(8));
        api.setDeviceStatus(ROOM, bob, "1", "0", boxes.get(9));
        List<String> kept = new ArrayList<>();
        for (Box box : boxes) ok(box);
        // The "interacts/" prefix is stripped and the list sorted, so the comparison does not
        // depend on the order in which the calls reached the server.
        for (JSONObject action : server.store.list("inav:" + ROOM)) kept.add(action.getString("action").replace("interacts/", ""));
        Collections.sort(kept);
        assertEquals(Arrays.asList("inav-user/agree-invite", "inav-user/apply", "inav-user/cancel-apply", "inav-user/nospeak",
                "inav-user/reject-invite", "inav/agree-apply", "inav/invite", "inav/nospeak", "inav/reject-apply",
                "room/set-device-status"), kept);

        Box speaker = new Box(), handsUp = new Box(), state = new Box();
        api.setMainSpeaker(ROOM, bob, speaker);
        ok(speaker);
        api.setHandsUp(ROOM, "1", handsUp);
        ok(handsUp);
        WebinarInfoRemote.getRoomToolsState(ROOM, v2(state));
        RoomToolsStatusData tools = state.await(RoomToolsStatusData.class);
        // setMainSpeaker moves both main_screen and doc_permission to Bob, and setHandsUp sets
        // is_handsup to "1".
        assertEquals(bob + " " + bob + " 1", tools.main_screen + " " + tools.doc_permission + " " + tools.is_handsup);

        Box leftOut = new Box(), unchanged = new Box();
        api.setMainSpeaker(ROOM, "", leftOut); // a marked argument left out: refused, nothing sent
        // Failure.toString gives the code, a space and the message.
        assertEquals(ErrorCode.ERROR_PARAM + " " + ErrorCode.ERROR_PARAM_STR, leftOut.await(Box.Failure.class).toString());
        // main_screen is still Bob, confirming the refused call changed nothing.
        WebinarInfoRemote.getRoomToolsState(ROOM, v2(unchanged));
        assertEquals(bob, unchanged.await(RoomToolsStatusData.class).main_screen);
    }

    @Test
    public void usersGuestsDocumentsAndRounds() throws Exception {
        PelvadorSDK.init(RuntimeEnvironment.getApplication(), "key-1");
        watch(WEBINAR, "Ann");
        String bob = watch(WEBINAR, "Bob").join_id;
        // The guest password is stored on the webinar record, so joinWebinar with "gp" lets Gus
        // in.
        server.store.add("webinar:" + WEBINAR, new JSONObject().put("guest_password", "gp"));
        Box guest = new Box();
        api.joinWebinar(WEBINAR, "gp", "Gus", "", "4", guest);
        WebinarInfo gus = guest.await(WebinarInfo.class);
        assertEquals("Gus", gus.nick_name);
        JSONObject report = null; // with no user logged in, the info's report carries its join id
        // Takes the last report whose key is "2002".
        for (JSONObject each : LogReporter.getInstance().reports) if ("2002".equals(each.optString("key"))) report = each;
        assertEquals(gus.join_id, report.getString("userid"));
        Box special = new Box();
        api.getLimitUserList(ROOM, 0, 10, v2(special));
        // The guest who joined is the first entry in the limited-user list.
        assertEquals("Gus", special.await(UserStateListData.class).list.get(0).nickname);

        Box banned = new Box(), kicked = new Box();
        api.setBanned(ROOM, CHANNEL, bob, "1", banned);
        ok(banned);
        // is_banned is read from the second entry of the online list after Bob is banned.
        assertEquals(1, online().list.get(1).is_banned);
        api.setKickOut(ROOM, CHANNEL, bob, "1", kicked);
        ok(kicked);
        // After Bob is kicked out, the online total is 2.
        assertEquals(2, online().total);

        Box round = new Box();
        api.getRoundUsers(ROOM, "1", round);
        RoundUserListData rounds = round.await(RoundUserListData.class);
        assertEquals("1 Ann", rounds.list.size() + " " + rounds.list.get(0).nickname); // Bob, kicked, is left out

        server.store.add("docs:" + WEBINAR, new JSONObject().put("document_id", "d1").put("file_name", "plan.pdf"));
        server.store.add("docs:" + WEBINAR, new JSONObject().put("document_id", "d2").put("file_name", "notes.ppt"));
        Box docs = new Box();
        // The keyword "notes" filters the two stored documents down to d2.
        api.getDocList(WEBINAR, ROOM, 1, 10, "notes", v2(docs));
        assertEquals("d2", docs.await(DocListInfoData.class).list.get(0).document_id);
    }
}

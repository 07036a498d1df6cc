/*
 * Checks how webinar info is assembled from the server's answers, for both the open API
 * (WebinarInfoRemote) and the older API (WebinarInfoRemoteDataSource). Tests seed the server's
 * store under keys such as "role-names:900001" or "webinar:900002" before the requests that read
 * them. Each answer is awaited on a Box. Host-1 logs in before each test so its user id is at
 * hand.
 */
package com.pelvador.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WatchAuthInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.testing.StandInTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebinarInfoTest extends StandInTest {

    /**
     * The logged-in host, whose user id goes to the older API's requests.
     */
    private UserInfo user;

    @Before
    public void login() {
        PelvadorSDK.init(RuntimeEnvironment.getApplication(), "key-1");
        user = PelvadorSDKTest.login("host-1", "Hal");
    }

    @Test
    public void openApiInfoComesFromTheServersAnswers() throws Exception {
        // Seeded before the request so the role names appear in the assembled info.
        server.store.add("role-names:900001", new JSONObject().put("host_name", "Speaker"));
        Box watch = new Box();
        WebinarInfoRemote.getInstance().getWatchWebinarInfo("900001", "Vic", "", "", "", "", "", watch);
        WebinarInfo info = watch.await(WebinarInfo.class);
        assertEquals("900001", info.webinar_id);
        assertEquals("Webinar 900001", info.subject);
        assertEquals("Speaker", info.roleNameData.host_name);
        assertEquals("room_900001", info.vss_room_id);
        // The watch request also stores the nick name in the user info JSON of
        // com.pelvador.framework.PelvadorSDK, a class separate from this package's PelvadorSDK.
        assertEquals("Vic", new JSONObject(com.pelvador.framework.PelvadorSDK.getInstance().getmUserInfo()).getString("nickName"));

        Box live = new Box();
        PelvadorSDK.initBroadcast("900001", "", "", "Hal", "", live);
        WebinarInfo broadcast = live.await(WebinarInfo.class);
        // Starting a broadcast as Hal gives role_name "1" and hostName Hal.
        assertEquals("1", broadcast.role_name);
        assertEquals("Hal", broadcast.hostName);
        assertEquals(broadcast.join_id, broadcast.mainId); // the host is on the main screen until one is set

        // Seat entries are stored per webinar, and requesting seat s1 resolves its name.
        server.store.add("seats:900001", new JSONObject().put("seat_id", "s1").put("name", "Camera 1"));
        Box seat = new Box();
        WebinarInfoRemote.getInstance().getCloudBroadcastWebinarInfo("900001", "s1", seat);
        assertEquals("Camera 1", seat.await(WebinarInfo.class).seatName);

        Box base = new Box();
        WebinarInfoRemote.getInstance().getBaseWebinarInfo("900001", base);
        // Base info is held in webinarBaseInfoData, not in the top-level fields.
        assertEquals("Webinar 900001", base.await(WebinarInfo.class).webinarBaseInfoData.subject);
    }

    @Test
    public void watchAuthorisationAsksForThePassword() throws Exception {
        // verify "1" with password pw makes this webinar ask for a password.
        server.store.add("webinar:900002", new JSONObject().put("verify", "1").put("password", "pw"));
        Box query = new Box(), wrong = new Box(), right = new Box();
        WebinarInfoRemote.getInstance().queryWatchAuth("900002", "1", "", query);
        assertTrue(query.await(WatchAuthInfo.QueryInfo.class).auth_status);
        // get returns the value await already gave, so this second read needs no wait.
        assertEquals("1", ((WatchAuthInfo.QueryInfo) query.get()).type);
        WebinarInfoRemote.getInstance().checkWatchAuth("900002", "1", "wrong", wrong);
        // A wrong password fails through the callback with code 512527.
        assertEquals(512527, wrong.await(Box.Failure.class).code);
        WebinarInfoRemote.getInstance().checkWatchAuth("900002", "1", "pw", right);
        assertEquals("1", right.await(WatchAuthInfo.class).type);
    }

    @Test
    public void olderApiStartWatchAndInteractiveInfo() throws Exception {
        WebinarInfoRemoteDataSource older = WebinarInfoRemoteDataSource.getInstance();
        Box refused = new Box(), start = new Box(), watch = new Box();
        older.getBroadcastWebinarInfo("900003", null, user.user_id, refused);
        // A null token is refused with code 10001.
        assertEquals(10001, refused.await(Box.Failure.class).code);
        older.getBroadcastWebinarInfo("900003", "token-1", user.user_id, start);
        // The token passed in comes back as broadcastToken.
        assertEquals("token-1", start.await(WebinarInfo.class).broadcastToken);
        older.getWatchWebinarInfo("900003", "Vic", "", "", "", "", watch);
        WebinarInfo info = watch.await(WebinarInfo.class);
        // An unseeded webinar answers with status 1 and a non-empty join_id.
        assertEquals(1, info.status);
        assertFalse(info.join_id.isEmpty());

        // a webinar of the older version: the open API refuses it, and interact/info answers instead
        server.store.add("webinar:900004", new JSONObject().put("is_old", 1));
        Box interactive = new Box();
        older.getInteractiveInfo("900004", "Vic", "", "", user.user_id, interactive);
        WebinarInfo old = interactive.await(WebinarInfo.class);
        assertEquals("900004", old.webinar_id);
        assertEquals("Vic", old.nick_name);
        // The interact/info answer sets is_new_version to 1 and leaves chat_server null.
        assertEquals(1, old.is_new_version);
        assertNull(old.chat_server);

        // Replaces the route with an answer that gives webinar_id as a number and data_report as
        // "none".
        server.route("/sdk/v2/interact/info", call -> new JSONObject().put("webinar_id", 900004).put("data_report", "none"));
        Box noReport = new Box();
        older.getInteractiveInfo("900004", "Vic", "", "", user.user_id, noReport);
        // The numeric id still arrives as the string "900004".
        assertEquals("900004", noReport.await(WebinarInfo.class).webinar_id);
    }
}

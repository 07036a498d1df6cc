/*
 * Exercises the webinar tool calls of WebinarInfoRemote and the older actions of
 * WebinarInfoRemoteDataSource against the loopback server that StandInTest starts for each test.
 * Each test seeds server.store under keys such as "cards:w8" or "seats:w8", then makes a request
 * that answers into a box. It waits for that box to fill, then checks the decoded answer or what
 * the server stored in reply. JUnit runs the base class's @Before first, so start initialises
 * PelvadorSDK after the server property is set and the user is cleared. The get helper carries the
 * raw-body callback of getPublishURL and getPublishToken into the same waiting loop.
 */
package com.pelvador.business;

import static com.pelvador.business.ActionApiTest.ok;
import static com.pelvador.business.ActionApiTest.refused;
import static com.pelvador.business.ActionApiTest.v2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.testing.StandInTest;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.CreateRecordData;
import com.pelvador.vhss.data.DirectorSeatListData;
import com.pelvador.vhss.data.FilesData;
import com.pelvador.vhss.data.GiftListData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;
import com.pelvador.vhss.data.NoticeListInfoData;
import com.pelvador.vhss.data.RecordChaptersData;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.data.WarmInfoData;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The webinar tools of WebinarInfoRemote and the older /sdk/v2 actions, against the stand-in server. */
public class WebinarToolsTest extends StandInTest {

    /**
     * ROOM follows the room_ plus webinar id form the server gives a webinar's room, as
     * NetworkRequestTest checks for w1. Tools keyed by webinar (cards, goods, seats) are seeded
     * with WEBINAR, and tools keyed by room (gifts, notices, device) with ROOM.
     */
    private static final String WEBINAR = "w8", ROOM = "room_w8";

    @Before
    public void start() {
        PelvadorSDK.init(RuntimeEnvironment.getApplication(), "key-1");
    }

    @Test
    public void recordsCardsFilesGoodsAndWarmUp() throws Exception {
        Box created = new Box(), records = new Box(), chapters = new Box();
        WebinarInfoRemote.createRecord(WEBINAR, "1", v2(created));
        // The record id comes back from createRecord, and the list request must show that same id
        // as its first entry, so the create has to finish before the list is asked.
        String recordId = created.await(CreateRecordData.class).record_id;
        WebinarInfoRemote.getRecordList(WEBINAR, 0, 10, v2(records));
        assertEquals(recordId, records.await(RecordsData.class).list.get(0).record_id);
        // Chapters are stored under "chapters:" plus the record id just created, so this seeding
        // depends on the create step above having run first.
        server.store.add("chapters:" + recordId, new JSONObject().put("title", "Intro").put("page", 1).put("time", 0));
        WebinarInfoRemote.getRecordChaptersList(recordId, v2(chapters));
        assertEquals("Intro", chapters.await(RecordChaptersData.class).list.get(0).title);

        server.store.add("cards:" + WEBINAR, new JSONObject().put("card_id", "c1").put("title", "Sale"));
        Box cards = new Box(), card = new Box(), clicked = new Box();
        WebinarInfoRemote.getCardList(WEBINAR, "", 1, 10, v2(cards));
        // With exactly one card stored for the webinar, the list must report a total of 1.
        assertEquals(1, cards.await(CardsInfoData.class).total);
        WebinarInfoRemote.getCardInfo(WEBINAR, "c1", v2(card));
        assertEquals("Sale", card.await(CardsInfoData.CardInfo.class).title);
        WebinarInfoRemote.cardClicked(WEBINAR, "", "c1", v2(clicked));
        // cardClicked answers with a raw JSON string; a click_num of 1 shows that the first click
        // on c1 was counted.
        assertEquals(1, new JSONObject(clicked.await(String.class)).getInt("click_num"));

        // Files are keyed by the webinar and the second id together ("files:w8:m1"), so the list
        // and download calls must pass the same "m1".
        server.store.add("files:" + WEBINAR + ":m1", new JSONObject().put("file_id", "f1").put("file_name", "a.pdf"));
        Box files = new Box(), download = new Box();
        WebinarInfoRemote.getFilesList(WEBINAR, "m1", v2(files));
        assertEquals("a.pdf", files.await(FilesData.class).list.get(0).file_name);
        WebinarInfoRemote.getFileDownLoadUrl(WEBINAR, "m1", "f1", v2(download));
        // The download URL is built from the server's own base URL, then "/download/" and the file
        // id, for example base + "/download/f1".
        assertEquals(server.url() + "/download/f1", download.await(String.class));

        // All goods share one "goods" key, and each entry carries its own webinar_id and status;
        // the list request picks g1 out by those fields.
        server.store.add("goods", new JSONObject().put("goods_id", "g1").put("webinar_id", WEBINAR).put("name", "Mug").put("status", 1));
        // Both flags are stored as the number 1, but GoodsOrderSetting exposes them as booleans,
        // so the two asserts check the conversion from 1 to true.
        server.store.add("goods-setting:" + WEBINAR, new JSONObject().put("enable_phone", 1).put("enable_weixin", 1));
        server.store.add("partners:" + WEBINAR, new JSONObject().put("name", "Shop A"));
        server.store.add("warm:" + WEBINAR, new JSONObject().put("record_id", "r0").put("name", "Teaser"));
        Box goods = new Box(), item = new Box(), setting = new Box(), partners = new Box(), warm = new Box();
        WebinarInfoRemote.getGoodsList(WEBINAR, 1, v2(goods));
        assertEquals(1, goods.await(GoodsInfoData.class).total);
        WebinarInfoRemote.getGoodsInfo("g1", v2(item));
        assertEquals("Mug", item.await(GoodsInfoData.GoodsInfo.class).name);
        WebinarInfoRemote.getGoodsOrderSetting(WEBINAR, v2(setting));
        assertTrue(setting.await(GoodsOrderSetting.class).enable_phone);
        // The second flag is read from the value already in the box instead of waiting again.
        assertTrue(((GoodsOrderSetting) setting.get()).enable_weixin);
        WebinarInfoRemote.getGoodsPartnerList(WEBINAR, v2(partners));
        // The partner list comes back as a raw string, so only the seeded name is looked for in
        // it.
        assertTrue(partners.await(String.class).contains("Shop A"));
        WebinarInfoRemote.getWarmInfo(WEBINAR, v2(warm));
        assertEquals("Teaser", warm.await(WarmInfoData.class).list.get(0).name);
    }

    @Test
    public void giftsNoticesConfigDirectorDeskAndDevice() throws Exception {
        WebinarInfoRemote remote = WebinarInfoRemote.getInstance();
        // Gifts are keyed by room; g1 is the only gift seeded, which makes the later g9 an unknown
        // gift.
        server.store.add("gifts:" + ROOM, new JSONObject().put("id", "g1").put("name", "Rose").put("price", "100"));
        Box gifts = new Box(), sent = new Box(), unknown = new Box();
        remote.getGiftList(ROOM, v2(gifts));
        assertEquals("Rose", gifts.await(GiftListData.class).list.get(0).name);
        remote.sendGift(ROOM, "g1", "wx", "", "", sent);
        ok(sent);
        remote.sendGift(ROOM, "g9", "wx", "", "", unknown);
        // Sending the unseeded gift g9 is refused with code 10002, while the send of g1 above
        // succeeds.
        assertEquals(10002, refused(unknown));

        server.store.add("notices:" + ROOM, new JSONObject().put("content", new JSONObject().put("content", "first")));
        // Two notices go in, oldest first; the list returns the newest first, so entry 0 must read
        // "latest".
        server.store.add("notices:" + ROOM, new JSONObject().put("content", new JSONObject().put("content", "latest")));
        // permissions is stored as a JSON string, and getConfigList hands that string back
        // unchanged, so the answer is compared text for text.
        server.store.add("webinar:" + WEBINAR, new JSONObject().put("permissions", "{\"chat\":1}"));
        Box notices = new Box(), config = new Box();
        remote.getNoticeList(ROOM, 0, 10, v2(notices));
        assertEquals("latest", notices.await(NoticeListInfoData.class).list.get(0).content.content);
        remote.getConfigList("1", WEBINAR, "u1", v2(config));
        assertEquals("{\"chat\":1}", config.await(String.class));

        server.store.add("seats:" + WEBINAR, new JSONObject().put("seat_id", "s1").put("name", "Cam 1"));
        server.store.add("seats:" + WEBINAR, new JSONObject().put("seat_id", "s2").put("name", "Cam 2"));
        Box chosen = new Box(), seats = new Box(), status = new Box(), streams = new Box(), device = new Box();
        // Two seats are seeded and s2 is selected, leaving s1 unselected.
        remote.directorSelectSeat(WEBINAR, "s2", chosen);
        ok(chosen);
        remote.getDirectorSeatList(WEBINAR, seats);
        DirectorSeatListData seatList = seats.await(DirectorSeatListData.class);
        // Seats are listed in seeding order, with status 0 for the unselected s1 and 1 for the
        // selected s2.
        assertEquals("0 1", seatList.list.get(0).status + " " + seatList.list.get(1).status);
        remote.getDirectorStatus(WEBINAR, status);
        assertEquals(1, new JSONObject(status.await(String.class)).getInt("status"));
        remote.getDirectorStreamStatus(WEBINAR, streams);
        // The first stream entry is the seat chosen above, s2.
        assertEquals("s2", new JSONObject(streams.await(String.class)).getJSONArray("list").getJSONObject(0).getString("seat_id"));
        remote.setDevice(ROOM, "1", device);
        ok(device);
        // setDevice is recorded under "inav:" plus the room, and the first stored entry names the
        // interacts/room/set-device action.
        assertEquals("interacts/room/set-device", server.store.list("inav:" + ROOM).get(0).getString("action"));
    }

    /** The raw body that getPublishURL and getPublishToken hand on. */
    private static JSONObject get(boolean token, String url) throws Exception {
        // The body goes through an AtomicReference that StandInTest.await polls while idling the
        // main looper, and that await fails the test if no body arrives within ten seconds.
        final AtomicReference<String> body = new AtomicReference<>();
        WebinarInfoDataSource.LoadWebinarInfoCallback callback = new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String json, WebinarInfo webinarInfo) {
                body.set(json);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // An error becomes a body that holds only the code, so callers read "code" on
                // either path, as olderSdkV2Actions does to see 10007.
                body.set("{\"code\":" + errorCode + "}");
            }
        };
        // token selects getPublishToken and false selects getPublishURL; both take a URL that the
        // server handed out earlier.
        if (token) {
            WebinarInfoRemoteDataSource.getInstance().getPublishToken(url, callback);
        } else {
            WebinarInfoRemoteDataSource.getInstance().getPublishURL(url, callback);
        }
        return new JSONObject(await(body));
    }

    @Test
    public void olderSdkV2Actions() throws Exception {
        WebinarInfoRemoteDataSource source = WebinarInfoRemoteDataSource.getInstance();
        Box started = new Box();
        // Starting the broadcast of w9 yields a WebinarInfo whose dispatch host, join id and
        // stream token are used by every step below.
        source.getBroadcastWebinarInfo("w9", "tok", "", started);
        WebinarInfo live = started.await(WebinarInfo.class);
        // The dispatch host answers with an address whose publish_url ends in /live/w9, together
        // with a token_url.
        JSONObject address = get(false, live.dispatch_host).getJSONObject("data");
        assertTrue(address.getString("publish_url").endsWith("/live/w9"));
        // Asking the token URL must give back the same stream token that the start call returned.
        assertEquals(live.streamtoken, get(true, address.getString("token_url")).getJSONObject("data").getString("token"));

        Box lottery = new Box(), noName = new Box(), signed = new Box(), hand = new Box(), reply = new Box(), stopped = new Box();
        source.submitLotteryInfo(live.join_id, "L9", "Ann", "555", lottery);
        ok(lottery);
        source.submitLotteryInfo(live.join_id, "L9", null, "", noName);
        // A lottery submission with a null name is refused with 10001, while the named submission
        // above is accepted.
        assertEquals(10001, refused(noName));
        source.performSignIn("w9", "u1", "Ann", "s9", signed);
        ok(signed);
        source.onHand(live.join_id, "w9", 1, hand);
        ok(hand);
        source.replyInvitation(live.join_id, "w9", 2, reply);
        ok(reply);
        // Each action is checked by what the server stored under its own key: the lottery name,
        // the sign id, hands-up type 1 and invitation reply type 2.
        assertEquals("Ann s9 1 2", server.store.list("lottery-info:L9").get(0).getString("name") + " "
                + server.store.list("sign:w9").get(0).getString("sign_id") + " " + server.store.list("handsup:w9").get(0).getString("type")
                + " " + server.store.list("invite-reply:w9").get(0).getString("type"));

        source.stopBroadcast("w9", "tok", stopped);
        ok(stopped);
        // After stopBroadcast the dispatch host refuses with code 10007, which reaches the test
        // through get's error path.
        assertEquals(10007, get(false, live.dispatch_host).getInt("code"));
    }
}

/*
 * Checks that messages posted to a webinar room's push route reach the callback registered for
 * their type. Before each test, the SDK logs in, loads watch info for webinar 900007, and enters
 * its room with VssRoomManager, waiting until the connection listener reports CONNECTED. Tests
 * register callbacks either through a module's Builder or straight in NewH5ImManager's map, then
 * post messages. Every callback writes its hook name and argument into one shared slot that pushed
 * waits on. The room is left after each test.
 */
package com.pelvador.business;

import static org.junit.Assert.assertEquals;

import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.module.card.CardMessageCallBack;
import com.pelvador.business.module.exam.ExamMessageCallBack;
import com.pelvador.business.module.exam.ExamServer;
import com.pelvador.business.module.goods.GoodsMessageCallBack;
import com.pelvador.business.module.lottery.LotteryMessageCallBack;
import com.pelvador.business.module.lottery.LotteryServer;
import com.pelvador.business.module.message.IMessageCallBack;
import com.pelvador.message.ConnectServer;
import com.pelvador.testing.StandInTest;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.OrderInfoData;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pelvador.com.vss2.CallBack;
import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.module.room.VssRoomManager;
import pelvador.com.vss2.module.room.callback.IVssCallBackListener;

/**
 * Messages pushed to a webinar's room (the stand-in server's push address) reach the module
 * callbacks registered with NewH5ImManager, through the room's message channel.
 */
public class PushedMessagesTest extends StandInTest {

    /**
     * Holds the latest [hook name, argument] pair reported by a callback; pushed clears it before
     * each post so a pair from an earlier message cannot satisfy the next wait.
     */
    private final AtomicReference<Object[]> heard = new AtomicReference<>();
    private WebinarInfo info;
    /**
     * The room id from the watch info; post sends every message to this room.
     */
    private String room;

    /** Loads a webinar's watch info, as the example does, and enters its room with the room id and token it holds. */
    @Before
    public void enterWebinarRoom() throws Exception {
        PelvadorSDK.init(RuntimeEnvironment.getApplication(), "key-1");
        UserInfo user = PelvadorSDKTest.login("viewer-1", "Vic");
        Box watch = new Box();
        WebinarInfoRemoteDataSource.getInstance().getWatchWebinarInfo("900007", user.nick_name, "", "", user.user_id, "", watch);
        info = watch.await(WebinarInfo.class);
        room = info.vss_room_id;
        assertEquals("room_900007", room);

        // Holds either CONNECTED from the listener or "error <code>" from enterRoom's failure, so
        // a failed entry appears in the assertion as its code.
        AtomicReference<Object> connected = new AtomicReference<>();
        // The listener is set before enterRoom, so a state change caused by entering cannot be
        // missed.
        VssRoomManager.getInstance().setVssCallBackListener(new IVssCallBackListener() {
            public void onStateChanged(ConnectServer.State state, int step) {
                // Only CONNECTED is kept; other states and the step number are ignored.
                if (state == ConnectServer.State.CONNECTED) connected.set(state);
            }

            public void onError(int error, String errMsg) {
            }
        });
        VssRoomManager.getInstance().enterRoom(info.vss_token, room, new CallBack<ResponseRoomInfo>() {
            // Success is ignored, because readiness is decided by the connection state, not by the
            // room info.
            public void onSuccess(ResponseRoomInfo roomInfo) {
            }

            public void onError(int code, String msg) {
                connected.set("error " + code);
            }
        });
        assertEquals(ConnectServer.State.CONNECTED, await(connected));
    }

    @After
    public void leave() {
        // Leaves the room after each test so the next test enters afresh.
        VssRoomManager.leaveRoom();
    }

    private void hear(String hook, Object argument) {
        // Each call overwrites the previous pair, so only the latest one is kept.
        heard.set(new Object[]{hook, argument});
    }

    /** Posts a message of the type with the fields to the room, as the host's side does. */
    private void post(String type, String... fields) throws Exception {
        // Every message is posted with service_type service_custom and its type; the fields follow
        // as name/value pairs in order.
        FormBody.Builder form = new FormBody.Builder().add("room_id", room).add("service_type", "service_custom").add("type", type);
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/cmpt/push").post(form.build()).build()).execute().close();
    }

    /** Posts the message and returns what the first hook to hear anything got; it must be the hook named. */
    private Object pushed(String hook, String type, String... fields) throws Exception {
        heard.set(null);
        post(type, fields);
        // The hook name must match, so a message routed to the wrong callback fails here.
        Object[] got = await(heard);
        assertEquals(hook, got[0]);
        return got[1];
    }

    private MessageServer.MsgInfo pushedInfo(String hook, String type, String... fields) throws Exception {
        // Used for hooks whose argument is a MsgInfo; the goods hooks report strings and go
        // through pushed instead.
        return (MessageServer.MsgInfo) pushed(hook, type, fields);
    }

    @Test
    public void lotteryStartAndEndReachTheLotteryCallback() throws Exception {
        // Building the server wires its callback to the room's messages; the built object is not
        // kept.
        new LotteryServer.Builder().webinarInfo(info).context(RuntimeEnvironment.getApplication())
                .lotteryMessageCallBack(new LotteryMessageCallBack() {
                    public void startLottery(MessageServer.MsgInfo msgInfo) {
                        hear("start", msgInfo);
                    }

                    public void endLottery(MessageServer.MsgInfo msgInfo) {
                        hear("end", msgInfo);
                    }
                }).build();
        MessageServer.MsgInfo start = pushedInfo("start", "lottery_push", "lottery_id", "L1", "title", "Draw");
        // The parsed message carries its type, the room id and the lottery id as fields, and other
        // posted fields such as title inside its data object.
        assertEquals(Arrays.asList("lottery_push", room, "L1", "Draw"),
                Arrays.asList(start.type, start.room_id, start.lottery_id, start.data.optString("title")));
        // lottery_result_notice reaches endLottery.
        assertEquals("L1", pushedInfo("end", "lottery_result_notice", "lottery_id", "L1").lottery_id);
    }

    @Test
    public void examPushEndAndRankReachTheExamCallback() throws Exception {
        new ExamServer.Builder().webinarInfo(info).examMessageCallBack(new ExamMessageCallBack() {
            public void examPush(MessageServer.MsgInfo msgInfo) {
                hear("push", msgInfo);
            }

            public void examEnd(MessageServer.MsgInfo msgInfo) {
                hear("end", msgInfo);
            }

            public void examAutoEnd(MessageServer.MsgInfo msgInfo) {
                hear("autoEnd", msgInfo);
            }

            public void examSendRank(MessageServer.MsgInfo msgInfo) {
                hear("rank", msgInfo);
            }

            public void examAutoSendRank(MessageServer.MsgInfo msgInfo) {
                hear("autoRank", msgInfo);
            }
        }).build();
        // Each of the five paper_* types reaches its own hook; the ids P1 and P2 only tell the
        // messages apart.
        assertEquals("P1", pushedInfo("push", "paper_send", "paper_id", "P1").paper_id);
        assertEquals("P1", pushedInfo("end", "paper_end", "paper_id", "P1").paper_id);
        assertEquals("P2", pushedInfo("autoEnd", "paper_auto_end", "paper_id", "P2").paper_id);
        assertEquals("P1", pushedInfo("rank", "paper_send_rank", "paper_id", "P1").paper_id);
        assertEquals("P2", pushedInfo("autoRank", "paper_auto_send_rank", "paper_id", "P2").paper_id);
    }

    @Test
    public void cardShowUpdateAndHideReachTheCardCallback() throws Exception {
        // Registers straight in the map under the card key, without a builder.
        NewH5ImManager.getInstance().setMessageCallBackMap(IMessageCallBack.KEY_MESSAGE_CARD, new CardMessageCallBack() {
            public void cardSend(MessageServer.MsgInfo msgInfo) {
                hear("send", msgInfo);
            }

            public void cardUpdate(MessageServer.MsgInfo msgInfo) {
                hear("update", msgInfo);
            }

            public void cardDelete(MessageServer.MsgInfo msgInfo) {
                hear("delete", msgInfo);
            }
        });
        MessageServer.MsgInfo sent = pushedInfo("send", "push_screen_card", "card_id", "C1", "title", "Offer");
        assertEquals(Arrays.asList("C1", "Offer"), Arrays.asList(sent.card_id, sent.data.optString("title")));
        assertEquals("C1", pushedInfo("update", "push_screen_card_update", "card_id", "C1").card_id);
        assertEquals("C1", pushedInfo("delete", "push_screen_card_delete", "card_id", "C1").card_id);
    }

    @Test
    public void goodsPushesReachTheGoodsCallback() throws Exception {
        NewH5ImManager.getInstance().setMessageCallBackMap(IMessageCallBack.KEY_MESSAGE_GOODS, new GoodsMessageCallBack() {
            // Goods hooks flatten their arguments to strings, so each message is checked with one
            // comparison.
            public void pushGoodsCard(MessageServer.MsgInfo msgInfo, int is_highlight) {
                hear("card", msgInfo.goods_id + "/" + is_highlight);
            }

            public void addGoodsInfo(GoodsInfoData.GoodsInfo good, String nickname) {
                hear("add", good.name + "/" + nickname);
            }

            public void deleteGoods(List<String> ids, String nickname) {
                hear("delete", ids + "/" + nickname);
            }

            public void updateGoodsInfo(GoodsInfoData.GoodsInfo good, String nickname) {
                hear("update", good.goods_id + "/" + good.price);
            }

            public void updateGoodsList(String nickname) {
                hear("list", nickname);
            }

            public void orderStatusChange(OrderInfoData data) {
                hear("order", data.order_no + "/" + data.order_status);
            }
        });
        assertEquals("G1/1", pushed("card", "push_goods_change", "goods_id", "G1", "is_highlight", "1"));
        // goods_update_info is routed by its action field: 1 reaches addGoodsInfo, 2
        // updateGoodsInfo and 3 deleteGoods.
        assertEquals("Mug/Hal", pushed("add", "goods_update_info", "action", "1", "name", "Mug", "nickname", "Hal"));
        assertEquals("G1/9.90", pushed("update", "goods_update_info", "action", "2", "goods_id", "G1", "price", "9.90"));
        // del_goods_ids is sent as a JSON array string and arrives as a list, printed as [G1, G2].
        assertEquals("[G1, G2]/Hal", pushed("delete", "goods_update_info", "action", "3", "del_goods_ids", "[\"G1\",\"G2\"]", "nickname", "Hal"));
        // Without an action, goods_update_info reaches updateGoodsList with the nickname.
        assertEquals("Hal", pushed("list", "goods_update_info", "nickname", "Hal"));
        assertEquals("O1/2", pushed("order", "order_status_change", "order_no", "O1", "order_status", "2"));
    }

    @Test
    public void aMessageWithoutItsCallbackIsDropped() throws Exception {
        // Setting the card key to null leaves card messages with no callback.
        NewH5ImManager.getInstance().setMessageCallBackMap(IMessageCallBack.KEY_MESSAGE_CARD, null);
        NewH5ImManager.getInstance().setMessageCallBackMap(IMessageCallBack.KEY_MESSAGE_LOTTERY, new LotteryMessageCallBack() {
            public void startLottery(MessageServer.MsgInfo msgInfo) {
                hear("start", msgInfo);
            }

            public void endLottery(MessageServer.MsgInfo msgInfo) {
                hear("end", msgInfo);
            }
        });
        // Posted without waiting, since no hook should hear it.
        post("push_screen_card", "card_id", "C1");
        // the card message comes first on the channel; only the lottery one is heard
        assertEquals("L2", pushedInfo("start", "lottery_push", "lottery_id", "L2").lottery_id);
    }
}

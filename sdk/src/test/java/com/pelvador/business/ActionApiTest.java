/*
 * Drives the lottery through LotteryServer's static calls, and sign-in, surveys, the agreement,
 * timers and likes through the action API that PelvadorNetApiFactory builds. Each test seeds the
 * data it needs into server.store before calling the API. Results are collected in Box objects and
 * read with await, which the tests give the class they expect, or Box.Failure for an error. Calls
 * run as the user that PelvadorSDKTest.login signed in last, so the order of logins decides who
 * joins, wins and claims.
 */
package com.pelvador.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvador.business.core.IActionNetApi;
import com.pelvador.business.data.LotteryPrizeInfo;
import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.LotteryWinnerData;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.business.module.lottery.LotteryServer;
import com.pelvador.testing.StandInTest;
import com.pelvador.vhss.data.AgreementData;
import com.pelvador.vhss.data.LotteryCheckData;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.SurveyInfoData;
import com.pelvador.vhss.data.TimerInfoData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Lottery through LotteryServer, and the rest of the action API, against the stand-in server. */
public class ActionApiTest extends StandInTest {

    @Before
    public void start() throws Exception {
        // Each test starts from an initialized SDK with app key "key-1" in the Robolectric
        // application.
        PelvadorSDK.init(RuntimeEnvironment.getApplication(), "key-1");
    }

    /** A RequestDataCallbackV2 that fills the box. */
    static <T> RequestDataCallbackV2<T> v2(final Box box) {
        // Adapts the V2 callback so that its results land in a Box like the other callbacks.
        return new RequestDataCallbackV2<T>() {
            @Override
            public void onSuccess(T result) {
                box.set(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                box.onError(errorCode, errorMsg);
            }
        };
    }

    static void ok(Box box) {
        // Actions without data are expected to answer with the string "ok".
        assertEquals("ok", box.await(String.class));
    }

    static int refused(Box box) {
        // Gives only the code; callers that check the message read the Failure themselves.
        return box.await(Box.Failure.class).code;
    }

    @Test
    public void argumentsAndLoginAreCheckedBeforeAnyRequest() throws Exception {
        // No one has logged in yet, so history is refused with 20004 and the login message.
        Box history = new Box();
        LotteryServer.getHistoryLotteryList("1", history);
        assertEquals(20004, history.await(Box.Failure.class).code);
        assertEquals(ErrorCode.ERROR_MSG_ISLOGIN, history.await(Box.Failure.class).msg);

        Box blank = new Box(), none = new Box();
        // A lottery id of only a space counts as blank, and an empty form list is refused. Both
        // get 20003 before the login check.
        LotteryServer.submitLotteryInfo("j1", " ", "Ann", "", "", blank);
        LotteryServer.submitLotteryInfo("L1", new ArrayList<LotteryPrizeListInfo>(), none);
        assertEquals(20003, refused(blank));
        assertEquals(ErrorCode.ERROR_PARAM_STR, blank.await(Box.Failure.class).msg);
        assertEquals(20003, refused(none));
    }

    @Test
    public void lotteryThroughLotteryServer() throws Exception {
        // Name and phone are required. Address has no is_required, which later reads as 0.
        JSONArray fields = new JSONArray()
                .put(new JSONObject().put("field", "姓名").put("field_key", "name").put("is_required", 1))
                .put(new JSONObject().put("field", "手机").put("field_key", "phone").put("is_required", 1))
                .put(new JSONObject().put("field", "地址").put("field_key", "address"));
        // One lottery with code "abc" and a single winner, so only the first participant wins.
        server.store.add("lotteries", new JSONObject().put("lottery_id", "L1").put("room_id", "room_w1").put("title", "Draw")
                .put("command", "abc").put("winner_num", 1).put("receive_award_way", 2).put("fields", fields)
                .put("award", new JSONObject().put("id", "a1").put("award_name", "Mug").put("image_url", "http://img/mug.png")));

        String ann = PelvadorSDKTest.login("t-ann", "Ann").user_id;
        Box wrongCode = new Box(), joined = new Box();
        LotteryServer.joinCodeLottery("room_w1", "L1", "xyz", wrongCode);
        assertEquals(10003, refused(wrongCode));
        // Padding around the room id and the code is trimmed, while the wrong code "xyz" was
        // refused with 10003.
        LotteryServer.joinCodeLottery(" room_w1 ", "L1", " abc ", joined);
        ok(joined);

        // the first participant wins; Bob comes second, so he may not claim the prize
        PelvadorSDKTest.login("t-bob", "Bob");
        Box bobJoined = new Box(), bobCheck = new Box(), bobClaim = new Box();
        LotteryServer.joinCodeLottery("room_w1", "L1", "abc", bobJoined);
        ok(bobJoined);
        LotteryServer.lotteryCheck(bobCheck);
        assertEquals(0, bobCheck.await(LotteryCheckData.class).win);
        LotteryServer.submitLotteryInfo("j2", "L1", "Bob", "1", "", bobClaim);
        assertEquals(10003, refused(bobClaim));

        // Logging in again as Ann makes her the current user, so her winner entry has isSelf true.
        PelvadorSDKTest.login("t-ann", "Ann");
        Box winners = new Box();
        LotteryServer.getLotteryWinner("room_w1", "L1", winners);
        LotteryWinnerData winnerData = winners.await(LotteryWinnerData.class);
        assertEquals(1, winnerData.list.size());
        assertEquals(ann, winnerData.list.get(0).id);
        assertEquals("Ann", winnerData.list.get(0).nick_name);
        assertTrue(winnerData.list.get(0).isSelf);
        assertEquals("Mug", winnerData.award_snapshoot.award_name);

        Box lastPrize = new Box(), prize = new Box();
        // With only a room the prize form comes back as a list of fields in their seeded order.
        // With a lottery id it comes back as a LotteryPrizeInfo.
        LotteryServer.getPrizeInfo("w1", lastPrize);
        List<?> lastFields = lastPrize.await(ArrayList.class);
        assertEquals(3, lastFields.size());
        assertEquals("phone", ((LotteryPrizeListInfo) lastFields.get(1)).field_key);
        LotteryServer.getPrizeInfo("w1", "L1", prize);
        LotteryPrizeInfo prizeInfo = prize.await(LotteryPrizeInfo.class);
        assertEquals(2, prizeInfo.receive_award_way);
        assertEquals(1, prizeInfo.list.get(1).is_required);
        assertEquals(0, prizeInfo.list.get(2).is_required);

        // the phone is required by the award form; then the details are kept and read back
        Box noPhone = new Box(), claimed = new Box(), detail = new Box();
        LotteryServer.submitLotteryInfo("j1", "L1", "Ann", "", "", noPhone);
        assertEquals(10003, refused(noPhone));
        // Padded name and phone are trimmed on submit, as the "Ann|555" check below shows.
        LotteryServer.submitLotteryInfo("j1", "L1", " Ann ", " 555 ", "door 2", claimed);
        ok(claimed);
        Box address = new Box(); // the fifth value of form 1 is the address
        LotteryServer.lotteryWinningUserInfo("room_w1", v2(address));
        assertEquals("door 2", address.await(LotteryWinningUserInfoData.class).lottery_user_address);
        LotteryServer.lotteryWinningDetail("room_w1", "L1", v2(detail));
        LotteryWinningDetailData details = detail.await(LotteryWinningDetailData.class);
        // The fifth value is returned both as the address and as the remark.
        assertEquals("Ann|555|door 2|Mug", details.lottery_user_name + "|" + details.lottery_user_phone + "|"
                + details.lottery_user_remark + "|" + details.award_name);

        // The form from getPrizeInfo is filled in place. Its values are read by field order: name,
        // phone, then address.
        List<LotteryPrizeListInfo> form = prizeInfo.list;
        form.get(0).field_value = "Ann Lee";
        form.get(1).field_value = "123";
        form.get(2).field_value = "Main St";
        Box claimedByForm = new Box(), userInfo = new Box(), check = new Box(), history = new Box();
        LotteryServer.submitLotteryInfo("L1", form, claimedByForm);
        ok(claimedByForm);
        LotteryServer.lotteryWinningUserInfo("room_w1", v2(userInfo));
        LotteryWinningUserInfoData info = userInfo.await(LotteryWinningUserInfoData.class);
        assertEquals("Ann Lee|123|Main St", info.lottery_user_name + "|" + info.lottery_user_phone + "|" + info.lottery_user_address);
        LotteryServer.lotteryCheck(check);
        LotteryCheckData checked = check.await(LotteryCheckData.class);
        // After the claim the check reports this lottery as won (1) and the award as taken (1).
        assertEquals("L1 1 1", checked.id + " " + checked.win + " " + checked.take_award);
        assertEquals("http://img/mug.png", checked.award_snapshoot.image_url);
        LotteryServer.getHistoryLotteryList("0", history);
        assertEquals(1, history.await(ArrayList.class).size());
    }

    @Test
    public void signInSurveyAgreementTimerAndLikes() throws Exception {
        String ann = PelvadorSDKTest.login("t-ann", "Ann").user_id;
        IActionNetApi api = PelvadorNetApiFactory.createActionApi();
        server.store.add("signs:w2", new JSONObject().put("sign_id", "s1"));
        Box signed = new Box(), again = new Box();
        // Signing in twice to the same sign is refused the second time with 10003.
        api.performSignIn("w2", "s1", signed);
        ok(signed);
        api.performSignIn("w2", "s1", again);
        assertEquals(10003, refused(again));

        server.store.add("surveys:w2", new JSONObject().put("question_id", "q1").put("title", "Poll 1"));
        server.store.add("surveys:w2", new JSONObject().put("question_id", "q2").put("title", "Poll 2"));
        // Only q2 has Ann's answer, so the list keeps seed order and marks "0 1".
        server.store.add("survey-answers:w2", new JSONObject().put("question_id", "q2").put("user_id", ann));
        Box surveys = new Box();
        api.getHistorySurvey("w2", ann, "", surveys);
        List<?> list = surveys.await(ArrayList.class);
        assertEquals("0 1", ((SurveyInfoData) list.get(0)).is_answered + " " + ((SurveyInfoData) list.get(1)).is_answered);

        server.store.add("agreement:w2", new JSONObject().put("title", "Terms").put("is_open", "1"));
        Box before = new Box(), agreed = new Box(), after = new Box();
        api.getAgreement("w2", before);
        // is_agree is "0" until this user agrees, then "1".
        assertEquals("Terms 0", before.await(AgreementData.class).title + " " + ((AgreementData) before.get()).is_agree);
        api.setUserAgreeAgreement(ann, agreed);
        ok(agreed);
        api.getAgreement("w2", after);
        assertEquals("1", after.await(AgreementData.class).is_agree);

        // A 600-second timer started 30 s ago leaves at most 570 s; the lower bound of 560 allows
        // for slow test runs.
        server.store.add("timers", new JSONObject().put("duration", 600).put("started_at", System.currentTimeMillis() - 30000));
        Box timer = new Box();
        api.getTimerInfo(v2(timer));
        TimerInfoData timerInfo = timer.await(TimerInfoData.class);
        assertTrue(timerInfo.remain_time > 560 && timerInfo.remain_time <= 570);
        assertEquals("1", timerInfo.status);

        // Two likes by Ann make both the room total and her own total 2.
        for (int i = 0; i < 2; i++) {
            Box liked = new Box();
            api.userLike("w2", ann, liked);
            ok(liked);
        }
        Box room = new Box(), mine = new Box();
        api.getRoomLike("w2", v2(room));
        api.getAllLike(v2(mine));
        assertEquals(2, (int) room.await(Integer.class));
        assertEquals(2, (int) mine.await(Integer.class));
    }
}

/*
 * Declares the network calls for in-room actions: check-in sign-in, survey history, the lottery
 * (listing, submission, checks, prizes and winners), the agreement, the timer and likes. Each call
 * reports its outcome through a callback instead of a return value. Sign-in, submissions, code
 * joins, agreeing and liking use RequestCallback, untyped lookups use RequestDataCallback, and
 * lookups with a fixed result type use RequestDataCallbackV2 with that type.
 */
package com.pelvador.business.core;

import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.TimerInfoData;

import java.util.List;

public interface IActionNetApi {
    void performSignIn(String webinar_id, String checkInId, RequestCallback callback);

    void getHistorySurvey(String webinar_id, String user_id, String group_id, RequestDataCallback callback);

    /*摇奖*/
    void getHistoryLotteryList(String show_all, RequestDataCallback callback);

    /**
     * This overload takes the winner's name, phone and remark as separate strings plus a join_id;
     * the next one takes a list of LotteryPrizeListInfo for the lottery instead.
     */
    void submitLotteryInfo(String join_id, String lottery_id, String name, String phone, String remark, RequestCallback callback);

    void submitLotteryInfo(String lottery_id, List<LotteryPrizeListInfo> infoList, RequestCallback callback);

    void lotteryCheck(RequestDataCallback callback);

    void getPrizeInfo(String webinar_id, RequestDataCallback callback);

    /**
     * Same lookup as the overload above, with a lottery_id added.
     */
    void getPrizeInfo(String webinar_id, String lottery_id, RequestDataCallback callback);

    void getLotteryWinner(String room_id, String lottery_id, RequestDataCallback callback);

    void joinCodeLottery(String room_id, String lottery_id, String code, RequestCallback callback);

    void getAgreement(String webinar_id, RequestDataCallback callback);

    void setUserAgreeAgreement(String user_id, RequestCallback callback);

    void getTimerInfo(RequestDataCallbackV2<TimerInfoData> callback);

    void userLike(String webinar_id, String user_id, RequestCallback callback);

    void getRoomLike(String webinar_id, RequestDataCallbackV2<Integer> callback);

    /**
     * Unlike getRoomLike, this call takes no webinar id.
     */
    void getAllLike(RequestDataCallbackV2<Integer> callback);

    void lotteryWinningDetail(String room_id, String lottery_id, RequestDataCallbackV2<LotteryWinningDetailData> callback);

    void lotteryWinningUserInfo(String room_id, RequestDataCallbackV2<LotteryWinningUserInfoData> callback);
}

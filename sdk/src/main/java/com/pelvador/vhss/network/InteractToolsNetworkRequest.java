/*
 * Wraps each interactive-tool request as a static call to OpenApi.post, giving it an endpoint, a
 * parser and name value pairs and passing the callback on. Single objects are built by
 * OpenApi.data from a constructor, actions come back as text, and like counts are read as ints
 * from the data's like field. Lists come either from the private list helper, which reads the
 * data's list array, or, for goods, straight from a data array in the body. No state is kept, so
 * calls are independent.
 */
package com.pelvador.vhss.network;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.AgreementData;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.GiftListData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;
import com.pelvador.vhss.data.LotteryCheckData;
import com.pelvador.vhss.data.LotteryPrizeData;
import com.pelvador.vhss.data.LotteryPrizeListData;
import com.pelvador.vhss.data.LotteryWinnerListData;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.SurveyInfoData;
import com.pelvador.vhss.data.TimerInfoData;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Requests of the webinar's interactive tools: screen cards, goods and gifts, lotteries, sign-ins,
 * surveys, the agreement, the timer and likes. user_id names the user who acts or asks.
 */
public class InteractToolsNetworkRequest {

    /**
     * curr_page and page_size page the cards and go in as ints.
     */
    public static void getCardList(String webinar_id, String switch_id, int curr_page, int page_size, CallBack<CardsInfoData> callBack) {
        OpenApi.post(CoreApiConstant.API_SCREEN_CARD_LIST, OpenApi.data(CardsInfoData::new), callBack,
                "webinar_id", webinar_id, "switch_id", switch_id, "curr_page", curr_page, "page_size", page_size);
    }

    public static void getCardInfo(String webinar_id, String card_id, CallBack<CardsInfoData.CardInfo> callBack) {
        // Parses one card with the nested CardsInfoData.CardInfo constructor rather than the list
        // type.
        OpenApi.post(CoreApiConstant.API_SCREEN_CARD_INFO, OpenApi.data(CardsInfoData.CardInfo::new), callBack,
                "webinar_id", webinar_id, "card_id", card_id);
    }

    public static void cardClicked(String webinar_id, String switch_id, String card_id, CallBack<String> callBack) {
        // Sends the same switch_id that getCardList takes, together with the card id.
        OpenApi.post(CoreApiConstant.API_SCREEN_CARD_CLICKED, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "switch_id", switch_id, "card_id", card_id);
    }

    /** The answer's data is a bare list of goods; an absent one gives an empty list. */
    public static void getGoodsList(String webinar_id, int status, CallBack<ArrayList<GoodsInfoData.GoodsInfo>> callBack) {
        // The parser gets the whole answer body, not just its data: the functions given to
        // OpenApi.data read a JSONObject, and here data is an array.
        OpenApi.post(CoreApiConstant.API_SALE_GOODS_LIST, body -> {
            // optJSONArray gives null when data is missing or is not an array, for example when
            // data is an object.
            JSONArray goods = body.optJSONArray("data");
            // A null array is replaced by an empty one before GoodsInfoData reads it, and its list
            // is copied into a new ArrayList so the callback gets that type.
            return new ArrayList<>(new GoodsInfoData(goods == null ? new JSONArray() : goods).list);
        }, callBack, "webinar_id", webinar_id, "status", status);
    }

    public static void getGoodsInfo(String goods_id, CallBack<GoodsInfoData.GoodsInfo> callBack) {
        OpenApi.post(CoreApiConstant.API_SALE_GOODS_INFO, OpenApi.data(GoodsInfoData.GoodsInfo::new), callBack,
                "goods_id", goods_id);
    }

    public static void getGoodsOrderSetting(String webinar_id, CallBack<GoodsOrderSetting> callBack) {
        // Built into GoodsOrderSetting from the answer's data, keyed by the webinar.
        OpenApi.post(CoreApiConstant.API_GOODS_ORDER_SETTING, OpenApi.data(GoodsOrderSetting::new), callBack,
                "webinar_id", webinar_id);
    }

    public static void getGoodsPartnerList(String webinar_id, CallBack<String> callBack) {
        // The partner list is handed on as unparsed text.
        OpenApi.post(CoreApiConstant.API_GOODS_PARTNER_LIST, OpenApi.TEXT, callBack, "webinar_id", webinar_id);
    }

    public static void sendGift(String room_id, String gift_id, String channel, String service_code, String open_id, CallBack<String> callBack) {
        // channel, service_code and open_id go as given, with the room and gift.
        OpenApi.post(CoreApiConstant.API_SEND_GIFT, OpenApi.TEXT, callBack, "room_id", room_id, "gift_id", gift_id,
                "channel", channel, "service_code", service_code, "open_id", open_id);
    }

    public static void getGiftList(String room_id, CallBack<GiftListData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_GIFT_LIST, OpenApi.data(GiftListData::new), callBack, "room_id", room_id);
    }

    public static void userSign(String webinar_id, String sign_id, String user_id, CallBack<String> callBack) {
        // sign_id and user_id go with the webinar; the answer is handed on as text.
        OpenApi.post(CoreApiConstant.API_USER_SIGN, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "sign_id", sign_id, "user_id", user_id);
    }

    public static void getHistorySurvey(String webinar_id, String user_id, String group_id, CallBack<ArrayList<SurveyInfoData>> callBack) {
        // Parsed by the list helper, so a missing list gives an empty ArrayList.
        OpenApi.post(CoreApiConstant.API_GET_HISTORY_SURVEY, list(SurveyInfoData::new), callBack,
                "webinar_id", webinar_id, "user_id", user_id, "group_id", group_id);
    }

    /** The lotteries the user took part in: all of them when show_all is "1", else those won. */
    public static void getLotteryCheckList(String show_all, String user_id, CallBack<ArrayList<LotteryCheckData>> callBack) {
        // Uses the list helper, one LotteryCheckData per element; show_all goes as the given
        // string.
        OpenApi.post(CoreApiConstant.API_AWARD_CHECK_LIST, list(LotteryCheckData::new), callBack,
                "show_all", show_all, "user_id", user_id);
    }

    /** The last lottery the user took part in, and whether the user won it and took the prize. */
    public static void lotteryCheck(String user_id, CallBack<LotteryCheckData> callBack) {
        // The single-object form of the LotteryCheckData that getLotteryCheckList returns in a
        // list.
        OpenApi.post(CoreApiConstant.API_AWARD_CHECK, OpenApi.data(LotteryCheckData::new), callBack, "user_id", user_id);
    }

    /** A winner's details for the prize. */
    public static void awardLottery(String join_id, String lottery_id, String name, String phone, String remark, String user_id, CallBack<String> callBack) {
        // Sends the winner's name, phone and remark as separate fields, together with join_id.
        OpenApi.post(CoreApiConstant.API_AWARD_LOTTERY, OpenApi.TEXT, callBack, "join_id", join_id,
                "lottery_id", lottery_id, "name", name, "phone", phone, "remark", remark, "user_id", user_id);
    }

    /** A winner's details for the prize as the filled-in fields, lottery_user_detail being their JSON list. */
    public static void awardLottery(String lottery_id, String lottery_user_detail, String user_id, CallBack<String> callBack) {
        // Shares its endpoint with the overload above but sends no join_id, name, phone or remark;
        // those travel inside lottery_user_detail.
        OpenApi.post(CoreApiConstant.API_AWARD_LOTTERY, OpenApi.TEXT, callBack,
                "lottery_id", lottery_id, "lottery_user_detail", lottery_user_detail, "user_id", user_id);
    }

    /** The fields that a winner of the webinar's last lottery fills in. */
    public static void getPrizeInfo(String webinar_id, CallBack<ArrayList<LotteryPrizeListData>> callBack) {
        // Shares its name with the overload below but calls a different endpoint and returns a
        // list through the list helper.
        OpenApi.post(CoreApiConstant.API_GET_PRIZE_INFO, list(LotteryPrizeListData::new), callBack, "webinar_id", webinar_id);
    }

    public static void getPrizeInfo(String webinar_id, String lottery_id, CallBack<LotteryPrizeData> callBack) {
        // With a lottery id, API_GET_RECEIVE_AWARD_SETTING is asked instead and one
        // LotteryPrizeData comes back.
        OpenApi.post(CoreApiConstant.API_GET_RECEIVE_AWARD_SETTING, OpenApi.data(LotteryPrizeData::new), callBack,
                "webinar_id", webinar_id, "lottery_id", lottery_id);
    }

    public static void getLotteryWinner(String room_id, String lottery_id, CallBack<LotteryWinnerListData> callBack) {
        // Keyed by room and lottery; the winners come back as LotteryWinnerListData.
        OpenApi.post(CoreApiConstant.API_USER_GET_LOTTERY, OpenApi.data(LotteryWinnerListData::new), callBack,
                "room_id", room_id, "lottery_id", lottery_id);
    }

    public static void joinLottery(String room_id, String lottery_id, String code, String user_id, CallBack<String> callBack) {
        // code is sent as the caller gives it, along with the user who joins.
        OpenApi.post(CoreApiConstant.API_JOIN_LOTTERY, OpenApi.TEXT, callBack,
                "room_id", room_id, "lottery_id", lottery_id, "code", code, "user_id", user_id);
    }

    public static void lotteryWinningDetail(String room_id, String lottery_id, String user_id, CallBack<LotteryWinningDetailData> callBack) {
        // room, lottery and user together pick the detail, built as LotteryWinningDetailData.
        OpenApi.post(CoreApiConstant.API_AWARD_USER_DETAIL, OpenApi.data(LotteryWinningDetailData::new), callBack,
                "room_id", room_id, "lottery_id", lottery_id, "user_id", user_id);
    }

    public static void lotteryWinningUserInfo(String room_id, String user_id, CallBack<LotteryWinningUserInfoData> callBack) {
        OpenApi.post(CoreApiConstant.API_AWARD_USER_INFO, OpenApi.data(LotteryWinningUserInfoData::new), callBack,
                "room_id", room_id, "user_id", user_id);
    }

    public static void getAgreement(String webinar_id, String user_id, CallBack<AgreementData> callBack) {
        // The agreement is built into AgreementData, asked for one user of the webinar.
        OpenApi.post(CoreApiConstant.API_AGREEMENT, OpenApi.data(AgreementData::new), callBack,
                "webinar_id", webinar_id, "user_id", user_id);
    }

    public static void setUserAgreeAgreement(String user_id, CallBack<String> callBack) {
        // Only user_id is sent; no webinar or agreement is named.
        OpenApi.post(CoreApiConstant.API_SET_USER_AGREE_AGREEMENT, OpenApi.TEXT, callBack, "user_id", user_id);
    }

    public static void getTimerInfo(CallBack<TimerInfoData> callBack) {
        // No fields follow the callback, so the request carries none of its own.
        OpenApi.post(CoreApiConstant.API_TIMER_INFO, OpenApi.data(TimerInfoData::new), callBack);
    }

    /** Hands on the webinar's like count after this like. */
    public static void userLike(String webinar_id, String user_id, CallBack<Integer> callBack) {
        // optInt gives 0 when like is missing or not a number; for data {"like": 12} the callback
        // gets 12.
        OpenApi.post(CoreApiConstant.API_CREATE_USER_LIKE, OpenApi.data(data -> data.optInt("like")), callBack,
                "webinar_id", webinar_id, "user_id", user_id);
    }

    public static void getRoomLike(String webinar_id, CallBack<Integer> callBack) {
        // Same like parser as userLike, keyed only by the webinar.
        OpenApi.post(CoreApiConstant.API_GET_ROOM_LIKE, OpenApi.data(data -> data.optInt("like")), callBack, "webinar_id", webinar_id);
    }

    /** The number of likes that the user gave. */
    public static void getAllLike(String user_id, CallBack<Integer> callBack) {
        // Same parser again; a missing like field gives 0.
        OpenApi.post(CoreApiConstant.API_GET_ALL_LIKE, OpenApi.data(data -> data.optInt("like")), callBack, "user_id", user_id);
    }

    /** The data's "list", each element made into T; an absent one gives an empty list. */
    private static <T> OpenApi.Parser<ArrayList<T>> list(final OpenApi.OfData<T> ofData) {
        // Built on OpenApi.data, so the function gets the answer's data object.
        return OpenApi.data(data -> {
            ArrayList<T> list = new ArrayList<>();
            // optJSONArray gives null when list is absent or not an array.
            JSONArray array = data.optJSONArray("list");
            // The null check sits in the loop condition, so a null array runs no iterations and
            // gives an empty list; with three elements, parse runs three times in order.
            for (int i = 0; array != null && i < array.length(); i++) {
                // Each element is read with optJSONObject and handed to ofData as it is.
                list.add(ofData.parse(array.optJSONObject(i)));
            }
            return list;
        });
    }
}

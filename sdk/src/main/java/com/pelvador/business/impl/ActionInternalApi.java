/*
 * Implements the interaction actions (sign-in, surveys, lotteries, prizes, agreements, timers and
 * likes) by forwarding each call to InteractToolsNetworkRequest. Calls with an untyped
 * RequestDataCallback are wrapped by data, which can pass the raw result through a converter
 * first. Calls with a RequestCallback or a typed RequestDataCallbackV2 are wrapped in
 * VhssSimpleCallBack instead. Many calls add PelvadorSDK.getUserId() as the acting user rather
 * than taking it from the caller.
 */
package com.pelvador.business.impl;

import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.IActionNetApi;
import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.support.GetLotteryWinnerConvertImplement;
import com.pelvador.business.support.GetLotteryPrizeInfoConvertImplement;
import com.pelvador.business.support.GetPrizeInfoConvertImplement;
import com.pelvador.business.support.VHDataConvert;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.TimerInfoData;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter from IActionNetApi to the vhss network requests. Parameters are named by what they
 * send (LotteryServer's names); the user who acts or asks is the logged-in one.
 */
class ActionInternalApi implements IActionNetApi {

    @Override
    public void performSignIn(String webinar_id, String checkInId, RequestCallback callback) {
        InteractToolsNetworkRequest.userSign(webinar_id, checkInId, PelvadorSDK.getUserId(), new VhssSimpleCallBack<>(callback));
    }

    /**
     * Delivers an ArrayList of SurveyInfoData.
     */
    @Override
    public void getHistorySurvey(String webinar_id, String user_id, String group_id, RequestDataCallback callback) {
        // Here the user id is the caller's, not PelvadorSDK.getUserId(), and the result is
        // delivered unconverted.
        InteractToolsNetworkRequest.getHistorySurvey(webinar_id, user_id, group_id, data(callback, null));
    }

    /**
     * Delivers an ArrayList of LotteryCheckData.
     */
    @Override
    public void getHistoryLotteryList(String show_all, RequestDataCallback callback) {
        InteractToolsNetworkRequest.getLotteryCheckList(show_all, PelvadorSDK.getUserId(), data(callback, null));
    }

    @Override
    public void submitLotteryInfo(String join_id, String lottery_id, String name, String phone, String remark, RequestCallback callback) {
        // Sends the winner's contact details as separate name, phone and remark values, unlike the
        // field-list overload below.
        InteractToolsNetworkRequest.awardLottery(join_id, lottery_id, name, phone, remark, PelvadorSDK.getUserId(), new VhssSimpleCallBack<>(callback));
    }

    @Override
    public void submitLotteryInfo(String lottery_id, List<LotteryPrizeListInfo> infoList, RequestCallback callback) {
        // Only field, field_key and field_value of each item are sent; rank, placeholder,
        // is_required and is_system stay behind. One item with field_key "phone" and value "123"
        // becomes [{"field":...,"field_key":"phone","field_value":"123"}], and an empty list sends
        // "[]". A null field_value leaves that key out of its object.
        JSONArray detail = new JSONArray();
        try {
            for (LotteryPrizeListInfo info : infoList) {
                detail.put(new JSONObject().put("field", info.field).put("field_key", info.field_key).put("field_value", info.field_value));
            }
        } catch (JSONException e) {
            // put refuses only a null name, and every name here is given
        }
        // The array goes out as one JSON string, together with the logged-in user's id.
        InteractToolsNetworkRequest.awardLottery(lottery_id, detail.toString(), PelvadorSDK.getUserId(), new VhssSimpleCallBack<>(callback));
    }

    /**
     * Delivers a LotteryCheckData.
     */
    @Override
    public void lotteryCheck(RequestDataCallback callback) {
        InteractToolsNetworkRequest.lotteryCheck(PelvadorSDK.getUserId(), data(callback, null));
    }

    /**
     * Delivers an ArrayList of LotteryPrizeListInfo.
     */
    @Override
    public void getPrizeInfo(String webinar_id, RequestDataCallback callback) {
        // GetPrizeInfoConvertImplement reshapes the raw answer before the caller receives it.
        InteractToolsNetworkRequest.getPrizeInfo(webinar_id, data(callback, new GetPrizeInfoConvertImplement()));
    }

    /**
     * Delivers a LotteryPrizeInfo.
     */
    @Override
    public void getPrizeInfo(String webinar_id, String lottery_id, RequestDataCallback callback) {
        InteractToolsNetworkRequest.getPrizeInfo(webinar_id, lottery_id, data(callback, new GetLotteryPrizeInfoConvertImplement()));
    }

    /**
     * Delivers a LotteryWinnerData.
     */
    @Override
    public void getLotteryWinner(String room_id, String lottery_id, RequestDataCallback callback) {
        InteractToolsNetworkRequest.getLotteryWinner(room_id, lottery_id, data(callback, new GetLotteryWinnerConvertImplement()));
    }

    @Override
    public void joinCodeLottery(String room_id, String lottery_id, String code, RequestCallback callback) {
        InteractToolsNetworkRequest.joinLottery(room_id, lottery_id, code, PelvadorSDK.getUserId(), new VhssSimpleCallBack<>(callback));
    }

    /**
     * Delivers an AgreementData.
     */
    @Override
    public void getAgreement(String webinar_id, RequestDataCallback callback) {
        InteractToolsNetworkRequest.getAgreement(webinar_id, PelvadorSDK.getUserId(), data(callback, null));
    }

    @Override
    public void setUserAgreeAgreement(String user_id, RequestCallback callback) {
        // Unlike most calls here, the agreeing user is the one named by user_id, not the logged-in
        // user.
        InteractToolsNetworkRequest.setUserAgreeAgreement(user_id, new VhssSimpleCallBack<>(callback));
    }

    @Override
    public void getTimerInfo(RequestDataCallbackV2<TimerInfoData> callback) {
        // Typed callbacks skip data and its converter; VhssSimpleCallBack receives them directly.
        InteractToolsNetworkRequest.getTimerInfo(new VhssSimpleCallBack<>(callback));
    }

    @Override
    public void userLike(String webinar_id, String user_id, RequestCallback callback) {
        InteractToolsNetworkRequest.userLike(webinar_id, user_id, new VhssSimpleCallBack<>(callback));
    }

    @Override
    public void getRoomLike(String webinar_id, RequestDataCallbackV2<Integer> callback) {
        InteractToolsNetworkRequest.getRoomLike(webinar_id, new VhssSimpleCallBack<>(callback));
    }

    @Override
    public void getAllLike(RequestDataCallbackV2<Integer> callback) {
        // Asks with the logged-in user's id, whereas getRoomLike asks by webinar id only.
        InteractToolsNetworkRequest.getAllLike(PelvadorSDK.getUserId(), new VhssSimpleCallBack<>(callback));
    }

    @Override
    public void lotteryWinningDetail(String room_id, String lottery_id, RequestDataCallbackV2<LotteryWinningDetailData> callback) {
        InteractToolsNetworkRequest.lotteryWinningDetail(room_id, lottery_id, PelvadorSDK.getUserId(), new VhssSimpleCallBack<>(callback));
    }

    @Override
    public void lotteryWinningUserInfo(String room_id, RequestDataCallbackV2<LotteryWinningUserInfoData> callback) {
        InteractToolsNetworkRequest.lotteryWinningUserInfo(room_id, PelvadorSDK.getUserId(), new VhssSimpleCallBack<>(callback));
    }

    /**
     * Hands the result, made over by the converter when one is given, to a RequestDataCallback. A
     * null callback drops both outcomes.
     */
    private static <T> CallBack<T> data(final RequestDataCallback callback, final VHDataConvert<T, ?> convert) {
        // The result type T is fixed by the network call this is passed to; the converter's output
        // type is left open because RequestDataCallback takes any Object.
        return new CallBack<T>() {
            @Override
            public void onSuccess(T result) {
                if (callback != null) {
                    // Without a converter the raw result is delivered; with one, only the
                    // converted value is. The converter runs only when callback is non-null.
                    callback.onSuccess(convert == null ? result : convert.convert(result));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors bypass the converter and go straight to the shared error path with the
                // network code and message.
                PelvadorCallback.ErrorCallback(callback, code, msg);
            }
        };
    }
}

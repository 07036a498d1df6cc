/*
 * Creates lottery sessions and wraps the lottery requests of PelvadorSDK. A Builder checks the
 * context and webinar info before it builds, and building registers the optional
 * LotteryMessageCallBack with NewH5ImManager under KEY_MESSAGE_LOTTERY. The request methods are
 * static and need no instance. Each one checks its arguments first; on a failed check it reports
 * an ErrorCode through PelvadorCallback.ErrorCallback and returns without calling PelvadorSDK.
 * Otherwise it forwards the values, trimmed in some methods, to the PelvadorSDK method of the same
 * name.
 */
package com.pelvador.business.module.lottery;

import android.content.Context;
import android.text.TextUtils;

import com.pelvador.business.ErrorCode;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.module.message.IMessageCallBack;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;

import java.util.List;

public class LotteryServer {
    private Context context;
    private WebinarInfo webinarInfo;
    private LotteryMessageCallBack lotteryMessageCallBack;

    private void LotteryServer() {
        initNetRequestInfo();
    }

    /**
     * Registration happens here at construction, so it needs a non-null callback given to the
     * Builder before build(); without one, nothing is registered.
     */
    private LotteryServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.lotteryMessageCallBack = builder.lotteryMessageCallBack;
        if (lotteryMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap(IMessageCallBack.KEY_MESSAGE_LOTTERY, lotteryMessageCallBack);
        }
        initNetRequestInfo();
        LogReportManager.doReport("115044");
    }

    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        LotteryMessageCallBack lotteryMessageCallBack;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder lotteryMessageCallBack(LotteryMessageCallBack lotteryMessageCallBack) {
            this.lotteryMessageCallBack = lotteryMessageCallBack;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        /**
         * Checks run in order: webinarInfo, then context, then the version-3 rule. A version-3
         * webinar is rejected when getWebinarInfoData() or its interact field is null, and it
         * reuses the webinarInfo message for that case.
         */
        public LotteryServer build() {
            if (webinarInfo == null) throw new IllegalArgumentException("webinarInfo can not be null");
            if (context == null) throw new IllegalArgumentException("context can not be null");
            if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null))
                throw new IllegalArgumentException("webinarInfo can not be null");
            return new LotteryServer(this);
        }
    }


    private static void initNetRequestInfo() {

    }

    //====== 抽奖相关===接口
    public static void getHistoryLotteryList(String show_all, RequestDataCallback callBack) {
        // Only a logged-in user may list history, checked before any request is made; otherwise
        // the callback gets ERROR_ISLOGIN.
        if (!PelvadorSDK.isLogin()) {
            PelvadorCallback.ErrorCallback(callBack, ErrorCode.ERROR_ISLOGIN, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        PelvadorSDK.getHistoryLotteryList(show_all, callBack);
    }

    public static void submitLotteryInfo(String join_id, String lottery_id, String name, String phone, String remark, RequestCallback callback) {
        // The null-or-empty checks come before each trim(), so a null id never reaches trim(). A
        // whitespace-only value also fails: a name of "  " trims to "" and yields ERROR_PARAM.
        if (TextUtils.isEmpty(join_id) ||
                TextUtils.isEmpty(lottery_id) ||
                TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(join_id.trim()) ||
                TextUtils.isEmpty(lottery_id.trim()) ||
                TextUtils.isEmpty(name.trim())) {
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_PARAM, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        // Phone and remark are optional: null or empty becomes "", and any other value is trimmed,
        // so " 123 " is sent as "123".
        PelvadorSDK.submitLotteryInfo(join_id.trim(), lottery_id.trim(), name.trim(),
                TextUtils.isEmpty(phone) ? "" : phone.trim(), TextUtils.isEmpty(remark) ? "" : remark.trim(), callback);
    }

    public static void submitLotteryInfo(String lottery_id, List<LotteryPrizeListInfo> prizeInfos, RequestCallback callback) {
        // Needs a non-blank lottery id and at least one prize entry; a null or empty list is
        // rejected as a parameter error.
        if (TextUtils.isEmpty(lottery_id) ||
                TextUtils.isEmpty(lottery_id.trim()) ||
                prizeInfos == null || prizeInfos.isEmpty()) {
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_PARAM, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.submitLotteryInfo(lottery_id.trim(), prizeInfos, callback);
    }


    /**
     * 获取上次活动的奖项和中奖列表
     *
     */
    @Deprecated
    public static void getPrizeInfo(String webinar_id, RequestDataCallback callback) {
        if (TextUtils.isEmpty(webinar_id)) {
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_PARAM, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.getPrizeInfo(webinar_id, callback);
    }
    public static void getPrizeInfo(String webinar_id,String lottery_id, RequestDataCallback callback) {
        // Only webinar_id is checked, and it is not trimmed; lottery_id goes to PelvadorSDK
        // unchecked, even when null or empty.
        if (TextUtils.isEmpty(webinar_id)) {
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_PARAM, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.getPrizeInfo(webinar_id,lottery_id, callback);
    }

    public static void getLotteryWinner(String room_id, String lottery_id, RequestDataCallback callback) {
        // Both ids must be non-empty, but they are not trimmed, so a value of " " passes the check
        // and is sent as it is.
        if (TextUtils.isEmpty(room_id) || TextUtils.isEmpty(lottery_id)) {
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_PARAM, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.getLotteryWinner(room_id, lottery_id, callback);
    }

    public static void joinCodeLottery(String room_id, String lottery_id, String code, RequestCallback callBack) {
        // All three values must be non-blank; each is trimmed before forwarding, so a code of " 8
        // " is sent as "8".
        if (TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(lottery_id) ||
                TextUtils.isEmpty(room_id) ||
                TextUtils.isEmpty(code.trim()) ||
                TextUtils.isEmpty(lottery_id.trim()) ||
                TextUtils.isEmpty(room_id.trim())) {
            PelvadorCallback.ErrorCallback(callBack, ErrorCode.ERROR_PARAM, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.joinCodeLottery(room_id.trim(), lottery_id.trim(), code.trim(), callBack);
    }

    /**
     * 领奖免审信息状态
     *
     */
    public static void lotteryCheck(RequestDataCallback callBack) {
        PelvadorSDK.lotteryCheck(callBack);
    }

    /**
     * 抽奖结果， room_id:房间ID， lottery_id:抽奖ID
     */
    public static void lotteryWinningDetail(String room_id, String lottery_id,RequestDataCallbackV2<LotteryWinningDetailData> callBack) {
        // No argument checks here; the values go straight to PelvadorSDK.
        PelvadorSDK.lotteryWinningDetail(room_id, lottery_id,callBack);
    }

    /**
     * 中奖用户信息， room_id:房间ID
     */
    public static void lotteryWinningUserInfo(String room_id, RequestDataCallbackV2<LotteryWinningUserInfoData> callBack) {
        // room_id is forwarded without any check, so null or empty values reach PelvadorSDK.
        PelvadorSDK.lotteryWinningUserInfo(room_id, callBack);
    }

}

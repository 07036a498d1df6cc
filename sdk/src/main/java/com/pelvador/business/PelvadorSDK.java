package com.pelvador.business;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.UserInfoRepository;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.data.source.local.UserInfoLocalDataSource;
import com.pelvador.business.data.source.remote.UserInfoRemoteDataSource;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;

import java.util.List;

/**
 * The SDK's start. An app calls init first, with its context and app key, and then login; the
 * other public classes read what these keep here.
 */
public class PelvadorSDK {

    /**
     * The application context; ErrorCode reads its strings through it.
     */
    public static Context mContext;
    public static String APP_KEY = "";
    /**
     * 业务线标识, sent with the playback reports.
     */
    public static String BU = "";
    /**
     * The logged-in user, or null.
     */
    public static UserInfo user;
    /**
     * The third-party id of the logged-in user.
     */
    public static String third_account_id = "";
    /**
     * When set, webinar info answers are refused with 20022.
     */
    public static boolean versionBall;
    /**
     * Where the login report goes; no report is sent while it is empty.
     */
    public static String reportUrl = "";
    private static String deviceId = "";

    /**
     * Starts the SDK: keeps the application context and the app key (also on the device), takes
     * the device id, and restores the user that an earlier login kept on the device.
     */
    public static void init(Context context, String appKey) {
        mContext = context.getApplicationContext();
        APP_KEY = appKey == null ? "" : appKey;
        repository().saveAppkey(mContext, APP_KEY);
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId == null ? "" : androidId;
        UserInfo kept = UserInfoLocalDataSource.getInstance().getUserInfo(mContext);
        if (kept != null) {
            user = kept;
        }
    }

    /**
     * Logs a user in by the app's own (third-party) user id and nickname. On success the user is
     * kept, here and on the device, and handed to the callback.
     */
    public static void login(final String thirdUserId, String nickName, final UserInfoDataSource.UserInfoCallback callback) {
        repository().getUserInfoFromRemote(thirdUserId, nickName, new UserInfoDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user = userInfo;
                third_account_id = thirdUserId;
                UserInfoLocalDataSource.getInstance().saveUserInfo(mContext, userInfo);
                if (callback != null) {
                    callback.onSuccess(userInfo);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                PelvadorCallback.ErrorCallback(callback, errorCode, errorMessage);
            }
        });
    }

    /**
     * Whether a user is logged in (kept in user by login, or restored by init).
     */
    public static boolean isLogin() {
        return user != null;
    }

    /**
     * The logged-in user's id, or "" when no user is logged in.
     */
    public static String getUserId() {
        return user == null || TextUtils.isEmpty(user.user_id) ? "" : user.user_id;
    }

    /**
     * The device id (Settings.Secure.ANDROID_ID), or "" when the device has none.
     */
    public static String getmIMEI() {
        return deviceId;
    }

    /**
     * Loads a webinar's broadcast info (open API, webinars/live/init) for the logged-in user.
     */
    public static void initBroadcast(String webinarId, String accessToken, String liveToken, String nickName, String email,
                                     WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        WebinarInfoRemote.getInstance().getBroadcastWebinarInfo(webinarId, accessToken, liveToken, nickName, email, getUserId(), callback);
    }

    //====== 抽奖: LotteryServer checks the arguments, then these send them through the action API.
    public static void getHistoryLotteryList(String show_all, RequestDataCallback callback) {
        PelvadorNetApiFactory.createActionApi().getHistoryLotteryList(show_all, callback);
    }

    public static void submitLotteryInfo(String join_id, String lottery_id, String name, String phone, String remark, RequestCallback callback) {
        PelvadorNetApiFactory.createActionApi().submitLotteryInfo(join_id, lottery_id, name, phone, remark, callback);
    }

    public static void submitLotteryInfo(String lottery_id, List<LotteryPrizeListInfo> prizeInfos, RequestCallback callback) {
        PelvadorNetApiFactory.createActionApi().submitLotteryInfo(lottery_id, prizeInfos, callback);
    }

    public static void getPrizeInfo(String webinar_id, RequestDataCallback callback) {
        PelvadorNetApiFactory.createActionApi().getPrizeInfo(webinar_id, callback);
    }

    public static void getPrizeInfo(String webinar_id, String lottery_id, RequestDataCallback callback) {
        PelvadorNetApiFactory.createActionApi().getPrizeInfo(webinar_id, lottery_id, callback);
    }

    public static void getLotteryWinner(String room_id, String lottery_id, RequestDataCallback callback) {
        PelvadorNetApiFactory.createActionApi().getLotteryWinner(room_id, lottery_id, callback);
    }

    public static void joinCodeLottery(String room_id, String lottery_id, String code, RequestCallback callback) {
        PelvadorNetApiFactory.createActionApi().joinCodeLottery(room_id, lottery_id, code, callback);
    }

    public static void lotteryCheck(RequestDataCallback callback) {
        PelvadorNetApiFactory.createActionApi().lotteryCheck(callback);
    }

    public static void lotteryWinningDetail(String room_id, String lottery_id, RequestDataCallbackV2<LotteryWinningDetailData> callback) {
        PelvadorNetApiFactory.createActionApi().lotteryWinningDetail(room_id, lottery_id, callback);
    }

    public static void lotteryWinningUserInfo(String room_id, RequestDataCallbackV2<LotteryWinningUserInfoData> callback) {
        PelvadorNetApiFactory.createActionApi().lotteryWinningUserInfo(room_id, callback);
    }

    private static UserInfoRepository repository() {
        return UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(), UserInfoLocalDataSource.getInstance());
    }
}

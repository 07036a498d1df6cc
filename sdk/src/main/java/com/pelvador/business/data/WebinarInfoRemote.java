/*
 * Thin adapters that forward webinar requests to the network request classes and pass results back
 * to caller callbacks. Most methods simply wrap the caller's callback, and a few reshape the reply
 * first. The watch, broadcast and cloud-director entry points all feed dealResponse, which builds
 * one WebinarInfo, sets up beautify and user info in the framework, fills log globals and sends a
 * login report. It then fetches role names in dealGetRoleName before calling onWebinarInfoLoaded.
 * Error paths of the instance methods post through the main-looper Handler made in getInstance, so
 * callers must get the instance before using those methods.
 */
package com.pelvador.business.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.beautify.IVHBeautifyInitListener;
import com.pelvador.business.ErrorCode;
import com.pelvador.business.R;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.core.VHEventManager;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.impl.VhssSimpleCallBack;
import com.pelvador.business.support.VHSupportUtils;
import com.pelvador.business.support.WrapperCallback;
import com.pelvador.framework.PelvadorBaseSDK;
import com.pelvador.httpclient.utils.OKHttpUtils;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.CreateRecordData;
import com.pelvador.vhss.data.DirectorSeatListData;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.FilesData;
import com.pelvador.vhss.data.GiftListData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;
import com.pelvador.vhss.data.MenuListInfoData;
import com.pelvador.vhss.data.NoticeListInfoData;
import com.pelvador.vhss.data.RecordChaptersData;
import com.pelvador.vhss.data.RecordsData;
import com.pelvador.vhss.data.RoleNameData;
import com.pelvador.vhss.data.RoomToolsStatusData;
import com.pelvador.vhss.data.WarmInfoData;
import com.pelvador.vhss.data.WebinarBaseInfoData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.DocNetworkRequest;
import com.pelvador.vhss.network.InteractNetworkRequest;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Webinar数据远程请求类,是数据远程通服务端通信的实现类，呼叫和返回部分的逻辑。
 */
public class WebinarInfoRemote {

    private static final String TAG = WebinarInfoRemote.class.getName();


    /**
     * Created lazily by getInstance on first call, together with mDelivery; the constructor is
     * private, so every instance method runs on this object.
     */
    private static WebinarInfoRemote INSTANCE;
    /**
     * Handler bound to the main looper, so runnables posted to it run on the Android main thread;
     * the error branches of the live and watch info requests post their failure callbacks here.
     * Instance methods can only be reached through getInstance, so it is set before they use it.
     */
    private static Handler mDelivery;

    private WebinarInfoRemote() {

    }

    /**
     * Creates the single instance and the main-thread Handler together on first call. Later calls
     * return the same object without creating anything.
     */
    public static WebinarInfoRemote getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WebinarInfoRemote();
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }


    /**
     * 获取文档列表
     */

    public static void getDocList(String webinar_id, String room_id, int page, int limit, String keyword, RequestDataCallbackV2<DocListInfoData> callBack) {
        // Like most static methods below, this passes its arguments unchanged to the matching
        // network request and wraps the caller's callback in WrapperCallback. The static methods
        // need no instance and do not touch mDelivery.
        DocNetworkRequest.getDocList(webinar_id, room_id, page, limit, keyword, new WrapperCallback<DocListInfoData>(callBack));
    }

    /**
     * 获取回放列表
     */
    public static void getRecordList(String webinar_id, int pos, int limit, RequestDataCallbackV2<RecordsData> callBack) {
        ActivityNetworkRequest.getRecordList(webinar_id, pos, limit, new WrapperCallback<RecordsData>(callBack));
    }


    /**
     * 获取回放章节列表
     */
    public static void getRecordChaptersList(String record_id, RequestDataCallbackV2<RecordChaptersData> callback) {
        ActivityNetworkRequest.getRecordChaptersList(record_id, new WrapperCallback<RecordChaptersData>(callback));
    }

    /**
     * 卡片列表
     */
    public static void getCardList(String webinar_id, String switch_id, int curr_page, int page_size, RequestDataCallbackV2<CardsInfoData> callBack) {
        InteractToolsNetworkRequest.getCardList(webinar_id, switch_id, curr_page, page_size, new WrapperCallback<CardsInfoData>(callBack));
    }

    /**
     * 卡片信息
     */
    public static void getCardInfo(String webinar_id, String card_id, RequestDataCallbackV2<CardsInfoData.CardInfo> callBack) {
        InteractToolsNetworkRequest.getCardInfo(webinar_id, card_id, new WrapperCallback<CardsInfoData.CardInfo>(callBack));
    }

    /**
     * 上报卡片被点击事件
     */
    public static void cardClicked(String webinar_id, String switch_id, String card_id, RequestDataCallbackV2<String> callBack) {
        InteractToolsNetworkRequest.cardClicked(webinar_id, switch_id, card_id, new WrapperCallback<String>(callBack));
    }


    public static void getFilesList(String webinar_id, String menu_id, RequestDataCallbackV2<FilesData> callBack) {
        ActivityNetworkRequest.getFilesList(webinar_id, menu_id, new WrapperCallback<FilesData>(callBack));
    }

    public static void getFileDownLoadUrl(String webinar_id, String menu_id, String file_id, RequestDataCallbackV2<String> callBack) {
        ActivityNetworkRequest.getFileDownLoadUrl(webinar_id, menu_id, file_id, new WrapperCallback<String>(callBack));
    }

    public static void getGoodsList(String webinar_id, int status, RequestDataCallbackV2<GoodsInfoData> callBack) {
        // The network layer returns a bare list, so the success branch packs it into a
        // GoodsInfoData for the caller.
        InteractToolsNetworkRequest.getGoodsList(webinar_id, status, new CallBack<ArrayList<GoodsInfoData.GoodsInfo>>() {
            @Override
            public void onSuccess(ArrayList<GoodsInfoData.GoodsInfo> result) {
                if (callBack != null) {
                    // Total is the size of the returned list, not a server-side count. For
                    // example, three goods returned give total 3, even if more exist.
                    GoodsInfoData data = new GoodsInfoData();
                    data.list = result;
                    data.total = result.size();
                    callBack.onSuccess(data);
                }

            }

            @Override
            public void onError(int errCode, String msg) {
                if (callBack != null) {
                    callBack.onError(errCode, msg);
                }
            }
        });
    }

    public static void getGoodsInfo(String goods_id, RequestDataCallbackV2<GoodsInfoData.GoodsInfo> callBack) {
        InteractToolsNetworkRequest.getGoodsInfo(goods_id, new WrapperCallback<GoodsInfoData.GoodsInfo>(callBack));
    }

    public static void getGoodsOrderSetting(String webinar_id, RequestDataCallbackV2<GoodsOrderSetting> callBack) {
        InteractToolsNetworkRequest.getGoodsOrderSetting(webinar_id, new WrapperCallback<GoodsOrderSetting>(callBack));
    }

    public static void getGoodsPartnerList(String webinar_id, RequestDataCallbackV2<String> callBack) {
        InteractToolsNetworkRequest.getGoodsPartnerList(webinar_id, new WrapperCallback<String>(callBack));
    }

    public static void getWarmInfo(String webinar_id, RequestDataCallbackV2<WarmInfoData> callBack) {
        // Uses diamond inference; the callback type WarmInfoData comes from the
        // RequestDataCallbackV2 parameter.
        ActivityNetworkRequest.getWarmInfo(webinar_id, new WrapperCallback<>(callBack));
    }

    public static void getRoomToolsState(String roomID, RequestDataCallbackV2<RoomToolsStatusData> callBack) {
        ActivityNetworkRequest.getRoomToolsState(roomID, new WrapperCallback<RoomToolsStatusData>(callBack));
    }

    public static void createRecord(String webinar_id, String live_type, RequestDataCallbackV2<CreateRecordData> callBack) {
        ActivityNetworkRequest.createRecord(webinar_id, live_type, new WrapperCallback(callBack));
    }

    /**
     * 发送礼物
     */
    public void sendGift(String room_id, String gift_id, String channel, String service_code, String open_id, RequestCallback callBack) {
        // The plain RequestCallback has no data payload, so it is wrapped in VhssSimpleCallBack
        // rather than WrapperCallback.
        InteractToolsNetworkRequest.sendGift(room_id, gift_id, channel, service_code, open_id, new VhssSimpleCallBack<>(callBack));
    }

    /**
     * 获取基础直播信息
     *
     * @param id 观看id
     */
    public void getBaseWebinarInfo(String id, final RequestDataCallback callBack) {
        // Base info goes through dealBaseResponse, not dealResponse, so none of the user-info,
        // beautify or log setup happens on this path.
        ActivityNetworkRequest.getWebinarBaseInfo(id, "0", new CallBack<WebinarBaseInfoData>() {
            @Override
            public void onSuccess(WebinarBaseInfoData result) {
                if (callBack != null) {
                    dealBaseResponse(result, callBack);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * 获取导播台状态
     *
     * @param id 直播id
     */
    public void getDirectorStatus(final String id, final RequestDataCallback callBack) {
        // Forwards the raw status string unchanged; both branches check for a null callback, so a
        // null callback just drops the reply.
        ActivityNetworkRequest.getDirectorStatus(id, new CallBack<String>() {
            @Override
            public void onSuccess(String director_status) {
                if (callBack != null) {
                    callBack.onSuccess(director_status);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * 设置设备状态
     *
     * @param room_id 房间id
     */
    public void setDevice(String room_id, String status, RequestCallback callBack) {
        // The status string is passed through as given; no check is made on its value here.
        InteractNetworkRequest.setDevice(room_id, status, new VhssSimpleCallBack<>(callBack));
    }

    /**
     * 获取导播台流状态
     *
     * @param id 直播id
     */
    public void getDirectorStreamStatus(final String id, final RequestDataCallback callBack) {
        ActivityNetworkRequest.getDirectorStreamStatus(id, new CallBack<String>() {
            @Override
            public void onSuccess(String stream_status) {
                if (callBack != null) {
                    callBack.onSuccess(stream_status);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * 获取导播台窗口列表
     *
     * @param id 直播id
     */
    public void getDirectorSeatList(final String id, final RequestDataCallback callBack) {
        // Hands back the parsed seat list object as is, so the caller casts it from the untyped
        // RequestDataCallback.
        ActivityNetworkRequest.getDirectorSeatList(id, new CallBack<DirectorSeatListData>() {
            @Override
            public void onSuccess(DirectorSeatListData seatList) {
                if (callBack != null) {
                    callBack.onSuccess(seatList);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callBack != null) {
                    callBack.onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * 选取窗口
     *
     * @param id     直播id
     * @param seatId 窗口id
     */
    public void directorSelectSeat(final String id, final String seatId, final RequestCallback callBack) {
        // The third argument is built from a fixed prefix plus the device id from
        // PelvadorSDK.getmIMEI(), so each device sends its own value.
        ActivityNetworkRequest.directorSelectSeat(id, seatId, "android_sdk_" + PelvadorSDK.getmIMEI(), new VhssSimpleCallBack<>(callBack));
    }

    /**
     * 获取直播服务下发的配置信息
     *
     * @param scene_id         场景id
     * @param webinar_id       直播id
     * @param webinar_user_id    用户id
     * @param requestCallback 回调回去的结果
     */
    public void getConfigList(String scene_id, String webinar_id, String webinar_user_id, RequestDataCallbackV2<String> requestCallback) {
        // Success parses the reply twice: the outer JSON string, then the data field read as a
        // string and parsed again, and returns only the permissions text.
        ActivityNetworkRequest.getConfigList(scene_id, webinar_id, webinar_user_id, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {

                if (requestCallback != null) {
                    try {
                        // Worked case: a reply {"data":{"permissions":"x"}} gives "x". A data
                        // object with no or empty permissions gives "". A reply with no data field
                        // gives "" for data, and new JSONObject("") throws, so onError(-1, ...)
                        // runs.
                        JSONObject jsonObject = new JSONObject(result);
                        String data = jsonObject.optString("data");
                        JSONObject object = new JSONObject(data);
                        if (!TextUtils.isEmpty(object.optString("permissions"))) {
                            requestCallback.onSuccess(object.optString("permissions"));
                        } else {
                            requestCallback.onSuccess("");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure reaches the caller as error code -1 with the exception
                        // message, never as a success.
                        requestCallback.onError(-1, e.getMessage());
                    }

                }
            }

            @Override
            public void onError(int errCode, String msg) {
                if (requestCallback != null) {
                    requestCallback.onError(errCode, msg);
                }
            }
        });
    }

    public void getNoticeList(String room_id, int pos, int limit, RequestDataCallbackV2<NoticeListInfoData> callBack) {
        ActivityNetworkRequest.getNoticeList(room_id, pos, limit, new WrapperCallback<NoticeListInfoData>(callBack));
    }

    public void getGiftList(String room_id, RequestDataCallbackV2<GiftListData> callBack) {
        InteractToolsNetworkRequest.getGiftList(room_id, new WrapperCallback<GiftListData>(callBack));
    }

    /**
     * 发stream获取直播流信息
     *
     * @param id               观看id
     * @param access_token     token 可空
     * @param requestCallback 回调
     */
    public void getBroadcastWebinarInfo(final String id, final String access_token, String nickName, String email,
                                        final String user_id, final WebinarInfoDataSource.LoadWebinarInfoCallback requestCallback) {
        // Delegates to the full overload with an empty live token; access_token is not sent on the
        // request and only feeds broadcastToken in dealResponse.
        getBroadcastWebinarInfo(id, access_token, "", nickName, email, user_id, requestCallback);
    }

    /**
     * 云导播活动获取直播信息
     *
     * @param id                   id
     * @param requestCallback      观看信息回调
     */
    public void getCloudBroadcastWebinarInfo(final String id, final String seatId, final WebinarInfoDataSource.LoadWebinarInfoCallback requestCallback) {
        // Success goes straight into dealResponse with empty user id and token, and the collection
        // event is recorded after dealResponse returns.
        ActivityNetworkRequest.getDirectorSeatInfo(id, seatId, new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData result) {
                dealResponse(true, false, "", "", result, requestCallback);
                LogReporter.getInstance().onCollection("2002", false, null);
            }

            @Override
            public void onError(final int errorCode, final String msg) {
                // Failure is moved to the main thread before the error text is stored in
                // LogReporter, the same collection event is recorded, and the caller is notified
                // through PelvadorCallback.ErrorCallback.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogReporter.getInstance().setErr(msg);
                        LogReporter.getInstance().onCollection("2002", false, null);
                        PelvadorCallback.ErrorCallback(requestCallback, errorCode, msg);
                    }
                });
            }
        });
    }

    /**
     * 发stream获取直播流信息
     *
     * @param id               观看id
     * @param access_token     token 可空
     * @param requestCallback 回调
     */
    public void getBroadcastWebinarInfo(final String id, final String access_token, String liveToken, String nickName, String email,
                                        final String user_id, final WebinarInfoDataSource.LoadWebinarInfoCallback requestCallback) {

        // The live token is sent on the request, while access_token and user_id go only to
        // dealResponse.
        ActivityNetworkRequest.getLiveInfo(id, liveToken, nickName, email, new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData result) {
                // Passes setUserInfo true and isWatch false, so the user info pushed to the
                // framework marks this user as not audience.
                dealResponse(true, false, user_id, access_token, result, requestCallback);
                LogReporter.getInstance().onCollection("2002", false, null);
            }

            @Override
            public void onError(final int errorCode, final String msg) {
                // Same failure handling as the cloud-director path: posted to the main thread,
                // error text stored, collection recorded, then caller notified.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogReporter.getInstance().setErr(msg);
                        LogReporter.getInstance().onCollection("2002", false, null);
                        PelvadorCallback.ErrorCallback(requestCallback, errorCode, msg);
                    }
                });
            }
        });
    }

    /**
     * 获取观看验证信息
     */
    public void queryWatchAuth(String webinarId, String type, String verifyValue, final WebinarInfoDataSource.WatchAuthQueryCallback requestCallback) {
        // Checks watch authorization and reports only whether the check passed, through a
        // QueryInfo.
        ActivityNetworkRequest.getWatchAuth(webinarId, type, verifyValue, new CallBackV2<WatchAuthInfo>() {
            @Override
            public void onSuccess(WatchAuthInfo result) {
                if (null != requestCallback) {
                    // A normal success still reports auth_status false; the pass state is only set
                    // on the error branch below.
                    WatchAuthInfo.QueryInfo authInfo = new WatchAuthInfo.QueryInfo();
                    authInfo.type = result.type;
                    authInfo.auth_status = false;
                    requestCallback.onSucceed(authInfo);
                }
            }

            // The two-argument error overload does nothing here; all error handling is in the
            // overload that also receives the parsed result.
            @Override
            public void onError(final int errorCode, final String msg) {

            }

            //错误码512528/512532视为验证通过
            @Override
            public void onError(final int errorCode, final String msg, WatchAuthInfo result) {
                if (null != requestCallback) {
                    WatchAuthInfo.QueryInfo authInfo = new WatchAuthInfo.QueryInfo();
                    // auth_status is true only for the two ErrorCode constants compared here; any
                    // other code goes to onError with the server message.
                    authInfo.auth_status = (errorCode == ErrorCode.WATCH_AUTH_PWD_NONE || errorCode == ErrorCode.WATCH_AUTH_WL_NONE);
                    // The type is copied when the server returned a body; otherwise it is an empty
                    // string.
                    authInfo.type = null == result ? "" : result.type;
                    if (authInfo.auth_status) {
                        requestCallback.onSucceed(authInfo);
                    } else {
                        requestCallback.onError(errorCode, msg);
                    }
                }
            }
        });
    }

    /**
     * 获取观看验证信息
     */
    public void checkWatchAuth(String webinarId, String type, String verifyValue, final WebinarInfoDataSource.WatchAuthCallback requestCallback) {
        // Same request as queryWatchAuth, but it returns the full WatchAuthInfo and reports
        // failures through onFailed instead of converting them.
        ActivityNetworkRequest.getWatchAuth(webinarId, type, verifyValue, new CallBackV2<WatchAuthInfo>() {
            @Override
            public void onSuccess(WatchAuthInfo result) {
                if (null != requestCallback) {
                    requestCallback.onSucceed(result);
                }
            }

            @Override
            public void onError(final int errorCode, final String msg) {

            }

            @Override
            public void onError(final int errorCode, final String msg, WatchAuthInfo result) {
                if (null != requestCallback) {
                    // A missing body is replaced by an info built from an empty JSON object, so
                    // result.type can be read below without a null check.
                    if (null == result) {
                        result = new WatchAuthInfo(new JSONObject());
                    }
                    // The info is handed on only when it carries a non-empty type; otherwise the
                    // caller gets null alongside the code and message.
                    requestCallback.onFailed(errorCode, msg, TextUtils.isEmpty(result.type) ? null : result);
                }
            }
        });
    }

    /**
     * 发stream获取直播流信息
     *
     * @param id               观看id
     * @param name             用户昵称
     * @param email            用户email
     * @param password         观看密码
     * @param pelvadorId          自定义的 pelvador id
     * @param requestCallback 回调
     */
    public void getWatchWebinarInfo(final String id, final String name, final String email, final String password
            , final String pelvadorId, final String record_id, final String k_id, final WebinarInfoDataSource.LoadWebinarInfoCallback requestCallback) {
        // Delegates with setUserInfo true and no auth config.
        getWatchWebinarInfo(true, id, name, email, password, pelvadorId, record_id, k_id, null, requestCallback);
    }

    /**
     * 看点万能链接
     */
    public void getWatchWebinarInfo(final String id, final String name, final String email, final String password,
                                    final String pelvadorId, final String record_id, final String k_id, final HashMap<String, String> authConfig,
                                    final WebinarInfoDataSource.LoadWebinarInfoCallback requestCallback) {
        // Same as the shorter overload but forwards the auth config map to the request.
        getWatchWebinarInfo(true, id, name, email, password, pelvadorId, record_id, k_id, authConfig, requestCallback);
    }

    /**
     * 看点万能观看直播
     */
    public void getWatchWebinarInfo(boolean setUserInfo, final String id, final String name, final String email, final String password,
                                    final String pelvadorId, final String record_id, final String k_id, final HashMap<String, String> authConfig,
                                    final WebinarInfoDataSource.LoadWebinarInfoCallback requestCallback) {
        // Null record id, email, password and k_id are sent as empty strings, while name and
        // authConfig are passed as they are.
        ActivityNetworkRequest.getWatchInfo(id, record_id == null ? "" : record_id, name, email == null ? "" : email, password == null ? "" : password, k_id == null ? "" : k_id, authConfig, new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData result) {
                // The watch path marks the user as audience, and pelvadorId stands in as user_id.
                // With no access token, broadcastToken becomes "access_token".
                dealResponse(setUserInfo, true, pelvadorId, "", result, requestCallback);
            }

            @Override
            public void onError(final int errorCode, final String msg) {
                // Failure records a separate collection event with an empty JSON object on the
                // main thread, then notifies the caller.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogReporter.getInstance().onCollection("2004", false, new JSONObject());
                        PelvadorCallback.ErrorCallback(requestCallback, errorCode, msg);
                    }
                });
            }
        });
    }


    /**
     * 处理直播信息的返回数据
     *
     * @param result          返回数据
     * @param requestCallback 请求回调
     */
    private void dealBaseResponse(WebinarBaseInfoData result, final RequestDataCallback requestCallback) {
        // When PelvadorSDK.versionBall is set, the response is discarded and error 20022 is reported
        // before anything is built.
        if (PelvadorSDK.versionBall) {
            // The caller is told through onError with the server-error string from resources; a
            // null callback means nothing is reported.
            if (requestCallback != null) {
                requestCallback.onError(20022, PelvadorSDK.mContext.getString(R.string.error_server));
            }
            return;
        }
        // Builds a reduced WebinarInfo from the base data only, with is_new_version fixed at 3 as
        // in dealResponse.
        WebinarInfo webinarInfo = new WebinarInfo();
        webinarInfo.webinar_show_type = result.webinar_show_type;
        webinarInfo.is_new_version = 3;
        webinarInfo.inav_num = result.inav_num;
        webinarInfo.no_delay_webinar = result.no_delay_webinar;
        webinarInfo.is_director = result.is_director;
        webinarInfo.webinar_type = result.webinar_type;
        // webinar_state arrives as a string; for example "2" becomes getStatusStr(2). A null or
        // non-numeric value throws, the exception is swallowed, and status keeps its default.
        try {
            webinarInfo.status = WebinarInfoData.getStatusStr(Integer.parseInt(result.webinar_state));
        } catch (Exception e) {
        }
        // The raw base data is kept on the result so callers can read fields that were not copied
        // above.
        webinarInfo.webinarBaseInfoData = result;

        if (requestCallback != null) {
            requestCallback.onSuccess(webinarInfo);
        }
    }


    /**
     * 处理直播信息的返回数据
     *
     * @param result          返回数据
     * @param requestCallback 请求回调
     */
    private void dealResponse(boolean setUserInfo, boolean isWatch, String user_id,
                              String access_token, WebinarInfoData result,
                              final WebinarInfoDataSource.LoadWebinarInfoCallback requestCallback) {
        // Same versionBall guard as dealBaseResponse: the callback gets error 20022 and nothing
        // below runs.
        if (PelvadorSDK.versionBall) {
            if (requestCallback != null) {
                requestCallback.onError(20022, PelvadorSDK.mContext.getString(R.string.error_server));
            }
            return;
        }
        // setWebinarInfoData runs first, and the fields set after it overwrite whatever it filled.
        WebinarInfo webinarInfo = new WebinarInfo();
        webinarInfo.setWebinarInfoData(result);
        // An empty SDK user id makes LogReporter use the join_id held by webinarInfo at this
        // point, that is the value setWebinarInfoData left, because the explicit join_id copy
        // comes a few lines later.
        LogReporter.getInstance().setUserid("".equals(PelvadorSDK.getUserId()) ? webinarInfo.join_id : PelvadorSDK.getUserId());
        // is_gag of 1 mutes this user, setting both chatforbid and chatOwnForbid; any other value
        // clears both. chatforbid can be set again later by the all-banned flag.
        if (result.join_info.is_gag == 1) {
            webinarInfo.chatforbid = true;
            webinarInfo.chatOwnForbid = true;
        } else {
            webinarInfo.chatforbid = false;
            webinarInfo.chatOwnForbid = false;
        }
        webinarInfo.webinar_id = result.webinar.id;
        webinarInfo.vss_room_id = result.interact.room_id;
        webinarInfo.join_id = result.join_info.getJoin_id();
        webinarInfo.user_id = result.join_info.third_party_user_id;
        webinarInfo.role_name = result.join_info.role_name;
        webinarInfo.nick_name = result.join_info.nickname;
        webinarInfo.webinar_show_type = result.webinar.webinar_show_type;
        // -1 in the nested webinar object means no value there, so the top-level webinar_show_type
        // is used instead.
        if (webinarInfo.webinar_show_type == -1) {
            webinarInfo.webinar_show_type = result.webinar_show_type;
        }
        if (result.permissionKey != null) {
            webinarInfo.live_rehearsal = result.permissionKey.live_rehearsal;
        }
        webinarInfo.cheat_num = result.cheat_num;
        webinarInfo.versionType = "6.23.0";
        webinarInfo.cast_screen = result.cast_screen;
        // Mode "3" maps to is_interact "1"; every other mode, including null, maps to "0".
        webinarInfo.is_interact = TextUtils.equals(result.webinar.mode, "3") ? "1" : "0";
        webinarInfo.is_new_version = 3;
        webinarInfo.inav_num = result.webinar.inav_num;
        webinarInfo.no_delay_webinar = result.webinar.no_delay_webinar;
        webinarInfo.is_director = result.webinar.is_director;
        webinarInfo.subject = result.webinar.subject;
        webinarInfo.introduction = result.webinar.introduction;

        webinarInfo.img_url = result.webinar.img_url;
        webinarInfo.start_time = result.webinar.start_time;
        webinarInfo.permission = result.permission;
        webinarInfo.hostName = result.webinar.userinfo.nickname;
        webinarInfo.hostAvatar = result.webinar.userinfo.avatar;
        webinarInfo.hostId = result.webinar.userinfo.user_id;
        // mainId and hands_up are defaults; the room-tools block below overwrites both when that
        // data is present.
        webinarInfo.mainId = result.webinar.userinfo.user_id; // 主讲人默认为主持人，后面由房间工具状态覆盖
        webinarInfo.hands_up = "0"; // 默认不举手
        webinarInfo.live_type = result.live_type;
        // Mode "1" gives layout 2, and every other mode gives 3.
        if ("1".equals(result.webinar.mode)) {
            webinarInfo.layout = 2;
        } else {
            webinarInfo.layout = 3; // 其他默认3
        }
        if (result.seatBean != null) {
            webinarInfo.seatName = result.seatBean.name;
        }
        webinarInfo.director_stream = result.director_stream;
        try {
            // Beautify is set up with the interact token on every successful load. Success only
            // logs and reports; failure is broadcast through VHEventManager. An
            // IllegalStateException thrown by the call is swallowed so loading continues.
            PelvadorBaseSDK.getInstance().initBeautify(result.interact.paas_access_token, new IVHBeautifyInitListener() {
                @Override
                public void onSuccess() {
                    LogReportManager.doReport("115019");
                    VLog.v("initBeautify", "onSuccess");
                }

                @Override
                public void onError(int code, String msg) {
                    VHEventManager.share().notifyEvent(code, msg, "", null);
                    VLog.e("initBeautify", "onError  msg:   " + msg);
                }
            });
        } catch (IllegalStateException e) {

        }


        webinarInfo.webinar_type = result.webinar.mode;
        webinarInfo.status = WebinarInfoData.getStatusStr(result.webinar.type);
        webinarInfo.broadcastToken = TextUtils.isEmpty(access_token) ? "access_token" : access_token;
        // Viewer counts are copied only when their blocks exist; otherwise pv and online keep
        // their WebinarInfo defaults, and pv is read below as a string when user info is built.
        if (result.pv != null) {
            webinarInfo.pv = result.pv.real;
            webinarInfo.pvVirtual = result.pv.virtual;
            webinarInfo.pvShow = result.pv.show;
        }
        if (result.online != null) {
            webinarInfo.online = result.online.real;
            webinarInfo.onlineVirtual = result.online.virtual;
            webinarInfo.onlineShow = result.online.show;
        }
        // With SSO enabled (enabled == 1), the online user info also carries kick_id and an id
        // made of the device id joined to the webinar id; otherwise the shorter constructor is
        // used.
        if (result.ssoBean != null && result.ssoBean.enabled == 1) {
            // An empty role name falls back to "2". is_gag is passed as its string form, for
            // example 1 becomes "1".
            UserInfoData onlineInfoData = new UserInfoData(result.join_info.third_party_user_id, result.join_info.nickname, VHSupportUtils.getHeaderIcon(result),
                    TextUtils.isEmpty(result.join_info.role_name) ? "2"
                            : result.join_info.role_name, "3", "1", String.valueOf(result.join_info.is_gag),
                    result.ssoBean.kick_id, PelvadorSDK.getmIMEI() + result.webinar.id, String.valueOf(webinarInfo.pv), PelvadorSDK.third_account_id);
            // isWatch is true only on the getWatchWebinarInfo path, so broadcast and
            // cloud-director loads push non-audience user info.
            if (isWatch) {
                onlineInfoData.audience = true;
            } else {
                onlineInfoData.audience = false;
            }
            onlineInfoData.setPrivacies(result.join_info.privacies);
            // The online branch serializes with onlineToString and the offline branch with
            // toJsonString. Both push only when setUserInfo is true, which only the boolean
            // getWatchWebinarInfo overload can turn off.
            if (setUserInfo) {
                com.pelvador.framework.PelvadorSDK.getInstance().setUserInfo(onlineInfoData.onlineToString());
            }
        } else {
            UserInfoData offlineInfoData = new UserInfoData(result.join_info.third_party_user_id, result.join_info.nickname, VHSupportUtils.getHeaderIcon(result),
                    TextUtils.isEmpty(result.join_info.role_name) ? "2"
                            : result.join_info.role_name, "3", "1",
                    String.valueOf(result.join_info.is_gag), String.valueOf(webinarInfo.pv), PelvadorSDK.third_account_id);

            if (isWatch) {
                offlineInfoData.setAudience(true);
            } else {
                offlineInfoData.setAudience(false);
            }
            offlineInfoData.setPrivacies(result.join_info.privacies);
            if (setUserInfo) {
                com.pelvador.framework.PelvadorSDK.getInstance().setUserInfo(offlineInfoData.toJsonString());
            }
        }

        if (result.switchBean != null) {
            webinarInfo.switch_id = result.switchBean.switch_id;
        }
        // Room tools state overrides the defaults set above for document use, hand-raise, main
        // screen and chat flags.
        if (result.roomToolsStatusData != null) {
            webinarInfo.use_doc = result.roomToolsStatusData.is_doc;
            webinarInfo.question_status = result.roomToolsStatusData.question_status;
            webinarInfo.hands_up = String.valueOf(result.roomToolsStatusData.is_handsup);
            //hands_up可能为空 因此单独做重置
            if (TextUtils.isEmpty(webinarInfo.hands_up)) {
                webinarInfo.hands_up = "0";
            }
            // all_banned only ever sets chatforbid and chatAllForbid, so a gag from is_gag is
            // never cleared here; chatforbid ends up true if either flag is set.
            if (result.roomToolsStatusData.all_banned == 1) {
                webinarInfo.chatforbid = true;
                webinarInfo.chatAllForbid = true;
            }
            webinarInfo.question_name = result.roomToolsStatusData.question_name;
            webinarInfo.private_chat_status = result.roomToolsStatusData.private_chat_status;
            webinarInfo.chat_status = result.roomToolsStatusData.chat_status;
            webinarInfo.qa_status = result.roomToolsStatusData.qa_status;
            webinarInfo.is_adi_watch_doc = result.roomToolsStatusData.is_adi_watch_doc;
            webinarInfo.is_open_switch = result.roomToolsStatusData.is_open_switch;
            webinarInfo.inter_active_type = result.roomToolsStatusData.layout;
            webinarInfo.speakerAndShowLayout = result.roomToolsStatusData.speakerAndShowLayout;
            webinarInfo.mainId = result.roomToolsStatusData.main_screen;
            // Reports whether speakerAndShowLayout equals 1, sent as the string "true" or "false"
            // under the enable key.
            LogReportManager.doReport("115044", new String[]{"enable"}, new String[]{(1 == webinarInfo.speakerAndShowLayout) + ""});
        }
        /**
         * 是否有下载文件权限
         * */
        if (result.menuListInfoData != null && result.menuListInfoData.list != null) {
            // Only the first menu item with type 9 is used; the loop stops there. With no such
            // item, file_download_menu and is_file_download keep their defaults.
            for (MenuListInfoData.MenuItem item : result.menuListInfoData.list) {
                if (item.type == 9) {
                    webinarInfo.file_download_menu = item;
                    webinarInfo.is_file_download = item.status;
                    break;
                }
            }
        }

        // A Watermark object is always attached, even with no watermark data, so readers of
        // webinarInfo.watermark get an object whose fields keep their defaults when nothing is
        // enabled.
        WebinarInfo.Watermark watermark = new WebinarInfo.Watermark();
        if (result.watermarkInfoData != null) {
            if (result.watermarkInfoData.watermark_open == 1) {
                // img_alpha is a percentage scaled to 0..1; for example 80 becomes 0.8f.
                watermark.imgAlpha = (float) (result.watermarkInfoData.img_alpha * 0.01);
                watermark.imgUrl = result.watermarkInfoData.img_url;
                watermark.imgPosition = result.watermarkInfoData.img_position;
            }
            // Document watermark fields are copied separately from the image ones, so either can
            // be enabled without the other.
            if (result.watermarkInfoData.isDocWatermarkEnable()) {
                watermark.docWatermarkType = result.watermarkInfoData.doc_watermark_type;
                watermark.docWatermarkOpen = result.watermarkInfoData.doc_watermark_open;
                watermark.docFontColor = result.watermarkInfoData.doc_font_color;
                watermark.docFontSize = result.watermarkInfoData.doc_font_size;
                watermark.docTransparency = result.watermarkInfoData.doc_transparency;
            }
        }
        webinarInfo.watermark = watermark;
        // 日志上报 数据赋值
        if (result.report_data != null) {
            webinarInfo.report_extra = result.report_data.report_extra;
            LogInfo.getInstance().setExtraData(webinarInfo.report_extra);
            LogInfo.getInstance().vfid = result.report_data.vfid;
            LogInfo.getInstance().vid = result.report_data.vid;
            LogInfo.getInstance().guid = result.report_data.guid;
            LogInfo.getInstance().setSaasHasBiz(true, result.report_data.biz_id);
        }

        if (result.record != null) {
            webinarInfo.record_id = result.record.record_id;
        }

        // Sends the login report before the callback fires; it runs asynchronously and never
        // affects the result delivered to the caller.
        report(webinarInfo);

        webinarInfo.filters = result.filters;
        webinarInfo.like_num = result.like;

        //公告数据
        if (result.noticeListInfoData != null && result.noticeListInfoData.list != null && result.noticeListInfoData.list.size() > 0) {
            // Only the first notice in the list becomes webinarInfo.notice; a notice with null
            // content keeps its time and duration but leaves content unset.
            WebinarInfo.Notice notice = new WebinarInfo.Notice();
            if (result.noticeListInfoData.list.get(0).content != null) {
                notice.content = result.noticeListInfoData.list.get(0).content.content;
            }
            notice.publish_release_time = result.noticeListInfoData.list.get(0).created_at;
            notice.duration = result.noticeListInfoData.list.get(0).duration;
            webinarInfo.notice = notice;
        }
        //拿独立的角色名称  放在该接口返回前
        dealGetRoleName(requestCallback, result, webinarInfo);
    }

    /**
     * Last step of dealResponse: the callback fires only after the role-name request returns, so a
     * webinar load always costs this second request.
     */
    private void dealGetRoleName(final WebinarInfoDataSource.LoadWebinarInfoCallback requestCallback, WebinarInfoData result, final WebinarInfo webinarInfo) {
        ActivityNetworkRequest.getRoleName(result.webinar.id, new CallBack<RoleNameData>() {
            @Override
            public void onSuccess(RoleNameData result) {
                // On success the callback is called only when a role-name object arrives, and the
                // first argument is that object's string form.
                if (result != null) {
                    webinarInfo.roleNameData = result;
                    requestCallback.onWebinarInfoLoaded(result.toString(), webinarInfo);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On failure an empty RoleNameData is attached so the load still completes. Here
                // result is the outer WebinarInfoData, because this method has no result
                // parameter, so its string form is passed.
                webinarInfo.roleNameData = new RoleNameData();
                requestCallback.onWebinarInfoLoaded(result.toString(), webinarInfo);
            }
        });
    }

    /**
     * Fixed values written to the os and type fields of the report token.
     */
    private static final String ANDROID = "10";
    private static final String SDK = "6";

    /**
     * Fire-and-forget login report via a GET request. It is skipped when the info is null, the
     * report URL is empty or the webinar id is empty.
     */
    private static void report(WebinarInfo webinarInfo) {
        if (webinarInfo == null || TextUtils.isEmpty(PelvadorSDK.reportUrl) || TextUtils.isEmpty(webinarInfo.webinar_id))
            return;

        // Query fields: k is a fixed code, id is "Android" followed by the current epoch
        // milliseconds, s is a fresh random UUID per call, and token comes from getToken.
        String urlStr = String.format("%s/login?k=%s&id=%s&s=%s&token=%s",
                PelvadorSDK.reportUrl,
                "606001",
                "Android" + System.currentTimeMillis(),
                UUID.randomUUID().toString(),
                getToken(webinarInfo)
        );
        Request request = new Request.Builder().url(urlStr).get().build();
        // A fresh OkHttp client from OKHttpUtils enqueues the call. Failures are ignored and the
        // response is closed right away to release the connection.
        OKHttpUtils.createOkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //上报失败忽略,不作处理
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应忽略,不作处理
                response.close();
            }
        });
    }

    /**
     * Builds the report token: the listed fields go into JSON, and the JSON text is encoded as
     * Base64 with NO_WRAP so no line break ends up inside the URL.
     */
    private static String getToken(WebinarInfo webinarInfo) {
        JSONObject collectionParam = new JSONObject();
        try {
            collectionParam.put("user_id", webinarInfo.join_id);
            collectionParam.put("webinar_id", webinarInfo.webinar_id);
            // t_start and entry_time come from two separate calls, so they can differ by a second
            // if the clock ticks between them.
            collectionParam.put("t_start", dateToString());
            collectionParam.put("os", ANDROID);
            collectionParam.put("device_id", PelvadorSDK.getmIMEI());
            collectionParam.put("type", SDK);
            collectionParam.put("user_agent", "user_agent");
            collectionParam.put("entry_time", dateToString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String collectionStr = collectionParam.toString();
        return new String(Base64.encode(collectionStr.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Year-month-day and 24-hour time to the second, used for the time fields of the report token.
     */
    public static final String TIME_PATTERN3 = "yyyy-MM-dd HH:mm:ss";

    /**
     * 日期转化为字符串
     *
     * @return 当前时间的字符串
     */
    public static String dateToString() {
        // A new formatter is made on each call because SimpleDateFormat is not safe to share
        // across threads. It uses the default locale and time zone, and on any formatting
        // exception the method returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(TIME_PATTERN3);
        Date date = new Date();
        try {
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

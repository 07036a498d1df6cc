/*
 * Sends the SDK's webinar HTTP requests and turns their JSON replies into model objects or success
 * and error callbacks. Each method fills a form map, hands it to HttpDataSource, and reads the
 * reply body inside the OkHttp callback. It then posts the handling to the main-thread Handler
 * mDelivery, so most listeners run on the UI thread. Most replies are checked twice: first the
 * HTTP status, then the JSON "code" field, where 200 means success and any other value is passed
 * on together with the JSON "msg". The private parse helpers at the end do that second check and
 * the mapping. Instances come only from getInstance, which also creates the shared Handler.
 */
package com.pelvador.business.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.business.ChatServer;
import com.pelvador.business.ErrorCode;
import com.pelvador.business.HttpDataSource;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.source.InteractiveDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.utils.LogManager;
import com.pelvador.framework.PelvadorSDK;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.vhss.api.CoreApiConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is the two statics below; each request builds its own map and anonymous
 * callbacks, so calls do not share data with each other.
 */
public class WebinarInfoRemoteDataSource implements WebinarInfoDataSource {
    private static final String TAG = WebinarInfoRemoteDataSource.class.getName();
    /**
     * Set by the first getInstance call and returned unchanged by every later call.
     */
    private static WebinarInfoRemoteDataSource INSTANCE;
    /**
     * Handler on the main Looper that every network result is re-posted through before a listener
     * is touched. It is static and assigned in getInstance together with INSTANCE, so it exists
     * whenever an instance exists.
     */
    private static Handler mDelivery;

    /**
     * Private so that objects are created only by getInstance, which guarantees mDelivery is set
     * before any request method can run.
     */
    private WebinarInfoRemoteDataSource() {
    }

    /**
     * The first call creates both the singleton and its main-thread Handler; later calls return
     * the same object.
     */
    public static WebinarInfoRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WebinarInfoRemoteDataSource();
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }

    /**
     * Starts a broadcast. On HTTP 200 the body goes to dealWatchResponse with an empty user id and
     * the access token as broadcast token, so the resulting WebinarInfo carries broadcastToken and
     * no user_id, the mirror of getWatchWebinarInfo.
     */
    @Override
    public void getBroadcastWebinarInfo(final String id, final String access_token, String user_id, final LoadWebinarInfoCallback callback) {
        // id and access_token are put as given, while a null user_id is replaced by an empty
        // string.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("access_token", access_token);
        map.put("user_id", user_id == null ? "" : user_id);
        // Whatever thread OkHttp calls back on, each branch below re-posts to mDelivery before it
        // touches the listener.
        HttpDataSource.post("webinar/start", "start", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error text is stored on the LogReporter before the event is
                        // collected as failed, so the collected event can carry it. The listener
                        // then gets ERROR_DATA with the exception message, which may be null.
                        LogReporter.getInstance().setErr(e.getMessage());
                        LogReporter.getInstance().onCollection("2003", false, null);
                        PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here rather than inside the Runnable because string() does
                // blocking I/O. It also consumes and closes the body, so it can be read only once.
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            dealWatchResponse("", access_token, resultStr, callback);
                            // The success event is collected after dealWatchResponse has already
                            // called back. The HTTP 200 check does not mean the JSON "code" was
                            // 200.
                            LogReporter.getInstance().onCollection("2003", null);
                        } else {
                            // With a non-200 HTTP status the event is collected as failed. The
                            // listener gets the HTTP status as error code and the reason phrase as
                            // message, and dealWatchResponse is never called.
                            LogReporter.getInstance().onCollection("2003", false, null);
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }
                    }
                });
            }

        });
    }

    /**
     * Joins a webinar as a viewer. Every optional field is sent as an empty string when null, but
     * id is put as given. On HTTP 200 dealWatchResponse gets pelvadorId as user_id and an empty
     * broadcast token. record_id and the password travel in the form but play no part in parsing.
     */
    @Override
    public void getWatchWebinarInfo(final String id, final String name, final String email, final String password, final String pelvadorId, final String record_id, final LoadWebinarInfoCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name == null ? "" : name);
        map.put("email", email == null ? "" : email);
        map.put("record_id", record_id == null ? "" : record_id);
        map.put("pass", password == null ? "" : password);
        map.put("user_id", pelvadorId == null ? "" : pelvadorId);
        HttpDataSource.post("webinar/watch", "watch", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure collects the watch event with an empty JSON object. The start
                        // path instead passes null and first stores the error text.
                        LogReporter.getInstance().onCollection("2004", false, new JSONObject());
                        PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String resultStr = response.body().string();
                // the response body carries stream and message tokens, so only the status is logged
                VLog.e(TAG, "getWatchWebinarInfo: " + response.code());
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            dealWatchResponse(pelvadorId, "", resultStr, callback);
                            LogReporter.getInstance().onCollection("2004", true, new JSONObject());
                        } else {
                            // The listener is told first and the failed event is collected after,
                            // the reverse of the start method's order.
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                            LogReporter.getInstance().onCollection("2004", false, new JSONObject());
                        }
                    }
                });
            }

        });
    }

    /**
     * Ends a broadcast. Here the HTTP status is never checked: any delivered response is parsed as
     * JSON and judged by its "code" alone. A body that is not JSON therefore lands in the catch
     * and reports ERROR_DATA.
     */
    @Override
    public void stopBroadcast(final String id, final String access_token, final RequestCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("id", id);
        HttpDataSource.post("webinar/stop", "stop", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Without a callback the response is closed unread and nothing is posted.
                if (callback == null) {
                    // close() releases the connection, which string() would otherwise have
                    // released by reading the body.
                    response.close();
                    return;
                }
                final String resultStr = response.body().string();

                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {

                        // The try wraps the listener calls as well as the parsing, and it catches
                        // Exception. An exception thrown inside onSuccess is therefore also
                        // reported to the same listener as ERROR_DATA.
                        try {
                            JSONObject result = new JSONObject(resultStr);
                            String msg = result.optString("msg");
                            // optInt gives 0 when "code" is absent or not numeric, which takes the
                            // error branch. The message is then whatever "msg" holds, or an empty
                            // string if it is absent.
                            int code = result.optInt("code");
                            if (code == 200) {
                                // onSuccess carries no data; anything in the reply beyond code and
                                // msg is ignored.
                                callback.onSuccess();
                            } else {
                                PelvadorCallback.ErrorCallback(callback, code, msg);
                            }
                        } catch (Exception e) {
                            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Sends a lottery winner's contact details. name and phone become empty strings when null,
     * while join_id and lottery_id are put as given. The reply is handled like stopBroadcast's: no
     * HTTP status check, and success only when the JSON code is 200.
     */
    @Override
    public void submitLotteryInfo(String join_id, String lottery_id, String name, String phone, final RequestCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("join_id", join_id);
        map.put("lottery_id", lottery_id);
        map.put("name", name == null ? "" : name);
        map.put("phone", phone == null ? "" : phone);
        HttpDataSource.post("webinar/setlotteryinfo", "setlotteryinfo", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                final String resultStr = response.body().string();

                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject result = new JSONObject(resultStr);
                            String msg = result.optString("msg");
                            int code = result.optInt("code");
                            if (code == 200) {
                                callback.onSuccess();
                            } else {
                                PelvadorCallback.ErrorCallback(callback, code, msg);
                            }
                        } catch (Exception e) {
                            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Loads chat history, with show_all sent as "1" or "0". Both the failure and the success path
     * accept a null listener, in which case nothing is posted.
     */
    @Override
    public void getChatHistory(String join_id, String webinar_id, boolean show_all, final ChatServer.ChatRecordCallback chatRecordCallback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("join_id", join_id);
        map.put("webinar_id", webinar_id);
        map.put("show_all", show_all ? "1" : "0");
        HttpDataSource.post("webinar/chat-history", "chathistory", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatRecordCallback != null) {
                            chatRecordCallback.onFailed(ErrorCode.ERROR_DATA, e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the null-listener check, so the response is consumed and
                // closed even when nobody listens. That is why this method needs no explicit
                // close().
                final String resultStr = response.body().string();
                if (chatRecordCallback == null) {
                    return;
                }
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // response is not declared final but is effectively final, which lets the
                        // anonymous Runnable capture it; reassigning it would stop this compiling.
                        if (response.code() == 200) {
                            // HTTP 200 only hands off to dealChatHistoryResult, which still checks
                            // the JSON code before delivering the list.
                            dealChatHistoryResult(resultStr, chatRecordCallback);
                        } else {
                            chatRecordCallback.onFailed(response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * Pages through comments, forwarding limit and pos as strings untouched. No branch here checks
     * callback for null, so the method requires a non-null listener.
     */
    @Override
    public void getCommentHistory(String join_id, String webinar_id, String limit, String pos, ChatServer.ChatRecordCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("join_id", join_id);
        map.put("webinar_id", webinar_id);
        map.put("limit", limit);
        map.put("pos", pos);
        HttpDataSource.post("webinar/comment-history", "commenthistory", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            // dealCommentData maps each comment into a ChatInfo shaped like a live
                            // chat message.
                            dealCommentData(resultStr, callback);
                        } else {
                            callback.onFailed(response.code(), response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * Records a sign-in for the given sign id. Only name is defaulted to an empty string. Success
     * needs HTTP 200 here and then JSON code 200 in dealSignInData.
     */
    @Override
    public void performSignIn(String webinarId, String userId, String name, String signId, final RequestCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("user_id", userId);
        map.put("name", name == null ? "" : name);
        map.put("sign_id", signId);
        HttpDataSource.post("webinar/sign-record", "sign-record", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                // Reached only with a non-null listener, so the Runnable below calls it without
                // further checks.
                final String resultStr = response.body().string();

                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {

                        if (response.code() == 200) {
                            dealSignInData(resultStr, callback);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }


                    }
                });
            }
        });
    }

    /**
     * Issues a plain GET to the URL the caller supplies. No JSON is parsed: on HTTP 200 the raw
     * body goes to onWebinarInfoLoaded with a null WebinarInfo, so the caller parses it.
     */
    @Override
    public void getPublishURL(String url, final LoadWebinarInfoCallback callback) {

        HttpDataSource.get(url, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {

                        if (response.code() == 200) {
                            // The listener is used without a null check, so a non-null callback is
                            // required.
                            callback.onWebinarInfoLoaded(resultStr, null);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }


                    }
                });
            }

        });


    }

    /**
     * Same flow as getPublishURL: GET the given URL and pass the raw body with a null WebinarInfo
     * on HTTP 200, or the HTTP status and reason phrase otherwise.
     */
    @Override
    public void getPublishToken(String url, final LoadWebinarInfoCallback callback) {
        HttpDataSource.get(url, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {

                        if (response.code() == 200) {
                            callback.onWebinarInfoLoaded(resultStr, null);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }


                    }
                });
            }

        });
    }

    /**
     * Loads the question-and-answer list for a user in a webinar. Success needs HTTP 200 and then
     * JSON code 200 in parseJson.
     */
    @Override
    public void getAnswerList(String userId, String webinarId, final ChatServer.ChatRecordCallback callback) {
        // An empty or null userId fails at once with code 20002 on the caller's thread, and no
        // request is sent. This early path calls callback without the null check that the network
        // paths below perform.
        if (TextUtils.isEmpty(userId)) {
            callback.onFailed(20002, "userId error");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("webinar_id", webinarId);
        HttpDataSource.post("question/lists", "lists", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(ErrorCode.ERROR_DATA, e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                final String resultStr = response.body().string();
                // The raw reply is written to the inner log before it is parsed.
                LogManager.innerLog(TAG, resultStr);
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {

                        if (response.code() == 200) {
                            // parseJson builds one ChatInfo per question, holding the question and
                            // any answer.
                            parseJson(resultStr, callback);
                        } else {
                            callback.onFailed(response.code(), response.message());
                        }

                    }
                });
            }
        });
    }

    /**
     * Sends a hands-up action under the key join_uid. The int type is sent as its decimal text,
     * e.g. 1 becomes "1". The reply is judged by parseJsonForBase after an HTTP 200 check.
     */
    @Override
    public void onHand(String joinId, String webinarId, int type, final RequestCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("join_uid", joinId);
        map.put("webinar_id", webinarId);
        map.put("type", String.valueOf(type));
        HttpDataSource.post("interact/handsup", "handsup", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            // parseJsonForBase decides success purely by the JSON code.
                            parseJsonForBase(resultStr, callback);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }

                    }
                });
            }
        });
    }

    /**
     * Gets room info for interactive mode in two stages. It first asks WebinarInfoRemote for watch
     * info; on success the online count is copied into the stored user info under "pv" and the
     * WebinarInfo is returned as is. Only when that call fails with one of the two CoreApiConstant
     * codes tested below does it fall back to posting interact/info. Every other error is
     * forwarded unchanged.
     */
    @Override
    public void getInteractiveInfo(final String webinarId, final String name, final String email, final String pass, final String user_id, final InteractiveDataSource.InteractiveCallback callback) {
        // pass and user_id are turned into empty strings when null before the first stage. The
        // other empty strings and the null are fixed arguments to
        // WebinarInfoRemote.getWatchWebinarInfo.
        WebinarInfoRemote.getInstance().getWatchWebinarInfo(webinarId, name, email, pass == null ? "" : pass, user_id == null ? "" : user_id, "", "", null, new LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String jsonStr, WebinarInfo webinarInfo) {
                // A null webinarInfo makes this method return without calling the listener at all.
                if (webinarInfo != null) {
                    // The stored user info is parsed, gets "pv" set and is written back as a whole
                    // string. If it is empty nothing is stored, and a malformed string is only
                    // logged, while the success callback still fires.
                    String userInfoStr = PelvadorSDK.getInstance().getmUserInfo();
                    if (!TextUtils.isEmpty(userInfoStr)) {
                        try {
                            JSONObject userInfo = new JSONObject(userInfoStr);
                            userInfo.put("pv", webinarInfo.online);
                            PelvadorSDK.getInstance().setUserInfo(userInfo.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(webinarInfo);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (errorCode == CoreApiConstant.ERROR_CODE_OLD_H5 || errorCode == CoreApiConstant.ERROR_CODE_OLD_FLASH) {
                    // The fallback form keys the webinar as webinar_id, not id, and sends name and
                    // email as given, without empty-string defaults.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("webinar_id", webinarId);
                    map.put("name", name);
                    map.put("email", email);
                    map.put("pass", pass == null ? "" : pass);
                    map.put("user_id", user_id == null ? "" : user_id);
                    HttpDataSource.post("interact/info", "info", map, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {

                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (callback == null) {
                                response.close();
                                return;
                            }
                            final String resultStr = response.body().string();
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The fallback reply goes through parseJsonForInfo, which
                                    // builds a smaller WebinarInfo than the first stage returns.
                                    if (response.code() == 200) {
                                        parseJsonForInfo(resultStr, callback);
                                    } else {
                                        PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                                    }

                                }
                            });
                        }
                    });
                } else {
                    // Any other code skips the fallback request and reaches the listener with the
                    // original code and message.
                    PelvadorCallback.ErrorCallback(callback, errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * Answers an invitation. This works like onHand, but posts to interact/reply-invite, and the
     * form also carries api_name "reply-invite" next to the path argument.
     */
    @Override
    public void replyInvitation(String joinId, String webinarId, int type, final RequestCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("join_uid", joinId);
        map.put("webinar_id", webinarId);
        map.put("type", String.valueOf(type));
        map.put("api_name", "reply-invite");
        HttpDataSource.post("interact/reply-invite", "reply-invite", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    response.close();
                    return;
                }
                // Read off the main thread for the same reason as in the other handlers; the
                // listener is known to be non-null from here on.
                final String resStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            parseJsonForBase(resStr, callback);
                        } else {
                            PelvadorCallback.ErrorCallback(callback, response.code(), response.message());
                        }

                    }
                });
            }
        });
    }


    /**
     * Builds a reduced WebinarInfo from the interact/info reply, filling only room, message and
     * vss fields, ids, role, nickname and the data report. getJSONObject makes a missing "data"
     * throw JSONException, which is reported as ERROR_DATA; an exception of any other type is not
     * caught here.
     */
    private void parseJsonForInfo(String resultStr, InteractiveDataSource.InteractiveCallback callback) {
        try {
            JSONObject result = new JSONObject(resultStr);
            String msg = result.optString("msg");
            int code = result.optInt("code");
            if (code == 200) {
                JSONObject data = result.getJSONObject("data");
                WebinarInfo webinarInfo = new WebinarInfo();
                webinarInfo.enterToken = data.optString("room_token");
                webinarInfo.msg_server = data.optString("msg_server");
                webinarInfo.msg_token = data.optString("msg_token");
                webinarInfo.join_id = data.optString("join_uid");
                webinarInfo.vss_room_id = data.optString("vss_room_id");
                webinarInfo.vss_token = data.optString("vss_token");
                // A non-empty vss_token marks the info as new version (is_new_version = 1).
                // Otherwise the field keeps the value WebinarInfo gives it, and dealWatchResponse
                // applies the same rule.
                if (!TextUtils.isEmpty(webinarInfo.vss_token)) {
                    webinarInfo.is_new_version = 1;
                }
                // webinar_id is read as a number and turned into text. A missing or non-numeric
                // value becomes "0", while a numeric string such as "123" is coerced and stays
                // "123".
                webinarInfo.webinar_id = String.valueOf(data.optInt("webinar_id"));
                webinarInfo.role_name = String.valueOf(data.optString("role_name"));
                webinarInfo.nick_name = String.valueOf(data.optString("nick_name"));

                // The report is created only if WebinarInfo left it null, so the caller gets a
                // non-null report whether or not data_report was sent.
                if (webinarInfo.data_report == null) {
                    webinarInfo.data_report = new WebinarInfo.Report();
                }

                // Without a data_report key every report field keeps its default.
                if (data.has("data_report")) {
                    JSONObject dataReport = data.optJSONObject("data_report");
                    // A data_report that is no object is read as an empty one.
                    if (dataReport == null) dataReport = new JSONObject();

                    webinarInfo.data_report.topic = dataReport.optString("topic");
                    webinarInfo.data_report.vtype = dataReport.optString("vtype");
                    webinarInfo.data_report.guid = dataReport.optString("guid");
                    webinarInfo.data_report.vfid = dataReport.optString("vfid");
                    webinarInfo.data_report.vid = dataReport.optString("vid");
                    webinarInfo.data_report.host = dataReport.optString("host");
                }
                // onSuccess and onError are called directly; the only caller reaches this point
                // after confirming callback is non-null.
                callback.onSuccess(webinarInfo);
            } else {
                callback.onError(code, msg);
            }
        } catch (JSONException e) {
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Used by the hands-up and reply-invite calls. The result depends only on the JSON "code", and
     * a body that is no JSON reports 20002.
     */
    private void parseJsonForBase(String resultStr, RequestCallback callback) {
        try {
            // Only JSONException is caught here, unlike stopBroadcast's inline check, so an
            // exception thrown by onSuccess or onError propagates out of the posted Runnable.
            JSONObject result = new JSONObject(resultStr);
            String msg = result.optString("msg");
            int code = result.optInt("code");
            if (code == 200) {
                callback.onSuccess();
            } else {
                callback.onError(code, msg);
            }
        } catch (JSONException e) {
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Turns the question list into ChatInfo objects that carry only questionData. A question may
     * hold one nested "answer" object, mapped into a second QuestionData and attached as its
     * answer. type is read only for questions and is_open only for answers.
     */
    private void parseJson(String resultStr, ChatServer.ChatRecordCallback callback) {
        List<ChatServer.ChatInfo> answerList = new ArrayList<>();
        try {
            JSONObject result = new JSONObject(resultStr);
            String msg = result.optString("msg");
            int code = result.optInt("code");
            if (code == 200) {
                // When code is 200 a "data" array is expected; without it, or with a non-object
                // entry, the catch below reports ERROR_DATA and no partial list is delivered.
                JSONArray answerArray = result.optJSONArray("data");

                for (int i = 0; i < answerArray.length(); i++) {
                    ChatServer.ChatInfo chatInfo = new ChatServer.ChatInfo();
                    JSONObject obj = answerArray.optJSONObject(i);
                    ChatServer.ChatInfo.QuestionData questionData = new ChatServer.ChatInfo.QuestionData();
                    questionData.id = obj.optString("id");
                    questionData.nick_name = obj.optString("nick_name");
                    questionData.content = obj.optString("content");
                    questionData.join_id = obj.optString("join_id");
                    questionData.created_at = obj.optString("created_at");
                    questionData.role_name = obj.optString("role_name");
                    questionData.avatar = obj.optString("avatar");
                    questionData.type = obj.optString("type");

                    // optJSONObject returns null for a missing or non-object answer, so unanswered
                    // questions simply keep no answer.
                    JSONObject answerObj = obj.optJSONObject("answer");
                    if (answerObj != null) {
                        ChatServer.ChatInfo.QuestionData answerData = new ChatServer.ChatInfo.QuestionData();
                        answerData.id = answerObj.optString("id");
                        answerData.avatar = answerObj.optString("avatar");
                        answerData.nick_name = answerObj.optString("nick_name");
                        answerData.content = answerObj.optString("content");
                        answerData.join_id = answerObj.optString("join_id");
                        answerData.created_at = answerObj.optString("created_at");
                        answerData.role_name = answerObj.optString("role_name");
                        answerData.is_open = answerObj.optInt("is_open");
                        questionData.answer = answerData;
                    }

                    chatInfo.questionData = questionData;
                    answerList.add(chatInfo);
                }
                // An empty data array still results in onDataLoaded, with an empty list.
                callback.onDataLoaded(answerList);
            } else {
                callback.onFailed(code, msg);
            }
        } catch (Exception e) {
            callback.onFailed(ErrorCode.ERROR_DATA, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Maps comment history into ChatInfo objects shaped like live chat messages. event is always
     * "msg", roleName is derived from role_name through ChatServer.changeRoleToRoleName, and
     * mentions and a quoted reply are attached when present.
     */
    private void dealCommentData(String jsonStr, ChatServer.ChatRecordCallback callback) {
        List<ChatServer.ChatInfo> commentList = new ArrayList<>();
        JSONObject data = null;
        try {
            data = new JSONObject(jsonStr);
            String msg = data.optString("msg");
            int code = data.optInt("code");
            if (code == 200) {
                JSONArray array = data.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    ChatServer.ChatInfo info = new ChatServer.ChatInfo();
                    // The comment's own id is stored as msg_id, and account_id and user_name
                    // identify the sender.
                    info.account_id = obj.optString("account_id");
                    info.msg_id = obj.optString("id");
                    info.user_name = obj.optString("user_name");
                    info.avatar = obj.optString("avatar");
                    info.room = obj.optString("room");
                    info.time = obj.optString("time");
                    info.role = obj.optString("role_name");
                    info.roleName = ChatServer.changeRoleToRoleName(info.role);
                    info.event = "msg";

                    // Each comment needs a "data" object, because dataText is read below without a
                    // null check; a comment without one fails the whole page through the catch.
                    JSONObject dataText = obj.optJSONObject("data");

                    // A missing atList gives an empty list, so info.atList is never null.
                    JSONArray atListArray = obj.optJSONArray("atList");
                    List<ChatServer.ChatInfo.AtListBean> atList = new ArrayList<>();
                    if (atListArray != null) {
                        for (int j = 0; j < atListArray.length(); j++) {
                            JSONObject atObj = atListArray.optJSONObject(j);
                            ChatServer.ChatInfo.AtListBean atBean = new ChatServer.ChatInfo.AtListBean();
                            atBean.nickName = atObj.optString("nickName");
                            atBean.accountId = atObj.optString("accountId");
                            atBean.index = atObj.optInt("index");
                            atList.add(atBean);
                        }
                    }
                    info.atList = atList;
                    ChatServer.ChatInfo.ChatData msgData = new ChatServer.ChatInfo.ChatData();
                    String text = dataText.optString("text");
                    // Mentions arrive as "***" followed by the nickname; for each listed nickname
                    // the marker becomes "@". For example, "hi ***Ann" with an atList entry for
                    // Ann becomes "hi @Ann". String.replace changes every occurrence, and markers
                    // before unlisted names stay as they are.
                    for (ChatServer.ChatInfo.AtListBean bean : atList) {
                        text = text.replace("***" + bean.nickName, "@" + bean.nickName);
                    }
                    msgData.text = text;
                    info.msgData = msgData;

                    ChatServer.ChatInfo.ReplyMsg replyMsg = new ChatServer.ChatInfo.ReplyMsg();
                    // The quoted reply uses camelCase keys (sendId, nickName, roleName, sendTime),
                    // unlike the comment itself. A present replyMsg must also contain a "content"
                    // object, which is read without a null check.
                    JSONObject replyObj = obj.optJSONObject("replyMsg");
                    if (replyObj != null) {
                        replyMsg.type = replyObj.optString("type");
                        replyMsg.avatar = replyObj.optString("avatar");
                        replyMsg.account_id = replyObj.optString("sendId");
                        replyMsg.user_name = replyObj.optString("nickName");
                        replyMsg.role = replyObj.optString("roleName");
                        replyMsg.roleName = ChatServer.changeRoleToRoleName(replyMsg.role);

                        ChatServer.ChatInfo.ReplyMsg.Content content = new ChatServer.ChatInfo.ReplyMsg.Content();
                        JSONObject contentObj = replyObj.optJSONObject("content");
                        content.type = contentObj.optString("type");
                        content.textContent = contentObj.optString("text_content");
                        replyMsg.content = content;
                        replyMsg.time = replyObj.optString("sendTime");
                        info.replyMsg = replyMsg;
                    } else {
                        // Without replyMsg the field is set to null, not left holding the empty
                        // ReplyMsg created above.
                        info.replyMsg = null;
                    }


                    if (info != null) {
                        commentList.add(info);
                    }
                }
                callback.onDataLoaded(commentList);
            } else {
                callback.onFailed(code, msg);
            }
        } catch (Exception e) {
            // Any exception, including one from a single malformed entry, discards the whole page.
            // This catch prints no stack trace, unlike the other parsers.
            callback.onFailed(ErrorCode.ERROR_DATA, e.getMessage());
        }
    }

    /**
     * Shared parser for the start and watch replies. On JSON code 200 it fills a full WebinarInfo
     * from "data" and returns it together with the raw reply string; otherwise it reports the JSON
     * code and msg. user_id and broToken are copied straight into the result and record which
     * caller produced it. Any exception while parsing reports ERROR_DATA, so one bad field
     * discards the whole result.
     */
    private void dealWatchResponse(String user_id, String broToken, String responseStr, LoadWebinarInfoCallback callback) {
        try {
            JSONObject obj = new JSONObject(responseStr);
            String msg = obj.optString("msg");
            int code = obj.optInt("code");
            if (code == 200) {
                // When code is 200 a "data" object is expected; if it is absent, optJSONObject
                // returns null and the first read below throws into the catch.
                JSONObject dataResult = obj.optJSONObject("data");

                // Numeric fields below use optInt and become 0 when absent; text fields use
                // optString and become an empty string.
                WebinarInfo webinarInfo = new WebinarInfo();
                int userforbid = dataResult.optInt("user_forbidchat");
                int allforbid = dataResult.optInt("all_forbidchat");

                // Chat is forbidden when either the user flag or the room-wide flag equals 1. For
                // example, user_forbidchat 0 with all_forbidchat 1 gives true, and any value other
                // than 1 counts as allowed.
                webinarInfo.chatforbid = userforbid == 1 ? true : (allforbid == 1 ? true : false);
                webinarInfo.media_srv = dataResult.optString("media_srv");
                webinarInfo.streamtoken = dataResult.optString("streamtoken");
                webinarInfo.dispatch_host = dataResult.optString("dispatch_host");
                webinarInfo.webinar_id = dataResult.optString("webinar_id");
                webinarInfo.msg_token = dataResult.optString("msg_token");
                webinarInfo.host = dataResult.optString("host");
                webinarInfo.layout = dataResult.optInt("layout");
                webinarInfo.buffer = dataResult.optInt("buffer");
                webinarInfo.video = dataResult.optString("video");
                webinarInfo.rtmp_video = dataResult.optString("rtmp_video");

                webinarInfo.docurl = dataResult.optString("docurl");
                webinarInfo.status = dataResult.optInt("status");
                webinarInfo.page = dataResult.optInt("page");
                webinarInfo.doc = dataResult.optString("doc");
                webinarInfo.join_id = dataResult.optString("join_id");

                // The log user id comes from com.pelvador.business.PelvadorSDK, a different class
                // from the imported framework PelvadorSDK. Only when that id is the empty string
                // is this reply's join_id used instead. This runs before the callback, so the
                // reporter is updated even if later parsing fails.
                LogReporter.getInstance().setUserid("".equals(com.pelvador.business.PelvadorSDK.getUserId()) ? webinarInfo.join_id : com.pelvador.business.PelvadorSDK.getUserId());
                webinarInfo.msg_server = dataResult.optString("msg_server");
                webinarInfo.chat_server = dataResult.optString("chat_server");
                webinarInfo.chat_token = dataResult.optString("chat_token");
                webinarInfo.publish_server = dataResult.optString("publish_server");
                webinarInfo.session_id = dataResult.optString("session_id");

                webinarInfo.user_id = user_id;
                webinarInfo.broadcastToken = broToken;

                webinarInfo.use_white_board = dataResult.optInt("use_white_board");
                webinarInfo.player = dataResult.optString("player");
                webinarInfo.use_doc = dataResult.optInt("use_doc");
                webinarInfo.is_publish_vr = dataResult.optInt("is_publish_vr");
                webinarInfo.against_url = dataResult.optString("against_url");
                webinarInfo.against_token = dataResult.optString("against_token");
                webinarInfo.video_path = dataResult.optString("video_path");
                webinarInfo.is_interact = dataResult.optString("is_interact");
                webinarInfo.hands_up = dataResult.optString("hands_up");
                webinarInfo.enterToken = dataResult.optString("room_token");
                webinarInfo.vss_room_id = dataResult.optString("vss_room_id");
                webinarInfo.vss_token = dataResult.optString("vss_token");
                webinarInfo.mainId = dataResult.optString("mainId");
                if (!TextUtils.isEmpty(webinarInfo.vss_token)) {
                    webinarInfo.is_new_version = 1;
                }

                // hands_up is normalized so that callers never see it empty: an absent or empty
                // value becomes "0".
                if (TextUtils.isEmpty(webinarInfo.hands_up)) {
                    webinarInfo.hands_up = "0";
                }

                webinarInfo.online = dataResult.optInt("online");
                webinarInfo.question_status = dataResult.optInt("question_status");
                webinarInfo.setCast_screen(dataResult.optInt("cast_screen"));
                // notice and watermark are always non-null on the result; without their JSON
                // objects they keep their defaults.
                WebinarInfo.Notice notice = new WebinarInfo.Notice();
                JSONObject noticeObj = dataResult.optJSONObject("notice");
                if (noticeObj != null) {
                    notice.content = noticeObj.optString("content");
                    notice.publish_release_time = noticeObj.optString("publish_release_time");
                    // duration is set only when the key exists, so an absent key keeps Notice's
                    // default instead of being forced to 0.
                    if (noticeObj.has("duration")) {
                        notice.duration = noticeObj.optInt("duration");
                    }
                }
                // optDouble gives NaN when cheat_num is absent or not numeric.
                webinarInfo.cheat_num = dataResult.optDouble("cheat_num");
                webinarInfo.notice = notice;

                WebinarInfo.Watermark watermark = new WebinarInfo.Watermark();
                JSONObject watermarkObj = dataResult.optJSONObject("watermark");
                if (watermarkObj != null) {
                    watermark.imgUrl = watermarkObj.optString("img_url");
                    if (!watermark.imgUrl.contains("http")) {
                        watermark.imgUrl = "https:" + watermark.imgUrl;
                    }
                    // img_alpha is a number in text form divided by 100, so "60" gives 0.6f. An
                    // absent or non-numeric value makes Float.valueOf throw, and the whole reply
                    // is then reported as ERROR_DATA.
                    watermark.imgAlpha = Float.valueOf(watermarkObj.optString("img_alpha")) / 100f;
                    // An empty or absent position becomes 0, while any other text must parse as an
                    // integer or the reply fails through the catch.
                    String position = watermarkObj.optString("img_position");
                    if (TextUtils.isEmpty(position)) {
                        watermark.imgPosition = 0;
                    } else {
                        watermark.imgPosition = Integer.parseInt(position);
                    }
                }
                webinarInfo.watermark = watermark;

                // Stream lists and quality definitions are read only when status is 1. For any
                // other status, hlsStreams, streams and every definition object keep their
                // defaults.
                if (webinarInfo.status == 1) {
                    JSONObject hlsResult = dataResult.optJSONObject("hls");
                    if (hlsResult != null) {
                        JSONArray streams = hlsResult.optJSONArray("streams");
                        if (streams != null && streams.length() > 0) {
                            for (int i = 0; i < streams.length(); i++) {
                                JSONObject streamObj = (JSONObject) streams.opt(i);
                                // Stream is an inner class of WebinarInfo, so a throwaway
                                // WebinarInfo is created only to serve as its enclosing instance.
                                // The stream itself is added to webinarInfo.
                                WebinarInfo.Stream stream = new WebinarInfo().new Stream();
                                stream.name = streamObj.optString("name");
                                stream.src = streamObj.optString("src");
                                webinarInfo.hlsStreams.add(stream);
                            }
                        }
                    }

                    // Definitions are read even when the stream array is empty or absent. Each of
                    // A, SD, HD and UHD is copied, only if present, into the objects webinarInfo
                    // already holds.
                    JSONObject hlsdefinitionsResult = hlsResult == null ? null : hlsResult.optJSONObject("definitions");

                    if (hlsdefinitionsResult != null) {
                        JSONObject styleAResult = hlsdefinitionsResult.optJSONObject("A");
                        if (styleAResult != null) {
                            webinarInfo.HLS_A.value = styleAResult.optString("value");
                            webinarInfo.HLS_A.valid = styleAResult.optInt("valid");
                        }

                        JSONObject styleSDResult = hlsdefinitionsResult.optJSONObject("SD");
                        if (styleSDResult != null) {
                            webinarInfo.HLS_SD.value = styleSDResult.optString("value");
                            webinarInfo.HLS_SD.valid = styleSDResult.optInt("valid");
                        }

                        JSONObject styleHDResult = hlsdefinitionsResult.optJSONObject("HD");
                        if (styleHDResult != null) {
                            webinarInfo.HLS_HD.value = styleHDResult.optString("value");
                            webinarInfo.HLS_HD.valid = styleHDResult.optInt("valid");
                        }

                        JSONObject styleUHDResult = hlsdefinitionsResult.optJSONObject("UHD");
                        if (styleUHDResult != null) {
                            webinarInfo.HLS_UHD.value = styleUHDResult.optString("value");
                            webinarInfo.HLS_UHD.valid = styleUHDResult.optInt("valid");
                        }

                    }

                    // The RTMP block mirrors the HLS one, but fills streams and the plain
                    // A/SD/HD/UHD fields instead of hlsStreams and the HLS_ fields.
                    JSONObject rtmpResult = dataResult.optJSONObject("rtmp");
                    if (rtmpResult != null) {
                        JSONArray streams = rtmpResult.optJSONArray("streams");
                        if (streams != null && streams.length() > 0) {
                            for (int i = 0; i < streams.length(); i++) {
                                JSONObject streamObj = (JSONObject) streams.opt(i);
                                WebinarInfo.Stream stream = new WebinarInfo().new Stream();
                                stream.name = streamObj.optString("name");
                                stream.src = streamObj.optString("src");
                                webinarInfo.streams.add(stream);
                            }
                        }
                    }

                    JSONObject definitionsResult = rtmpResult == null ? null : rtmpResult.optJSONObject("definitions");

                    if (definitionsResult != null) {
                        JSONObject styleAResult = definitionsResult.optJSONObject("A");
                        if (styleAResult != null) {
                            webinarInfo.A.value = styleAResult.optString("value");
                            webinarInfo.A.valid = styleAResult.optInt("valid");
                        }

                        JSONObject styleSDResult = definitionsResult.optJSONObject("SD");
                        if (styleSDResult != null) {
                            webinarInfo.SD.value = styleSDResult.optString("value");
                            webinarInfo.SD.valid = styleSDResult.optInt("valid");
                        }

                        JSONObject styleHDResult = definitionsResult.optJSONObject("HD");
                        if (styleHDResult != null) {
                            webinarInfo.HD.value = styleHDResult.optString("value");
                            webinarInfo.HD.valid = styleHDResult.optInt("valid");
                        }

                        JSONObject styleUHDResult = definitionsResult.optJSONObject("UHD");
                        if (styleUHDResult != null) {
                            webinarInfo.UHD.value = styleUHDResult.optString("value");
                            webinarInfo.UHD.valid = styleUHDResult.optInt("valid");
                        }

                    }
                }

                // Unlike parseJsonForInfo, the report is always replaced with a fresh object,
                // which stays empty if data_report is absent.
                WebinarInfo.Report report = new WebinarInfo.Report();
                JSONObject reportJson = dataResult.optJSONObject("data_report");
                if (reportJson != null) {
                    report.guid = reportJson.optString("guid");
                    report.vid = reportJson.optString("vid");
                    report.vfid = reportJson.optString("vfid");
                    report.vtype = reportJson.optString("vtype");
                    report.topic = reportJson.optString("topic");
                    report.host = reportJson.optString("host");
                }
                webinarInfo.data_report = report;
                webinarInfo.report_extra = dataResult.optString("report_extra");

                // Filter entries must be strings, because the cast throws for any other element
                // type and fails the whole reply. Without the array, filters keeps its default.
                JSONArray filterarr = dataResult.optJSONArray("filters");
                if (filterarr != null) {
                    List<String> filters = new ArrayList<>();
                    for (int i = 0; i < filterarr.length(); i++) {
                        filters.add((String) filterarr.get(i));
                    }
                    webinarInfo.filters = filters;
                }

                // qualitiesjson always gets a value: the raw array text, or "[]" when the array is
                // absent. qualities is created only when the array exists, and its entries must be
                // strings.
                JSONArray quality = dataResult.optJSONArray("quality");

                if (quality != null) {
                    webinarInfo.qualitiesjson = quality.toString();
                    webinarInfo.qualities = new ArrayList<>();
                    for (int i = 0; i < quality.length(); i++) {
                        webinarInfo.qualities.add((String) quality.get(i));
                    }
                } else {
                    webinarInfo.qualitiesjson = "[]";
                }

                // The raw reply is passed along with the parsed object, so callers can read fields
                // that are not mapped here.
                callback.onWebinarInfoLoaded(responseStr, webinarInfo);
            } else {
                PelvadorCallback.ErrorCallback(callback, code, msg);
            }
        } catch (Exception e) {
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same JSON rule as stopBroadcast: code 200 means success, and any other code passes code and
     * msg on. The catch also covers exceptions thrown by onSuccess, and no stack trace is printed.
     */
    private void dealSignInData(String jsonStr, RequestCallback callback) {
        JSONObject data = null;
        try {
            data = new JSONObject(jsonStr);
            String msg = data.optString("msg");
            int code = data.optInt("code");


            if (code == 200) {

                callback.onSuccess();

            } else {
                PelvadorCallback.ErrorCallback(callback, code, msg);
            }
        } catch (Exception e) {
            PelvadorCallback.ErrorCallback(callback, ErrorCode.ERROR_DATA, e.getMessage());
        }
    }


    /**
     * Each entry is converted by ChatServer.getMessageInfo with false as its second argument.
     * Entries for which it returns null are dropped, so the delivered list may be shorter than the
     * array.
     */
    private void dealChatHistoryResult(String responseStr, ChatServer.ChatRecordCallback chatHistoryCallback) {
        List<ChatServer.ChatInfo> chatList = new ArrayList<>();

        try {
            JSONObject result = new JSONObject(responseStr);
            String msg = result.optString("msg");
            int code = result.optInt("code");


            if (code == 200) {
                JSONArray array = result.optJSONArray("data");
                // When code is 200 a "data" array is expected; without it the catch reports
                // ERROR_DATA instead of an empty list.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    ChatServer.ChatInfo info = ChatServer.getMessageInfo(obj, false);
                    if (info != null) {
                        chatList.add(info);
                    }
                }
                chatHistoryCallback.onDataLoaded(chatList);
            } else {
                chatHistoryCallback.onFailed(code, msg);
            }
        } catch (Exception e) {
            chatHistoryCallback.onFailed(ErrorCode.ERROR_DATA, e.getMessage());
            e.printStackTrace();
        }
    }
}

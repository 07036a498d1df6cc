/*
 * Sends user-related HTTP requests and reports the results to callbacks on the Android main
 * thread. Login by account builds an MD5 signature over the credentials and app keys, while login
 * by third-party id only sends the id and nickname. Chat, custom broadcast, comment and question
 * requests answer no data, so they share ResultCallback. Every network outcome goes through the
 * static main-looper Handler set up in getInstance. Transport failures are reported as 257 and
 * JSON parse failures as 258; otherwise the HTTP status or the JSON "code" field is reported.
 */
package com.pelvador.business.data.source.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.business.HttpDataSource;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.utils.Md5Encode;
import com.pelvador.business.utils.RequestUtils;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.VhssUserInfoData;
import com.pelvador.vhss.network.ApiKeyConstants;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete implementation of a remote data source.
 * <p>
 * 用户信息数据
 *
 */
public class UserInfoRemoteDataSource  implements UserInfoDataSource{

    private static UserInfoRemoteDataSource INSTANCE;

    /**
     * Main-looper Handler that every network callback posts to, so all listener methods run on the
     * UI thread; it is created together with the first instance.
     */
    private static Handler mDelivery;

    // Prevent direct instantiation.
    private UserInfoRemoteDataSource() {
    }

    /**
     * Creates the instance and the Handler together on the first call, so any method reached
     * through the instance finds mDelivery set.
     */
    public static UserInfoRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserInfoRemoteDataSource();
            mDelivery=new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }

    public void getUserInfo(String username, String userpass, String app_key, String app_secret_key, String packageName, String signature, final AccessUserInfoCallback callback) {
        // Validation failures call back synchronously on the caller's thread with 20001 and send
        // no request.
        if(!checkAPPKey(app_key,app_secret_key)){
            callback.onAccessFailed(20001,"未初始化app_key,app_secret_key");
            return;
        }
        if(TextUtils.isEmpty(username)||TextUtils.isEmpty(userpass)){
            callback.onAccessFailed(20001,"请输入账号或者密码");
            return;
        }
        // Sign input is key/value pairs concatenated without separators in alphabetical key order,
        // e.g. account "a", password "p" gives "accounta...passwordp...". The secret key, package
        // name and signature are part of the hash but are not sent as form fields.
        String temp="account"+username
                +"api_name"+"login"
                +"app_key"+app_key
                +"app_secret_key"+app_secret_key
                +"client"+"android"
                +"package_name"+packageName
                +"password"+userpass
                +"signature"+signature;
        temp= Md5Encode.getMD5(temp);
       // The server receives only the account, the password, the app key, the fixed client and
       // api_name values, and the MD5 sign.
       RequestBody body=new FormBody.Builder()
               .add("account",username)
               .add("password",userpass)
               .add("app_key",app_key)
               .add("client","android")
               .add("api_name","login")
               .add("sign",temp)
               .build();

        // OkHttp calls back on a background thread, so each outcome is re-posted to mDelivery
        // before the listener is touched.
        RequestUtils.post(BASE_URL+"login",body,new Callback(){
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAccessFailed(257,e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read into a string on the network thread, before posting, so the
                // main-thread Runnable only deals with the string.
                final String resultStr=response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-200 HTTP status reports that status and its reason phrase; only a
                        // 200 response is parsed.
                        if(response.code()==200){
                            dealLoginResponse(resultStr, callback);
                        }else {
                            callback.onAccessFailed(response.code(),response.message());
                        }
                    }
                });
            }
        });
    }

    /**
     * 处理回来的信息
     */
    private void dealLoginResponse(String responseStr,AccessUserInfoCallback callback){
        try {
            JSONObject result = new JSONObject(responseStr);
            String msg = result.optString("msg");
            int code = result.optInt("code");
            if(code==200){
                // getJSONObject throws when "data" is missing, which then lands in the
                // JSONException branch as 258; a JSON code other than 200 reports the server's own
                // code and msg.
                JSONObject data = result.getJSONObject("data");
                callback.onAccessSuccess(data.optString("user_id"), data.optString("account"));
            }else{
                callback.onAccessFailed(code,msg);
            }
        } catch (JSONException e) {
            callback.onAccessFailed(258,e.getMessage());
            e.printStackTrace();
        }catch(Exception e){
            // Any other exception raised inside the try block is reported as 259.
            callback.onAccessFailed(259,e.getMessage());
            e.printStackTrace();
        }
    }
    private boolean checkAPPKey(String app_key,String app_secret_key){
        if(TextUtils.isEmpty(app_key)||TextUtils.isEmpty(app_secret_key)){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 第三方ID登录: logs the app's own user in by its id and nickname through the open API. The
     * answer's user becomes the UserInfo; codes are reported as in getUserInfo.
     */
    @Override
    public void getUserInfoFromRemote(String third_user_id, String nickname, final UserInfoCallback callback) {
        // A null id or nickname is sent as an empty string rather than omitted.
        RequestBody body = new FormBody.Builder()
                .add(ApiKeyConstants.KEY_THIRD_USER_ID, third_user_id == null ? "" : third_user_id)
                .add(ApiKeyConstants.KEY_NICK_NAME, nickname == null ? "" : nickname)
                .build();
        RequestUtils.post(CoreApiConstant.API_HOST + CoreApiConstant.API_AREA + CoreApiConstant.API_USER_LOGIN_THIRDID, body, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(257, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String resultStr = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // HTTP errors return early with the status, so JSON is parsed only for a
                        // 200 response.
                        if (response.code() != 200) {
                            callback.onError(response.code(), response.message());
                            return;
                        }
                        try {
                            JSONObject result = new JSONObject(resultStr);
                            if (result.optInt("code") == 200) {
                                // The "data" object is wrapped in VhssUserInfoData and then
                                // converted into a UserInfo; a missing "data" becomes 258.
                                callback.onSuccess(UserInfo.getUserInfo(new VhssUserInfoData(result.getJSONObject("data"))));
                            } else {
                                callback.onError(result.optInt("code"), result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            callback.onError(258, e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * A chat message is posted to the chat socket's publish address with the token from the
     * webinar info; the socket then delivers it to everyone in the webinar.
     */
    @Override
    public void sendChat(String url, String token, String content, RequestCallback callback) {
        JSONObject data = new JSONObject();
        try {
            // Avatar and nickname are always sent empty; only the text varies.
            data.put("text", content);
            data.put("avatar", "");
            data.put("nick_name", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        publish(url, token, "msg", data.toString(), callback);
    }

    @Override
    public void sendCustom(String url, String token, JSONObject content, RequestCallback callback) {
        // Custom messages use the "custom_broadcast" event, while sendChat uses "msg"; both go
        // through the same publish form.
        publish(url, token, "custom_broadcast", content.toString(), callback);
    }

    /**
     * Posts a form of token, event name and JSON data string to the given address, reporting the
     * result through ResultCallback.
     */
    private void publish(String url, String token, String event, String data, RequestCallback callback) {
        RequestBody body = new FormBody.Builder()
                .add("token", token)
                .add("event", event)
                .add("data", data)
                .build();
        RequestUtils.post(url, body, new ResultCallback(callback));
    }

    @Override
    public void sendComment(String webinar_id, String content, String user_id, RequestCallback callback) {
        // Comment and question requests go through HttpDataSource with an endpoint path and an api
        // name instead of a full URL, and they share ResultCallback.
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinar_id);
        map.put("content", content);
        map.put("user_id", user_id);
        HttpDataSource.post("webinar/comment", "comment", map, new ResultCallback(callback));
    }

    @Override
    public void sendQuestion(String user_id, String webinar_id, String content, RequestCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("webinar_id", webinar_id);
        map.put("content", content);
        HttpDataSource.post("question/addques", "addques", map, new ResultCallback(callback));
    }

    /**
     * The user and the app key are kept by the local source only.
     */
    @Override
    public void clearUserInfo(Context context) {
    }

    /**
     * No-op here; the key is stored elsewhere.
     */
    @Override
    public void saveAppkey(Context context, String appid) {
    }

    @Override
    public String getAppkey(Context context) {
        // Always null from this source.
        return null;
    }

    /**
     * Reports a request that answers no data on the main thread: success when the JSON code is
     * 200; otherwise the JSON code, the HTTP status (257 for a transport failure, 258 for a body
     * that is no JSON) and its message.
     */
    private static class ResultCallback implements Callback {
        private final RequestCallback callback;

        ResultCallback(RequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            deliver(257, e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read before the status is checked, so it is consumed even when the
            // status is an error.
            String resultStr = response.body().string();
            if (response.code() != 200) {
                deliver(response.code(), response.message());
                return;
            }
            try {
                JSONObject result = new JSONObject(resultStr);
                // Example: {"code":200,"msg":"ok"} becomes onSuccess(), while
                // {"code":400,"msg":"bad"} becomes onError(400,"bad"). A body without "code" gives
                // optInt's 0, which is reported as onError(0, msg).
                deliver(result.optInt("code"), result.optString("msg"));
            } catch (JSONException e) {
                deliver(258, e.getMessage());
            }
        }

        private void deliver(final int code, final String msg) {
            // A null listener makes the request fire-and-forget: nothing is posted.
            if (callback == null) return;
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    if (code == 200) {
                        callback.onSuccess();
                    } else {
                        callback.onError(code, msg);
                    }
                }
            });
        }
    }
}

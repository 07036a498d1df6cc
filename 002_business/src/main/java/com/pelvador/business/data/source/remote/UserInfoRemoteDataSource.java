package com.pelvador.business.data.source.remote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.utils.Md5Encode;
import com.pelvador.business.utils.RequestUtils;

import java.io.IOException;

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
     * Bound to the main looper, so network results always reach the callback on the main thread.
     */
    private static Handler mDelivery;

    // Prevent direct instantiation.
    private UserInfoRemoteDataSource() {
    }

    public static UserInfoRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserInfoRemoteDataSource();
            // Created together with the first instance, so the handler exists before any request
            // can run.
            mDelivery=new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }

    @Override
    public void getUserInfo(String username, String userpass, String app_key, String app_secret_key, String packageName, String signature, final AccessUserInfoCallback callback) {
        // Validation failures call back at once on the caller's thread, not through mDelivery.
        // Both checks use code 20001.
        if(!checkAPPKey(app_key,app_secret_key)){
            callback.onAccessFailed(20001,"未初始化app_key,app_secret_key");
            return;
        }
        if(TextUtils.isEmpty(username)||TextUtils.isEmpty(userpass)){
            callback.onAccessFailed(20001,"请输入账号或者密码");
            return;
        }
        // Field names and values are concatenated in alphabetical key order and then hashed with
        // MD5. The secret key, package name and signature are signed but not sent as form fields.
        String temp="account"+username
                +"api_name"+"login"
                +"app_key"+app_key
                +"app_secret_key"+app_secret_key
                +"client"+"android"
                +"package_name"+packageName
                +"password"+userpass
                +"signature"+signature;
        temp= Md5Encode.getMD5(temp);
       RequestBody body=new FormBody.Builder()
               .add("account",username)
               .add("password",userpass)
               .add("app_key",app_key)
               .add("client","android")
               .add("api_name","login")
               .add("sign",temp)
               .build();

        RequestUtils.post(BASE_URL+"login",body,new Callback(){
            @Override
            public void onFailure(Call call, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 257 marks a transport failure.
                        callback.onAccessFailed(257,e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread. OkHttp lets a body be read only
                // once.
                final String resultStr=response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // An HTTP 200 still depends on the JSON code, which dealLoginResponse
                        // checks.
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
            // The nickname passed to onAccessSuccess comes from the "account" field of data.
            if(code==200){
                // Throws if data is absent, which is reported with code 258.
                JSONObject data = result.getJSONObject("data");
                callback.onAccessSuccess(data.optString("user_id"), data.optString("account"));
            }else{
                callback.onAccessFailed(code,msg);
            }
        } catch (JSONException e) {
            callback.onAccessFailed(258,e.getMessage());
            e.printStackTrace();
        }catch(Exception e){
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

}

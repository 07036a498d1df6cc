package com.pelvador.business;

import com.pelvador.business.utils.Md5Encode;
import com.pelvador.business.utils.RequestUtils;
import com.pelvador.httpclient.utils.OKHttpUtils;
import com.pelvador.vhss.api.CoreApiConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Requests of the older /sdk/v2 API. A POST sends the map as a form with app_key, client and sign.
 * sign is the MD5 of every key and value, in ascending key order, of the map plus api_name,
 * app_key, app_secret_key and client; the secret is signed but not sent. A null value is sent as
 * "".
 */
public class HttpDataSource {

    /**
     * Paths such as "webinar/watch" are appended directly to this base, so it keeps its trailing
     * slash.
     */
    public static final String BASE_URL = "https://e.pelvador.com/sdk/v2/";

    public static void post(String path, String apiName, HashMap<String, String> map, Callback callback) {
        TreeMap<String, String> signed = new TreeMap<>();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            signed.put(entry.getKey(), value);
            form.add(entry.getKey(), value);
        }
        signed.put("api_name", apiName);
        signed.put("app_key", PelvadorSDK.APP_KEY);
        signed.put("app_secret_key", CoreApiConstant.SECRET_KEY);
        signed.put("client", "android");
        StringBuilder param = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            param.append(entry.getKey()).append(entry.getValue());
        }
        form.add("app_key", PelvadorSDK.APP_KEY)
                .add("client", "android")
                .add("sign", Md5Encode.getMD5(param.toString()));
        RequestUtils.post(BASE_URL + path, form.build(), callback);
    }

    public static void get(String url, Callback callback) {
        OKHttpUtils.createOkClient().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}

package com.pelvador.business.utils;

import com.pelvador.httpclient.utils.OKHttpUtils;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends a POST asynchronously through the SDK's one OkHttp client. The callback runs on an OkHttp
 * thread, so callers read the body there and post the result to the main thread themselves.
 */
public class RequestUtils {

    public static void post(String url, RequestBody body, Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        OKHttpUtils.createOkClient().newCall(request).enqueue(callback);
    }
}

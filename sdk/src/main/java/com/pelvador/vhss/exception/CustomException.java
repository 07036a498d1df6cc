/*
 * Turns a failure and a caller-supplied code into an ApiException. JSON and parse errors, and the
 * three connection errors, get fixed Chinese messages. Any other error keeps its own message.
 */
package com.pelvador.vhss.exception;

import android.net.ParseException;
import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 错误处理类
 */

public class CustomException {
    /**
     * 根据异常和code 下返回不同的ApiException
     *
     * @param code   --自定义服务器联网错误返回码
     */
    public static ApiException handleException(int code, Throwable e) {

        // e must be non-null, because getMessage is called on it before any type check.
        String err = e.getMessage();
        // A null or empty message is replaced, so the fallback ApiException at the end never
        // carries empty text.
        if (TextUtils.isEmpty(err))
            err = "Error: e.getMessage().toString() null";
        if (e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(code, "解析异常");
        }
        if (e instanceof UnknownHostException || e instanceof SocketTimeoutException
                || e instanceof ConnectException) {
            return new ApiException(code, "网络请求异常，请查看网络设置");
        }
        return new ApiException(code, err);
    }
}

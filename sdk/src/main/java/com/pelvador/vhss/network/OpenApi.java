package com.pelvador.vhss.network;

import android.os.Handler;
import android.os.Looper;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.utils.RequestUtils;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.exception.ApiException;
import com.pelvador.vhss.exception.CustomException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Sends the requests of this package: a form POST to API_HOST + API_AREA + path through the
 * SDK's OkHttp client, with the logged-in user (PelvadorSDK.getUserId(), "" when nobody is logged
 * in) as user_id unless the form gives one. The answer {"code","msg","data"} with code 200 is
 * turned into the callback's result; any other code reaches onError with that code, and a failed
 * request or an answer that cannot be read reaches it with ERROR_DATA; a CallBackV2 gets them
 * through onError(code, msg, result). The callback runs on the main thread.
 */
final class OpenApi {

    /** The code of a request that failed, or whose answer could not be read. */
    static final int ERROR_DATA = 20002;

    private OpenApi() {
    }

    /** Builds the callback's result from the whole answer. */
    interface Parser<T> {
        T parse(JSONObject body) throws Exception;
    }

    /** Builds the callback's result from the answer's data object. */
    interface OfData<T> {
        T parse(JSONObject data);
    }

    /** The data as text: a string as it is, an object or a list as its JSON, none as "". */
    static final Parser<String> TEXT = body -> {
        Object data = body.opt("data");
        return data == null || data == JSONObject.NULL ? "" : data.toString();
    };

    /** The whole answer as text. */
    static final Parser<String> BODY = JSONObject::toString;

    /** The data object (an empty one when the answer has none) made into T. */
    static <T> Parser<T> data(final OfData<T> ofData) {
        return body -> {
            JSONObject data = body.optJSONObject("data");
            return ofData.parse(data == null ? new JSONObject() : data);
        };
    }

    /** A form of the names and values given in turn; a null value is left out. */
    static Map<String, String> form(Object... namesAndValues) {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                form.put(String.valueOf(namesAndValues[i]), String.valueOf(namesAndValues[i + 1]));
            }
        }
        return form;
    }

    static <T> void post(String path, Parser<T> parser, CallBack<T> callBack, Object... namesAndValues) {
        post(path, form(namesAndValues), parser, callBack);
    }

    static <T> void post(String path, Map<String, String> form, final Parser<T> parser, final CallBack<T> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (!form.containsKey("user_id")) {
            body.add("user_id", PelvadorSDK.getUserId());
        }
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getKey() != null && field.getValue() != null) {
                body.add(field.getKey(), field.getValue());
            }
        }
        RequestUtils.post(CoreApiConstant.API_HOST + CoreApiConstant.API_AREA + path, body.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, CustomException.handleException(ERROR_DATA, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    int code = answer.optInt("code", ERROR_DATA);
                    if (code != 200) {
                        fail(callBack, new ApiException(code, answer.optString("msg")),
                                callBack instanceof CallBackV2 ? parser.parse(answer) : null);
                        return;
                    }
                    result = parser.parse(answer);
                } catch (Exception e) {
                    fail(callBack, CustomException.handleException(ERROR_DATA, e));
                    return;
                } finally {
                    response.close();
                }
                onMain(() -> callBack.onSuccess(result));
            }
        });
    }

    private static <T> void fail(final CallBack<T> callBack, final ApiException e) {
        fail(callBack, e, null);
    }

    /** A CallBackV2 also gets the result built from the error answer (null when there is none). */
    @SuppressWarnings("unchecked")
    private static <T> void fail(final CallBack<T> callBack, final ApiException e, final T result) {
        if (callBack instanceof CallBackV2) {
            onMain(() -> ((CallBackV2<T>) callBack).onError(e.getCode(), e.getMessage(), result));
        } else {
            onMain(() -> callBack.onError(e.getCode(), e.getMessage()));
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

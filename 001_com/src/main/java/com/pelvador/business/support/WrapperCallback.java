package com.pelvador.business.support;

import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.CallBack;

/**
 * Hands the network layer's result and error on to a RequestDataCallbackV2 unchanged. A null
 * callback drops both.
 */
public class WrapperCallback<T> implements CallBack<T> {

    private final RequestDataCallbackV2<T> callback;

    public WrapperCallback(RequestDataCallbackV2<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}

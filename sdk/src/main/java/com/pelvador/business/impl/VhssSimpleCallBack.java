package com.pelvador.business.impl;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.CallBack;

/**
 * Adapts the network layer's callback to the business callbacks: a RequestCallback gets a success
 * without the result, a RequestDataCallbackV2 gets the result. Errors pass unchanged; a null
 * callback drops everything.
 */
public class VhssSimpleCallBack<T> implements CallBack<T> {

    private RequestCallback requestCallback;
    private RequestDataCallbackV2<T> dataCallback;

    public VhssSimpleCallBack(RequestCallback callback) {
        this.requestCallback = callback;
    }

    public VhssSimpleCallBack(RequestDataCallbackV2<T> callback) {
        this.dataCallback = callback;
    }

    @Override
    public void onSuccess(T result) {
        if (requestCallback != null) {
            requestCallback.onSuccess();
        } else if (dataCallback != null) {
            dataCallback.onSuccess(result);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (requestCallback != null) {
            requestCallback.onError(code, msg);
        } else if (dataCallback != null) {
            dataCallback.onError(code, msg);
        }
    }
}

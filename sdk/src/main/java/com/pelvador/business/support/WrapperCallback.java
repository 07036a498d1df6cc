package com.pelvador.business.support;

import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.impl.VhssSimpleCallBack;

/**
 * Hands the network layer's result and error on to a RequestDataCallbackV2 unchanged, as
 * VhssSimpleCallBack does. A null callback drops both.
 */
public class WrapperCallback<T> extends VhssSimpleCallBack<T> {

    public WrapperCallback(RequestDataCallbackV2<T> callback) {
        super(callback);
    }
}

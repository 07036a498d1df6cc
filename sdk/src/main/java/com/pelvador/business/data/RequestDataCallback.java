package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

/**
 * 有返回值回调接口
 */
public interface RequestDataCallback extends PelvadorCallback.Callback {
    /**
     * The result is untyped; each call documents what it delivers (a WebinarInfo, a String, ...).
     */
    void onSuccess(Object result);
}

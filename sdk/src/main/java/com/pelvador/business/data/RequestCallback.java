/*
 * Success callback for requests with no result; failures use inherited methods.
 */
package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

/**
 * 无返回值回调接口
 */
public interface RequestCallback extends PelvadorCallback.Callback {
    void onSuccess();
}

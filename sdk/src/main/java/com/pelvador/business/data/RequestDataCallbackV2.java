/*
 * Callback whose success result arrives already typed as T, needing no cast.
 */
package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

/**
 * 有返回值回调接口，结果带类型
 */
public interface RequestDataCallbackV2<T> extends PelvadorCallback.Callback {

    void onSuccess(T result);
}

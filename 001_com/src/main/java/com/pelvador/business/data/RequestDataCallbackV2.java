package com.pelvador.business.data;

/**
 * 有返回值回调接口，结果带类型
 */
public interface RequestDataCallbackV2<T> {

    void onSuccess(T result);

    void onError(int errorCode, String errorMsg);
}

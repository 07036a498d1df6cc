/*
 * Callback receiving either a typed result or an error code and message.
 */
package com.pelvador.vhss;

public interface CallBack<T> {

    void onSuccess(T t);

    void onError(int code, String msg);
}

package com.pelvador.vhss;

/**
 * A CallBack that also receives the result built from an error answer, with the server's code.
 */
public interface CallBackV2<T> extends CallBack<T> {

    void onError(int code, String msg, T t);
}

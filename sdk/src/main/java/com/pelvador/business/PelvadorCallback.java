/*
 * Defines a single-method error callback interface and a static helper that forwards a code and
 * message to it, doing nothing for a null callback.
 */
package com.pelvador.business;

public class PelvadorCallback {

    /**
     * 错误回调接口
     */
    public interface Callback {
        void onError(int pelvador_error_code, String errorMessage);
    }

    public static void ErrorCallback(final Callback callback, final int code, final String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

}

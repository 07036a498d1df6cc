package com.pelvador.vhss.exception;

/**
 * A failed request: the server's (or the caller's) error code with its message.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.talbetix.jizhilequ.core.exception;

/**
 * A failed request (network, HTTP or parse error); beans with a non-zero code are not errors.
 */
public class ApiException extends Exception {

    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

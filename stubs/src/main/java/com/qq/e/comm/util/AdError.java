package com.qq.e.comm.util;

/**
 * Stand-in for Tencent GDT's ad error (not served by any registry).
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}

package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK, which no registry serves: an error given to a listener. */
public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

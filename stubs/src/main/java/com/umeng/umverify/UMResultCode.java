// Stand-in for UMeng's one-key sign-in (UMVerify) result codes that the app reads.
package com.umeng.umverify;

public final class UMResultCode {

    public static final String CODE_GET_TOKEN_SUCCESS = "600000";
    public static final String CODE_ERROR_USER_CANCEL = "700000";

    private UMResultCode() {
    }
}

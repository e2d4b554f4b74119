// Stand-in for UMeng's one-key sign-in (UMVerify) result listener: each answer is the JSON text
// that UMTokenRet.fromJson reads.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}

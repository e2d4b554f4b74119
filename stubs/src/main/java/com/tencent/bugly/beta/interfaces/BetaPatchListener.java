/* Stand-in for Bugly's hot-fix patch listener (see com.tencent.bugly.Bugly). */
package com.tencent.bugly.beta.interfaces;

public interface BetaPatchListener {

    void onPatchReceived(String patchFileUrl);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String patchFilePath);

    void onDownloadFailure(String msg);

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onPatchRollback();
}

/*
 * Turns splash-ad interaction requests into either closing the ad or performing a click. It also
 * turns the resulting download and navigation callbacks into dismiss and countdown calls on the
 * splash callback. bindAd must run first: it stores the ad and callback, builds the nested handler
 * around the best available context and resets the click lock. Until then, and after release,
 * isReleased is true and showAd and tryShowAd do nothing. A click goes from showAd through
 * reportAdClick, which fills the click trace, runs the click action with the handler as listener,
 * records it and fires ad event 105.
 */
package com.qq.e.comm.plugin.splash;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.action.ActionExecutor;
import com.qq.e.comm.plugin.action.AdAction;
import com.qq.e.comm.plugin.action.click.ClickParamsBuilder;
import com.qq.e.comm.plugin.action.handler.ActionCallback;
import com.qq.e.comm.plugin.action.handler.ActionHandler;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.dialog.DownloadConfirmDialog;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdPosition;
import com.qq.e.comm.plugin.model.BaseAdData;
import com.qq.e.comm.plugin.splash.interaction.SplashCallback;
import com.qq.e.comm.plugin.splash.interaction.SplashRequest;
import com.qq.e.comm.plugin.trace.TraceManager;
import com.qq.e.comm.plugin.trace.info.ClickTraceInfo;
import com.qq.e.comm.plugin.util.ContextUtil;
import com.qq.e.comm.plugin.util.TraceUtil;

class SplashAdPresenter {

    private SplashAdInfo adInfo;
    private SplashCallback callback;

    private SplashDownloadHelper downloadHelper;

    public void showAd(SplashRequest request) {
        if (isReleased() || request == null || (request.action.errorCode == 0 && request.type == 0)) {
            return;
        }
        int adType = request.type;
        // This is checked before the error code, so a type 2 request closes the ad even when it
        // carries a nonzero error code.
        if (isInteractType(adType, adInfo)) {
            dismissAd(adInfo, callback);
        } else if (request.action.errorCode != 0) {
            reportAdClick(request, adInfo, downloadHelper);
        } else if (adType == 1
                || adType == 8
                || adType == 10
                || adType == 4
                || adType == 5) {
            // Other types with error code 0, for example type 3, fall through and do nothing.
            reportAdClick(request, adInfo, downloadHelper);
        }
    }

    /**
     * Decides, without clicking or closing, whether a request should be handled. It returns true
     * for a nonzero error code or type 2, and otherwise true only for type 10. Unlike showAd, it
     * also returns false while the click lock is set.
     */
    public boolean tryShowAd(SplashRequest request) {
        if (request == null || (request.action.errorCode == 0 && request.type == 0)
                || isReleased() || SplashUtil.isClickLocked()) {
            return false;
        }
        if (request.action.errorCode != 0) {
            return true;
        }
        int adType = request.type;
        if (isInteractType(adType, adInfo)) {
            return true;
        }
        // This is reached only when bound, so adInfo is non-null here. Types 1, 4, 5 and 8 are
        // reported but still return false; for example type 8 gives false while type 10 gives
        // true.
        SplashReporter.reportClickType(adInfo.getPosId(), adType);
        return adType == 10;
    }

    /**
     * The listener becomes the action handler for ActionExecutor, so download, landing-page and
     * app-open outcomes come back through SplashDownloadHelper. Nothing happens if any argument is
     * null.
     */
    private void reportAdClick(SplashRequest request, SplashAdInfo adInfo, ActionHandler listener) {
        if (request == null || adInfo == null || listener == null) {
            return;
        }

        SplashReporter.reportClickStart(this.adInfo);

        boolean isDownload = AdConfigUtil.isDownloadAd(adInfo.adConfig);
        int errorCode = mapErrorCode(request);

        AdData posData = adInfo.getAdData();

        TraceManager traceManager = TraceManager.getInstance();
        ClickTraceInfo traceInfo = traceManager.getTraceInfo(adInfo.traceId);
        // The trace entry may be absent for this traceId; the click is still executed and reported
        // without it.
        if (traceInfo != null) {
            traceInfo.setClickArea(request.action.clickArea);
            traceInfo.setErrorCode(errorCode);
            traceInfo.setSource(41);
            // Encoded as 1 when the ad's clicked flag is set and 2 otherwise.
            traceInfo.setClickedFlag(adInfo.clickedFlag.get() ? 1 : 2);
            traceInfo.setActionType(request.action.actionType);
            AdAction action = request.action;
            int actionType = action.actionType;
            // Only action type 2 records a target URL, and only type 5 records play position and
            // duration.
            if (2 == actionType) {
                traceInfo.setTargetUrl(action.targetUrl);
            } else if (5 == actionType) {
                traceInfo.setPlayProgress(action.playPosition, action.playDuration);
            }
            traceInfo.setReportInfo(posData.getReportInfo());
            traceInfo.setTouchInfo(request.action.touchInfo);
            traceInfo.setClickTime(request.action.clickTime);
            traceInfo.setExtraInfo(request.action.extraInfo);

        }

        // The URL is fetched once, so the executed click and recordClick use the same value.
        String clickUrl = traceManager.getClickUrl(adInfo.traceId);
        ActionExecutor.execute(new ClickParamsBuilder(posData)
                .setClickUrl(clickUrl)
                .setErrorCode(errorCode)
                .setDownload(isDownload)
                .setSceneInfo(request.action.sceneInfo)
                .setActionType(request.action.actionType)
                .setClickArea(request.action.clickArea)
                .setViewState(request.action.viewState)
                .setClickSource(request.action.clickSource)
                .build(), listener);
        TraceUtil.recordClick(adInfo.traceId, posData, clickUrl);
        if (adInfo.listener != null) {
            // Event 105 reaches the ad's own listener only after the click action has been
            // started.
            adInfo.listener.onADEvent(new ADEvent(105));
        }
        SplashReporter.reportClick(adInfo, request);
    }

    /**
     * Maps click outcomes onto the splash callback. Opening the app or handling an outer action
     * dismisses with 30, while landing pages, confirmed downloads and declined dialogs dismiss
     * with 0. The download flow pauses or resumes the countdown. Every hook checks listener, which
     * release sets to null, so late callbacks have no effect.
     */
    private static class SplashDownloadHelper extends BaseActionHandler {

        SplashAdInfo adInfo;
        SplashCallback listener;
        /**
         * Kept so that release can dismiss a confirm dialog that is still open.
         */
        DownloadConfirmDialog dialog;

        public SplashDownloadHelper(Context context) {
            super(context);
        }

        @Override
        public void showConfirmDialog(String downloadUrl, final ActionCallback callback) {
            if (listener == null) {
                return;
            }
            // Without an Activity no dialog is shown and the given callback is never called.
            Activity activity = ContextUtil.findActivity(contextRef.get());
            if (activity != null) {
                dialog = new DownloadConfirmDialog(activity, downloadUrl, new ActionCallback() {
                    @Override
                    public void onShow(boolean cancel) {
                    }

                    @Override
                    public void onResult(boolean complete) {
                        callback.onResult(complete);
                        // An incomplete result or a cancel closes the splash with 0; a complete
                        // result leaves it open.
                        if (listener != null && !complete) {
                            listener.dismiss(0);
                        }
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                        if (listener != null) {
                            listener.dismiss(0);
                        }
                    }

                    @Override
                    public boolean onConfirm() {
                        return callback.onConfirm();
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void onJumpOut() {
            if (listener != null) {
                listener.dismiss(30);
            }
        }

        @Override
        public void handleDownload(BaseAdData ad, DownloadConfirmListener confirmListener, final ActionCallback callback, int openOption) {
            // Wraps the caller's callback. Its onShow is not forwarded; it only pauses the
            // countdown when called with true.
            super.handleDownload(ad, confirmListener, new ActionCallback() {
                @Override
                public void onShow(boolean cancel) {
                    if (cancel && listener != null) {
                        listener.pauseCountdown();
                    }
                }

                @Override
                public void onResult(boolean success) {
                    callback.onResult(success);
                    // A failed result or a cancel resumes the countdown that onShow paused.
                    if (listener != null && !success) {
                        listener.resumeCountdown();
                    }
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                    if (listener != null) {
                        listener.resumeCountdown();
                    }
                }

                @Override
                public boolean onConfirm() {
                    // The caller's confirm result is returned unchanged, and the splash closes
                    // with 0 whatever that result is.
                    boolean result = callback.onConfirm();
                    if (listener != null) {
                        listener.dismiss(0);
                    }
                    return result;
                }
            }, openOption);
        }

        @Override
        public void openLandingPage(AdPosition posData) {
            super.openLandingPage(posData);
            if (listener != null) {
                listener.dismiss(0);
            }
        }

        @Override
        public void onAppOpened(boolean success) {
            super.onAppOpened(success);
            // Dismisses with 30 whether or not the app opened.
            if (listener != null) {
                listener.dismiss(30);
            }
        }

        @Override
        public boolean handleOuterAction(String outerAction, BaseAdData ad) {
            // Dismisses with 30 whether or not the superclass consumed the action.
            boolean consumed = super.handleOuterAction(outerAction, ad);
            if (listener != null) {
                listener.dismiss(30);
            }
            return consumed;
        }
    }

    /**
     * Reports the close and dismisses with 0 only when both arguments are non-null.
     */
    private void dismissAd(SplashAdInfo adInfo, SplashCallback callback) {
        if (adInfo != null && callback != null) {
            SplashReporter.reportClose(adInfo);
            callback.dismiss(0);
        }
    }

    /**
     * Only type 2 counts; the adInfo argument does not affect the result.
     */
    private boolean isInteractType(int type, SplashAdInfo adInfo) {
        return type == 2;
    }

    /**
     * For example, error code 0 with type 8 gives 11 and with type 10 gives 12, while type 1, 4 or
     * 5 gives -999. A nonzero error code such as 7 is returned whatever the type.
     */
    private int mapErrorCode(SplashRequest request) {
        int errorCode = request.action.errorCode;
        if (errorCode != 0) {
            return errorCode;
        }
        int type = request.type;
        if (type == 8) {
            return 11;
        } else if (type == 10) {
            return 12;
        }
        return -999;
    }

    /**
     * Must be called before showAd or tryShowAd. adInfo must be non-null, since it is dereferenced
     * right away.
     */
    public void bindAd(SplashAdInfo adInfo, SplashCallback callback) {
        this.adInfo = adInfo;
        this.callback = callback;
        Context context = null;
        // Contexts are tried in order: the unwrapped context of the container view, then the
        // unwrapped adInfo.context, then adInfo.context as is. This lets the handler find an
        // Activity for the confirm dialog where possible.
        if (adInfo.container != null) {
            context = ContextUtil.unwrapContext(adInfo.container.getContext());
        }
        if (context == null) {
            context = ContextUtil.unwrapContext(adInfo.context);
        }
        if (context == null) {
            context = adInfo.context;
        }
        downloadHelper = new SplashDownloadHelper(context);
        downloadHelper.listener = callback;
        // Clearing the lock lets tryShowAd accept requests for the newly bound ad.
        SplashUtil.resetClickLock();
        downloadHelper.bindAdData(adInfo.getAdData());
    }

    /**
     * True until bindAd has run and again after release.
     */
    public boolean isReleased() {
        return adInfo == null || callback == null;
    }

    public void release() {
        if (downloadHelper != null) {
            if (downloadHelper.dialog != null) {
                downloadHelper.dialog.dismiss();
                downloadHelper.dialog = null;
            }
            // Clearing listener makes every handler hook a no-op for callbacks that arrive after
            // release.
            downloadHelper.listener = null;
            downloadHelper.adInfo = null;
            downloadHelper = null;
        }
        callback = null;
        adInfo = null;
    }
}

/*
 * Base RxJava observer that hides the loading indicator of a weakly held view when a stream
 * completes or fails, and shows a toast for some HTTP error codes. onSubscribe checks connectivity
 * first. When the device is offline, it disposes the subscription and sends a ConnectException
 * through onError, so the usual error handling runs without waiting for upstream.
 */
package com.galbevo.commonbase.net;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.base.BaseView;
import com.galbevo.commonbase.util.NetworkUtil;
import com.galbevo.commonbase.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;
import java.net.ConnectException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * Weak, so the observer does not keep a view alive. It is null after the no-arg constructor,
     * and then no loading indicator is ever hidden.
     */
    public WeakReference<BaseView> viewRef;

    /**
     * When false, onComplete leaves the loading indicator showing, while onError still hides it.
     */
    public boolean dismissOnFinish = true;

    public BaseObserver() {
    }

    public BaseObserver(BaseView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onComplete() {
        if (!dismissOnFinish) {
            return;
        }
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {

        if (e instanceof HttpException) {
            int errorCode = ((HttpException) e).code();
            switch (errorCode) {
                case 400:
                case 404:
                    ToastUtil.showShort("网络连接超时");
                    break;
                case 504:
                    // A 504 shows a toast only when the device reports no network; otherwise
                    // nothing is shown.
                    boolean available = NetworkUtil.isNetworkAvailable(BaseApplication.getInstance());
                    if (!available){
                        ToastUtil.showShort("当前网络不可用，请检查是否连接网络");
                    }
                default:
                    break;
            }
        }

        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().hideLoading();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong("当前网络不可用，请检查网络情况");
            d.dispose();
            onError(new ConnectException("当前网络不可用，请检查网络情况"));
        }
    }

}

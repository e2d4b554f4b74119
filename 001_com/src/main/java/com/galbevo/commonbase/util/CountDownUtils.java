/*
 * Counts ticks on a timer and delivers them on the main thread until the caller disposes the
 * subscription.
 */
package com.galbevo.commonbase.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 计时器：每隔 period 毫秒在主线程回调一次 onTick，参数为已走过的次数（从 1 开始）。
 * 调用方在 onSubscribe 拿到 Disposable，用它停止计时。
 */
public class CountDownUtils {

    public interface CountDownListener {
        void onTick(long time);

        void onSubscribe(Disposable disposable);
    }

    public static void countDown(long period, final CountDownListener listener) {
        // The first tick comes one period after the call, not at once. interval runs on RxJava's
        // computation scheduler and never completes, so only disposing the subscription stops it.
        Observable.interval(period, period, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) {
                        // interval counts from 0, so adding 1 makes the first onTick receive 1;
                        // e.g. with period 1000 it gets 1 at one second and 2 at two seconds.
                        return tick + 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Long time) {
                        listener.onTick(time);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

/*
 * Checks how BaseObserver reacts to errors and to a missing network. `CountingView` counts
 * `hideLoading` calls, and `Observer` is the smallest concrete subclass. Each test calls `onError`
 * or `onSubscribe` directly, with no Rx stream, and reads the toast it raised through ShadowToast.
 */
package com.galbevo.commonbase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbase.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.net.ConnectException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public class BaseObserverTest {

    /** Counts hideLoading calls. */
    static class CountingView implements BaseView {
        /**
         * The number of `hideLoading` calls, used to check that loading is hidden exactly once per
         * failure.
         */
        int hidden;

        /**
         * The lifecycle transformers return null; the tests here never apply them.
         */
        @Override public <T> LifecycleTransformer<T> bindUntilDestroy() { return null; }
        @Override public void showMessage(String message) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { hidden++; }
        @Override public <T> LifecycleTransformer<T> bindLifecycle() { return null; }
    }

    static class Observer extends BaseObserver<String> {
        Observer(BaseView view) { super(view); }
        @Override public void onNext(String s) { }
    }

    @Test
    public void httpErrorShowsTimeoutAndHidesLoading() {
        CountingView view = new CountingView();
        // A 404 response wrapped in an HttpException; the toast expected for it is the timeout
        // text "网络连接超时".
        Response<String> notFound = Response.error(404, ResponseBody.create(MediaType.parse("text/plain"), "not found"));

        new Observer(view).onError(new HttpException(notFound));

        assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
        assertEquals(1, view.hidden);
    }

    @Test
    public void offlineSubscriptionIsDisposed() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how Robolectric's connectivity shadow stands for being offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        Disposable disposable = Disposables.empty();

        // Offline, `onSubscribe` disposes the disposable it was given and toasts that the network
        // is unavailable.
        new Observer(new CountingView()).onSubscribe(disposable);

        assertTrue(disposable.isDisposed());
        assertEquals("当前网络不可用，请检查网络情况", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSubscriptionEndsInTheObserversOnError() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        CountingView view = new CountingView();
        Throwable[] error = new Throwable[1];

        // The anonymous subclass records the error and then calls the base `onError`, showing that
        // an offline subscription ends in a ConnectException passed through `onError`, which hides
        // loading once.
        new Observer(view) {
            @Override public void onError(Throwable e) {
                error[0] = e;
                super.onError(e);
            }
        }.onSubscribe(Disposables.empty());

        assertTrue(String.valueOf(error[0]), error[0] instanceof ConnectException);
        assertEquals(1, view.hidden);
    }
}

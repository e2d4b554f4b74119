/*
 * Kotlin extensions that wire RxJava Observables and SmartRefreshLayout into the
 * BaseView/BaseObserver layer. Each request variant subscribes upstream on the io scheduler and
 * delivers on the main thread, so everything after observeOn runs on the main thread, including
 * the ResponseCheckFunction mapping and the observer. The variants differ only in lifecycle
 * binding (bindUntilDestroy, bindLifecycle or none) and in whether ResponseCheckFunction is
 * applied.
 */
package com.galbevo.commonbase.util

import com.galbevo.commonbase.base.BaseView
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * result is passed through as the finish-success flag. NoPullToRefresh has no running indicator,
 * so that branch leaves the layout untouched.
 */
fun SmartRefreshLayout.closeRefreshOrLoading(model: RefreshMode, result: Boolean = true) {
    when (model) {
        RefreshMode.PulltoRefresh -> finishRefresh(result)
        RefreshMode.LoadMore -> finishLoadMore(result)
        RefreshMode.NoPullToRefresh -> {}
    }
}

/**
 * With a null view, no lifecycle binding is added. Otherwise bindUntilDestroy is composed after
 * observeOn and before the map, so the binding sits downstream of the thread switch.
 */
inline fun <T> Observable<T>.request(view: BaseView?, observer: BaseObserver<T>) {
    this.run {
        when (view) {
            null -> this
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(ResponseCheckFunction<T>())
                    .subscribe(observer)
            else -> this.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilDestroy())
                    .map(ResponseCheckFunction<T>())
                    .subscribe(observer)
        }
    }
}

/**
 * Behaves the same as request(null, observer).
 */
inline fun <T> Observable<T>.request(observer: BaseObserver<T>) {
    this.run {
        // No lifecycle binding is applied.
        val observable = this@run
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction<T>())
                .subscribe(observer)
    }
}

/**
 * The same chain as request, except that view.bindLifecycle() replaces bindUntilDestroy as the
 * lifecycle binding.
 */
inline fun <T> Observable<T>.request2(view: BaseView?, observer: BaseObserver<T>) {
    this.run {
        when (view) {
            null -> this
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(ResponseCheckFunction<T>())
                    .subscribe(observer)
            else -> this
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindLifecycle())
                    .map(ResponseCheckFunction<T>())
                    .subscribe(observer)
        }
    }
}

/**
 * ResponseCheckFunction is left out, so the observer receives each upstream item unmapped. The
 * lifecycle binding matches request.
 */
inline fun <T> Observable<T>.requestWithNoHandle(view: BaseView?, observer: BaseObserver<T>) {
    this.run {
        when (view) {
            null -> this
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
            else -> this
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilDestroy())
                    .subscribe(observer)
        }
    }
}

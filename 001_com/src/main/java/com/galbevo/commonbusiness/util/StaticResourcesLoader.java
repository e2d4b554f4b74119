/*
 * Supplies a StaticCommonConfig filled with static resources, first from the local cache and then
 * from the server. loadStaticResources calls back right away when the shared config already holds
 * resources. Otherwise it chains the cached value and a network request and maps each through
 * staticResourcesMapper to populate the shared instance. It then calls back on the main thread for
 * each result. A successful server response is written back to the cache under the same key that
 * loadCachedResources reads.
 */
package com.galbevo.commonbusiness.util;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.commonbusiness.net.BusinessApiHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * 从服务端获取静态资源数据的工具类
 */
public class StaticResourcesLoader {

    public interface StaticResourcesCallback {

        void onResourcesReady(StaticCommonConfig helper);
    }

    /**
     * 从服务端获取静态资源数据
     *
     * @param callback 完成获取的监听
     */
    public static void loadStaticResources(StaticResourcesCallback callback) {

        // With resources already loaded, the callback runs synchronously on the caller's thread
        // and no request is made.
        if (StaticCommonConfig.Companion.getInstance().getResources() != null) {
            callback.onResourcesReady(StaticCommonConfig.Companion.getInstance());
        } else {
            // concat subscribes to the network request only after the cache source completes. When
            // a cached copy exists, the callback fires twice: first with cached data, then with
            // the server's. Both times it receives the same singleton instance.
            Observable.concat(
                    loadCachedResources("StaticResources"),
                    BusinessApiHolder.getApi().queryStaticResources(EncryptedRequestBuilder.buildEmptyRequestBody())
            )
                    .map(staticResourcesMapper)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<StaticCommonConfig>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(StaticCommonConfig res) {
                            // A callback exception is logged here instead of reaching onError.
                            try {
                                callback.onResourcesReady(res);
                            } catch (Exception e) {
                                com.orhanobut.logger.Logger.e("=== 静态资源异常%s", e.toString());
                            }
                        }
                    });
        }
    }

    /**
     * 从本地获取静态资源的Observable
     *
     * @param key 本地缓存的Key
     * @return 本地的静态资源实体
     */
    public static Observable<Object> loadCachedResources(final String key) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // A missing entry just completes. A cache failure reinitialises the cache manager
                // and completes too, so concat always moves on to the network request.
                try {
                    Object obj = BaseApplication.getInstance().getCacheManager().getObject(key);
                    if (obj != null) {
                        emitter.onNext(obj);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    BaseApplication.getInstance().initCacheManager();
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Accepts either a cached StaticResources or a server ResponseInfo. Data with code 0 is cached
     * and applied, while a non-zero code or any other type throws, which ends the stream in
     * onError.
     */
    public static Function<Object, StaticCommonConfig> staticResourcesMapper = new Function<Object, StaticCommonConfig>() {
        @Override
        public StaticCommonConfig apply(Object res) throws Exception {
            if (res instanceof StaticResources) {
                StaticResources staticResources = (StaticResources) res;
                StaticCommonConfig.Companion.getInstance().populate(staticResources);
            } else if (res instanceof ResponseInfo) {
                ResponseInfo<StaticResources> responseInfo = (ResponseInfo<StaticResources>) res;
                int code = responseInfo.getCode();
                if (code == 0) {
                    StaticResources staticResources = responseInfo.getData();
                    BaseApplication.getInstance().getCacheManager().put("StaticResources", staticResources);
                    StaticCommonConfig.Companion.getInstance().populate(staticResources);
                } else {
                    throw new Exception("解析错误");
                }
            } else {
                throw new Exception("解析错误");
            }
            return StaticCommonConfig.Companion.getInstance();
        }
    };


}

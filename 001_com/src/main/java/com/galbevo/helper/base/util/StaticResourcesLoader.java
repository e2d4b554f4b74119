/*
 * Delivers the shared StaticResourceHolder to a callback on the main thread. If the holder already
 * has resources, the callback runs at once. Otherwise the cached copy is concatenated with a
 * network request, so a cache hit is delivered first and the network result can arrive as a second
 * callback. Each emitted item passes through staticResourcesMapper, which stores it on the holder.
 */
package com.galbevo.helper.base.util;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.net.EncryptedRequestBuilder;
import com.galbevo.helper.base.entity.HelperStaticResources;
import com.galbevo.helper.base.net.HelperApiProvider;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class StaticResourcesLoader {

  /**
   * May run synchronously on the caller's thread, or later on the main thread, possibly more than
   * once per load.
   */
  public interface StaticResourcesCallback {

    void onResourcesReady(StaticResourceHolder resources);
  }

  // Accepts either cached resources or a network response; network data is cached before use
  public static Function<Object, StaticResourceHolder> staticResourcesMapper = new Function<Object, StaticResourceHolder>() {

    @Override
    public StaticResourceHolder apply(Object o) throws Exception {
      HelperStaticResources staticResources;
      boolean fromNet = false;
      if (o instanceof HelperStaticResources) {
        staticResources = (HelperStaticResources) o;
      } else if (o instanceof ResponseInfo) {
        // Only code 0 counts as success. Any other code throws, which ends the stream with onError
        // and skips caching.
        if (((ResponseInfo) o).getCode() == 0) {
          fromNet = true;
          staticResources = (HelperStaticResources) ((ResponseInfo) o).getData();
        } else {
          throw new Exception("解析错误");
        }
      } else {
        throw new Exception("解析错误");
      }
      // Only network data is written back under the key that cachedResources reads, so a cache hit
      // is never rewritten.
      if (fromNet) {
        BaseApplication.getInstance().getCacheManager()
            .put("HelperStaticResources", staticResources);
      }
      StaticResourceHolder.Companion.requireInstance()
          .setStaticResources(staticResources);
      return StaticResourceHolder.Companion.requireInstance();
    }
  };

  public static Observable<Object> cachedResources(
      String key) {
    return Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter)
          throws Exception {
        try {
          // A missing key emits nothing and completes, so concat goes straight on to the network
          // request.
          Object value = BaseApplication.getInstance()
              .getCacheManager()
              .getObject(key);
          if (value != null) {
            emitter.onNext(value);
            emitter.onComplete();
          } else {
            emitter.onComplete();
          }
        } catch (Exception e) {
          // A failed read resets the cache manager and completes empty instead of erroring, so the
          // network request still runs.
          BaseApplication.getInstance().initCacheManager();
          emitter.onComplete();
        }
      }
    });
  }

  public static void loadStaticResources(
      final StaticResourcesCallback callback) {
    if (StaticResourceHolder.Companion.requireInstance()
        .getResources() != null) {
      callback.onResourcesReady(StaticResourceHolder.Companion.requireInstance());
    } else {
      // concat subscribes to the network call only after the cache source completes, and that
      // source always completes.
      Observable.concat(cachedResources(
          "HelperStaticResources"),
          HelperApiProvider.getHelperApi()
              .getStaticResources(EncryptedRequestBuilder.buildEmptyRequestBody()))
          .map(staticResourcesMapper)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseObserver<StaticResourceHolder>() {
            @Override
            public void onNext(StaticResourceHolder resources) {
              // Exceptions from the callback are logged here rather than thrown out of onNext.
              try {
                callback.onResourcesReady(resources);
              } catch (Exception e) {
                Logger.e("=== 静态资源异常%s", e.toString());
              }
            }

            @Override
            public void onError(Throwable ex) {
              super.onError(ex);
            }
          });
    }
  }
}

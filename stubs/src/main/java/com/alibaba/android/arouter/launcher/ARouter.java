// Stand-in for ARouter (arouter-api): routes paths to the app's classes annotated @Route, found on
// the class path by LogisticsCenter (the real one reads route tables from the APK's dex). Activity
// routes start the activity with the postcard's extras after the @Interceptor classes (in priority
// order) let them through; fragment routes return a new instance with the extras as arguments;
// provider routes return one shared instance, init(context) called once.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ARouter {

    private static final String TAG = "ARouter::";
    private static final String SUFFIX_AUTOWIRED = "$$ARouter$$Autowired";

    private static volatile ARouter instance;
    private static volatile boolean hasInit;
    private static volatile Application mContext;
    private static Handler mHandler;

    /** Provider instances by class, made on first use after each init. */
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private List<IInterceptor> interceptors;

    private ARouter() {
    }

    /**
     * Calling init again here always clears the cached providers and interceptors for the new
     * application, whereas ARouter only initialises once and ignores later init calls.
     */
    public static void init(Application application) {
        mContext = application;
        mHandler = new Handler(Looper.getMainLooper());
        ARouter router = instance();
        synchronized (router) {
            // A new application (as each test under Robolectric makes) gets new providers.
            router.providers.clear();
            router.interceptors = null;
        }
        hasInit = true;
        Log.i(TAG, "ARouter init over.");
    }

    public static ARouter getInstance() {
        if (!hasInit) {
            throw new IllegalStateException(TAG + "Invoke init(context) first!");
        }
        return instance();
    }

    private static ARouter instance() {
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path, LogisticsCenter.defaultGroup(path));
    }

    /**
     * Fills the target's @Autowired fields: through its generated `<Target>$$ARouter$$Autowired`
     * if the app has one, else from the activity's intent extras or the fragment's arguments
     * (the annotation's name, if given, is the key; else the field's name).
     */
    public void inject(Object thiz) {
        // Unlike ARouter, which fills @Autowired fields only through the generated injector and
        // leaves them untouched without one, this stub falls back to reading the fields by
        // reflection from the extras or arguments.
        String syringeName = thiz.getClass().getName() + SUFFIX_AUTOWIRED;
        try {
            Class<?> syringe = Class.forName(syringeName, true, thiz.getClass().getClassLoader());
            ((ISyringe) syringe.getConstructor().newInstance()).inject(thiz);
            return;
        } catch (ClassNotFoundException e) {
            // no generated injector: read the fields
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(TAG + "Cannot make " + syringeName, e);
        }
        Bundle extras = null;
        if (thiz instanceof Activity) {
            extras = ((Activity) thiz).getIntent() == null ? null : ((Activity) thiz).getIntent().getExtras();
        } else if (thiz instanceof androidx.fragment.app.Fragment) {
            extras = ((androidx.fragment.app.Fragment) thiz).getArguments();
        } else if (thiz instanceof android.app.Fragment) {
            extras = ((android.app.Fragment) thiz).getArguments();
        }
        for (LogisticsCenter.AutowiredField autowired : LogisticsCenter.autowiredFields(thiz.getClass())) {
            try {
                Class<?> owner = Class.forName(autowired.owner, false, thiz.getClass().getClassLoader());
                Field field = owner.getDeclaredField(autowired.field);
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (IProvider.class.isAssignableFrom(type)) {
                    Object provider = autowired.name.isEmpty()
                            ? navigation(type) : build(autowired.name).navigation();
                    if (provider != null) {
                        field.set(thiz, provider);
                    }
                    continue;
                }
                String key = autowired.name.isEmpty() ? autowired.field : autowired.name;
                if (extras == null || !extras.containsKey(key)) {
                    continue;
                }
                Object value = extras.get(key);
                if (value == null) {
                    if (!type.isPrimitive()) {
                        field.set(thiz, null);
                    }
                } else if (boxed(type).isInstance(value)) {
                    field.set(thiz, value);
                } else if (value instanceof String) {
                    SerializationService serializationService = navigation(SerializationService.class);
                    if (serializationService != null) {
                        field.set(thiz, serializationService.parseObject((String) value, field.getGenericType()));
                    } else {
                        Log.e(TAG, "No SerializationService to parse '" + key + "' into " + type.getName());
                    }
                } else {
                    Log.e(TAG, "Extra '" + key + "' is a " + value.getClass().getName() + ", not a " + type.getName());
                }
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Cannot inject " + autowired.owner + "." + autowired.field, e);
            }
        }
    }

    /** The provider whose class implements service, or null when no route serves it. */
    public <T> T navigation(Class<? extends T> service) {
        // The provider is found here by taking the first provider route whose class is assignable
        // to service, whereas ARouter looks the route up by the service's class name.
        LogisticsCenter.loadIndex(loader());
        for (LogisticsCenter.RouteEntry entry : LogisticsCenter.routes()) {
            try {
                Class<?> destination = entry.getDestination(loader());
                if (entry.getType() == RouteType.PROVIDER && service.isAssignableFrom(destination)) {
                    @SuppressWarnings("unchecked")
                    T provider = (T) provider(destination);
                    return provider;
                }
            } catch (Throwable e) {
                Log.w(TAG, "Cannot load route class " + entry.className + ": " + e);
            }
        }
        return null;
    }

    /** Navigates postcard; requestCode >= 0 starts the activity for a result. */
    public Object navigation(Context context, final Postcard postcard, final int requestCode,
                             final NavigationCallback callback) {
        LogisticsCenter.loadIndex(loader());
        LogisticsCenter.RouteEntry entry = LogisticsCenter.route(postcard.getPath());
        Class<?> destination = null;
        if (entry != null) {
            try {
                destination = entry.getDestination(loader());
            } catch (Throwable e) {
                Log.e(TAG, "Cannot load " + entry.className + " for path " + postcard.getPath(), e);
            }
        }
        if (destination == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "], Group = ["
                    + postcard.getGroup() + "]");
            // With a null callback this stub only logs, where ARouter hands a lost route to a
            // routed DegradeService if there is one.
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        postcard.setDestination(destination);
        postcard.setType(entry.getType());
        postcard.setPriority(entry.priority);
        postcard.setExtra(entry.extras);
        if (!entry.group.isEmpty()) {
            postcard.setGroup(entry.group);
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        final Context current = context == null ? mContext : context;
        if (entry.getType() == RouteType.ACTIVITY) {
            // Interceptors run synchronously on the calling thread here, whereas ARouter runs them
            // on its own thread pool and interrupts the navigation when they time out. In this
            // stub an interceptor that never answers leaves the navigation pending forever, with
            // no callback.
            intercept(0, interceptors(), postcard, new Runnable() {
                @Override
                public void run() {
                    startActivity(current, postcard, requestCode, callback);
                }
            }, callback);
            return null;
        }
        switch (entry.getType()) {
            case PROVIDER:
                return provider(destination);
            case FRAGMENT:
                try {
                    Object fragment = destination.getConstructor().newInstance();
                    if (fragment instanceof androidx.fragment.app.Fragment) {
                        ((androidx.fragment.app.Fragment) fragment).setArguments(postcard.getExtras());
                    } else if (fragment instanceof android.app.Fragment) {
                        ((android.app.Fragment) fragment).setArguments(postcard.getExtras());
                    }
                    return fragment;
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "Cannot make fragment " + destination.getName(), e);
                    return null;
                }
            default:
                Log.w(TAG, "Path " + postcard.getPath() + " leads to " + destination.getName()
                        + ", which is not an activity, fragment or provider");
                return null;
        }
    }

    private void intercept(final int index, final List<IInterceptor> chain, final Postcard postcard,
                           final Runnable arrival, final NavigationCallback callback) {
        if (index >= chain.size()) {
            arrival.run();
            return;
        }
        final AtomicBoolean answered = new AtomicBoolean();
        try {
            chain.get(index).process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard card) {
                    if (answered.compareAndSet(false, true)) {
                        intercept(index + 1, chain, postcard, arrival, callback);
                    }
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    if (answered.compareAndSet(false, true)) {
                        Log.i(TAG, "Navigation to " + postcard.getPath() + " interrupted: " + exception);
                        if (callback != null) {
                            callback.onInterrupt(postcard);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            if (answered.compareAndSet(false, true)) {
                Log.e(TAG, "Interceptor failed on " + postcard.getPath(), e);
                if (callback != null) {
                    callback.onInterrupt(postcard);
                }
            }
        }
    }

    private void startActivity(final Context context, final Postcard postcard, final int requestCode,
                               final NavigationCallback callback) {
        final Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                if (callback != null) {
                    callback.onArrival(postcard);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            mHandler.post(start);
        }
    }

    private synchronized IProvider provider(Class<?> destination) {
        IProvider provider = providers.get(destination);
        if (provider == null) {
            try {
                provider = (IProvider) destination.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(TAG + "Cannot make provider " + destination.getName(), e);
            }
            providers.put(destination, provider);
            provider.init(mContext);
        }
        return provider;
    }

    private synchronized List<IInterceptor> interceptors() {
        if (interceptors == null) {
            List<IInterceptor> made = new ArrayList<>();
            for (LogisticsCenter.RouteEntry entry : LogisticsCenter.interceptors()) {
                try {
                    IInterceptor interceptor = (IInterceptor) Class.forName(entry.className, true, loader())
                            .getConstructor().newInstance();
                    interceptor.init(mContext);
                    made.add(interceptor);
                } catch (ReflectiveOperationException | ClassCastException e) {
                    Log.e(TAG, "Cannot make interceptor " + entry.className, e);
                }
            }
            interceptors = made;
        }
        return interceptors;
    }

    private static ClassLoader loader() {
        ClassLoader loader = mContext == null ? null : mContext.getClassLoader();
        return loader != null ? loader : ARouter.class.getClassLoader();
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}

/*
 * Builds handlers by reflection from the classes each store lists and registers them with
 * ModuleDispatcher. Each store class needs a public constructor that takes the Application. A
 * store that fails is logged and skipped, and the remaining stores still run.
 */
package com.torderel.wallet.kits.core.modules;

import android.app.Application;

import com.torderel.logger.Logs;

import java.lang.reflect.Constructor;

/**
 * handler 配置表: a store names its handler classes; addModule creates them and hands them to the
 * dispatcher.
 */
public abstract class ModuleHandlerStore {
    public Application mApplication;

    public ModuleHandlerStore(Application application) {
        mApplication = application;
    }

    public abstract <T extends ModuleHandler> Class<T>[] registHandlers();

    /**
     * Creates each store with the application, then each of its handlers (with the application, or
     * through the handler's own no-argument constructor), and registers them by module name.
     */
    @SafeVarargs
    public static void addModule(Application app, Class<? extends ModuleHandlerStore>... stores) {
        for (Class<? extends ModuleHandlerStore> storeClass : stores) {
            try {
                ModuleHandlerStore store = storeClass.getConstructor(Application.class).newInstance(app);
                // An exception here ends this store's loop, but handlers registered before it stay
                // registered.
                for (Class<? extends ModuleHandler> handlerClass : store.registHandlers()) {
                    ModuleDispatcher.register(createHandler(app, handlerClass));
                }
            } catch (ReflectiveOperationException e) {
                Logs.error("can't create handlers of " + storeClass.getName() + ": " + e);
            }
        }
    }

    private static ModuleHandler createHandler(Application app, Class<? extends ModuleHandler> handlerClass)
            throws ReflectiveOperationException {
        try {
            // getConstructor sees only public constructors; a handler without a public
            // (Application) one falls back to a no-argument constructor of any visibility.
            return handlerClass.getConstructor(Application.class).newInstance(app);
        } catch (NoSuchMethodException e) {
            // A class with neither constructor throws NoSuchMethodException here, which addModule
            // logs.
            Constructor<? extends ModuleHandler> constructor = handlerClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            ModuleHandler handler = constructor.newInstance();
            // The application is set by hand because the no-argument constructor can't receive it.
            handler.mApplication = app;
            return handler;
        }
    }
}

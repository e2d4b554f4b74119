/*
 * Routes each ModuleRequest to the ModuleHandler registered under its host;
 * ModuleHandlerStore.addModule fills the table through register. Lookup and registration share the
 * class lock, and the handler itself runs outside that lock.
 */
package com.torderel.wallet.kits.core.modules;

import com.torderel.wallet.kits.core.exception.WalletKitException;

import java.util.HashMap;
import java.util.Map;

/**
 * 调度中心: hands a request to the handler registered under the request's host.
 */
public class ModuleDispatcher {
    private static final Map<String, ModuleHandler> HANDLERS = new HashMap<>();

    static synchronized void register(ModuleHandler handler) {
        // A second handler with the same module name replaces the first.
        HANDLERS.put(handler.initModuleName(), handler);
    }

    /**
     * A failure the handler throws is answered through the callback; a module with no handler
     * throws ModuleUnsupportedException to the caller.
     */
    public static void dispatch2Module(ModuleRequest request, ResultCallback callback) {
        ModuleHandler handler;
        synchronized (ModuleDispatcher.class) {
            handler = HANDLERS.get(request.getHost());
        }
        if (handler == null) {
            throw new ModuleUnsupportedException(request.getUri().getScheme(), request.getHost());
        }
        try {
            // Running outside the lock lets a handler dispatch or register in turn without holding
            // up other threads.
            handler.onReceiveUri(request, callback);
        } catch (WalletKitException e) {
            callback.onFailed(e);
        }
        // Runs after success or after a WalletKitException has been reported; any other exception
        // escapes and skips it.
        handler.onResponsed();
    }
}

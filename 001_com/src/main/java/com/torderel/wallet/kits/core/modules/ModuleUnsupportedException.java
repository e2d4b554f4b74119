/*
 * Non-deprecated name for this exception, passing scheme and name through unchanged.
 */
package com.torderel.wallet.kits.core.modules;

/**
 * 模块不支持的异常
 *
 */
public class ModuleUnsupportedException extends ModuleNotSupportedException {
    public ModuleUnsupportedException(String scheme, String name) {
        super(scheme, name);
    }
}

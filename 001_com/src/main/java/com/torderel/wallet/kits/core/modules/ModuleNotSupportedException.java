/*
 * Reports that a scheme has no module of the given name, as an unexpected error. For example,
 * ("torderel", "Pay") gives the message "torderel module : not support Pay!".
 */
package com.torderel.wallet.kits.core.modules;

import com.torderel.wallet.kits.core.exception.WalletKitException;

/**
 * not supported module
 */
@Deprecated
public class ModuleNotSupportedException extends WalletKitException {
    /**
     * Instantiates a new Module not supported exception.
     *
     * @param scheme the scheme
     * @param name   the name
     */
    public ModuleNotSupportedException(String scheme, String name) {
        super(ErrorType.UNEXPECTED, "", scheme + " module : not support " + name + "!");
    }
}

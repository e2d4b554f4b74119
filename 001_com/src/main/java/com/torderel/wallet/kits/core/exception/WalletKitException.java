/*
 * Unchecked exception carrying a service error code and message for the wallet kit.
 */
package com.torderel.wallet.kits.core.exception;

public class WalletKitException extends RuntimeException {

    public String errorCode;
    public String errorMessage;

    public WalletKitException(ErrorType errorType, String errorCode, String serviceMessage) {
        super("errorCode:" + errorCode + ", errorMessage:" + serviceMessage);
        this.errorCode = errorCode;
        errorMessage = serviceMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns only the service message, e.g. "uri is null", not the combined "errorCode:...,
     * errorMessage:..." text given to super.
     */
    @Override
    public String getMessage() {
        return errorMessage;
    }

    public enum ErrorType {
        NETWORK,
        CONVERSION,
        HTTP,
        UNEXPECTED,
        BUSINESS
    }
}

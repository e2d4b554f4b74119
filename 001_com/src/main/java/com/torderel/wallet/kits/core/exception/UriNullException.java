/*
 * Unexpected-type kit exception with an empty error code and fixed message.
 */
package com.torderel.wallet.kits.core.exception;

public class UriNullException extends WalletKitException {
	public UriNullException() {
		super(ErrorType.UNEXPECTED, "", "uri is null");
	}
}

/*
 * Checked exception thrown when a StringCipher cannot decrypt input.
 */
package com.ixneren.common.android.deviceid;

public final class CipherException extends Exception {
	public CipherException() {
		super();
	}
	
	public CipherException(String message) {
		super(message);
	}
}

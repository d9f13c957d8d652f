/*
 * Two-way string transform; decrypt signals unreadable input with CipherException.
 */
package com.ixneren.common.android.deviceid;

public interface StringCipher {
	public String encrypt(String string);
	
	public String decrypt(String string) throws CipherException;
}

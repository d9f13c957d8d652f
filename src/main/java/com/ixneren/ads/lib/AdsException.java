package com.ixneren.ads.lib;

/**
 * Exception from ad library
 */
public final class AdsException extends Exception {
	
	/**
	 * Carries only a message and no cause.
	 */
	public AdsException(String errorMessage) {
		super(errorMessage);
	}
}

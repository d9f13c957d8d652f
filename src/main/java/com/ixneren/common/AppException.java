/*
 * A final checked exception with an optional detail message; callers must catch or declare it.
 */
package com.ixneren.common;

public final class AppException extends Exception {
	public AppException() {
		super();
	}
	
	public AppException(String detailMessage) {
		super(detailMessage);
	}
}

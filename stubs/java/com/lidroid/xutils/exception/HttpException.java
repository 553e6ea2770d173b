/*
 * Stand-in for xUtils 2's HttpException (the library is not served by any registry).
 * Only what the project's own download code uses.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}

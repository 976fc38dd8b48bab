/*
 * Checked exception type for the app's own failures; its four constructors just pass a message
 * and/or cause to Exception.
 */
package com.alnevia;

public class LinphoneException extends Exception {

	public LinphoneException() {
		super();
	}

	public LinphoneException(String detailMessage) {
		super(detailMessage);
	}

	public LinphoneException(Throwable throwable) {
		super(throwable);
	}

	public LinphoneException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}

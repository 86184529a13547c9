/*
 * A checked exception for client failures, with or without a cause.
 */
package com.renlenix.colors.client;

public class ClientException extends Exception {
	public ClientException(String message) {
		super(message);
	}

	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}
}

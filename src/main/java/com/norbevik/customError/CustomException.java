/*
 * Checked exception whose message the parsers copy into their malformed-packet error text.
 */
package com.norbevik.customError;

public class CustomException extends Exception {

	private static final long serialVersionUID = 1L;

	public CustomException(String message) {
		super(message);
	}
}

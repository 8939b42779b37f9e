/*
 * Lists four number bases, with single bits as one.
 */
package com.norbevik.model;

public enum Base {
	BIT, BINARY, DECIMAL, HEXADECIMAL
}

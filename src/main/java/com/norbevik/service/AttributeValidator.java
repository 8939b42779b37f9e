/*
 * Cuts a fixed-position field out of an input string. validate returns the text between a start
 * index (inclusive) and an end index (exclusive), and get wraps that text with a Base into an
 * Attribute.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.Attribute;
import com.norbevik.model.Base;

public class AttributeValidator {
	
	
	public static String validate(String inputString, int startIndexInclusive, int endIndexExclusive,String attributeName) throws CustomException {
		int expectedLength = endIndexExclusive - startIndexInclusive;
		String attributeValue = null;
		try {
			attributeValue = inputString.substring(startIndexInclusive, endIndexExclusive);
		} catch (StringIndexOutOfBoundsException e) {
			// An end index past the input, a negative start, or a start above the end all become a
			// CustomException that names the attribute, instead of an index exception.
			throw new CustomException("Error Parsing attribute " + attributeName);
		}
		if (attributeValue.length() == expectedLength) {
			return attributeValue;
		} else {
			throw new CustomException("Error Parsing attribute " + attributeName);
		}
	}
	
	public static Attribute get(Base base, String inputString, int startIndexInclusive, int endIndexExclusive,String attributeName) throws CustomException {
		String validAttributeValue = validate(inputString, startIndexInclusive, endIndexExclusive, attributeName);
		return new Attribute(base, validAttributeValue);
	}

}

/*
 * Holds one number in hexadecimal, decimal and binary form, each derived by the constructor from a
 * single string read in the chosen base, with read-only getters afterwards.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Attribute {

	private String hexadecimal;
	private Long decimal;	
	private String binary;
	private Boolean flag;
	
	public Attribute(Base base,String input) {
		
		switch(base) {
			
		// DECIMAL "26" gives 0x1a and 11010: hex is lowercase with no padding, and bad, empty or
		// out-of-range input throws NumberFormatException.
		case DECIMAL :
			this.decimal = Long.parseLong(input);			
			this.hexadecimal = "0x" + Long.toString(this.decimal, 16);		
			this.binary = Long.toBinaryString(this.decimal);
			this.flag = null;
			break;
			
		// Keeps the input's own digits after 0x, so "0A" gives 0x0A, decimal 10 and, once padded,
		// binary 00001010.
		case HEXADECIMAL :
			this.hexadecimal = "0x" + input;
			this.decimal = Long.parseLong(input, 16);				
			this.binary = Long.toBinaryString(this.decimal);
			
			// pad to four bits per hex digit
			while (this.binary.length() < input.length() * 4) {
				this.binary = "0"+this.binary;
			}
			this.flag = null;
			break;
			
		// Binary keeps the given text, leading zeros included, so "0011" gives 0x3 and 3.
		case BINARY :
			this.binary = input;
			this.decimal = Long.parseLong(this.binary, 2);
			this.hexadecimal = "0x" + Long.toString(this.decimal, 16);		
			this.flag = null;
			break;
			
		case BIT :
			this.binary = input;
			this.decimal = Long.parseLong(this.binary, 2);
			this.hexadecimal = "0x" + Long.toString(this.decimal, 16);		
			// flag is true only for exactly "1"; "0" or "01" parse fine but give false.
			this.flag = input.equals("1");
			break;
		}
	}

	public String getHexadecimal() {
		return this.hexadecimal;
	}

	public Long getDecimal() {
		return this.decimal;
	}
	
	public String getBinary() {
		return this.binary;
	}

	@Override
	public String toString() {
		return new StringBuilder().append(" [hexadecimal=").append(hexadecimal)
				.append(", decimal=").append(decimal)				
				.append(", binary=").append(binary)				
				.append("]").toString();
	}

	
	
}

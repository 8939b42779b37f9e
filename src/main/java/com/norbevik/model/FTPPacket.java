/*
 * Bean of six strings, each with a getter and setter, splitting an FTP line into response code and
 * argument or request command and argument, with an error text.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Under Jackson serialization, fields that are null or empty strings are omitted.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class FTPPacket {
	private String line;
	private String responseCode;
	private String responseArgument;
	private String requestCommand;
	private String requestArgument;
	/**
	 * Stays null unless set, so it is left out of Jackson output.
	 */
	private String error;

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseArgument() {
		return responseArgument;
	}

	public void setResponseArgument(String responseArgument) {
		this.responseArgument = responseArgument;
	}

	public String getRequestCommand() {
		return requestCommand;
	}

	public void setRequestCommand(String requestCommand) {
		this.requestCommand = requestCommand;
	}

	public String getRequestArgument() {
		return requestArgument;
	}

	public void setRequestArgument(String requestArgument) {
		this.requestArgument = requestArgument;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}

/*
 * Holds the text pieces of one SMTP line (raw line, parts, reply code, command, request or
 * response parameter, or an error) as a mutable bean. Under Jackson's NON_EMPTY rule, unset pieces
 * are omitted from the JSON.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SMTPPacket {
	private String Line;
	private String Error;
	private String Parts;
	private String Code;
	private String Command;
	private String RequestParameter;
	private String ResponseParameter;

	public String getError() {
		return Error;
	}

	/**
	 * The parameter has the same name as the field, Error, so the this. prefix is what makes the
	 * assignment reach the field; without it the parameter would be assigned to itself.
	 */
	public void setError(String Error) {
		this.Error = Error;
	}

	public String getLine() {
		return Line;
	}

	public void setLine(String line) {
		Line = line;
	}

	public String getParts() {
		return Parts;
	}

	public void setParts(String parts) {
		Parts = parts;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getCommand() {
		return Command;
	}

	public void setCommand(String command) {
		Command = command;
	}

	public String getRequestParameter() {
		return RequestParameter;
	}

	public void setRequestParameter(String requestParameter) {
		RequestParameter = requestParameter;
	}

	public String getResponseParameter() {
		return ResponseParameter;
	}

	public void setResponseParameter(String responseParameter) {
		ResponseParameter = responseParameter;
	}

	@Override
	public String toString() {
		return "SMTPPacket [Line=" + Line + ", Error=" + Error + ", Parts=" + Parts + ", Code=" + Code + ", Command="
				+ Command + ", RequestParameter=" + RequestParameter + ", ResponseParameter=" + ResponseParameter
				+ "]";
	}

}

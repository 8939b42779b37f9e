/*
 * Holds the fields of one SIP message as plain properties for JSON output, with getters and
 * setters only and no parsing of its own. Text fields are strings, and the message header and body
 * are untyped lists, so whoever fills a packet decides what each list entry holds. A packet that
 * failed to parse can carry just Error.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Jackson drops null fields, empty strings and empty lists, so a packet that holds only an error
 * serializes with just that one field.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SIPPacket {

	private String MSG;
	private String RequestURI;
	private String Version;
	private String Description;
	private String Subtitle;
	/**
	 * Elements are plain Objects, so each header or body entry is whatever object the caller
	 * builds.
	 */
	private List<Object> MessageHeader;
	private List<Object> MessageBody;
	private String Error;

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String mSG) {
		MSG = mSG;
	}

	public String getRequestURI() {
		return RequestURI;
	}

	public void setRequestURI(String requestURI) {
		RequestURI = requestURI;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getSubtitle() {
		return Subtitle;
	}

	public void setSubtitle(String subtitle) {
		Subtitle = subtitle;
	}

	public List<Object> getMessageHeader() {
		return MessageHeader;
	}

	public void setMessageHeader(List<Object> messageHeader) {
		MessageHeader = messageHeader;
	}

	public List<Object> getMessageBody() {
		return MessageBody;
	}

	public void setMessageBody(List<Object> messageBody) {
		MessageBody = messageBody;
	}

	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}

	@Override
	public String toString() {
		// Unlike the JSON form, this prints every field, nulls included.
		return "SIPPacket [MSG=" + MSG + ", RequestURI=" + RequestURI + ", Version=" + Version + ", Description="
				+ Description + ", Subtitle=" + Subtitle + ", MessageHeader=" + MessageHeader + ", MessageBody="
				+ MessageBody + ", Error=" + Error + "]";
	}

}

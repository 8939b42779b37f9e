/*
 * Mutable holder for eight optional fields, each set and read on its own through a getter and
 * setter. All of them are Strings except handshakeProtocol, which takes any object, and nothing
 * checks or links their values.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * NON_EMPTY keeps null and empty-string fields out of the JSON, so only values a caller actually
 * set appear.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class DTLSPacket {
	
	private String contentType;
	private String version;
	private String epoch;
	private String sequenceNumber;
	private String length;
	/**
	 * Declared Object, so Jackson writes whatever is stored by its runtime class, for example a
	 * map as a nested JSON object, and toString uses that value's own toString.
	 */
	private Object handshakeProtocol;
	private String encryptedApplicationData;
	private String error;

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEpoch() {
		return epoch;
	}

	public void setEpoch(String epoch) {
		this.epoch = epoch;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	
	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public Object getHandshakeProtocol() {
		return handshakeProtocol;
	}

	public void setHandshakeProtocol(Object handshakeProtocol) {
		this.handshakeProtocol = handshakeProtocol;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getEncryptedApplicationData() {
		return encryptedApplicationData;
	}

	public void setEncryptedApplicationData(String encryptedApplicationData) {
		this.encryptedApplicationData = encryptedApplicationData;
	}

	/**
	 * Prints all eight fields with null for unset ones, which makes it fuller than the JSON form.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("DTLSPacket [contentType=")
				.append(contentType).append(", version=").append(version)
				.append(", epoch=").append(epoch)
				.append(", sequenceNumber=").append(sequenceNumber)				
				.append(", length=").append(length)				
				.append(", handshakeProtocol=").append(handshakeProtocol)
				.append(", encryptedApplicationData=").append(encryptedApplicationData)
				.append(", error=").append(error)
				.append("]").toString();
	}
}

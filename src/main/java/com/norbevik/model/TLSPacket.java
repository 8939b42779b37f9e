/*
 * Holds one decoded TLS record as a Jackson bean: header values such as contentType, version and
 * length as strings, message bodies that vary by record type as Object, and any HTTP packets
 * carried inside as a list. Fields are set and read through plain accessors with no checks;
 * NON_EMPTY leaves null, empty-string and empty-list fields out of the JSON, and toString lists
 * every field.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(value=JsonInclude.Include.NON_EMPTY)
public class TLSPacket {
	
	private String contentType;
	
	private String version;
	
	/**
	 * length is a String, so it is written to JSON as a quoted value and no arithmetic or range
	 * check happens here.
	 */
	private String length;
	
	private String handshakeType;
	
	/**
	 * handshakeProtocol, heartbeatMessage and alertMessage are typed Object, so Jackson serializes
	 * whatever runtime object a caller stores and the compiler checks nothing about its shape.
	 */
	private Object handshakeProtocol;
	
	private String encryptedApplicationData;
	
	private Object heartbeatMessage;
	
	private Object alertMessage;
	
	private String cipherSpecMessage;
	
	private String tlsTopLayer;
	
	/**
	 * This nested HTTP list has the same form as TCPPacket's; setHTTP stores the given list
	 * itself, not a copy.
	 */
	private List<HTTPPacket> HTTP;
	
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

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getHandshakeType() {
		return handshakeType;
	}

	public void setHandshakeType(String handshakeType) {
		this.handshakeType = handshakeType;
	}

	public Object getHandshakeProtocol() {
		return handshakeProtocol;
	}

	public void setHandshakeProtocol(Object handshakeProtocol) {
		this.handshakeProtocol = handshakeProtocol;
	}

	public String getEncryptedApplicationData() {
		return encryptedApplicationData;
	}

	public void setEncryptedApplicationData(String encryptedApplicationData) {
		this.encryptedApplicationData = encryptedApplicationData;
	}

	public Object getHeartbeatMessage() {
		return heartbeatMessage;
	}

	public void setHeartbeatMessage(Object heartbeatMessage) {
		this.heartbeatMessage = heartbeatMessage;
	}

	public String getCipherSpecMessage() {
		return cipherSpecMessage;
	}

	public void setCipherSpecMessage(String cipherSpecMessage) {
		this.cipherSpecMessage = cipherSpecMessage;
	}

	public Object getAlertMessage() {
		return alertMessage;
	}

	public void setAlertMessage(Object alertMessage) {
		this.alertMessage = alertMessage;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<HTTPPacket> getHTTP() {
		return HTTP;
	}

	public void setHTTP(List<HTTPPacket> hTTP) {
		HTTP = hTTP;
	}

	public String getTlsTopLayer() {
		return tlsTopLayer;
	}

	public void setTlsTopLayer(String tlsTopLayer) {
		this.tlsTopLayer = tlsTopLayer;
	}

	@Override
	public String toString() {
		// Unset fields print as "null"; the Object-typed fields print through their own toString.
		return "TLSPacket [contentType=" + contentType + ", version="
				+ version + ", length=" + length + ", handshakeType="
				+ handshakeType + ", handshakeProtocol=" + handshakeProtocol
				+ ", encryptedApplicationData=" + encryptedApplicationData
				+ ", heartbeatMessage=" + heartbeatMessage + ", alertMessage="
				+ alertMessage + ", cipherSpecMessage=" + cipherSpecMessage
				+ ", tlsTopLayer=" + tlsTopLayer + ", HTTP=" + HTTP
				+ ", error=" + error + "]";
	}
	
}

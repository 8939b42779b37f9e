/*
 * Holds the decoded fields of one handshake-layer message as display strings, plus raw lists for
 * repeated items, so a caller can fill only the members that apply to what it decoded and hand the
 * object to Jackson. Every member is independent: no setter checks, converts or derives anything,
 * so the length fields are kept as text exactly as supplied, and the caller must keep them
 * consistent with the values and lists they describe. Alert members (level, description,
 * alertMessage) and an error string live on the same object as the parsed fields, so one type can
 * report a parsed message, an alert or a failure.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * NON_EMPTY makes Jackson skip members that are null, empty strings or empty lists, so an unset
 * member never appears and the JSON shape varies with whichever setters were called.
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class HandShakeProtocol {
private String length;
private String fragementOffset;
private String fragementLength;
private String version;
private String gmtUnixTime;
private String randomBytes;
private String sessionIDLength;
private String sessionID;
private String cookieLength;
private String cipherSuitesLength;
/**
 * A raw List does no element type checking, so any object a caller adds is kept and later written
 * as whatever Jackson serialises it to.
 */
private List cipherSuits;
/**
 * This single value sits beside the cipherSuits list as a separate field; setting one leaves the
 * other untouched.
 */
private String cipherSuite;
private String compressionMethodsLength;
private String compressionMethod;
private List compressionMethods;
private String extensionsLength;
private String extensionLength;
private String type;
private String dataLength;
private String data;
/**
 * A raw List like cipherSuits; extensionsLength and extensionLength beside it are plain strings,
 * not computed from it.
 */
private List extension;
private String handshakeTypeLength;
private String sessionTicketLifetimeHint;
private String sessionTicketLength;
private String sessionTicket;
private String certificatesLength;
private String certificateLength;
private String payloadLength;
private String payload;
private String paddingAndHMAC;
private String level;
private String description;
private String alertMessage;
private String handshakeProtocol;
/**
 * The error text sits on the same object as the parsed fields, so a partly decoded message can
 * carry both decoded values and an error.
 */
private String error;

public String getLength() {
return length;
}
public void setLength(String length) {
this.length = length;
}
public String getVersion() {
return version;
}
public void setVersion(String version) {
this.version = version;
}
public String getGmtUnixTime() {
return gmtUnixTime;
}
public void setGmtUnixTime(String gmtUnixTime) {
this.gmtUnixTime = gmtUnixTime;
}
public String getRandomBytes() {
return randomBytes;
}
public void setRandomBytes(String randomBytes) {
this.randomBytes = randomBytes;
}
public String getSessionIDLength() {
return sessionIDLength;
}
public void setSessionIDLength(String sessionIDLength) {
this.sessionIDLength = sessionIDLength;
}
public String getSessionID() {
return sessionID;
}
public void setSessionID(String sessionID) {
this.sessionID = sessionID;
}

public String getCipherSuitesLength() {
	return cipherSuitesLength;
}
public void setCipherSuitesLength(String cipherSuitesLength) {
	this.cipherSuitesLength = cipherSuitesLength;
}
public String getCompressionMethodsLength() {
	return compressionMethodsLength;
}
public void setCompressionMethodsLength(String compressionMethodsLength) {
	this.compressionMethodsLength = compressionMethodsLength;
}
/**
 * Returns the stored list itself, not a copy, so changes made through the result are seen by this
 * object and by its serialised output.
 */
public List getCompressionMethods() {
	return compressionMethods;
}
/**
 * Keeps the caller's list reference; later changes to that list change what this object reports.
 */
public void setCompressionMethods(List compressionMethods) {
	this.compressionMethods = compressionMethods;
}
public String getExtensionsLength() {
	return extensionsLength;
}
public void setExtensionsLength(String extensionsLength) {
	this.extensionsLength = extensionsLength;
}

public String getType() {
	return type;
}
public void setType(String type) {
	this.type = type;
}
public String getData() {
	return data;
}
public void setData(String data) {
	this.data = data;
}




/**
 * Returns the live extension list, the same way as getCompressionMethods.
 */
public List getExtension() {
	return extension;
}
public void setExtension(List extension) {
	this.extension = extension;
}
 
public String getHandshakeTypeLength() {
	return handshakeTypeLength;
}
public void setHandshakeTypeLength(String handshakeTypeLength) {
	this.handshakeTypeLength = handshakeTypeLength;
}

public String getSessionTicketLifetimeHint() {
	return sessionTicketLifetimeHint;
}
public void setSessionTicketLifetimeHint(String sessionTicketLifetimeHint) {
	this.sessionTicketLifetimeHint = sessionTicketLifetimeHint;
}
public String getSessionTicketLength() {
	return sessionTicketLength;
}
public void setSessionTicketLength(String sessionTicketLength) {
	this.sessionTicketLength = sessionTicketLength;
}
public String getSessionTicket() {
	return sessionTicket;
}
public void setSessionTicket(String sessionTicket) {
	this.sessionTicket = sessionTicket;
}
public String getCertificatesLength() {
	return certificatesLength;
}
public void setCertificatesLength(String certificatesLength) {
	this.certificatesLength = certificatesLength;
}
public String getCertificateLength() {
	return certificateLength;
}
public void setCertificateLength(String certificateLength) {
	this.certificateLength = certificateLength;
}
public String getPayloadLength() {
	return payloadLength;
}
public void setPayloadLength(String payloadLength) {
	this.payloadLength = payloadLength;
}
public String getPayload() {
	return payload;
}
public void setPayload(String payload) {
	this.payload = payload;
}
public String getPaddingAndHMAC() {
	return paddingAndHMAC;
}
public void setPaddingAndHMAC(String paddingAndHMAC) {
	this.paddingAndHMAC = paddingAndHMAC;
}
public String getLevel() {
	return level;
}
public void setLevel(String level) {
	this.level = level;
}
public String getDescription() {
	return description;
}
public void setDescription(String description) {
	this.description = description;
}
public String getError() {
	return error;
}
public void setError(String error) {
	this.error = error;
}
public String getCipherSuite() {
	return cipherSuite;
}
public void setCipherSuite(String cipherSuite) {
	this.cipherSuite = cipherSuite;
}
public String getDataLength() {
	return dataLength;
}
public void setDataLength(String dataLength) {
	this.dataLength = dataLength;
}
public String getCompressionMethod() {
	return compressionMethod;
}
public void setCompressionMethod(String compressionMethod) {
	this.compressionMethod = compressionMethod;
}
public String getAlertMessage() {
	return alertMessage;
}
public void setAlertMessage(String alertMessage) {
	this.alertMessage = alertMessage;
}
public String getHandshakeProtocol() {
	return handshakeProtocol;
}
public void setHandshakeProtocol(String handshakeProtocol) {
	this.handshakeProtocol = handshakeProtocol;
}

/**
 * The accessors use the 'Fragement' spelling of their fields, and callers must use that spelling.
 */
public String getFragementOffset() {
	return fragementOffset;
}
public void setFragementOffset(String fragementOffset) {
	this.fragementOffset = fragementOffset;
}
public String getFragementLength() {
	return fragementLength;
}
public void setFragementLength(String fragementLength) {
	this.fragementLength = fragementLength;
}
public String getCookieLength() {
	return cookieLength;
}
public void setCookieLength(String cookieLength) {
	this.cookieLength = cookieLength;
}
/**
 * The list field is spelled cipherSuits, so its accessors are getCipherSuits/setCipherSuits rather
 * than a 'Suites' form matching cipherSuitesLength.
 */
public List getCipherSuits() {
	return cipherSuits;
}
public void setCipherSuits(List cipherSuits) {
	this.cipherSuits = cipherSuits;
}
public String getExtensionLength() {
	return extensionLength;
}
public void setExtensionLength(String extensionLength) {
	this.extensionLength = extensionLength;
}

/**
 * Joins every field, including the lists, into one line; lists print through their own toString
 * and unset fields show as 'null', unlike the Jackson output, which drops them.
 */
@Override
public String toString() {
	return "HandShakeProtocol [length=" + length + ", fragementOffset=" + fragementOffset + ", fragementLength="
			+ fragementLength + ", version=" + version + ", gmtUnixTime=" + gmtUnixTime + ", randomBytes="
			+ randomBytes + ", sessionIDLength=" + sessionIDLength + ", sessionID=" + sessionID + ", cookieLength="
			+ cookieLength + ", cipherSuitesLength=" + cipherSuitesLength + ", cipherSuits=" + cipherSuits
			+ ", cipherSuite=" + cipherSuite + ", compressionMethodsLength=" + compressionMethodsLength
			+ ", compressionMethod=" + compressionMethod + ", compressionMethods=" + compressionMethods
			+ ", extensionsLength=" + extensionsLength + ", extensionLength=" + extensionLength + ", type=" + type
			+ ", dataLength=" + dataLength + ", data=" + data + ", extension=" + extension + ", handshakeTypeLength="
			+ handshakeTypeLength + ", sessionTicketLifetimeHint=" + sessionTicketLifetimeHint + ", sessionTicketLength="
			+ sessionTicketLength + ", sessionTicket=" + sessionTicket + ", certificatesLength=" + certificatesLength
			+ ", certificateLength=" + certificateLength + ", payloadLength=" + payloadLength + ", payload=" + payload
			+ ", paddingAndHMAC=" + paddingAndHMAC + ", level=" + level + ", description=" + description
			+ ", alertMessage=" + alertMessage + ", handshakeProtocol=" + handshakeProtocol + ", error=" + error + "]";
}




}

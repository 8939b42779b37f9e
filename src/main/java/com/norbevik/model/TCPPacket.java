/*
 * Holds the decoded fields of one TCP segment as a plain Jackson bean: header values as Attribute
 * objects, a few descriptive strings, and the application-layer packets found inside it (one SIP
 * object plus lists of FTP, SMTP, TLS, HTTP and Diameter packets). Each field has a matching
 * getter and setter with no checks, so callers may fill it in any order and read values back
 * unchanged. The class-level NON_EMPTY rule makes Jackson leave out null fields, empty strings and
 * empty lists when it writes JSON. toString prints every field, nested packets included.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * JSON keys come from the getter names, not the fields; under Jackson's default naming the leading
 * capitals of a getter are lowercased, so getTCPTopLayer gives the key "tcptopLayer" and getSIP
 * gives "sip".
 */
@JsonInclude(value=JsonInclude.Include.NON_EMPTY)
public class TCPPacket {
	
	private String TCPTopLayer;
	
	/**
	 * The header fields from here through payloadSize share the Attribute type; NON_EMPTY drops
	 * the ones left null, so an unset header field is absent from the JSON rather than written as
	 * null.
	 */
	private Attribute   sourcePort;

	private Attribute   destinationPort;

	private Attribute 	sequenceNumber;

	private Attribute 	acknowledgementNumber;

	private Attribute 	dataOffset;

	private Attribute 	headerlength;

	private Attribute 	reserved;

	/**
	 * controlBitFlags is stored apart from the six flag fields below it, and nothing in this class
	 * derives one from the other, so whoever fills the packet sets each of them.
	 */
	private Attribute 	controlBitFlags;

	private Attribute 	urgentPointerFieldSignificantFlag;

	private Attribute 	acknowledgementFieldSignificantFlag;

	private Attribute 	pushFunctionFlag;

	private Attribute 	resetTheConnectionFlag;

	private Attribute 	synchronizeSequenceNumbersFlag;

	private Attribute 	noMoreDataFromSenderFlag;

	private Attribute 	windowSize;

	private Attribute 	checksum;

	private Attribute 	urgentPointer;

	private Attribute 	payloadSize;

	/**
	 * These three strings are free text; an empty string counts as empty under NON_EMPTY and is
	 * omitted exactly like null.
	 */
	private String 	applicationLayerProtocol;
	
	private String 	secureSocketsLayer;
	
	private String error;
	
	/**
	 * SIP is a single object while the protocols below are lists, so one segment can record
	 * several FTP, SMTP, TLS, HTTP or Diameter messages but at most one SIP message.
	 */
	private SIPPacket SIP;
	
	private List<FTPPacket> FTP;
	
	private List<SMTPPacket> SMTP;
	
	private List<TLSPacket> TLS;
	
	private List<HTTPPacket > HTTP;
	
	private List<DiameterPacket> Diameter;
	
	
	public Attribute getSourcePort() {
		return sourcePort;
	}

	public void setSourcePort(Attribute sourcePort) {
		this.sourcePort = sourcePort;
	}

	public Attribute getDestinationPort() {
		return destinationPort;
	}

	public void setDestinationPort(Attribute destinationPort) {
		this.destinationPort = destinationPort;
	}

	public Attribute getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(Attribute sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public Attribute getAcknowledgementNumber() {
		return acknowledgementNumber;
	}

	public void setAcknowledgementNumber(Attribute acknowledgementNumber) {
		this.acknowledgementNumber = acknowledgementNumber;
	}

	public Attribute getDataOffset() {
		return dataOffset;
	}

	public void setDataOffset(Attribute dataOffset) {
		this.dataOffset = dataOffset;
	}

	/**
	 * The getter is getHeaderlength with a lowercase l, so its JSON key is "headerlength", not
	 * "headerLength".
	 */
	public Attribute getHeaderlength() {
		return headerlength;
	}

	public void setHeaderlength(Attribute headerlength) {
		this.headerlength = headerlength;
	}

	public Attribute getReserved() {
		return reserved;
	}

	public void setReserved(Attribute reserved) {
		this.reserved = reserved;
	}

	public Attribute getControlBitFlags() {
		return controlBitFlags;
	}

	public void setControlBitFlags(Attribute controlBitFlags) {
		this.controlBitFlags = controlBitFlags;
	}

	public Attribute getUrgentPointerFieldSignificantFlag() {
		return urgentPointerFieldSignificantFlag;
	}

	public void setUrgentPointerFieldSignificantFlag(
			Attribute urgentPointerFieldSignificantFlag) {
		this.urgentPointerFieldSignificantFlag = urgentPointerFieldSignificantFlag;
	}

	public Attribute getAcknowledgementFieldSignificantFlag() {
		return acknowledgementFieldSignificantFlag;
	}

	public void setAcknowledgementFieldSignificantFlag(
			Attribute acknowledgementFieldSignificantFlag) {
		this.acknowledgementFieldSignificantFlag = acknowledgementFieldSignificantFlag;
	}

	public Attribute getPushFunctionFlag() {
		return pushFunctionFlag;
	}

	public void setPushFunctionFlag(Attribute pushFunctionFlag) {
		this.pushFunctionFlag = pushFunctionFlag;
	}

	public Attribute getResetTheConnectionFlag() {
		return resetTheConnectionFlag;
	}

	public void setResetTheConnectionFlag(Attribute resetTheConnectionFlag) {
		this.resetTheConnectionFlag = resetTheConnectionFlag;
	}

	public Attribute getSynchronizeSequenceNumbersFlag() {
		return synchronizeSequenceNumbersFlag;
	}

	public void setSynchronizeSequenceNumbersFlag(
			Attribute synchronizeSequenceNumbersFlag) {
		this.synchronizeSequenceNumbersFlag = synchronizeSequenceNumbersFlag;
	}

	public Attribute getNoMoreDataFromSenderFlag() {
		return noMoreDataFromSenderFlag;
	}

	public void setNoMoreDataFromSenderFlag(Attribute noMoreDataFromSenderFlag) {
		this.noMoreDataFromSenderFlag = noMoreDataFromSenderFlag;
	}

	public Attribute getWindowSize() {
		return windowSize;
	}

	public void setWindowSize(Attribute windowSize) {
		this.windowSize = windowSize;
	}

	public Attribute getChecksum() {
		return checksum;
	}

	public void setChecksum(Attribute checksum) {
		this.checksum = checksum;
	}

	public Attribute getUrgentPointer() {
		return urgentPointer;
	}

	public void setUrgentPointer(Attribute urgentPointer) {
		this.urgentPointer = urgentPointer;
	}

	public Attribute getPayloadSize() {
		return payloadSize;
	}

	public void setPayloadSize(Attribute payloadSize) {
		this.payloadSize = payloadSize;
	}

	public String getApplicationLayerProtocol() {
		return applicationLayerProtocol;
	}

	public void setApplicationLayerProtocol(String applicationLayerProtocol) {
		this.applicationLayerProtocol = applicationLayerProtocol;
	}

	public String getSecureSocketsLayer() {
		return secureSocketsLayer;
	}

	public void setSecureSocketsLayer(String secureSocketsLayer) {
		this.secureSocketsLayer = secureSocketsLayer;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public SIPPacket getSIP() {
		return SIP;
	}

	public void setSIP(SIPPacket sIP) {
		SIP = sIP;
	}

	public String getTCPTopLayer() {
		return TCPTopLayer;
	}

	public void setTCPTopLayer(String tCPTopLayer) {
		TCPTopLayer = tCPTopLayer;
	}

	public List<FTPPacket> getFTP() {
		return FTP;
	}

	/**
	 * List setters keep the caller's list itself, not a copy, so later changes to that list show
	 * up in this packet and in its JSON.
	 */
	public void setFTP(List<FTPPacket> fTP) {
		FTP = fTP;
	}

	public List<TLSPacket> getTLS() {
		return TLS;
	}

	public void setTLS(List<TLSPacket> tLS) {
		TLS = tLS;
	}

	public List<SMTPPacket> getSMTP() {
		return SMTP;
	}

	public void setSMTP(List<SMTPPacket> sMTP) {
		SMTP = sMTP;
	}

	public List<DiameterPacket> getDiameter() {
		return Diameter;
	}

	public void setDiameter(List<DiameterPacket> diameter) {
		Diameter = diameter;
	}

	public List<HTTPPacket> getHTTP() {
		return HTTP;
	}

	public void setHTTP(List<HTTPPacket> hTTP) {
		HTTP = hTTP;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so unset fields print as "null" and lists print
		// through List.toString, which calls toString on each nested packet in turn.
		return "TCPPacket [TCPTopLayer=" + TCPTopLayer + ", sourcePort="
				+ sourcePort + ", destinationPort=" + destinationPort
				+ ", sequenceNumber=" + sequenceNumber
				+ ", acknowledgementNumber=" + acknowledgementNumber
				+ ", dataOffset=" + dataOffset + ", headerlength="
				+ headerlength + ", reserved=" + reserved
				+ ", controlBitFlags=" + controlBitFlags
				+ ", urgentPointerFieldSignificantFlag="
				+ urgentPointerFieldSignificantFlag
				+ ", acknowledgementFieldSignificantFlag="
				+ acknowledgementFieldSignificantFlag + ", pushFunctionFlag="
				+ pushFunctionFlag + ", resetTheConnectionFlag="
				+ resetTheConnectionFlag + ", synchronizeSequenceNumbersFlag="
				+ synchronizeSequenceNumbersFlag + ", noMoreDataFromSenderFlag="
				+ noMoreDataFromSenderFlag + ", windowSize=" + windowSize
				+ ", checksum=" + checksum + ", urgentPointer=" + urgentPointer
				+ ", payloadSize=" + payloadSize
				+ ", applicationLayerProtocol=" + applicationLayerProtocol
				+ ", secureSocketsLayer=" + secureSocketsLayer + ", error="
				+ error + ", SIP=" + SIP + ", FTP=" + FTP + ", SMTP=" + SMTP
				+ ", TLS=" + TLS + ", HTTP=" + HTTP + ", Diameter=" + Diameter
				+ "]";
	}
	
}

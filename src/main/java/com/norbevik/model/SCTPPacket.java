/*
 * Collects the fields decoded from one SCTP packet into a single flat, mutable bean. Common-header
 * values such as ports, verification tag and checksum sit beside fields for different chunk types:
 * stream identifiers, initiate tag, gap reports, heartbeat data, error causes and cookies. A
 * caller sets only the fields the decoded chunk carries, and Jackson's NON_EMPTY rule drops the
 * rest, so the JSON for a packet lists only what was filled. Nothing here links a field to a chunk
 * type or checks values; each setter simply stores its argument.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * NON_EMPTY drops an empty optionalParameters list as well as a null one.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SCTPPacket {
	/**
	 * Ports and checksum are Attribute while the verification tag is a plain String, so these
	 * header fields come out with different types.
	 */
	private Attribute sourcePort;
	private Attribute destinationPort;
	private String verificationTag;
	private Attribute checksum;
	private String payload;
	/**
	 * error is an ordinary field, so a packet can carry both decoded fields and an error text;
	 * setting one never clears the other.
	 */
	private String error;
	/**
	 * Each chunk field holds one value, so a packet with several chunks keeps only whatever the
	 * caller stored last for each field.
	 */
	private String chunkFlags;
	private String chunkLength;
	private String chunkType;
	private String cumulative;
	private Attribute streamIdentifier;
	private String streamSequence;
	private String payloadIdentifier;
	private Attribute initiateTag;
	private String windowCredit;
	private Attribute outboundStream;
	private Attribute inboundStream;
	private String initialTSN;
	private Attribute gap;
	private String duplicateTSN;
	private Attribute parameterType;
	private Attribute parameterLength;
	private String heartbeatInformation;
	private String causeCode;
	/**
	 * Capitalised unlike its neighbours, but its accessors are still getCauseLength and
	 * setCauseLength. The setter assigns without this. because the parameter name differs in case.
	 */
	private Attribute CauseLength;
	private String causeInformation;
	private String cookie;
	/**
	 * Elements are typed Object, so any mix of parameter representations can be stored; their
	 * serialization and toString depend on each element's own type.
	 */
	private List<Object> optionalParameters;

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getChunkType() {
		return chunkType;
	}

	public void setChunkType(String chunkType) {
		this.chunkType = chunkType;
	}

	public String getChunkLength() {
		return chunkLength;
	}

	public void setChunkLength(String chunkLength) {
		this.chunkLength = chunkLength;
	}

	public String getChunkFlags() {
		return chunkFlags;
	}

	public void setChunkFlags(String chunkFlags) {
		this.chunkFlags = chunkFlags;
	}

	public String getCumulative() {
		return cumulative;
	}

	public void setCumulative(String cumulative) {
		this.cumulative = cumulative;
	}

	public String getPayloadIdentifier() {
		return payloadIdentifier;
	}

	public void setPayloadIdentifier(String payloadIdentifier) {
		this.payloadIdentifier = payloadIdentifier;
	}

	public List<Object> getOptionalParameters() {
		return optionalParameters;
	}

	/**
	 * Stores the caller's list reference as is, so later changes the caller makes to that list
	 * show up in this packet and in its JSON.
	 */
	public void setOptionalParameters(List<Object> optionalParameters) {
		this.optionalParameters = optionalParameters;
	}

	public String getDuplicateTSN() {
		return duplicateTSN;
	}

	public void setDuplicateTSN(String duplicateTSN) {
		this.duplicateTSN = duplicateTSN;
	}

	public String getCauseCode() {
		return causeCode;
	}

	public void setCauseCode(String causeCode) {
		this.causeCode = causeCode;
	}

	public String getCauseInformation() {
		return causeInformation;
	}

	public void setCauseInformation(String causeInformation) {
		this.causeInformation = causeInformation;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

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

	public Attribute getChecksum() {
		return checksum;
	}

	public void setChecksum(Attribute checksum) {
		this.checksum = checksum;
	}

	public Attribute getStreamIdentifier() {
		return streamIdentifier;
	}

	public void setStreamIdentifier(Attribute streamIdentifier) {
		this.streamIdentifier = streamIdentifier;
	}

	public Attribute getInitiateTag() {
		return initiateTag;
	}

	public void setInitiateTag(Attribute initiateTag) {
		this.initiateTag = initiateTag;
	}

	public Attribute getOutboundStream() {
		return outboundStream;
	}

	public void setOutboundStream(Attribute outboundStream) {
		this.outboundStream = outboundStream;
	}

	public Attribute getInboundStream() {
		return inboundStream;
	}

	public void setInboundStream(Attribute inboundStream) {
		this.inboundStream = inboundStream;
	}

	public Attribute getGap() {
		return gap;
	}

	public void setGap(Attribute gap) {
		this.gap = gap;
	}

	public Attribute getParameterType() {
		return parameterType;
	}

	public void setParameterType(Attribute parameterType) {
		this.parameterType = parameterType;
	}

	public Attribute getCauseLength() {
		return CauseLength;
	}

	public void setCauseLength(Attribute causeLength) {
		CauseLength = causeLength;
	}

	public Attribute getParameterLength() {
		return parameterLength;
	}

	public void setParameterLength(Attribute parameterLength) {
		this.parameterLength = parameterLength;
	}

	public String getVerificationTag() {
		return verificationTag;
	}

	public void setVerificationTag(String verificationTag) {
		this.verificationTag = verificationTag;
	}

	public String getWindowCredit() {
		return windowCredit;
	}

	public void setWindowCredit(String windowCredit) {
		this.windowCredit = windowCredit;
	}

	public String getInitialTSN() {
		return initialTSN;
	}

	public void setInitialTSN(String initialTSN) {
		this.initialTSN = initialTSN;
	}

	public String getStreamSequence() {
		return streamSequence;
	}

	public void setStreamSequence(String streamSequence) {
		this.streamSequence = streamSequence;
	}

	public String getHeartbeatInformation() {
		return heartbeatInformation;
	}

	public void setHeartbeatInformation(String heartbeatInformation) {
		this.heartbeatInformation = heartbeatInformation;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, with unset ones shown as null; the optional
		// parameter list prints through the list's own toString.
		return "SCTPPacket [sourcePort=" + sourcePort + ", destinationPort=" + destinationPort + ", verificationTag="
				+ verificationTag + ", checksum=" + checksum + ", payload=" + payload + ", error=" + error
				+ ", chunkFlags=" + chunkFlags + ", chunkLength=" + chunkLength + ", chunkType=" + chunkType
				+ ", cumulative=" + cumulative + ", streamIdentifier=" + streamIdentifier + ", streamSequence="
				+ streamSequence + ", payloadIdentifier=" + payloadIdentifier + ", initiateTag=" + initiateTag
				+ ", windowCredit=" + windowCredit + ", outboundStream=" + outboundStream + ", inboundStream="
				+ inboundStream + ", initialTSN=" + initialTSN + ", gap=" + gap + ", duplicateTSN=" + duplicateTSN
				+ ", parameterType=" + parameterType + ", parameterLength=" + parameterLength
				+ ", heartbeatInformation=" + heartbeatInformation + ", causeCode=" + causeCode + ", CauseLength="
				+ CauseLength + ", causeInformation=" + causeInformation + ", cookie=" + cookie
				+ ", optionalParameters=" + optionalParameters + "]";
	}

}

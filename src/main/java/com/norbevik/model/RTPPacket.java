/*
 * Mutable holder for one packet's decoded fields, filled through setters and read back through
 * getters with no parsing or checks of its own. Header flags, contributor count, dump, payload and
 * error are kept as strings, while marker, payload type, sequence number, timestamp and source
 * identifier are held as Attribute objects. Every field starts null except msg and description,
 * which carry fixed labels until a setter replaces them.
 */
package com.norbevik.model;

public class RTPPacket {
	/**
	 * Preset label, so a fresh instance returns it rather than null; only setMsg can change it.
	 */
	private String msg="Real-time Transport Protocol";
	private String description="RTP";
	private String hexdump;
	private String version;
	private String padding;
	private String extension;
	private String contributingSourceIdentifiersCount;
	private Attribute marker;
	private Attribute payloadType;
	/**
	 * Stored apart from payloadType, and nothing here keeps the two in step, so a caller that
	 * changes one must set the other itself.
	 */
	private RTPPayloadType rtpPayloadType;
	private Attribute sequenceNumber;
	private Attribute timestamp;
	private Attribute syncronizationSourceIdentifier;
	private String payload;
	/**
	 * Setting it clears nothing else, so any header fields already filled keep their values next
	 * to the error text.
	 */
	private String error;
	public String getHexdump() {
		return hexdump;
	}
	public void setHexdump(String hexdump) {
		this.hexdump = hexdump;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getPadding() {
		return padding;
	}
	public void setPadding(String padding) {
		this.padding = padding;
	}
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getContributingSourceIdentifiersCount() {
		return contributingSourceIdentifiersCount;
	}
	public void setContributingSourceIdentifiersCount(String contributingSourceIdentifiersCount) {
		this.contributingSourceIdentifiersCount = contributingSourceIdentifiersCount;
	}
	public Attribute getMarker() {
		return marker;
	}
	public void setMarker(Attribute marker) {
		this.marker = marker;
	}
	public Attribute getPayloadType() {
		return payloadType;
	}
	public void setPayloadType(Attribute payloadType) {
		this.payloadType = payloadType;
	}
	public RTPPayloadType getRtpPayloadType() {
		return rtpPayloadType;
	}
	public void setRtpPayloadType(RTPPayloadType rtpPayloadType) {
		this.rtpPayloadType = rtpPayloadType;
	}
	public Attribute getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(Attribute sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	public Attribute getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Attribute timestamp) {
		this.timestamp = timestamp;
	}
	public Attribute getSyncronizationSourceIdentifier() {
		return syncronizationSourceIdentifier;
	}
	public void setSyncronizationSourceIdentifier(Attribute syncronizationSourceIdentifier) {
		this.syncronizationSourceIdentifier = syncronizationSourceIdentifier;
	}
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
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}

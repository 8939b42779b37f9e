/*
 * Holds the decoded fields of one UDP datagram as a Jackson bean: header values as Attribute
 * objects, descriptive strings, and the payload packets found in it, namely one RTP object, one
 * SIP object and a list of DTLS packets. Accessors store and return values unchanged, NON_EMPTY
 * omits null or empty fields from JSON, and toString prints every field.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(value=JsonInclude.Include.NON_EMPTY)
public class UDPPacket {

	/**
	 * Fields start with capitals, but JSON keys come from the getters, so getSourcePort yields
	 * "sourcePort" while getUDPTopLayer yields "udptopLayer" under Jackson's default naming.
	 */
	private String UDPTopLayer;

	private Attribute   SourcePort;

	private Attribute   DestinationPort;

	private Attribute  PacketTotalLength;

	private Attribute  Checksum;

	private Attribute  PayloadSize;

	private String ApplicationLayerProtocol;

	/**
	 * Spelled secureSocketLayer here but secureSocketsLayer in TCPPacket, so the two classes emit
	 * different JSON keys for this value.
	 */
	private String secureSocketLayer;

	private RTPPacket RTP;

	private SIPPacket SIP;

	private List<DTLSPacket> DTLS;

	private String Error;

	public Attribute getSourcePort() {
		return SourcePort;
	}

	public void setSourcePort(Attribute sourcePort) {
		SourcePort = sourcePort;
	}

	public Attribute getDestinationPort() {
		return DestinationPort;
	}

	public void setDestinationPort(Attribute destinationPort) {
		DestinationPort = destinationPort;
	}

	public Attribute getPacketTotalLength() {
		return PacketTotalLength;
	}

	public void setPacketTotalLength(Attribute packetTotalLength) {
		PacketTotalLength = packetTotalLength;
	}

	public Attribute getChecksum() {
		return Checksum;
	}

	public void setChecksum(Attribute checksum) {
		Checksum = checksum;
	}

	public Attribute getPayloadSize() {
		return PayloadSize;
	}

	public void setPayloadSize(Attribute payloadSize) {
		PayloadSize = payloadSize;
	}

	public String getApplicationLayerProtocol() {
		return ApplicationLayerProtocol;
	}

	public void setApplicationLayerProtocol(String applicationLayerProtocol) {
		ApplicationLayerProtocol = applicationLayerProtocol;
	}

	public String getSecureSocketLayer() {
		return secureSocketLayer;
	}

	public void setSecureSocketLayer(String secureSocketLayer) {
		this.secureSocketLayer = secureSocketLayer;
	}

	public String getError() {
		return Error;
	}

	/**
	 * The parameter has the same name as the field, so this.Error is required; the other setters
	 * can assign without this because their parameter differs from the field in case.
	 */
	public void setError(String Error) {
		this.Error = Error;
	}

	public RTPPacket getRTP() {
		return RTP;
	}

	public void setRTP(RTPPacket rTP) {
		RTP = rTP;
	}

	public SIPPacket getSIP() {
		return SIP;
	}

	public void setSIP(SIPPacket sIP) {
		SIP = sIP;
	}

	public String getUDPTopLayer() {
		return UDPTopLayer;
	}

	public void setUDPTopLayer(String uDPTopLayer) {
		UDPTopLayer = uDPTopLayer;
	}

	public List<DTLSPacket> getDTLS() {
		return DTLS;
	}

	public void setDTLS(List<DTLSPacket> dTLS) {
		DTLS = dTLS;
	}

	@Override
	public String toString() {
		return "UDPPacket [UDPTopLayer=" + UDPTopLayer + ", SourcePort="
				+ SourcePort + ", DestinationPort=" + DestinationPort
				+ ", PacketTotalLength=" + PacketTotalLength + ", Checksum="
				+ Checksum + ", PayloadSize=" + PayloadSize
				+ ", ApplicationLayerProtocol=" + ApplicationLayerProtocol
				+ ", secureSocketLayer=" + secureSocketLayer + ", RTP=" + RTP
				+ ", SIP=" + SIP + ", DTLS=" + DTLS + ", Error=" + Error
				+ "]";
	}

}

/*
 * Holds decoded IPv6 header values and any transport-layer results a caller attaches, as a mutable
 * bean with one getter and setter per field. Values arrive through setters already turned into
 * strings or Attribute objects by the caller, so nothing here parses or checks them. Under
 * Jackson's NON_EMPTY rule, any field left null or set to an empty string is left out of the JSON,
 * so a packet with only UDP filled shows no TCP, ICMP or SCTP keys. toString gives the same fields
 * as flat text.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * NON_EMPTY drops null and empty values when serializing, so unset header fields and unused
 * transport slots do not appear in the output at all.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class IPv6Packet {
	private String TopLayer;
	private String Version;
	/**
	 * Declared as Object, so any type can be stored here; Jackson serializes it by its runtime
	 * type, and toString uses that object's own toString.
	 */
	private Object ipPacket;
	private Attribute TrafficClass;
	private Attribute FlowLabel;
	private String PayloadLength;
	private String HopLimit;
	private String SourceIPAddress;
	private String DestinationIPAddress;
	private String NextHeader;
	private String TransportLayerProtocol;
	private String Error;
	/**
	 * The four transport slots are independent: setting one does not clear the others, so a caller
	 * that reuses an instance must null out stale slots itself.
	 */
	private UDPPacket UDP;
	private TCPPacket TCP;
	private ICMPPacket ICMP;
	private SCTPPacket SCTP;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public Object getIpPacket() {
		return ipPacket;
	}

	public void setIpPacket(Object ipPacket) {
		this.ipPacket = ipPacket;
	}

	public Attribute getTrafficClass() {
		return TrafficClass;
	}

	public void setTrafficClass(Attribute trafficClass) {
		TrafficClass = trafficClass;
	}

	public Attribute getFlowLabel() {
		return FlowLabel;
	}

	public void setFlowLabel(Attribute flowLabel) {
		FlowLabel = flowLabel;
	}

	public String getPayloadLength() {
		return PayloadLength;
	}

	public void setPayloadLength(String payloadLength) {
		PayloadLength = payloadLength;
	}

	public String getHopLimit() {
		return HopLimit;
	}

	public void setHopLimit(String hopLimit) {
		HopLimit = hopLimit;
	}

	public String getSourceIPAddress() {
		return SourceIPAddress;
	}

	public void setSourceIPAddress(String sourceIPAddress) {
		SourceIPAddress = sourceIPAddress;
	}

	public String getDestinationIPAddress() {
		return DestinationIPAddress;
	}

	public void setDestinationIPAddress(String destinationIPAddress) {
		DestinationIPAddress = destinationIPAddress;
	}

	public String getNextHeader() {
		return NextHeader;
	}

	public void setNextHeader(String nextHeader) {
		NextHeader = nextHeader;
	}

	public String getTransportLayerProtocol() {
		return TransportLayerProtocol;
	}

	public void setTransportLayerProtocol(String transportLayerProtocol) {
		TransportLayerProtocol = transportLayerProtocol;
	}

	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}

	public UDPPacket getUDP() {
		return UDP;
	}

	public void setUDP(UDPPacket uDP) {
		UDP = uDP;
	}

	public TCPPacket getTCP() {
		return TCP;
	}

	public void setTCP(TCPPacket tCP) {
		TCP = tCP;
	}

	public String getTopLayer() {
		return TopLayer;
	}

	public void setTopLayer(String topLayer) {
		TopLayer = topLayer;
	}

	public ICMPPacket getICMP() {
		return ICMP;
	}

	public void setICMP(ICMPPacket iCMP) {
		ICMP = iCMP;
	}

	public SCTPPacket getSCTP() {
		return SCTP;
	}

	public void setSCTP(SCTPPacket sCTP) {
		SCTP = sCTP;
	}

	@Override
	public String toString() {
		// Null fields print as the text null here, unlike the JSON form, where they are omitted.
		return "IPv6Packet [TopLayer=" + TopLayer + ", Version=" + Version + ", ipPacket=" + ipPacket
				+ ", TrafficClass=" + TrafficClass + ", FlowLabel=" + FlowLabel + ", PayloadLength=" + PayloadLength
				+ ", HopLimit=" + HopLimit + ", SourceIPAddress=" + SourceIPAddress + ", DestinationIPAddress="
				+ DestinationIPAddress + ", NextHeader=" + NextHeader + ", TransportLayerProtocol="
				+ TransportLayerProtocol + ", Error=" + Error + ", UDP=" + UDP + ", TCP=" + TCP + ", ICMP=" + ICMP
				+ ", SCTP=" + SCTP + "]";
	}

}

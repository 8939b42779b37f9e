/*
 * Holds a decoded IPv4 header, mostly as string fields, plus slots for a nested UDP, TCP, ICMP,
 * SCTP or IPv6 model, so one object carries a packet and whatever the caller decoded inside it.
 * Every setter only stores its argument: flags, lengths and addresses are text supplied by the
 * caller, and nothing here parses, checks or relates them, such as TotalLength against IPPayload.
 * Setting one nested slot does not clear the others, so the object can hold several at once, and
 * Jackson writes every non-empty one.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;

/**
 * NON_EMPTY drops null fields, empty strings and an empty ipList, so only the members that were
 * actually set appear in the JSON.
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class IPv4Packet {
private String TopLayer;
private String Version;
/**
 * HeaderLength and HeaderChecksum are Attribute objects while the other header values are plain
 * strings, so callers fill them differently.
 */
private Attribute HeaderLength;
private String Precedence;
private String minimizeDelayRequested;
private String maximizeThroughputRequested ;
private String maximizeReliabilityRequested;
private String  MinimizeCostRequested ;
private String  TotalLength;
private String Identification;
/**
 * The four fragment flags are independent strings; nothing ties DoNotFragmentPacket to
 * canBeFragmented or NoMoreFragmentsPending to MoreFragmentsPending, so callers must set values
 * that agree.
 */
private String DoNotFragmentPacket;
private String NoMoreFragmentsPending;
private String canBeFragmented;
private String MoreFragmentsPending;
private String FragmentationOffset;
private String TimeToLive;
private Attribute HeaderChecksum;
/**
 * IPPayload is caller-supplied text kept apart from the nested models; neither is derived from the
 * other.
 */
private String IPPayload;
private String SourceIPAddress;
private String DestinationIPAddress;
/**
 * TransportLayerProtocol is only a label; setting it does not choose or create a nested slot.
 */
private String TransportLayerProtocol;
/**
 * ArrayList<Object> and Object accept anything; Jackson writes whatever runtime types they hold,
 * and the getters hand back the stored references.
 */
private ArrayList<Object> ipList;
private Object  ipPacket;
private String Error;

/**
 * ICMPPacket itself holds an IPPacket, so linking an ICMP here to an IPPacket that wraps this same
 * IPv4Packet would make toString and Jackson recurse without end.
 */
private UDPPacket UDP;
private TCPPacket TCP;
/**
 * This IPv6Packet slot sits beside the transport slots and is filled and read the same way.
 */
private IPv6Packet IPv6;
private ICMPPacket ICMP;
private SCTPPacket SCTP;
	

public String getVersion() {
	return Version;
}
public void setVersion(String version) {
	Version = version;
}

public Attribute getHeaderLength() {
	return HeaderLength;
}
public void setHeaderLength(Attribute headerLength) {
	HeaderLength = headerLength;
}
public String getPrecedence() {
	return Precedence;
}
public void setPrecedence(String precedence) {
	Precedence = precedence;
}
public String getMinimizeDelayRequested() {
	return minimizeDelayRequested;
}
public void setMinimizeDelayRequested(String minimizeDelayRequested) {
	this.minimizeDelayRequested = minimizeDelayRequested;
}
public String getMaximizeThroughputRequested() {
	return maximizeThroughputRequested;
}
public void setMaximizeThroughputRequested(String maximizeThroughputRequested) {
	this.maximizeThroughputRequested = maximizeThroughputRequested;
}
public String getMaximizeReliabilityRequested() {
	return maximizeReliabilityRequested;
}
public void setMaximizeReliabilityRequested(String maximizeReliabilityRequested) {
	this.maximizeReliabilityRequested = maximizeReliabilityRequested;
}
public String getMinimizeCostRequested() {
	return MinimizeCostRequested;
}
public void setMinimizeCostRequested(String minimizeCostRequested) {
	MinimizeCostRequested = minimizeCostRequested;
}
public String getTotalLength() {
	return TotalLength;
}
public void setTotalLength(String totalLength) {
	TotalLength = totalLength;
}
public String getIdentification() {
	return Identification;
}
public void setIdentification(String identification) {
	Identification = identification;
}
public String getDoNotFragmentPacket() {
	return DoNotFragmentPacket;
}
public void setDoNotFragmentPacket(String doNotFragmentPacket) {
	DoNotFragmentPacket = doNotFragmentPacket;
}
public String getNoMoreFragmentsPending() {
	return NoMoreFragmentsPending;
}
public void setNoMoreFragmentsPending(String noMoreFragmentsPending) {
	NoMoreFragmentsPending = noMoreFragmentsPending;
}
public String getCanBeFragmented() {
	return canBeFragmented;
}
public void setCanBeFragmented(String canBeFragmented) {
	this.canBeFragmented = canBeFragmented;
}
public String getMoreFragmentsPending() {
	return MoreFragmentsPending;
}
public void setMoreFragmentsPending(String moreFragmentsPending) {
	MoreFragmentsPending = moreFragmentsPending;
}
public String getFragmentationOffset() {
	return FragmentationOffset;
}
public void setFragmentationOffset(String fragmentationOffset) {
	FragmentationOffset = fragmentationOffset;
}
public String getTimeToLive() {
	return TimeToLive;
}
public void setTimeToLive(String timeToLive) {
	TimeToLive = timeToLive;
}
public Attribute getHeaderChecksum() {
	return HeaderChecksum;
}
public void setHeaderChecksum(Attribute headerChecksum) {
	HeaderChecksum = headerChecksum;
}
public String getIPPayload() {
	return IPPayload;
}
public void setIPPayload(String iPPayload) {
	IPPayload = iPPayload;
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
public String getTransportLayerProtocol() {
	return TransportLayerProtocol;
}
public void setTransportLayerProtocol(String transportLayerProtocol) {
	TransportLayerProtocol = transportLayerProtocol;
}
/**
 * Returns the stored list itself, so edits made through it change this packet's output.
 */
public ArrayList<Object> getIpList() {
	return ipList;
}
/**
 * Keeps the caller's list; no copy is made.
 */
public void setIpList(ArrayList<Object> ipList) {
	this.ipList = ipList;
}
public Object getIpPacket() {
	return ipPacket;
}
public void setIpPacket(Object ipPacket) {
	this.ipPacket = ipPacket;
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
public IPv6Packet getIPv6() {
	return IPv6;
}
public void setIPv6(IPv6Packet iPv6) {
	IPv6 = iPv6;
}
public TCPPacket getTCP() {
	return TCP;
}
public void setTCP(TCPPacket tCP) {
	TCP = tCP;
}
/**
 * TopLayer is a string the caller sets; it is not derived from which nested slot is filled.
 */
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
/**
 * Lists every field in declaration order, with the nested protocol models printed through their
 * own toString and unset fields shown as 'null'.
 */
@Override
public String toString() {
	return "IPv4Packet [TopLayer=" + TopLayer + ", Version=" + Version + ", HeaderLength=" + HeaderLength
			+ ", Precedence=" + Precedence + ", minimizeDelayRequested=" + minimizeDelayRequested
			+ ", maximizeThroughputRequested=" + maximizeThroughputRequested + ", maximizeReliabilityRequested="
			+ maximizeReliabilityRequested + ", MinimizeCostRequested=" + MinimizeCostRequested + ", TotalLength="
			+ TotalLength + ", Identification=" + Identification + ", DoNotFragmentPacket=" + DoNotFragmentPacket
			+ ", NoMoreFragmentsPending=" + NoMoreFragmentsPending + ", canBeFragmented=" + canBeFragmented
			+ ", MoreFragmentsPending=" + MoreFragmentsPending + ", FragmentationOffset=" + FragmentationOffset
			+ ", TimeToLive=" + TimeToLive + ", HeaderChecksum=" + HeaderChecksum + ", IPPayload=" + IPPayload
			+ ", SourceIPAddress=" + SourceIPAddress + ", DestinationIPAddress=" + DestinationIPAddress
			+ ", TransportLayerProtocol=" + TransportLayerProtocol + ", ipList=" + ipList + ", ipPacket=" + ipPacket
			+ ", Error=" + Error + ", UDP=" + UDP + ", TCP=" + TCP + ", IPv6=" + IPv6 + ", ICMP=" + ICMP + ", SCTP="
			+ SCTP + "]";
}


}

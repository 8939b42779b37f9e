/*
 * Holds one decoded ICMP message: type and code as strings, numeric header fields as Attribute
 * objects, the payload text, an error string and the enclosing IP packet. Jackson serialises it
 * with empty members omitted.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class ICMPPacket {
private String Type;
private String Code;
private Attribute ICMPChecksum;
private String ICMPTopLayer;
/**
 * Identifier and sequence number are each kept twice, in BE and LE fields that are set separately;
 * nothing here keeps a pair in step.
 */
private Attribute ICMPIdentifierBE;
private Attribute ICMPIdentifierLE;
private Attribute SequenceNumberBE;
private Attribute SequenceNumberLE;
private String Data;
private Attribute Length;
/**
 * Points to the enclosing IPPacket, so printing or serialising this object also walks that packet;
 * the graph must not lead back to this same instance, or both would recurse without end.
 */
private IPPacket IP;
private String Error;




public void setData(String Data) {
	this.Data = Data;
}
public String getData() {
	return Data;
}
public String getError() {
	return Error;
}
public void setError(String error) {
	Error = error;
}
/**
 * These accessors are named for UDP but read and write the ICMPTopLayer field; no getICMPTopLayer
 * exists.
 */
public String getUDPTopLayer() {
	return ICMPTopLayer;
}
public void setUDPTopLayer(String uDPTopLayer) {
	ICMPTopLayer = uDPTopLayer;
}
public String getType() {
	return Type;
}
public void setType(String type) {
	Type = type;
}
public String getCode() {
	return Code;
}
public void setCode(String code) {
	Code = code;
}
public IPPacket getIP() {
	return IP;
}
public void setIP(IPPacket iP) {
	IP = iP;
}
public Attribute getICMPChecksum() {
	return ICMPChecksum;
}
public void setICMPChecksum(Attribute iCMPChecksum) {
	ICMPChecksum = iCMPChecksum;
}
public Attribute getLength() {
	return Length;
}
public void setLength(Attribute length) {
	Length = length;
}
public Attribute getICMPIdentifierBE() {
	return ICMPIdentifierBE;
}
public void setICMPIdentifierBE(Attribute iCMPIdentifierBE) {
	ICMPIdentifierBE = iCMPIdentifierBE;
}
public Attribute getICMPIdentifierLE() {
	return ICMPIdentifierLE;
}
public void setICMPIdentifierLE(Attribute iCMPIdentifierLE) {
	ICMPIdentifierLE = iCMPIdentifierLE;
}
public Attribute getSequenceNumberBE() {
	return SequenceNumberBE;
}
public void setSequenceNumberBE(Attribute sequenceNumberBE) {
	SequenceNumberBE = sequenceNumberBE;
}
public Attribute getSequenceNumberLE() {
	return SequenceNumberLE;
}
public void setSequenceNumberLE(Attribute sequenceNumberLE) {
	SequenceNumberLE = sequenceNumberLE;
}

/**
 * Prints nulls as 'null' and nests the IP packet's own toString.
 */
@Override
public String toString() {
	return "ICMPPacket [Type=" + Type + ", Code=" + Code + ", ICMPChecksum=" + ICMPChecksum + ", ICMPTopLayer="
			+ ICMPTopLayer + ", ICMPIdentifierBE=" + ICMPIdentifierBE + ", ICMPIdentifierLE=" + ICMPIdentifierLE
			+ ", SequenceNumberBE=" + SequenceNumberBE + ", SequenceNumberLE=" + SequenceNumberLE + ", Data=" + Data
			+ ", Length=" + Length + ", IP=" + IP + ", Error=" + Error + "]";
}


}

/*
 * Mutable data holder with 36 private fields, each reached through its own getter and setter, plus
 * a toString that prints them all. Values come in four kinds: Attribute objects that keep a
 * number's hex, decimal and binary forms together, plain Strings, one List of Object, and Object
 * fields whose runtime type decides how Jackson writes them. No method reads or checks another
 * field, so any mix of fields may be set while the rest stay null.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * NON_EMPTY leaves out fields that are null, empty strings or empty lists, so the JSON for an
 * instance shows only what was set; an avps list with no elements is dropped just like a null one.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class DiameterPacket {
	
	/**
	 * Stored as Attribute, so the JSON nests an object such as
	 * {"hexadecimal":"0x1","decimal":1,"binary":"1"} instead of a single value.
	 */
	private Attribute diameterVersion;
	/**
	 * Unlike the Attribute fields, values kept as String are written to JSON exactly as stored,
	 * with no parsing or range check in this class.
	 */
	private String diameterLength;
	private Attribute diameterFlag;
	/**
	 * A list of Object accepts any element type, and each element is serialized by its own runtime
	 * class.
	 */
	private List<Object> avps;
	/**
	 * Object-typed like value, groupAVPs and data, so the setter takes anything and Jackson picks
	 * the JSON shape from the stored value's class: a String gives a quoted value and a map gives
	 * an object.
	 */
	private Object avpflagsParsed;
	private Attribute avpCode;
	private Attribute avpFlag;
	private String vendor;
	private String must;
	private String futureMechanism;
	private Attribute vendorId;
	/**
	 * A DiameterPacket stored in one of these Object fields would print through this class's
	 * toString and serialize under the same NON_EMPTY rule.
	 */
	private Object value;
	private Object groupAVPs;
	private String request;
	private String proxyable;
	private String error;
	private String potentiallyRetransmittedMessage;
	private String reserved;
	private String diameterCommandCode;
	private String diameterApplicationId;
	private String hopByHopIdentifier;
	private String endToEndIdentifier;
	private Attribute avpsLength;
	/**
	 * These length and hex dump fields are Strings too, so a count such as 20 is stored and
	 * serialized as the text "20", not as a number; comparing them numerically needs a parse
	 * first.
	 */
	private String originalPassed;
	private String numberOfHexCharOctets;
	private String actualLengthInBytes;
	private String avpHexDumpLength;
	private String avpHexDump;
	private String dataHexDump;
	private Object data;
	private String attribute;
	private String attributeName;
	private String attributeDataTypeCategory;
	private String attributeDataTypeName;	
	private String nextFragement;
	private String nextFragementLength;
	
	/**
	 * Jackson takes each JSON key from the getter name, lowercasing its leading capital, so
	 * getDiameterVersion gives diameterVersion; the private fields are not written directly.
	 */
	public Attribute getDiameterVersion() {
		return diameterVersion;
	}

	public void setDiameterVersion(Attribute diameterVersion) {
		this.diameterVersion = diameterVersion;
	}

	public String getDiameterLength() {
		return diameterLength;
	}

	public void setDiameterLength(String diameterLength) {
		this.diameterLength = diameterLength;
	}

	public Attribute getDiameterFlag() {
		return diameterFlag;
	}

	public void setDiameterFlag(Attribute diameterFlag) {
		this.diameterFlag = diameterFlag;
	}

	public Object getAvpflagsParsed() {
		return avpflagsParsed;
	}

	/**
	 * The parameter is named avpflags, but the property stays avpflagsParsed because both Jackson
	 * and toString follow the getter and field names.
	 */
	public void setAvpflagsParsed(Object avpflags) {
		this.avpflagsParsed = avpflags;
	}

	public Attribute getAvpCode() {
		return avpCode;
	}

	public void setAvpCode(Attribute avpCode) {
		this.avpCode = avpCode;
	}

	public Attribute getAvpFlag() {
		return avpFlag;
	}

	public void setAvpFlag(Attribute avpFlag) {
		this.avpFlag = avpFlag;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getMust() {
		return must;
	}

	public void setMust(String must) {
		this.must = must;
	}

	public String getFutureMechanism() {
		return futureMechanism;
	}

	public void setFutureMechanism(String futureMechanism) {
		this.futureMechanism = futureMechanism;
	}
	
	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getProxyable() {
		return proxyable;
	}

	public void setProxyable(String proxyable) {
		this.proxyable = proxyable;
	}
	
	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getPotentiallyRetransmittedMessage() {
		return potentiallyRetransmittedMessage;
	}

	public void setPotentiallyRetransmittedMessage(String potentiallyRetransmittedMessage) {
		this.potentiallyRetransmittedMessage = potentiallyRetransmittedMessage;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

	public String getDiameterCommandCode() {
		return diameterCommandCode;
	}

	public void setDiameterCommandCode(String diameterCommandCode) {
		this.diameterCommandCode = diameterCommandCode;
	}

	public String getDiameterApplicationId() {
		return diameterApplicationId;
	}

	public void setDiameterApplicationId(String diameterApplicationId) {
		this.diameterApplicationId = diameterApplicationId;
	}

	public String getHopByHopIdentifier() {
		return hopByHopIdentifier;
	}

	public void setHopByHopIdentifier(String hopByHopIdentifier) {
		this.hopByHopIdentifier = hopByHopIdentifier;
	}

	public String getEndToEndIdentifier() {
		return endToEndIdentifier;
	}

	public void setEndToEndIdentifier(String endToEndIdentifier) {
		this.endToEndIdentifier = endToEndIdentifier;
	}
	
	/**
	 * Attribute exposes no setters, so the object returned here cannot be altered after
	 * construction; swapping the value needs setAvpsLength.
	 */
	public Attribute getAvpsLength() {
		return avpsLength;
	}

	public void setAvpsLength(Attribute avpsLength) {
		this.avpsLength = avpsLength;
	}
	
	public String getAvpHexDump() {
		return avpHexDump;
	}

	public void setAvpHexDump(String avpHexDump) {
		this.avpHexDump = avpHexDump;
	}
	
	public String getDataHexDump() {
		return dataHexDump;
	}

	public void setDataHexDump(String dataHexDump) {
		this.dataHexDump = dataHexDump;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
	
	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getAttributeDataTypeCategory() {
		return attributeDataTypeCategory;
	}

	public void setAttributeDataTypeCategory(String attributeDataTypeCategory) {
		this.attributeDataTypeCategory = attributeDataTypeCategory;
	}

	public String getAttributeDataTypeName() {
		return attributeDataTypeName;
	}

	public void setAttributeDataTypeName(String attributeDataTypeName) {
		this.attributeDataTypeName = attributeDataTypeName;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this packet's avps and
	 * what toString and the JSON show.
	 */
	public List<Object> getAvps() {
		return avps;
	}

	public void setAvps(List<Object> avps) {
		this.avps = avps;
	}

	public Attribute getVendorId() {
		return vendorId;
	}

	public void setVendorId(Attribute vendorId) {
		this.vendorId = vendorId;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
	
	public Object getGroupAVPs() {
		return groupAVPs;
	}

	public void setGroupAVPs(Object groupAVPs) {
		this.groupAVPs = groupAVPs;
	}
	
	public String getOriginalPassed() {
		return originalPassed;
	}

	public void setOriginalPassed(String originalPassed) {
		this.originalPassed = originalPassed;
	}
	
	public String getNumberOfHexCharOctets() {
		return numberOfHexCharOctets;
	}

	public void setNumberOfHexCharOctets(String numberOfHexCharOctets) {
		this.numberOfHexCharOctets = numberOfHexCharOctets;
	}
	

	public String getActualLengthInBytes() {
		return actualLengthInBytes;
	}

	public void setActualLengthInBytes(String actualLengthInBytes) {
		this.actualLengthInBytes = actualLengthInBytes;
	}

	public String getAvpHexDumpLength() {
		return avpHexDumpLength;
	}

	public void setAvpHexDumpLength(String avpHexDumpLength) {
		this.avpHexDumpLength = avpHexDumpLength;
	}
	
	public String getNextFragement() {
		return nextFragement;
	}

	public void setNextFragement(String nextFragement) {
		this.nextFragement = nextFragement;
	}

	public String getNextFragementLength() {
		return nextFragementLength;
	}

	public void setNextFragementLength(String nextFragementLength) {
		this.nextFragementLength = nextFragementLength;
	}

	/**
	 * Prints all 36 fields in declaration order, showing null for unset ones. Nested Attribute
	 * values use Attribute.toString, which starts with a space, e.g. diameterVersion=
	 * [hexadecimal=0x1, decimal=1, binary=1].
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("DiameterPacket [diameterVersion=")
				.append(diameterVersion).append(", diameterLength=")
				.append(diameterLength).append(", diameterFlag=").append(diameterFlag)
				.append(", avps=").append(avps)
				.append(", avpflagsParsed=").append(avpflagsParsed)
				.append(", avpCode=").append(avpCode)
				.append(", avpFlag=").append(avpFlag)
				.append(", vendor=").append(vendor)
				.append(", must=").append(must)
				.append(", futureMechanism=").append(futureMechanism)
				.append(", vendorId=").append(vendorId)
				.append(", value=").append(value)
				.append(", groupAVPs=").append(groupAVPs)
				.append(", request=").append(request)
				.append(", proxyable=").append(proxyable)
				.append(", error=").append(error)
				.append(", potentiallyRetransmittedMessage=").append(potentiallyRetransmittedMessage)
				.append(", reserved=").append(reserved)
				.append(", diameterCommandCode=").append(diameterCommandCode)
				.append(", diameterApplicationId=").append(diameterApplicationId)
				.append(", hopByHopIdentifier=").append(hopByHopIdentifier)				
				.append(", endToEndIdentifier=").append(endToEndIdentifier)
				.append(", avpsLength=").append(avpsLength)
				.append(", originalPassed=").append(originalPassed)
				.append(", numberOfHexCharOctets=").append(numberOfHexCharOctets)
				.append(", actualLengthInBytes=").append(actualLengthInBytes)
				.append(", avpHexDumpLength=").append(avpHexDumpLength)
				.append(", avpHexDump=").append(avpHexDump)
				.append(", dataHexDump=").append(dataHexDump)
				.append(", data=").append(data)
				.append(", attribute=").append(attribute)
				.append(", attributeName=").append(attributeName)
				.append(", attributeDataTypeCategory=").append(attributeDataTypeCategory)
				.append(", attributeDataTypeName=").append(attributeDataTypeName)
				.append(", nextFragement=").append(nextFragement)
				.append(", nextFragementLength=").append(nextFragementLength)
				.append("]").toString();
	}
}

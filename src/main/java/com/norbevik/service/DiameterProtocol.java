/*
 * Turns the hex dump of a TCP payload into one DiameterPacket per Diameter message (RFC 6733).
 * A message is the 20-byte header followed by its AVPs; whatever follows the length the message
 * declares is the next fragment and is parsed as the next message. Each AVP is itself a
 * DiameterPacket, named and decoded from the table of base protocol AVPs below.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.Attribute;
import com.norbevik.model.Base;
import com.norbevik.model.DiameterPacket;

import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

public class DiameterProtocol {

	// Base protocol AVPs of RFC 6733: code to { name, data type }
	private static final Map<Long, String[]> BASE_AVPS = new HashMap<Long, String[]>();

	// Seconds between the NTP epoch (1900) used by the Time type and the Unix epoch (1970)
	private static final long NTP_TO_UNIX_SECONDS = 2208988800L;

	static {
		addAVP(1, "User-Name", "UTF8String");
		addAVP(25, "Class", "OctetString");
		addAVP(27, "Session-Timeout", "Unsigned32");
		addAVP(33, "Proxy-State", "OctetString");
		addAVP(44, "Acct-Session-Id", "OctetString");
		addAVP(50, "Acct-Multi-Session-Id", "UTF8String");
		addAVP(55, "Event-Timestamp", "Time");
		addAVP(85, "Acct-Interim-Interval", "Unsigned32");
		addAVP(257, "Host-IP-Address", "Address");
		addAVP(258, "Auth-Application-Id", "Unsigned32");
		addAVP(259, "Acct-Application-Id", "Unsigned32");
		addAVP(260, "Vendor-Specific-Application-Id", "Grouped");
		addAVP(261, "Redirect-Host-Usage", "Enumerated");
		addAVP(262, "Redirect-Max-Cache-Time", "Unsigned32");
		addAVP(263, "Session-Id", "UTF8String");
		addAVP(264, "Origin-Host", "DiameterIdentity");
		addAVP(265, "Supported-Vendor-Id", "Unsigned32");
		addAVP(266, "Vendor-Id", "Unsigned32");
		addAVP(267, "Firmware-Revision", "Unsigned32");
		addAVP(268, "Result-Code", "Unsigned32");
		addAVP(269, "Product-Name", "UTF8String");
		addAVP(270, "Session-Binding", "Unsigned32");
		addAVP(271, "Session-Server-Failover", "Enumerated");
		addAVP(272, "Multi-Round-Time-Out", "Unsigned32");
		addAVP(273, "Disconnect-Cause", "Enumerated");
		addAVP(274, "Auth-Request-Type", "Enumerated");
		addAVP(276, "Auth-Grace-Period", "Unsigned32");
		addAVP(277, "Auth-Session-State", "Enumerated");
		addAVP(278, "Origin-State-Id", "Unsigned32");
		addAVP(279, "Failed-AVP", "Grouped");
		addAVP(280, "Proxy-Host", "DiameterIdentity");
		addAVP(281, "Error-Message", "UTF8String");
		addAVP(282, "Route-Record", "DiameterIdentity");
		addAVP(283, "Destination-Realm", "DiameterIdentity");
		addAVP(284, "Proxy-Info", "Grouped");
		addAVP(285, "Re-Auth-Request-Type", "Enumerated");
		addAVP(287, "Accounting-Sub-Session-Id", "Unsigned64");
		addAVP(291, "Authorization-Lifetime", "Unsigned32");
		addAVP(292, "Redirect-Host", "DiameterURI");
		addAVP(293, "Destination-Host", "DiameterIdentity");
		addAVP(294, "Error-Reporting-Host", "DiameterIdentity");
		addAVP(295, "Termination-Cause", "Enumerated");
		addAVP(296, "Origin-Realm", "DiameterIdentity");
		addAVP(297, "Experimental-Result", "Grouped");
		addAVP(298, "Experimental-Result-Code", "Unsigned32");
		addAVP(299, "Inband-Security-Id", "Unsigned32");
		addAVP(480, "Accounting-Record-Type", "Enumerated");
		addAVP(483, "Accounting-Realtime-Required", "Enumerated");
		addAVP(485, "Accounting-Record-Number", "Unsigned32");
	}

	private static void addAVP(long code, String name, String dataType) {
		BASE_AVPS.put(code, new String[] { name, dataType });
	}

	public static List<DiameterPacket> verifyDiameterProtocol(String payloadHex) {

		List<DiameterPacket> diameterList = new ArrayList<DiameterPacket>();
		String nextFragement = payloadHex;

		while (!nextFragement.isEmpty()) {
			DiameterPacket diameterPacket = new DiameterPacket();
			try {
				isValidDiameterHeader(nextFragement);

				diameterPacket.setDiameterVersion(new Attribute(Base.HEXADECIMAL, nextFragement.substring(0, 2)));

				// Message length in bytes, header included
				int length = Integer.parseInt(nextFragement.substring(2, 8), 16);
				isValidDiameterLength(nextFragement, length);
				diameterPacket.setDiameterLength(length + "");

				// Flags: R, P, E, T and four reserved bits. The E bit is not copied to setError,
				// which holds the malformed-packet text; it stays readable in the flags binary.
				Attribute flags = new Attribute(Base.HEXADECIMAL, nextFragement.substring(8, 10));
				diameterPacket.setDiameterFlag(flags);
				diameterPacket.setRequest(flags.getBinary().substring(0, 1));
				diameterPacket.setProxyable(flags.getBinary().substring(1, 2));
				diameterPacket.setPotentiallyRetransmittedMessage(flags.getBinary().substring(3, 4));
				diameterPacket.setReserved(flags.getBinary().substring(4, 8));

				diameterPacket.setDiameterCommandCode(Long.parseLong(nextFragement.substring(10, 16), 16) + "");
				diameterPacket.setDiameterApplicationId(Long.parseLong(nextFragement.substring(16, 24), 16) + "");
				diameterPacket.setHopByHopIdentifier("0x" + nextFragement.substring(24, 32));
				diameterPacket.setEndToEndIdentifier("0x" + nextFragement.substring(32, 40));

				diameterPacket.setAvps(verifyAVPs(nextFragement.substring(40, length * 2)));

				nextFragement = nextFragement.substring(length * 2);
				if (!nextFragement.isEmpty()) {
					diameterPacket.setNextFragement(nextFragement);
					diameterPacket.setNextFragementLength(nextFragement.length() / 2 + "");
				}
			} catch (Exception e) {
				diameterPacket.setError("Diameter Malformed Packet - " + e.getMessage());
				nextFragement = "";
			}
			diameterList.add(diameterPacket);
		}
		return diameterList;
	}

	/**
	 * Reads the AVPs of a message or of a Grouped AVP, each padded to a multiple of four bytes.
	 */
	private static List<Object> verifyAVPs(String hexdump) throws Exception {

		List<Object> avpList = new ArrayList<Object>();
		int index = 0;

		while (index < hexdump.length()) {
			DiameterPacket avp = new DiameterPacket();

			Attribute avpCode = AttributeValidator.get(Base.HEXADECIMAL, hexdump, index, index + 8, "AVP Code");
			avp.setAvpCode(avpCode);

			// Flags: V (vendor id present), M (mandatory), P, then five reserved bits
			Attribute avpFlag = AttributeValidator.get(Base.HEXADECIMAL, hexdump, index + 8, index + 10, "AVP Flags");
			avp.setAvpFlag(avpFlag);
			avp.setVendor(avpFlag.getBinary().substring(0, 1));
			avp.setMust(avpFlag.getBinary().substring(1, 2));
			avp.setFutureMechanism(avpFlag.getBinary().substring(2, 3));

			Attribute avpLength = AttributeValidator.get(Base.HEXADECIMAL, hexdump, index + 10, index + 16, "AVP Length");
			avp.setAvpsLength(avpLength);

			int headerLength = 8;
			if (avp.getVendor().equals("1")) {
				avp.setVendorId(AttributeValidator.get(Base.HEXADECIMAL, hexdump, index + 16, index + 24, "Vendor-Id"));
				headerLength = 12;
			}
			int length = isValidAVPLength(avpLength.getDecimal(), headerLength);

			String data = AttributeValidator.validate(hexdump, index + headerLength * 2, index + length * 2, "AVP Data");
			avp.setDataHexDump(data);

			String[] baseAVP = BASE_AVPS.get(avpCode.getDecimal());
			if (baseAVP != null) {
				avp.setAttributeName(baseAVP[0]);
				avp.setAttributeDataTypeName(baseAVP[1]);
				decodeValue(avp, baseAVP[1], data);
			}
			avpList.add(avp);

			index += ((length + 3) / 4) * 4 * 2;
		}
		return avpList;
	}

	/**
	 * Sets the value of a base protocol AVP from its data; OctetString keeps only the hex dump.
	 */
	private static void decodeValue(DiameterPacket avp, String dataType, String data) throws Exception {
		switch (dataType) {
		case "UTF8String":
		case "DiameterIdentity":
		case "DiameterURI":
			avp.setValue(new String(DatatypeConverter.parseHexBinary(data), StandardCharsets.UTF_8));
			break;
		case "Unsigned32":
		case "Unsigned64":
			avp.setValue(new BigInteger(data, 16));
			break;
		case "Enumerated":
			avp.setValue((int) Long.parseLong(data, 16));
			break;
		case "Time":
			avp.setValue(Instant.ofEpochSecond(Long.parseLong(data, 16) - NTP_TO_UNIX_SECONDS).toString());
			break;
		case "Address":
			// Address family 1 is IPv4 and 2 is IPv6
			int family = Integer.parseInt(data.substring(0, 4), 16);
			if (family == 1 || family == 2) {
				avp.setValue(InetAddress.getByAddress(DatatypeConverter.parseHexBinary(data.substring(4))).getHostAddress());
			}
			break;
		case "Grouped":
			avp.setGroupAVPs(verifyAVPs(data));
			break;
		default:
			break;
		}
	}

	private static int isValidAVPLength(long length, int headerLength) throws CustomException {
		if (length < headerLength) {
			throw new CustomException("AVP Length " + length + " shorter than its " + headerLength + " byte header");
		}
		return (int) length;
	}

	private static void isValidDiameterLength(String hexdump, int length) throws CustomException {
		if (length < 20 || length * 2 > hexdump.length()) {
			throw new CustomException(
					"Diameter Length " + length + " not valid for the " + hexdump.length() / 2 + " bytes available");
		}
	}

	private static void isValidDiameterHeader(String hexdump) throws CustomException {
		if (hexdump.length() < 40) {
			throw new CustomException("Diameter Header needs 20 bytes, " + hexdump.length() / 2 + " available");
		}
	}
}

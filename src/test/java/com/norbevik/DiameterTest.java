/*
 * Builds Diameter messages in hex with two small builders and checks the decoded JSON through the
 * full TCP path. The cases are one CER with base AVPs of several data types, a Grouped AVP and a
 * vendor AVP; a CER and CEA sent in one segment; and truncated input. The builders compute every
 * AVP and message length from the data, so the fixtures stay consistent when their contents
 * change.
 */
package com.norbevik;

import static com.norbevik.Packets.hex;
import static com.norbevik.Packets.json;
import static com.norbevik.Packets.tcp;
import static com.norbevik.Packets.tcpLayer;
import static com.norbevik.Packets.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DiameterTest {

	/** Capabilities-Exchange-Request with the R bit, one vendor AVP outside the base table. */
	static final String CER = message(0x80, 257,
			avp(264, 0x40, text("host.example.com")) + avp(296, 0x40, text("example.com"))
					+ avp(257, 0x40, "0001c0a80001") + avp(266, 0x40, hex(10415, 8))
					+ avp(269, 0x00, text("parser"))
					+ avp(260, 0x40, avp(266, 0x40, hex(10415, 8)) + avp(258, 0x40, hex(16777251, 8)))
					+ avp(1000, 0x80, hex(10415, 8) + "abcd"));

	/**
	 * Answer without the R bit, carrying one Result-Code of 2001.
	 */
	static final String CEA = message(0x00, 257, avp(268, 0x40, hex(2001, 8)));

	/** AVP header, data and padding to four bytes; with the V flag the data starts with the vendor id. */
	static String avp(int code, int flags, String data) {
		// Padding is counted in hex characters: "example.com" is 11 bytes (22 characters), so (8 -
		// 6) % 8 = 2 zero characters bring it to 12 bytes, while data already on a 4-byte boundary
		// gets none.
		String padding = "0".repeat((8 - data.length() % 8) % 8);
		// The length field counts the 8-byte header plus the data but not the padding; with the V
		// flag, the vendor id is part of the data.
		return hex(code, 8) + hex(flags, 2) + hex(8 + data.length() / 2, 6) + data + padding;
	}

	static String message(int flags, int command, String avps) {
		// Version 1, total length in 3 bytes, flags, a 3-byte command code, application id 0,
		// hop-by-hop 0x0000abcd and end-to-end 0x00001234.
		return "01" + hex(20 + avps.length() / 2, 6) + hex(flags, 2) + hex(command, 6) + "00000000" + "0000abcd"
				+ "00001234" + avps;
	}

	static JsonArray diameter(JsonObject json) {
		return tcpLayer(json).getAsJsonArray("Diameter");
	}

	static JsonObject at(JsonArray array, int i) {
		return array.get(i).getAsJsonObject();
	}

	@BeforeAll
	static void warmUp() throws Exception {
		// Parses the CER once before the tests run; its result is not checked.
		json(tcp(40000, 3868, CER));
	}

	@Test
	void capabilitiesExchangeRequestIsDecoded() throws Exception {
		JsonObject json = json(tcp(40000, 3868, CER));
		assertEquals("Diameter", json.get("MessageType").getAsString());
		JsonArray messages = diameter(json);
		assertEquals(1, messages.size());

		JsonObject cer = at(messages, 0);
		// The declared length covers the whole payload, so nothing is left over and nextFragement
		// is absent.
		assertEquals(CER.length() / 2 + "", cer.get("diameterLength").getAsString());
		assertEquals("257", cer.get("diameterCommandCode").getAsString());
		assertEquals("1", cer.get("request").getAsString());
		// Flags 0x80 set only the R bit, so proxyable reads 0.
		assertEquals("0", cer.get("proxyable").getAsString());
		assertEquals("0x0000abcd", cer.get("hopByHopIdentifier").getAsString());
		assertEquals("0x00001234", cer.get("endToEndIdentifier").getAsString());
		assertFalse(cer.has("nextFragement"));

		JsonArray avps = cer.getAsJsonArray("avps");
		// Seven top-level AVPs; the two inside the Grouped AVP are not counted here.
		assertEquals(7, avps.size());
		String[][] expected = { { "Origin-Host", "DiameterIdentity", "host.example.com" },
				{ "Origin-Realm", "DiameterIdentity", "example.com" }, { "Host-IP-Address", "Address", "192.168.0.1" },
				{ "Vendor-Id", "Unsigned32", "10415" }, { "Product-Name", "UTF8String", "parser" } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], at(avps, i).get("attributeName").getAsString());
			assertEquals(expected[i][1], at(avps, i).get("attributeDataTypeName").getAsString());
			assertEquals(expected[i][2], at(avps, i).get("value").getAsString());
		}
		// Flags 0x40 set the M bit; Product-Name was built with 0x00.
		assertEquals("1", at(avps, 0).get("must").getAsString());
		assertEquals("0", at(avps, 4).get("must").getAsString());
		// The 8-byte header plus the 11 bytes of "example.com"; the padding byte is not counted.
		assertEquals(19, at(avps, 1).getAsJsonObject("avpsLength").get("decimal").getAsLong());

		JsonObject grouped = at(avps, 5);
		assertEquals("Vendor-Specific-Application-Id", grouped.get("attributeName").getAsString());
		JsonArray inner = grouped.getAsJsonArray("groupAVPs");
		assertEquals(2, inner.size());
		assertEquals("Auth-Application-Id", at(inner, 1).get("attributeName").getAsString());
		// Read as Unsigned32 from the 4 data bytes of the inner AVP.
		assertEquals(16777251, at(inner, 1).get("value").getAsLong());

		JsonObject vendorAvp = at(avps, 6);
		// Code 1000 is not in the base table, so this AVP gets no name or value; with the V flag,
		// the first 4 data bytes become the vendor id and only abcd remains as data.
		assertEquals(1000, vendorAvp.getAsJsonObject("avpCode").get("decimal").getAsLong());
		assertEquals("1", vendorAvp.get("vendor").getAsString());
		assertEquals(10415, vendorAvp.getAsJsonObject("vendorId").get("decimal").getAsLong());
		assertEquals("abcd", vendorAvp.get("dataHexDump").getAsString());
		assertFalse(vendorAvp.has("attributeName") || vendorAvp.has("value"));
	}

	@Test
	void twoMessagesInOneSegmentGiveTwoElements() throws Exception {
		JsonObject json = json(tcp(3868, 40000, CER + CEA));
		assertEquals("Diameter", json.get("MessageType").getAsString());
		JsonArray messages = diameter(json);
		assertEquals(2, messages.size());
		// The bytes after the first message's declared length are exactly the CEA, and that
		// remainder is then parsed as the second element.
		assertEquals(CEA, at(messages, 0).get("nextFragement").getAsString());

		JsonObject cea = at(messages, 1);
		assertEquals("0", cea.get("request").getAsString());
		JsonObject resultCode = at(cea.getAsJsonArray("avps"), 0);
		assertEquals("Result-Code", resultCode.get("attributeName").getAsString());
		assertEquals(2001, resultCode.get("value").getAsLong());
	}

	@Test
	void truncatedMessagesGiveMalformedError() throws Exception {
		// The first cut leaves 16 bytes, less than the 20-byte header; the second drops the last 4
		// bytes, so the declared length exceeds what is present.
		String[] truncated = { CER.substring(0, 32), CER.substring(0, CER.length() - 8) };
		for (String payload : truncated) {
			JsonObject json = json(tcp(40000, 3868, payload));
			// On a Diameter error, the top-level type reports the malformed packet instead of
			// Diameter.
			assertEquals("Diameter Malformed Packet ", json.get("MessageType").getAsString());
			assertTrue(at(diameter(json), 0).get("error").getAsString().startsWith("Diameter Malformed Packet - "));
		}
	}
}

/*
 * Checks single decoded fields by building minimal IPv4 packets around ICMP, SCTP and TLS payloads
 * with the Packets helpers, then reading one object out of the JSON result. Every case runs the
 * full parsing pipeline, and the expected numbers follow directly from the hex written in each
 * test.
 */
package com.norbevik;

import static com.norbevik.Packets.hex;
import static com.norbevik.Packets.ip;
import static com.norbevik.Packets.ipv4;
import static com.norbevik.Packets.json;
import static com.norbevik.Packets.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.norbevik.service.IPPacketVerifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Values that depend on reading each field in the right base and at the right offset. */
class DecodedValuesTest {

	/**
	 * SCTP common header: source port 0x0b59, destination port 0x13c4, verification tag zero and
	 * checksum 0x12345678; each test appends its chunk after it.
	 */
	private static final String SCTP_HEADER = "0b5913c40000000012345678";

	@BeforeAll
	static void warmUp() throws Exception {
		// Sends one SCTP packet through the parser before the tests run; its result is not
		// checked.
		IPPacketVerifier.getBean(ipv4(132, SCTP_HEADER + "0b000004" + "00000000"));
	}

	private static JsonObject icmp(String payload) throws Exception {
		// Sixteen zero bytes follow the given ICMP header bytes.
		return ip(json(ipv4(1, payload + "00".repeat(16)))).getAsJsonObject("ICMP");
	}

	private static JsonObject sctp(String chunk) throws Exception {
		return ip(json(ipv4(132, SCTP_HEADER + chunk))).getAsJsonObject("SCTP");
	}

	private static long decimal(JsonObject packet, String field) {
		return packet.getAsJsonObject(field).get("decimal").getAsLong();
	}

	@Test
	void ipv4ChecksumIsTheHeaderField() throws Exception {
		// Protocol 17 with no payload; the checksum is expected both as hex text and as the same
		// number in decimal.
		JsonObject checksum = ip(json(ipv4(17, ""))).getAsJsonObject("HeaderChecksum");
		assertEquals("0xf7ce", checksum.get("hexadecimal").getAsString());
		assertEquals(0xf7ce, checksum.get("decimal").getAsLong());
	}

	@Test
	void icmpEchoLittleEndianFields() throws Exception {
		for (String type : new String[] { "00", "08", "2c" }) {
			// After the type come code 00, checksum 0000, identifier bytes 00 01 and sequence
			// bytes 1a 2b; read little-endian, these give 0x0100 and 0x2b1a for each of the three
			// types.
			JsonObject icmp = icmp(type + "00000000011a2b");
			assertEquals(0x0100, decimal(icmp, "ICMPIdentifierLE"), type);
			assertEquals(0x2b1a, decimal(icmp, "SequenceNumberLE"), type);
		}
	}

	@Test
	void icmpCodesAboveNine() throws Exception {
		// Code byte 0x0d is 13 under type 3, and 0x10 is 16 under type 9; the expected labels
		// carry those decimals.
		assertEquals("13(Communication administratively prohibited)", icmp("030d000000000000").get("Code").getAsString());
		assertEquals("16(Does not route common traffic)", icmp("0910000000000000").get("Code").getAsString());
	}

	@Test
	void sctpChunkTypesAboveNine() throws Exception {
		String[] labels = { "COOKIE ECHO", "COOKIE ACK", "ECNE", "CWR", "SHUTDOWN COMPLETE", "AUTH" };
		for (int type = 10; type <= 15; type++) {
			// The type is written as one hex byte, 0a to 0f, followed by flags 00, length 0x0008
			// and four zero bytes.
			assertEquals(labels[type - 10], sctp(hex(type, 2) + "000008" + "00000000").get("chunkType").getAsString());
		}
		// Type 0x0b with length 4 has no chunk body and still gets its label.
		assertEquals("COOKIE ACK", sctp("0b000004").get("chunkType").getAsString());
	}

	@Test
	void sctpHexFields() throws Exception {
		// DATA chunk of 20 bytes: TSN 1, then stream identifier 0x000a, which is 10.
		assertEquals(10, decimal(sctp("00030014" + "00000001" + "000a0000" + "00000000" + "00000000"), "streamIdentifier"));
		// INIT ACK: initiate tag, window 0x0001a000, outbound streams 0x000a, inbound streams
		// 0x000b, initial TSN 1.
		JsonObject initAck = sctp("02000014" + "8a3f12cd" + "0001a000" + "000a000b" + "00000001");
		assertEquals(0x8a3f12cdL, decimal(initAck, "initiateTag"));
		assertEquals(10, decimal(initAck, "outboundStream"));
		assertEquals(11, decimal(initAck, "inboundStream"));
		// SACK: cumulative TSN 1, the window, then the gap-block count 0x000a, which is 10.
		assertEquals(10, decimal(sctp("03000010" + "00000001" + "0001a000" + "000a0000"), "gap"));
		// ABORT whose cause header holds code 0x000c and length 0x000c.
		JsonObject abort = sctp("06000010" + "000c000c" + "00000000");
		assertEquals("User Initiated Abort(12)", abort.get("causeCode").getAsString());
		assertEquals(12, decimal(abort, "CauseLength"));
		// 0xc0ffee01 is 3237998081 and 0x9c7d2e10 is 2625449488; both exceed the int range, so
		// they have to come out unsigned.
		assertEquals("3237998081", sctp("00030014" + "c0ffee01" + "000a0000" + "00000000" + "00000000").get("cumulative").getAsString());
		assertEquals("2625449488", sctp("02000014" + "8a3f12cd" + "0001a000" + "000a000b" + "9c7d2e10").get("initialTSN").getAsString());
	}

	@Test
	void sctpErrorCauseAndCookieFollowTheChunkHeader() throws Exception {
		// ERROR chunk of 12 bytes: cause 0x000d, cause length 8, then the 4 bytes of "bad!"; the
		// COOKIE ECHO chunk is 4 header bytes plus the 6 bytes of "cookie".
		JsonObject error = sctp("0900000c" + "000d0008" + text("bad!"));
		assertEquals("Protocol Violation(13)", error.get("causeCode").getAsString());
		assertEquals(8, decimal(error, "CauseLength"));
		assertEquals("bad!", error.get("causeInformation").getAsString());
		assertEquals("cookie", sctp("0a00000a" + text("cookie")).get("cookie").getAsString());
	}

	@Test
	void tlsServerKeyExchangeIsLabelled() throws Exception {
		// Handshake record, version 0x0303, length 8, holding handshake type 0x0c with a 4-byte
		// body.
		String json = json(Packets.tcp(443, 51000, "1603030008" + "0c000004" + "03001d00")).toString();
		assertTrue(json.contains("\"handshakeType\":\"Server Key Exchange(12)\""), json);
	}

	@Test
	void inputWithNoHexReturnsItsError() throws Exception {
		// "zz" has no hex digits and "" has nothing at all; both must give the same error.
		for (String input : new String[] { "zz", "" }) {
			JsonObject json = json(input);
			assertEquals("IPPacket Error ", json.get("MessageType").getAsString());
			assertEquals("IPPacket Error - No valid hexdump found, Please try again!'",
					json.getAsJsonObject("IPPacket").get("Error").getAsString());
		}
	}
}

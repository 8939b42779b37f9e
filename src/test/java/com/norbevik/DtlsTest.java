/*
 * Checks DTLS decoding by building records as hex, wrapping them in a UDP packet from port 6000 to
 * 7000 and reading the JSON the decoder returns. record and handshake assemble the wire bytes.
 * parse runs the decode and checks MessageType, and records pulls out the DTLS array so each test
 * can compare its fields. The tests cover the three hello messages, records sent after the key
 * change, and a payload whose last record is cut short.
 */
package com.norbevik;

import static com.norbevik.Packets.hex;
import static com.norbevik.Packets.json;
import static com.norbevik.Packets.udp;
import static com.norbevik.Packets.udpLayer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DtlsTest {

	/**
	 * gmt_unix_time used by the hellos, 0x5f5e1000 seconds; clientHelloWithCookie expects it shown
	 * as a java.util.Date of that value times 1000 ms.
	 */
	private static final String GMT = "5f5e1000";
	/**
	 * Epoch 0, sequence 3 and the one-byte body 01. warmUp also uses it, and it is the first
	 * record of the multi-record payloads.
	 */
	private static final String CHANGE_CIPHER_SPEC = record(20, 0, "000000000003", "01");

	/** A DTLS 1.0 record: content type, version feff, epoch, 6-byte sequence number, length, fragment. */
	private static String record(int type, int epoch, String sequence, String fragment) {
		// Every part is hex digits, so fragment.length() / 2 is the fragment size in bytes,
		// written as two bytes: a 12-byte handshake header plus a 60-byte body gives 0048.
		return hex(type, 2) + "feff" + hex(epoch, 4) + sequence + hex(fragment.length() / 2, 4) + fragment;
	}

	/** An unfragmented handshake message with message_seq 1. */
	private static String handshake(int type, String body) {
		String length = hex(body.length() / 2, 6);
		// The length is written twice, once as message length and once as fragment length, with
		// offset 000000, so the message is one whole fragment: a 60-byte body gives 60, 0 and 60.
		return hex(type, 2) + length + "0001" + "000000" + length + body;
	}

	private static JsonObject parse(String payload, String messageType) throws Exception {
		JsonObject json = json(udp(6000, 7000, payload));
		// Fails the calling test at once if the packet was classified as anything else, before any
		// field is read.
		assertEquals(messageType, json.get("MessageType").getAsString());
		return json;
	}

	private static JsonArray records(String payload) throws Exception {
		return udpLayer(parse(payload, "DTLS")).getAsJsonArray("DTLS");
	}

	private static String field(JsonObject object, String name) {
		return object.get(name).getAsString();
	}

	@BeforeAll
	static void warmUp() throws Exception {
		// Runs one full decode through the same helpers before any test, so a failure on the
		// simplest record fails class setup.
		json(udp(6000, 7000, CHANGE_CIPHER_SPEC));
	}

	@Test
	void clientHelloWithCookie() throws Exception {
		// The body is 60 bytes: version, 4-byte time, 28 random bytes, empty session ID, 8-byte
		// cookie, two cipher suites, one null compression method, and 6 bytes of extensions
		// holding ec_point_formats (type 11) with 2 data bytes.
		String body = "fefd" + GMT + "11".repeat(28) + "00" + "08" + "aa".repeat(8) + "0004c02bc02f" + "0100"
				+ "0006" + "000b00020100";
		JsonObject record = records(record(22, 0, "010000000002", handshake(1, body))).get(0).getAsJsonObject();
		assertEquals("Handshake(22)", field(record, "contentType"));
		assertEquals("DTLS 1.0(0xfeff)", field(record, "version"));
		assertEquals("0", field(record, "epoch"));
		// The sequence 010000000002 is read as one 48-bit number: 2^40 + 2 = 1099511627778.
		assertEquals("1099511627778", field(record, "sequenceNumber"));
		assertEquals("72", field(record, "length"));

		JsonObject hello = record.getAsJsonObject("handshakeProtocol");
		assertEquals("Client Hello(1)", field(hello, "type"));
		assertEquals("60", field(hello, "length"));
		assertEquals("0", field(hello, "fragementOffset"));
		assertEquals("60", field(hello, "fragementLength"));
		assertEquals("DTLS 1.2(0xfefd)", field(hello, "version"));
		assertEquals(new Date(0x5f5e1000L * 1000).toString(), field(hello, "gmtUnixTime"));
		assertEquals("11".repeat(28), field(hello, "randomBytes"));
		assertEquals("0", field(hello, "sessionIDLength"));
		assertEquals("8", field(hello, "cookieLength"));
		assertEquals("[\"0xc02b\",\"0xc02f\"]", hello.get("cipherSuits").toString());
		assertEquals("[{\"Compression Method\":\"null(0)\"}]", hello.get("compressionMethods").toString());
		assertEquals("6", field(hello, "extensionsLength"));
		assertEquals("[{\"type\":\"ec_point_formats(11)\",\"dataLength\":\"2\",\"data\":\"2 bytes\"}]",
				hello.get("extension").toString());
	}

	@Test
	void serverHello() throws Exception {
		// Session ID of 4 bytes, one chosen suite, compression 0, and a single renegotiation_info
		// extension (type ff01 = 65281) carrying one zero byte.
		String body = "fefd" + GMT + "22".repeat(28) + "04" + "01020304" + "c02f" + "00" + "0005" + "ff01000100";
		JsonObject hello = records(record(22, 0, "000000000001", handshake(2, body))).get(0).getAsJsonObject()
				.getAsJsonObject("handshakeProtocol");
		assertEquals("Server Hello(2)", field(hello, "type"));
		assertEquals("DTLS 1.2(0xfefd)", field(hello, "version"));
		assertEquals("22".repeat(28), field(hello, "randomBytes"));
		assertEquals("01020304", field(hello, "sessionID"));
		assertEquals("0xc02f", field(hello, "cipherSuite"));
		assertEquals("null(0)", field(hello, "compressionMethod"));
		assertEquals("[{\"type\":\"renegotiation_info(65281)\",\"dataLength\":\"1\",\"data\":\"00\"}]",
				hello.get("extension").toString());
	}

	@Test
	void helloVerifyRequest() throws Exception {
		// The body is 19 bytes: version feff, cookie length 0x10 = 16, then the cookie.
		JsonObject request = records(record(22, 0, "000000000000", handshake(3, "feff" + "10" + "bb".repeat(16))))
				.get(0).getAsJsonObject().getAsJsonObject("handshakeProtocol");
		assertEquals("Hello Verify Request(3)", field(request, "type"));
		assertEquals("19", field(request, "length"));
		assertEquals("DTLS 1.0(0xfeff)", field(request, "version"));
		assertEquals("16", field(request, "cookieLength"));
	}

	@Test
	void recordsAfterTheHandshakeKeys() throws Exception {
		// The records at epoch 1 follow the change cipher spec. Their handshake body is expected
		// as a fixed label, and their application data as its raw hex.
		JsonArray records = records(CHANGE_CIPHER_SPEC + record(22, 1, "000000000000", "cc".repeat(40))
				+ record(23, 1, "000000000001", "dd".repeat(24)));
		assertEquals(3, records.size());
		JsonObject changeCipherSpec = records.get(0).getAsJsonObject();
		assertEquals("Change Cipher Spec(20)", field(changeCipherSpec, "contentType"));
		assertFalse(changeCipherSpec.has("handshakeProtocol"));
		JsonObject finished = records.get(1).getAsJsonObject();
		assertEquals("1", field(finished, "epoch"));
		assertEquals("40", field(finished, "length"));
		assertEquals("Encrypted Handshake Message", field(finished, "handshakeProtocol"));
		JsonObject applicationData = records.get(2).getAsJsonObject();
		assertEquals("Application Data(23)", field(applicationData, "contentType"));
		assertEquals("dd".repeat(24), field(applicationData, "encryptedApplicationData"));
	}

	@Test
	void cutRecordFailsThePayload() throws Exception {
		String cut = record(23, 1, "000000000001", "dd".repeat(24));
		// Dropping the last two hex digits leaves the final record one byte short of its declared
		// 24.
		JsonArray records = udpLayer(parse(CHANGE_CIPHER_SPEC + cut.substring(0, cut.length() - 2),
				"DTLS Malformed Packet ")).getAsJsonArray("DTLS");
		// The whole payload collapses to one error entry, and the intact change cipher spec before
		// it is not listed.
		assertEquals(1, records.size());
		assertTrue(field(records.get(0).getAsJsonObject(), "error").startsWith("DTLS Malformed Packet - "));
	}
}

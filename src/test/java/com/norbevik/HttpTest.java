/*
 * Checks HTTP decoding on TCP: HTTP/1.1 requests and responses, HTTP/2 frames with or without the
 * connection preface, and the HPACK reader that turns header blocks into name-value pairs. Frames
 * are written as a 9-byte hex header (3-byte length, type, flags, 4-byte stream ID) followed by
 * their payload, then wrapped into TCP segments and decoded to JSON. http and frames reach into
 * the first HTTP entry and its first list of HTTP2 frames. hpack drives Hpack.Reader directly for
 * cases that need a chosen table size.
 */
package com.norbevik;

import static com.norbevik.Packets.json;
import static com.norbevik.Packets.tcp;
import static com.norbevik.Packets.tcpLayer;
import static com.norbevik.Packets.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norbevik.service.Hpack;
import com.norbevik.service.IPPacketVerifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import okio.Okio;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HttpTest {

	@BeforeAll
	static void warmUp() throws Exception {
		// An empty SETTINGS frame with the ACK flag, sent from port 80 and passed straight to
		// IPPacketVerifier.getBean before any test.
		IPPacketVerifier.getBean(tcp(80, 1234, "000000040100000000"));
	}

	private static JsonObject http(JsonObject json) {
		return tcpLayer(json).getAsJsonArray("HTTP").get(0).getAsJsonObject();
	}

	private static JsonArray frames(JsonObject json) {
		return http(json).getAsJsonArray("HTTP2").get(0).getAsJsonArray();
	}

	private static List<?> hpack(int headerTableSize, String blockHex) throws IOException {
		byte[] block = DatatypeConverter.parseHexBinary(blockHex);
		// The table size bounds dynamic table size updates in the block. The same block that
		// resizes to 4096 decodes with 4096 here and throws IOException with 0.
		return new Hpack.Reader(headerTableSize, Okio.buffer(Okio.source(new ByteArrayInputStream(block)))).readHeaders();
	}

	@Test
	void builtInSampleIsHttp2SettingsAndAck() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// IPMain.main prints its decoded sample to standard output, so stdout is swapped for a
		// buffer. The finally block restores it even if main throws, leaving later tests with the
		// real console.
		System.setOut(new PrintStream(out, true));
		try {
			IPMain.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		JsonObject json = JsonParser.parseString(out.toString()).getAsJsonObject();
		assertEquals("HTTP", json.get("MessageType").getAsString());
		JsonArray frames = frames(json);
		assertEquals(2, frames.size());
		JsonArray settings = frames.get(0).getAsJsonObject().getAsJsonArray("Settings");
		assertEquals("4096", settings.get(0).getAsJsonObject().get("HeaderTableSize").getAsString());
		assertEquals("100", settings.get(1).getAsJsonObject().get("MaxConcurrentStream").getAsString());
		assertEquals("65535", settings.get(2).getAsJsonObject().get("InitialWindowSize").getAsString());
		assertEquals("16384", settings.get(3).getAsJsonObject().get("MaxFrameSize").getAsString());
		assertEquals("32768", settings.get(4).getAsJsonObject().get("Parameter Length").getAsString());
		assertEquals("0x01", frames.get(1).getAsJsonObject().get("Flag").getAsString());
	}

	@Test
	void http1RequestAndResponse() throws Exception {
		JsonObject json = json(tcp(1234, 80, text("GET /index.html HTTP/1.1\r\nHost: example.com\r\nAccept: */*\r\n\r\n")));
		JsonObject request = http(json);
		assertEquals("HTTP", json.get("MessageType").getAsString());
		assertEquals("GET", request.get("RequestMethod").getAsString());
		assertEquals("/index.html", request.get("RequestURI").getAsString());
		assertEquals("HTTP/1.1", request.get("RequestVersion").getAsString());
		// Headers come back as one object, in the order they were sent.
		assertEquals("{\"Host\":\"example.com\",\"Accept\":\"*/*\"}", request.get("Headers").toString());
		assertNull(request.get("Body"));

		JsonObject response = http(json(tcp(80, 1234, text("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nhi"))));
		assertEquals("200", response.get("StatusCode").getAsString());
		assertEquals("OK", response.get("Description").getAsString());
		// A response's version is expected under RequestVersion too, and the two bytes after the
		// blank line become Body.
		assertEquals("HTTP/1.1", response.get("RequestVersion").getAsString());
		assertEquals("2", response.getAsJsonObject("Headers").get("Content-Length").getAsString());
		assertEquals("hi", response.get("Body").getAsString());
		assertNull(response.get("RequestMethod"));
	}

	@Test
	void prefaceAndHeadersFrameDecodeHpack() throws Exception {
		// RFC 7541 C.4.1: :method GET, :scheme http, :path /, :authority www.example.com (Huffman)
		String block = "828684418cf1e3c2e5f23a6ba0ab90f4ff";
		// Length 0x11 = 17, the size of the block; type 1 is HEADERS; flags 05 = END_STREAM |
		// END_HEADERS; stream 1.
		String headers = "000011010500000001" + block;
		// PUSH_PROMISE of 6 bytes: promised stream 2, then the indexed fields 82 and 86.
		String pushPromise = "000006050400000001" + "00000002" + "8286";
		// PADDED and PRIORITY flags: pad length, stream dependency and weight before the block, padding after it
		String paddedHeaders = "000019012d00000003" + "02" + "000000010f" + block + "0000";
		// Length 8 = 1 pad length + 4 promised ID + 2 block + 1 padding; flags 0c = PADDED |
		// END_HEADERS.
		String paddedPushPromise = "000008050c00000001" + "01" + "00000004" + "8286" + "00";
		JsonObject json = json(tcp(1234, 8080, text("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n") + headers + pushPromise
				+ paddedHeaders + paddedPushPromise));
		JsonArray frames = frames(json);
		assertEquals("HTTP", json.get("MessageType").getAsString());
		assertEquals("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n", frames.get(0).getAsJsonObject().get("Magic").getAsString());
		assertEquals("[{\":method\":\"GET\"},{\":scheme\":\"http\"},{\":path\":\"/\"},"
				+ "{\":authority\":\"www.example.com\"}]", frames.get(1).getAsJsonObject().get("Headers").toString());
		assertEquals(2, frames.get(2).getAsJsonObject().get("PromisedStreamId").getAsInt());
		assertEquals("[{\":method\":\"GET\"},{\":scheme\":\"http\"}]", frames.get(2).getAsJsonObject().get("Headers").toString());
		// Padded frames must yield the same headers as the plain ones, so the padding and priority
		// bytes are skipped rather than read as HPACK.
		assertEquals(frames.get(1).getAsJsonObject().get("Headers"), frames.get(3).getAsJsonObject().get("Headers"));
		assertEquals(4, frames.get(4).getAsJsonObject().get("PromisedStreamId").getAsInt());
		assertEquals(frames.get(2).getAsJsonObject().get("Headers"), frames.get(4).getAsJsonObject().get("Headers"));
		// The preface is not taken for an HTTP/1 request line.
		assertNull(http(json).get("RequestMethod"));
	}

	@Test
	void dataFramesKeepTheirOwnBytesAndEmptyOneEndsAtItsHeader() throws Exception {
		String data = "000003000000000001" + text("abc");
		// A zero-length DATA frame with END_STREAM. Its Data is expected as MISSING and its text
		// as one empty string, so the WINDOW_UPDATE after it must not be read as its payload.
		String emptyEndStream = "000000000100000001";
		// WINDOW_UPDATE increment 0x1000 = 4096.
		String windowUpdate = "000004080000000001" + "00001000";
		// Length 6 = pad length 02 + abc + two padding bytes; flags 09 = END_STREAM | PADDED. Data
		// expects only the three text bytes.
		String padded = "000006000900000001" + "02" + text("abc") + "0000";
		JsonArray frames = frames(json(tcp(1234, 80, data + emptyEndStream + windowUpdate + padded)));
		assertEquals(4, frames.size());
		assertEquals("[\"abc\"]", frames.get(0).getAsJsonObject().get("TextData").toString());
		assertEquals("MISSING", frames.get(1).getAsJsonObject().get("Data").getAsString());
		assertEquals("[\"\"]", frames.get(1).getAsJsonObject().get("TextData").toString());
		assertEquals(4096, frames.get(2).getAsJsonObject().get("WindowUpdate").getAsInt());
		assertEquals(text("abc"), frames.get(3).getAsJsonObject().get("Data").getAsString());
		assertEquals("[\"abc\"]", frames.get(3).getAsJsonObject().get("TextData").toString());
	}

	@Test
	void hpackUsesTableSizeAndRejectsBadBlock() throws Exception {
		// dynamic table size update to 4096, then :method GET
		assertEquals("[{:method=GET}]", hpack(4096, "3fe11f82").toString());
		assertThrows(IOException.class, () -> hpack(0, "3fe11f82"));
		// 80 is an indexed field with index 0, which no table entry has.
		assertThrows(IOException.class, () -> hpack(4096, "80"));
		// a bad block after a good frame is not shown as a decoded packet
		JsonObject json = json(tcp(1234, 80, "000000040100000000" + "000001010400000001" + "80"));
		assertEquals("HTTP Malformed Packet ", json.get("MessageType").getAsString());
	}

	@Test
	void otherPayloadGivesHttpErrorOrStaysTcp() throws Exception {
		// SETTINGS frame claiming 16 bytes but carrying 2
		JsonObject json = json(tcp(1234, 80, "0000100400000000000001"));
		// The declared length 0x10 exceeds the two bytes left, which gives an HTTP error rather
		// than plain TCP.
		assertEquals("HTTP Malformed Packet ", json.get("MessageType").getAsString());
		assertTrue(http(json).get("Error").getAsString().startsWith("HTTP Malformed Packet - "));

		// Text that is neither an HTTP/1 message nor a frame leaves the segment as TCP with no
		// HTTP key.
		json = json(tcp(1234, 80, text("hello world")));
		assertEquals("TCP", json.get("MessageType").getAsString());
		assertNull(tcpLayer(json).get("HTTP"));
	}
}

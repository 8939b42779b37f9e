/*
 * Test helpers that build IPv4 packets carrying TCP or UDP as hex strings, each builder wrapping
 * its header around the next layer's hex, then pass a dump through CommonFunction.getJSONString
 * and walk the parsed JSON down to the IPv4, TCP or UDP object.
 */
package com.norbevik;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norbevik.commonFunction.CommonFunction;

import java.nio.charset.StandardCharsets;

/** Builds hex dumps of test packets and parses the program's JSON output. */
final class Packets {

	private Packets() {
	}

	static String hex(int value, int digits) {
		// Output is lowercase and zero-padded to the given number of digits.
		return String.format("%0" + digits + "x", value);
	}

	static String text(String ascii) {
		StringBuilder sb = new StringBuilder();
		for (byte b : ascii.getBytes(StandardCharsets.UTF_8)) {
			// Masking with 0xff keeps a negative byte from formatting as eight hex digits.
			sb.append(hex(b & 0xff, 2));
		}
		return sb.toString();
	}

	/** IPv4 header (10.0.0.1 to 10.0.0.2, checksum f7ce) with the given protocol, then the payload. */
	static String ipv4(int protocol, String payload) {
		// Payload is hex, so its length is halved to count bytes: 20 hex chars give 20 + 10 = 30,
		// written "001e".
		return "4500" + hex(20 + payload.length() / 2, 4) + "1c46400040" + hex(protocol, 2) + "f7ce0a0000010a000002"
				+ payload;
	}

	static String tcp(int sourcePort, int destinationPort, String payload) {
		// Data offset 5 (a 20-byte header) with flags 0x18 and window ffff.
		return ipv4(6, hex(sourcePort, 4) + hex(destinationPort, 4) + "0000000100000000" + "5018ffff00000000" + payload);
	}

	static String udp(int sourcePort, int destinationPort, String payload) {
		// UDP length is the 8-byte header plus the payload bytes.
		return ipv4(17, hex(sourcePort, 4) + hex(destinationPort, 4) + hex(8 + payload.length() / 2, 4) + "0000" + payload);
	}

	/** The program's JSON for a hex dump. */
	static JsonObject json(String hexdump) throws Exception {
		return JsonParser.parseString(CommonFunction.getJSONString(hexdump)).getAsJsonObject();
	}

	static JsonObject ip(JsonObject json) {
		return json.getAsJsonObject("IPPacket").getAsJsonObject("IPv4");
	}

	static JsonObject tcpLayer(JsonObject json) {
		return ip(json).getAsJsonObject("TCP");
	}

	static JsonObject udpLayer(JsonObject json) {
		return ip(json).getAsJsonObject("UDP");
	}
}

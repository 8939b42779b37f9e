/*
 * Checks decoding of the network and transport layers and several payload protocols, each built as
 * a hex packet with the Packets helpers and compared with the JSON that comes back. Most tests
 * take an IPv4 packet from ipv4, udp or tcp and change a few hex digits to set one header field.
 * They then check MessageType, which names the topmost layer decoded or the layer that failed.
 * Further cases cover IPv6 alone and inside IPv4, ICMP with a quoted packet, RTP, SIP with SDP,
 * TLS, SCTP, input formatting and error reports.
 */
package com.norbevik;

import static com.norbevik.Packets.hex;
import static com.norbevik.Packets.ip;
import static com.norbevik.Packets.ipv4;
import static com.norbevik.Packets.json;
import static com.norbevik.Packets.tcp;
import static com.norbevik.Packets.tcpLayer;
import static com.norbevik.Packets.text;
import static com.norbevik.Packets.udp;
import static com.norbevik.Packets.udpLayer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.norbevik.commonFunction.CommonFunction;
import com.norbevik.service.IPPacketVerifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PacketDecodingTest {

	/**
	 * Two 16-byte addresses whose last bytes are 01 and 02; substring(0, 32) takes only the first.
	 */
	private static final String IPV6_ADDRESSES = "20010db8000000000000000000000001" + "20010db8000000000000000000000002";

	@BeforeAll
	static void warmUp() throws Exception {
		// Decodes an empty TCP segment once through IPPacketVerifier before the tests.
		IPPacketVerifier.getBean(tcp(1234, 5678, ""));
	}

	private static String type(JsonObject json) {
		return json.get("MessageType").getAsString();
	}

	@Test
	void ipv4HeaderFieldsAndLabelledProtocols() throws Exception {
		// TOS byte b8 = 101 1 1 000: precedence 5 with the delay and throughput bits set. The
		// 8-byte payload makes the total length 20 + 8 = 28.
		JsonObject json = json(ipv4(2, "1164ee9b00000000").replaceFirst("^4500", "45b8"));
		JsonObject ipv4 = ip(json);
		assertEquals("IPv4", type(json));
		assertEquals("5", ipv4.get("Precedence").getAsString());
		assertEquals("true", ipv4.get("minimizeDelayRequested").getAsString());
		assertEquals("true", ipv4.get("maximizeThroughputRequested").getAsString());
		assertEquals("28 Bytes", ipv4.get("TotalLength").getAsString());
		// Identification 0x1c46 = 7238, followed by flags 4000, which set don't-fragment.
		assertEquals("7238", ipv4.get("Identification").getAsString());
		assertEquals("true", ipv4.get("DoNotFragmentPacket").getAsString());
		assertEquals("64 Hops", ipv4.get("TimeToLive").getAsString());
		assertEquals("10.0.0.1", ipv4.get("SourceIPAddress").getAsString());
		assertEquals("10.0.0.2", ipv4.get("DestinationIPAddress").getAsString());
		assertEquals("IGMP", ipv4.get("TransportLayerProtocol").getAsString());
		assertEquals("OSPF", ip(json(ipv4(89, "00"))).get("TransportLayerProtocol").getAsString());
		assertEquals("ICMPv6", ip(json(ipv4(58, "00"))).get("TransportLayerProtocol").getAsString());

		// Flags and offset 20b9: bit 0x2000 is more-fragments, and the low 13 bits give 0xb9 =
		// 185.
		ipv4 = ip(json(ipv4(2, "00").replaceFirst("1c464000", "1c4620b9")));
		assertEquals("true", ipv4.get("MoreFragmentsPending").getAsString());
		assertEquals("185", ipv4.get("FragmentationOffset").getAsString());

		// IHL 6 makes a 24-byte header, so the first four payload bytes become options. UDP starts
		// after them, with destination port 0x0036 = 54.
		json = json(ipv4(17, "01010000" + "00350036000a0000abcd").replaceFirst("^45", "46"));
		assertEquals("UDP", type(json));
		assertEquals(54, udpLayer(json).getAsJsonObject("DestinationPort").get("decimal").getAsInt());
	}

	@Test
	void ipv6Header() throws Exception {
		// Version 6, traffic class 0x12, flow label 0x34567, payload length 8, next header 0x3b =
		// 59 and hop limit 0x40 = 64. Addresses are printed with every group in full.
		JsonObject json = json("6123456700083b40" + IPV6_ADDRESSES + "0000000000000000");
		JsonObject ipv6 = json.getAsJsonObject("IPPacket").getAsJsonObject("IPv6");
		assertEquals("IPv6", type(json));
		assertEquals(0x12, ipv6.getAsJsonObject("TrafficClass").get("decimal").getAsInt());
		assertEquals("0x34567", ipv6.getAsJsonObject("FlowLabel").get("hexadecimal").getAsString());
		assertEquals("8", ipv6.get("PayloadLength").getAsString());
		assertEquals("59", ipv6.get("NextHeader").getAsString());
		assertEquals("64", ipv6.get("HopLimit").getAsString());
		assertEquals("2001:0db8:0000:0000:0000:0000:0000:0002", ipv6.get("DestinationIPAddress").getAsString());
	}

	@Test
	void ipv6InIpv4() throws Exception {
		// Protocol 41 carries a whole IPv6 header, and MessageType names the inner IPv6 layer.
		JsonObject json = json(ipv4(41, "6000000000003b40" + IPV6_ADDRESSES));
		assertEquals("IPv6", type(json));
		assertEquals("2001:0db8:0000:0000:0000:0000:0000:0001",
				ip(json).getAsJsonObject("IPv6").get("SourceIPAddress").getAsString());
	}

	@Test
	void icmpEchoAndQuotedPacket() throws Exception {
		// Echo request: type 8, code 0, identifier 1, sequence 2, then 16 data bytes shown as hex.
		JsonObject json = json(ipv4(1, "0800f7ff00010002" + text("abcdefghijklmnop")));
		JsonObject icmp = ip(json).getAsJsonObject("ICMP");
		assertEquals("ICMP", type(json));
		assertEquals("8(Echo Request)", icmp.get("Type").getAsString());
		assertEquals(1, icmp.getAsJsonObject("ICMPIdentifierBE").get("decimal").getAsInt());
		assertEquals(2, icmp.getAsJsonObject("SequenceNumberBE").get("decimal").getAsInt());
		assertEquals(text("abcdefghijklmnop"), icmp.get("Data").getAsString());

		// Type 3 code 3 is followed by the UDP packet it refers to, which is decoded again as a
		// nested IP layer.
		icmp = ip(json(ipv4(1, "0303fcfc00000000" + udp(53, 53, "0000")))).getAsJsonObject("ICMP");
		assertEquals("3(Destination Unreachable)", icmp.get("Type").getAsString());
		assertEquals("3(Port unreachable)", icmp.get("Code").getAsString());
		assertEquals("UDP", icmp.getAsJsonObject("IP").getAsJsonObject("IPv4").get("TopLayer").getAsString());

		// A Timestamp message with 16 zero bytes after the 8-byte header.
		icmp = ip(json(ipv4(1, "0d00000000000000" + "00".repeat(16)))).getAsJsonObject("ICMP");
		assertEquals("13(Timestamp)", icmp.get("Type").getAsString());

		// Type 5 carries the gateway 0a000004 in its second word, and its quoted packet is decoded
		// too.
		icmp = ip(json(ipv4(1, "0501fcfc0a000004" + udp(53, 53, "0000")))).getAsJsonObject("ICMP");
		assertEquals("UDP", icmp.getAsJsonObject("IP").getAsJsonObject("IPv4").get("TopLayer").getAsString());
	}

	@Test
	void udpHeader() throws Exception {
		JsonObject json = json(udp(53, 53, "abcd"));
		JsonObject udp = udpLayer(json);
		assertEquals("UDP", type(json));
		assertEquals(53, udp.getAsJsonObject("DestinationPort").get("decimal").getAsInt());
		// Length 10 = 8-byte header + 2 payload bytes, and those 2 bytes are PayloadSize.
		assertEquals(10, udp.getAsJsonObject("PacketTotalLength").get("decimal").getAsInt());
		assertEquals(2, udp.getAsJsonObject("PayloadSize").get("decimal").getAsInt());
	}

	@Test
	void rtpOverUdp() throws Exception {
		// 80 = version 2; e0 = marker bit set and payload type 0x60 = 96. Then come sequence 10,
		// timestamp 100, SSRC 1 and four payload bytes.
		JsonObject json = json(udp(5004, 5006, "80e0000a0000006400000001ffffffff"));
		JsonObject rtp = udpLayer(json).getAsJsonObject("RTP");
		assertEquals("RTP", type(json));
		assertEquals("Binary: 10 , Decimal: 2", rtp.get("version").getAsString());
		assertTrue(rtp.getAsJsonObject("marker").get("flag").getAsBoolean());
		assertEquals(96, rtp.getAsJsonObject("payloadType").get("decimal").getAsInt());
		// Payload type 0x0b = 11 is expected to map to the name L16_1.
		rtp = udpLayer(json(udp(5004, 5006, "800b000a0000006400000001ffffffff"))).getAsJsonObject("RTP");
		assertEquals("L16_1", rtp.get("rtpPayloadType").getAsString());
	}

	@Test
	void sipWithSdpOverUdpAndTcp() throws Exception {
		// An INVITE with an SDP body. The Contact value holds a comma and must stay one value.
		String sip = text("INVITE sip:bob@example.com SIP/2.0\r\nVia: SIP/2.0/UDP pc33.example.com\r\n"
				+ "Contact: <sip:bob@pc33.example.com>, <sip:bob@10.0.0.1>\r\n"
				+ "Call-ID: a84b4c76e66710\r\nContent-Length: 60\r\n\r\n"
				+ "v=0\r\ns=Call\r\nc=IN IP4 10.0.0.1\r\nm=audio 49170 RTP/AVP 0\r\na=fmtp:96 mode=20\r\n");
		// The same text must decode as SIP over UDP port 5060 and over TCP from 5061 to 5060.
		for (JsonObject json : new JsonObject[] { json(udp(5060, 5060, sip)), json(tcp(5061, 5060, sip)) }) {
			JsonObject ipv4 = ip(json);
			JsonObject transport = ipv4.has("UDP") ? ipv4.getAsJsonObject("UDP") : ipv4.getAsJsonObject("TCP");
			String packet = transport.getAsJsonObject("SIP").toString();
			assertEquals("SIP", type(json));
			assertTrue(packet.contains("\"RequestURI\":\"sip:bob@example.com\""), packet);
			assertTrue(packet.contains("{\"Call-ID\":\"a84b4c76e66710\"}"), packet);
			assertTrue(packet.contains("{\"Media Description and name and address (m)\":\"audio 49170 RTP/AVP 0\"}"), packet);
			assertTrue(packet.contains("{\"Contact\":\"<sip:bob@pc33.example.com>, <sip:bob@10.0.0.1>\"}"), packet);
			assertTrue(packet.contains("{\"Media Attribute (a)\":\"fmtp:96 mode=20\"}"), packet);
		}
		// A request with Content-Length 0 and no body.
		String options = text("OPTIONS sip:bob@example.com SIP/2.0\r\nCall-ID: b5\r\nContent-Length: 0\r\n\r\n");
		for (JsonObject json : new JsonObject[] { json(udp(5060, 5060, options)), json(tcp(5061, 5060, options)) }) {
			assertEquals("SIP", type(json));
			assertTrue(json.toString().contains("{\"Call-ID\":\"b5\"}"), json.toString());
		}
	}

	@Test
	void tcpHeaderAndFlags() throws Exception {
		// In the data-offset and flags word, flag byte 18 (PSH and ACK) becomes 12 (SYN and ACK).
		// Data offset 5 gives a 20-byte header.
		JsonObject json = json(tcp(1234, 5678, "").replace("5018ffff", "5012ffff"));
		JsonObject tcp = tcpLayer(json);
		assertEquals("TCP", type(json));
		assertEquals(5678, tcp.getAsJsonObject("destinationPort").get("decimal").getAsInt());
		assertEquals(1, tcp.getAsJsonObject("sequenceNumber").get("decimal").getAsInt());
		assertEquals(20, tcp.getAsJsonObject("headerlength").get("decimal").getAsInt());
		assertTrue(tcp.getAsJsonObject("synchronizeSequenceNumbersFlag").get("flag").getAsBoolean());
		assertTrue(tcp.getAsJsonObject("acknowledgementFieldSignificantFlag").get("flag").getAsBoolean());
		assertEquals(false, tcp.getAsJsonObject("pushFunctionFlag").get("flag").getAsBoolean());

		// odd-length payload: the header stays, the payload error is reported
		json = json(tcp(1234, 5678, "abc"));
		assertEquals("TCP Malformed Packet ", type(json));
		assertEquals(5678, tcpLayer(json).getAsJsonObject("destinationPort").get("decimal").getAsInt());
		// data offset 8 (32 bytes) on a 24-byte segment, and a 13-byte segment
		for (String truncated : new String[] { tcp(1234, 5678, "01020304").replace("5018ffff", "8018ffff"),
				ipv4(6, "04d2162e000000010000000050") }) {
			assertEquals("TCP Malformed Packet ", type(json(truncated)));
		}
	}

	@Test
	void tlsRecords() throws Exception {
		// server_name extension: type 0, length 14, list length 12, name type 0, then a 9-byte
		// host name.
		String extension = "0000000e000c0000096c6f63616c686f7374";
		// Client Hello body: version 0303, time, 28 random bytes, empty session ID, two cipher
		// suites, one null compression method, then the extensions with their byte length.
		String hello = "0303" + "5f5e1000" + "ab".repeat(28) + "00" + "0004c02f1301" + "0100" + hex(extension.length() / 2, 4)
				+ extension;
		String handshake = "01" + hex(hello.length() / 2, 6) + hello;
		// A handshake record followed by change cipher spec 01, a level-2 alert with description
		// 0x30 = 48, and a 4-byte application data record.
		JsonObject json = json(tcp(51000, 443, "160303" + hex(handshake.length() / 2, 4) + handshake
				+ "140303000101" + "15030300020230" + "1703030004deadbeef"));
		String tls = tcpLayer(json).get("TLS").toString();
		assertEquals("TLS", type(json));
		assertTrue(tls.contains("\"handshakeType\":\"Client Hello(1)\""), tls);
		assertTrue(tls.contains("\"type\":\"server_name(0)\""), tls);
		assertTrue(tls.contains("\"cipherSpecMessage\":\"Change Cipher Spec Message\""), tls);
		assertTrue(tls.contains("\"description\":\"Unknown CA(Certificate authority)(48)\""), tls);
		assertTrue(tls.contains("\"encryptedApplicationData\":\"deadbeef\""), tls);
		// a TLS record after Application Data is read as TLS, not as HTTP
		json = json(tcp(51000, 443, "1703030002abcd" + "1703030002ef01"));
		assertEquals("TLS", type(json), tcpLayer(json).get("TLS").toString());
	}

	@Test
	void sctpInitWithParameters() throws Exception {
		// Common header: ports 0x0b59 = 2905 and 0x13c4 = 5060, tag 0, checksum 12345678. Then an
		// INIT chunk with tag 8a3f12cd, window 0x1a000, 10 outbound and 65535 inbound streams, TSN
		// 1 and one IPv4 address parameter.
		JsonObject json = json(ipv4(132, "0b5913c40000000012345678" + "01000018" + "8a3f12cd0001a000000affff00000001"
				+ "000500080a000001"));
		JsonObject sctp = ip(json).getAsJsonObject("SCTP");
		assertEquals("SCTP", type(json));
		assertEquals("INIT", sctp.get("chunkType").getAsString());
		assertEquals("0x8a3f12cd", sctp.getAsJsonObject("initiateTag").get("hexadecimal").getAsString());
		assertEquals(10, sctp.getAsJsonObject("outboundStream").get("decimal").getAsInt());
		assertTrue(sctp.get("optionalParameters").toString().contains("\"IPv4 Address:\":\"10.0.0.1\""));
		// Chunk length 0x40 = 64. That is 4 + 16 fixed bytes, 20 for the IPv6 address, 8 for
		// cookie life-span 0x2710 = 10000, 8 for parameter 8008 (7 bytes plus one padding byte),
		// and 8 for the IPv4 address.
		JsonObject init = ip(json(ipv4(132, "0b5913c40000000012345678" + "01000040" + "8a3f12cd0001a000000affff9c7d2e10"
				+ "00060014" + IPV6_ADDRESSES.substring(0, 32) + "0009000800002710" + "8008000782c00f00" + "000500080a000001")))
				.getAsJsonObject("SCTP");
		String parameters = init.toString();
		// TSN 0x9c7d2e10 = 2625449488 is above the signed 32-bit maximum and is expected printed
		// unsigned.
		assertEquals("2625449488", init.get("initialTSN").getAsString(), parameters);
		// The padding byte after parameter 8008 must be skipped, or the IPv4 parameter after it
		// would be misread.
		assertEquals(4, init.getAsJsonArray("optionalParameters").size(), parameters);
		assertTrue(parameters.contains("\"IPv6 Address:\":\"2001:0db8:0000:0000:0000:0000:0000:0001\""), parameters);
		assertTrue(parameters.contains("\"Suggested Cookie Life-Span Increment\":\"10000\""), parameters);
		assertTrue(parameters.contains("\"IPv4 Address:\":\"10.0.0.1\""), parameters);
	}

	@Test
	void spacedAndBracketedInputDecodeAlike() throws Exception {
		String packet = udp(53, 53, "abcd");
		// Puts a space after every byte pair and trims the end.
		String spaced = packet.replaceAll("(..)", "$1 ").trim();
		// Spaces and surrounding << >> are ignored, so all three forms give the same JSON string.
		assertEquals(CommonFunction.getJSONString(packet), CommonFunction.getJSONString(spaced));
		assertEquals(CommonFunction.getJSONString(packet), CommonFunction.getJSONString("<<" + packet + ">>"));
	}

	@Test
	void errorsNameTheirLayer() throws Exception {
		// Version nibble 5 replaces the leading 4.
		JsonObject json = json("5" + ipv4(17, "").substring(1));
		assertEquals("IP Malformed Packet ", type(json));
		assertTrue(json.getAsJsonObject("IPPacket").get("Error").getAsString().contains("IP version - 5 is invalid"));

		// Only 8 hex digits, below the 40 that a 20-byte header needs.
		json = json("4500001c");
		assertEquals("IP Malformed Packet ", type(json));
		assertTrue(json.getAsJsonObject("IPPacket").get("Error").getAsString()
				.contains("IPPacket should not be less than 40 digits"));

		// Brackets around nothing still give an IP error.
		json = json("<<>>");
		assertEquals("IP Malformed Packet ", type(json));

		// A 2-byte UDP segment; the error repeats the raw hex it could not read.
		json = json(ipv4(17, "0035"));
		assertEquals("UDP Malformed Packet ", type(json));
		assertEquals("UDP Malformed Packet - Invalid UDP Packet 0035", udpLayer(json).get("Error").getAsString());
	}
}

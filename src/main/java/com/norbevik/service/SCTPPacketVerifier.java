/*
 * Turns a text hex dump of one SCTP packet, two hex characters per byte, into a filled-in
 * SCTPPacket model. verifySCTPPacket is the only public entry point. It checks the minimum length,
 * reads the common header and the first chunk header at fixed character offsets through the small
 * isValid helpers, then runs the chunk-type branch that reads the type-specific fields. All
 * offsets count characters of the dump, so a byte offset is half the number passed to substring.
 * Nothing is kept between calls, and every failure during the parse is caught and stored as an
 * error string on the returned packet rather than thrown.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.Attribute;
import com.norbevik.model.Base;
import com.norbevik.model.SCTPPacket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

/**
 * Holds only static methods and no fields, so concurrent calls share no state.
 */
public class SCTPPacketVerifier {
	
	/**
	 * Returns a packet for every input, including malformed ones; callers tell success from
	 * failure by whether setError was called. Fields set before a failure stay set, so a failed
	 * parse yields a partial decode plus the error text. Hex digits may be upper or lower case,
	 * since Integer.parseInt with radix 16 and parseHexBinary both accept either.
	 */
	public static SCTPPacket verifySCTPPacket(String hexdump) throws CustomException {
		
		// Created outside the try so the catch can still attach the error to it and return it.
		SCTPPacket sctpPacket = new SCTPPacket();
		
		// One catch at the bottom handles every exception from here on: CustomException from the
		// helpers, StringIndexOutOfBoundsException from a substring past the end,
		// NumberFormatException from non-hex text or a window or payload identifier above
		// 7fffffff, and IllegalArgumentException from parseHexBinary.
		try {
		
		// Rejects dumps shorter than 32 characters up front. A null dump also fails here, on
		// length(), and is reported through the same catch.
		isValidSCTPPacket(hexdump);
		
		// Characters 0-4 are the first two bytes, and the helper turns them into decimal text, for
		// example "0050" becomes "80".
		String sport = isValidSourcePort(hexdump.substring(0, 4));
		sctpPacket.setSourcePort(new Attribute(Base.DECIMAL, sport));
		
		// Characters 4-8 are the next two bytes, converted the same way, so "01bb" gives "443".
		String dport = isValidDestinationPort(hexdump.substring(4, 8));
		sctpPacket.setDestinationPort(new Attribute(Base.DECIMAL, dport));
		
		// Characters 8-16, four bytes, stay raw hex and are only prefixed with 0x, so "0000abcd"
		// is stored as "0x0000abcd".
		String vtag = isValidVerificationTag(hexdump.substring(8, 16));
		sctpPacket.setVerificationTag("0x" + vtag);
		
		// Characters 16-24 close the 12-byte common header; the value is kept as hex text and is
		// not compared with anything computed from the packet.
		String checksum = isValidChecksum(hexdump.substring(16, 24));
		sctpPacket.setChecksum(new Attribute(Base.HEXADECIMAL, checksum));
		
		// The chunk header starts at character 24 with one type byte; the flags byte follows at
		// 26-28 and is stored as hex with a 0x prefix.
		String flags = isValidFlags(hexdump.substring(26, 28));
		sctpPacket.setChunkFlags("0x" + flags);
		
		// The two-byte length at 28-32 is shown in decimal, e.g. "001c" becomes "28".
		String chunklength = isValidChunkLength(hexdump.substring(28, 32));
		sctpPacket.setChunkLength(chunklength);
		
		// Raw hex copy of the same length field, kept so the DATA branch can do arithmetic on it.
		String chunkLengthHex = hexdump.substring(28, 32);
		// Read after the flags and length even though it sits before them in the dump; only the
		// dispatch below uses it.
		String chunktype = isValidChunkType(hexdump.substring(24,26));
		
		// The branches below are separate if statements, not an else chain, but their tests are
		// disjoint (0 through 15 each, then above 15), so exactly one of them runs. DATA, type 0,
		// reads its fields right after the 16-byte chunk header, from character 32.
		if (Integer.parseInt(chunktype,16) == 0) {
			sctpPacket.setChunkType("DATA");
			
			// Characters 32-40 hold the four-byte TSN, read as unsigned decimal.
			String cumulative = isValidCumulative(hexdump.substring(32, 40));
			sctpPacket.setCumulative(cumulative);
			
			// chunk length minus the 16-byte DATA chunk header
			sctpPacket.setPayload((Integer.parseInt(chunkLengthHex, 16)-16) + " Bytes");
			
			// Characters 40-44 go to Attribute as raw hex text with the HEXADECIMAL base.
			String stream = hexdump.substring(40, 44);
			sctpPacket.setStreamIdentifier(new Attribute(Base.HEXADECIMAL, stream));
			
			// Characters 44-48 are converted to decimal here, e.g. "000a" becomes "10".
			String sequence = hexdump.substring(44, 48);
			sctpPacket.setStreamSequence((Integer.parseInt(sequence, 16)+""));
			
			// Four bytes at characters 48-56; the chain below reparses this text for each test.
			String ppi = hexdump.substring(48, 56);
			
			// Each label is followed by the decimal value, so "0000003c" yields "(3GPP NG
			// Application Protocol)60". Values 0 through 72 each have their own test and larger
			// ones fall into the last test, so every value that parses sets the identifier exactly
			// once.
			if (Integer.parseInt(ppi,16) == 0) {
				sctpPacket.setPayloadIdentifier("(Reserved by SCTP)" + (Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 1) {
				sctpPacket.setPayloadIdentifier("(IUA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 2) {
				sctpPacket.setPayloadIdentifier("(M2UA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 3) {
				sctpPacket.setPayloadIdentifier("(M3UA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 4) {
				sctpPacket.setPayloadIdentifier("(SUA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 5) {
				sctpPacket.setPayloadIdentifier("(M2PA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 6) {
				sctpPacket.setPayloadIdentifier("(V5UA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 7) {
				sctpPacket.setPayloadIdentifier("(H.248)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 8) {
				sctpPacket.setPayloadIdentifier("(BICC/Q.2150.3)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 9) {
				sctpPacket.setPayloadIdentifier("(TALI)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 10) {
				sctpPacket.setPayloadIdentifier("(DUA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 11) {
				sctpPacket.setPayloadIdentifier("(ASAP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 12) {
				sctpPacket.setPayloadIdentifier("(ENRP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 13) {
				sctpPacket.setPayloadIdentifier("(H.323)" + (Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 14) {
				sctpPacket.setPayloadIdentifier("(Q.IPC/Q.2150.3)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 15) {
				sctpPacket.setPayloadIdentifier("(SIMCO)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 16) {
				sctpPacket.setPayloadIdentifier("(DDP Segment Chunk)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 17) {
				sctpPacket.setPayloadIdentifier("(DDP Stream Session Control)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 18) {
				sctpPacket.setPayloadIdentifier("(S1AP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 19) {
				sctpPacket.setPayloadIdentifier("(RUA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 20) {
				sctpPacket.setPayloadIdentifier("(HNBAP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 21) {
				sctpPacket.setPayloadIdentifier("(ForCES-HP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 22) {
				sctpPacket.setPayloadIdentifier("(ForCES-MP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 23) {
				sctpPacket.setPayloadIdentifier("(ForCES-LP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 24) {
				sctpPacket.setPayloadIdentifier("(SBc-AP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 25) {
				sctpPacket.setPayloadIdentifier("(NBAP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 26) {
				sctpPacket.setPayloadIdentifier("(Unassigned)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 27) {
				sctpPacket.setPayloadIdentifier("(X2AP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 28) {
				sctpPacket.setPayloadIdentifier("(IRCP - Inter Router Capability Protocol)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 29) {
				sctpPacket.setPayloadIdentifier("(LCS-AP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 30) {
				sctpPacket.setPayloadIdentifier("(MPICH2)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 31) {
				sctpPacket.setPayloadIdentifier("Service Area Broadcast Protocol (SABP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 32) {
				sctpPacket.setPayloadIdentifier("(Fractal Generator Protocol)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 33) {
				sctpPacket.setPayloadIdentifier("Ping Pong Protocol(PPP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 34) {
				sctpPacket.setPayloadIdentifier("CalcApp Protocol (CALCAPP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 35) {
				sctpPacket.setPayloadIdentifier("Scripting Service Protocol (SSP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 36) {
				sctpPacket.setPayloadIdentifier("(NPMP-CONTROL)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 37) {
				sctpPacket.setPayloadIdentifier("(NPMP-DATA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 38) {
				sctpPacket.setPayloadIdentifier("(ECHO)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 39) {
				sctpPacket.setPayloadIdentifier("(DISCARD)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 40) {
				sctpPacket.setPayloadIdentifier("(DAYTIME)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 41) {
				sctpPacket.setPayloadIdentifier("(CHARGEN)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 42) {
				sctpPacket.setPayloadIdentifier("(3GPP RNA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 43) {
				sctpPacket.setPayloadIdentifier("(3GPP M2AP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 44) {
				sctpPacket.setPayloadIdentifier("(3GPP M3AP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 45) {
				sctpPacket.setPayloadIdentifier("(SSH)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 46) {
				sctpPacket.setPayloadIdentifier("(Diameter in a SCTP DATA chunk)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 47) {
				sctpPacket.setPayloadIdentifier("(Diameter in a DTLS/SCTP DATA chunk)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 48) {
				sctpPacket.setPayloadIdentifier("(R14P. BER Encoded ASN.1 over SCTP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 49) {
				sctpPacket.setPayloadIdentifier("(Unassigned)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 50) {
				sctpPacket.setPayloadIdentifier("(WebRTC DCEP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 51) {
				sctpPacket.setPayloadIdentifier("(WebRTC String)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 52) {
				sctpPacket.setPayloadIdentifier("(WebRTC Binary Partial)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 53) {
				sctpPacket.setPayloadIdentifier("(WebRTC Binary)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 54) {
				sctpPacket.setPayloadIdentifier("(WebRTC String Partial)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 55) {
				sctpPacket.setPayloadIdentifier("(3GPP PUA)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 56) {
				sctpPacket.setPayloadIdentifier("(WebRTC String Empty)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 57) {
				sctpPacket.setPayloadIdentifier("(WebRTC Binary Empty)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 58) {
				sctpPacket.setPayloadIdentifier("(3GPP XwAP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 59) {
				sctpPacket.setPayloadIdentifier("(3GPP Xw-Control Plane)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 60) {
				sctpPacket.setPayloadIdentifier("(3GPP NG Application Protocol)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 61) {
				sctpPacket.setPayloadIdentifier("(3GPP Xn Application Protocol)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 62) {
				sctpPacket.setPayloadIdentifier("(3GPP F1 Application Protocol)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 63) {
				sctpPacket.setPayloadIdentifier("(HTTP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 64) {
				sctpPacket.setPayloadIdentifier("(3GPP E1 Application Protocol)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 65) {
				sctpPacket.setPayloadIdentifier("(ELE2 Lawful Interception)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 66) {
				sctpPacket.setPayloadIdentifier("(3GPP NGAP over DTLS over SCTP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 67) {
				sctpPacket.setPayloadIdentifier("(3GPP XnAP over DTLS over SCTP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 68) {
				sctpPacket.setPayloadIdentifier("(3GPP F1AP over DTLS over SCTP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 69) {
				sctpPacket.setPayloadIdentifier("(3GPP E1AP over DTLS over SCTP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 70) {
				sctpPacket.setPayloadIdentifier("(E2-CP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 71) {
				sctpPacket.setPayloadIdentifier("(E2-UP)" +(Integer.parseInt(ppi,16)));
			}
			if (Integer.parseInt(ppi,16) == 72) {
				sctpPacket.setPayloadIdentifier("(E2-DU)" +(Integer.parseInt(ppi,16)));
			}
			// Catch-all for everything beyond the labelled range, e.g. "00000100" gives
			// "(Unassigned/Unknown)256".
			if (Integer.parseInt(ppi,16) > 72) {
				sctpPacket.setPayloadIdentifier("(Unassigned/Unknown)" +(Integer.parseInt(ppi,16)));
			}
		}
		
		// INIT, type 1: fixed fields at characters 32-64, then a variable list of parameters, each
		// decoded into its own ordered map. A dump that ends before character 64 makes the first
		// substring past the end throw, and the packet is marked malformed.
		if (Integer.parseInt(chunktype,16) == 1) {
			sctpPacket.setChunkType("INIT");
			
			// Character index into parameters, not into the whole dump.
			int i;
			// Collects one map per parameter in the order they appear; the element type is Object,
			// but only LinkedHashMap instances are added.
			List<Object> list = new ArrayList<Object>();
			// LinkedHashMap keeps insertion order, so each parameter's type is listed before its
			// length and value fields.
			LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
			
			// Four-byte tag handed to Attribute as raw hex with the HEXADECIMAL base.
			String itag = hexdump.substring(32, 40);
			sctpPacket.setInitiateTag(new Attribute(Base.HEXADECIMAL, itag));
			
			String windowcredit = hexdump.substring(40, 48);
			// Four bytes converted to decimal. As with the other eight-digit parseInt calls, a
			// value above 7fffffff throws and marks the packet malformed.
			sctpPacket.setWindowCredit((Integer.parseInt(windowcredit, 16)) + "");
			
			// The outbound and inbound stream counts are two bytes each, passed raw with the
			// HEXADECIMAL base; the INIT ACK branch passes the DECIMAL base for the same fields.
			String outbound = hexdump.substring(48, 52);
			sctpPacket.setOutboundStream(new Attribute(Base.HEXADECIMAL, outbound));
			
			String inbound = hexdump.substring(52, 56);
			sctpPacket.setInboundStream(new Attribute(Base.HEXADECIMAL, inbound));
			
			String initialtsn = hexdump.substring(56, 64);
			// Four bytes to unsigned decimal, as the SACK branch reads its TSN.
			sctpPacket.setInitialTSN((Long.parseLong(initialtsn, 16)) + "");
			
			// Everything after the 32 bytes of fixed fields. An empty remainder skips the loop,
			// and the optional parameters are never set.
			String parameters = hexdump.substring(64);
			
			// walk the optional parameters, one map per parameter
			for (i = 0; i < parameters.length();) {
				
				// Reads the two-byte type. Math.min clips the read at the end of the string, so a
				// tail shorter than four characters still parses; a trailing "01" gives 1. start
				// records where this parameter began, so the fallback at the bottom can tell
				// whether any branch consumed it.
				String parametertype = parameters.substring(i, Math.min(i + 4, parameters.length()));
				int start = i;
				
				// A fresh map for each parameter, so entries from one parameter never carry into
				// the next.
				linkedHashMap = new LinkedHashMap<String, String>();
				
				// Type 1 records its label and length, then steps past the 4-byte type and length
				// header, 8 characters in all; the step past its value follows the last branch.
				if (Integer.parseInt(parametertype, 16) == 1) {
					linkedHashMap.put("Parameter Type", "Heartbeat Info");
					i = i + 4;
					
					// The length is shown in decimal; the step after the last branch uses it to
					// move past the value. If i has reached the end, this substring is empty and
					// parseInt throws, which marks the packet malformed.
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
					
				}
				
				// Types 2 to 4 share one label and the same 8-character step.
				if (Integer.parseInt(parametertype, 16) < 5 && Integer.parseInt(parametertype, 16) > 1) {
					linkedHashMap.put("Parameter Type", "Unassigned1");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				
				// Type 5 is consumed as 16 characters: 4 for the type, 4 for the length and 8 for
				// the four address bytes.
				if (Integer.parseInt(parametertype, 16) == 5) {
					linkedHashMap.put("Parameter Type", "IPv4 Address (0x0005)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					
					// Skips the 4 length characters and takes the next 8. If fewer remain, the
					// octet substrings below throw.
					String ipv4address = parameters.substring(i + 4, Math.min(i + 12, parameters.length()));
					
					String first = "";
					String second = "";
					String third = "";
					String fourth = "";
					
					// Each pair of hex characters becomes one decimal octet, so "0a000001" reads
					// 10.0.0.1.
					first = (Integer.parseInt(ipv4address.substring(0, 2), 16))+ ".";
					second = (Integer.parseInt(ipv4address.substring(2, 4), 16))+ ".";
					third = (Integer.parseInt(ipv4address.substring(4, 6), 16))+ ".";
					fourth = (Integer.parseInt(ipv4address.substring(6, 8), 16))+ "";
					
					String output = first + second +third + fourth;
					linkedHashMap.put("IPv4 Address:", output);
					
					// 4 length characters plus 8 address characters; with the 4 added above, the
					// whole step is 16.
					i = i + 12;
				}
				
				// Type 6 is consumed as 40 characters: 4 for the type, 4 for the length and 32 for
				// the sixteen address bytes.
				if (Integer.parseInt(parametertype, 16) == 6) {
					linkedHashMap.put("Parameter Type", "IPv6 Address	");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					
					String ipv6address = parameters.substring(i + 4, Math.min(i + 36, parameters.length()));
					
					// Splits the 32 hex characters into eight groups of four joined by colons.
					// Leading zeros are kept and runs of zeros are never shortened, so a group
					// "0000" prints as "0000".
					String output = ipv6address.substring(0, 4) + ":" + ipv6address.substring(4, 8) + ":" + ipv6address.substring(8, 12) + ":" + ipv6address.substring(12, 16) + ":" + ipv6address.substring(16, 20) + ":" + ipv6address.substring(20, 24) + ":" + ipv6address.substring(24, 28) + ":" + ipv6address.substring(28, 32);
					
					linkedHashMap.put("IPv6 Address:", output);
					
					i = i + 36;
				}
				
				// Types 7, 8, 10, 11 and 13 through 18 follow the same pattern as type 1: a label,
				// the decimal length, and an 8-character step past type and length.
				if (Integer.parseInt(parametertype, 16) == 7) {
					linkedHashMap.put("Parameter Type", "State Cookie");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 8) {
					linkedHashMap.put("Parameter Type", "Unrecognized Parameters");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				
				
				// Type 9 parses the four-byte increment after the length field, 16 characters in
				// all.
				if (Integer.parseInt(parametertype, 16) == 9) {
					linkedHashMap.put("Parameter Type", "Cookie Preservative");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					
					String suggested = parameters.substring(i + 4, Math.min(i + 12, parameters.length()));
					linkedHashMap.put("Suggested Cookie Life-Span Increment", (Integer.parseInt(suggested, 16))+"");
					i = i + 12;
				}
				
				if (Integer.parseInt(parametertype, 16) == 10) {
					linkedHashMap.put("Parameter Type", "Unassigned2");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				
				
				if (Integer.parseInt(parametertype, 16) == 11) {
					linkedHashMap.put("Parameter Type", "Host Name Address");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				
				// Type 12 is consumed as 16 characters: type, length, one two-byte address type
				// and two bytes of padding.
				if (Integer.parseInt(parametertype, 16) == 12) {
					linkedHashMap.put("Parameter Type", "Supported Address Types");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					
					String address = parameters.substring(i + 4, Math.min(i+8, parameters.length()));
					
					// Address types 5 and 6 get a name followed by the number, e.g. "0005" gives
					// "IPv4 Address5"; any other value is stored as bare decimal.
					if (Integer.parseInt(address, 16) == 5) {
						linkedHashMap.put("Supported Address Types", "IPv4 Address"+Integer.parseInt(address, 16));
					}
					else if (Integer.parseInt(address, 16) == 6) {
						linkedHashMap.put("Supported Address Types", "IPv6 Address"+Integer.parseInt(address, 16));
					}
					else {
						linkedHashMap.put("Supported Address Types", Integer.parseInt(address, 16)+"");
					}
					
					// Padding is kept as raw hex, not converted.
					String padding = parameters.substring(i + 8, Math.min(i + 12, parameters.length()));
					linkedHashMap.put("Parameter Padding", padding+"");
					i = i + 12;
				}
				
				if (Integer.parseInt(parametertype, 16) == 13) {
					linkedHashMap.put("Parameter Type", "Outgoing SSN Reset Request Parameter");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 14) {
					linkedHashMap.put("Parameter Type", "Incoming SSN Reset Request Parameter");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 15) {
					linkedHashMap.put("Parameter Type", "SSN/TSN Reset Request Parameter");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				
				if (Integer.parseInt(parametertype, 16) == 16) {
					linkedHashMap.put("Parameter Type", "Re-configuration Response Parameter	");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 17) {
					linkedHashMap.put("Parameter Type", "Add Outgoing Streams Request Parameter	");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 18) {
					linkedHashMap.put("Parameter Type", "Add Incoming Streams Request Parameter");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				
				// Every type from 19 to 32767 shares one label, and 32768 (0x8000) has its own
				// branch. All the ranges are disjoint, so at most one branch matches a given type.
				if (Integer.parseInt(parametertype, 16) > 18 && Integer.parseInt(parametertype, 16) < 32768) {
					linkedHashMap.put("Parameter Type", "Unassigned3");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 32768) {
					linkedHashMap.put("Parameter Type", "Reserved for ECN Capable (0x8000)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				// 0x8002 through 0x8005 and 0x8008 each have a branch; 0x8001, 0x8006 and 0x8007
				// match none and reach the fallback below.
				if (Integer.parseInt(parametertype, 16) == 32770) {
					linkedHashMap.put("Parameter Type", "Random (0x8002)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) ==  32771) {
					linkedHashMap.put("Parameter Type", "Chunk List (0x8003)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 32772) {
					linkedHashMap.put("Parameter Type", "Requested HMAC Algorithm Parameter (0x8004)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 32773) {
					linkedHashMap.put("Parameter Type", "Padding (0x8005)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				
				
				if (Integer.parseInt(parametertype, 16) == 32776) {
					linkedHashMap.put("Parameter Type", "Supported Extensions (0x8008)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				// Everything from 0x8009 up to 0xBFFF shares one label.
				if (Integer.parseInt(parametertype, 16) > 32776 && Integer.parseInt(parametertype, 16) < 49152) {
					linkedHashMap.put("Parameter Type", "Unassigned4");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				// 0xC000 through 0xC006 each get their own label; anything above 0xC006 matches
				// none and reaches the fallback.
				if (Integer.parseInt(parametertype, 16) == 49152) {
					linkedHashMap.put("Parameter Type", "Forward TSN supported (0xC000)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 49153) {
					linkedHashMap.put("Parameter Type", "Add IP Address (0xC001)	");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 49154) {
					linkedHashMap.put("Parameter Type", "Delete IP Address (0xC002)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 49155) {
					linkedHashMap.put("Parameter Type", "Error Cause Indication (0xC003)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 49156) {
					linkedHashMap.put("Parameter Type", "Set Primary Address (0xC004)	");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 49157) {
					linkedHashMap.put("Parameter Type", "Success Indication (0xC005)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				if (Integer.parseInt(parametertype, 16) == 49158) {
					linkedHashMap.put("Parameter Type", "Adaptation Layer Indication (0xC006)");
					
					i = i + 4;
					
					String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
					linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					i = i + 4;
				}
				
				// If no branch moved i, the type has no entry above. The fallback records its
				// decimal number, and the length if characters remain, then steps 8 characters;
				// for example "8001" is stored as "32769". Because i always grows, the loop always
				// ends.
				if (i == start) {
					linkedHashMap.put("Parameter Type", Integer.parseInt(parametertype, 16) + "");
					
					i = i + 4;
					
					// Keeps a dangling type at the very end of the dump from reaching parseInt
					// with an empty length.
					if (i < parameters.length()) {
						String plen = parameters.substring(i, Math.min(i + 4, parameters.length()));
						linkedHashMap.put("Parameter Length", (Integer.parseInt(plen, 16))+"");
					}
					i = i + 4;
				}
				
				// The length counts the 4-byte header and the value, which is padded to a multiple of
				// four bytes; the next parameter starts there, or where the branch stopped if further.
				if (start + 8 <= parameters.length()) {
					i = Math.max(i, start + (Integer.parseInt(parameters.substring(start + 4, start + 8), 16) + 3) / 4 * 8);
				}
				
				// The same list is passed after every parameter, so if a later parameter throws,
				// the packet has already been given every map collected before it.
				list.add(linkedHashMap);
				sctpPacket.setOptionalParameters(list);
			}
			
		}
			
			
		// INIT ACK, type 2: same fixed layout as INIT at characters 32-64, the tag and stream
		// counts going to Attribute as hex, but nothing after character 64 is read.
		if (Integer.parseInt(chunktype,16) == 2) {
			sctpPacket.setChunkType("INIT ACK");
			
			String itag = hexdump.substring(32, 40);
			sctpPacket.setInitiateTag(new Attribute(Base.HEXADECIMAL, itag));
			
			String windowcredit = hexdump.substring(40, 48);
			sctpPacket.setWindowCredit((Integer.parseInt(windowcredit, 16)) + "");
			
			String outbound = hexdump.substring(48, 52);
			sctpPacket.setOutboundStream(new Attribute(Base.HEXADECIMAL,outbound));
			
			String inbound = hexdump.substring(52, 56);
			sctpPacket.setInboundStream(new Attribute(Base.HEXADECIMAL,inbound));
			
			String initialtsn = hexdump.substring(56, 64);
			sctpPacket.setInitialTSN((Long.parseLong(initialtsn, 16)) + "");
		}
				
				
		// SACK, type 3: reads the cumulative ack, the receive window and the two counts at 48-56.
		// The gap blocks and duplicate TSN values that follow are not read.
		if (Integer.parseInt(chunktype,16) == 3) {
			sctpPacket.setChunkType("SACK");
			
			String cumulativeAck = hexdump.substring(32, 40);
			// Long.parseLong accepts the full unsigned 32-bit range, e.g. "ffffffff" gives
			// 4294967295, where parseInt would throw.
			sctpPacket.setCumulative(Long.parseLong(cumulativeAck, 16)+"");
			
			String rxWindow = hexdump.substring(40, 48);
			// Uses parseInt, so a window above 7fffffff throws and marks the packet malformed.
			sctpPacket.setWindowCredit((Integer.parseInt(rxWindow, 16))+ "");
			
			String gap = hexdump.substring(48, 52);
			// The gap block count goes to Attribute as raw hex; the duplicate count below is
			// converted to decimal.
			sctpPacket.setGap(new Attribute(Base.HEXADECIMAL, gap));
			
			String duplicate = hexdump.substring(52, 56);
			sctpPacket.setDuplicateTSN((Integer.parseInt(duplicate, 16))+ "");
		}
			
			
		// HEARTBEAT, type 4: the parameter header at 32-40, then everything to the end of the dump
		// stored as raw hex. With exactly 40 characters that value is empty.
		if (Integer.parseInt(chunktype,16) == 4) {
			sctpPacket.setChunkType("HEARTBEAT");
			
			String type = hexdump.substring(32, 36);
			sctpPacket.setParameterType(new Attribute(Base.DECIMAL, type));
			
			String hbLength = hexdump.substring(36, 40);
			sctpPacket.setParameterLength(new Attribute(Base.HEXADECIMAL, hbLength));
			
			String dataSent = hexdump.substring(40);
			sctpPacket.setHeartbeatInformation(dataSent);
		}
			
			
		// Same layout as HEARTBEAT; only the chunk type label differs.
		if (Integer.parseInt(chunktype,16) == 5) {
			sctpPacket.setChunkType("HEARTBEAT ACK");
			
			String type = hexdump.substring(32, 36);
			sctpPacket.setParameterType(new Attribute(Base.DECIMAL, type));
			
			String hbLength = hexdump.substring(36, 40);
			sctpPacket.setParameterLength(new Attribute(Base.HEXADECIMAL, hbLength));
			
			String dataSent = hexdump.substring(40);
			sctpPacket.setHeartbeatInformation(dataSent);
		}
	
			
		// ABORT, type 6: reads the first error cause's two-byte code at 32-36 and its length at
		// 36-40. A dump that ends before character 40 makes these reads throw.
		if (Integer.parseInt(chunktype,16) == 6) {
			sctpPacket.setChunkType("ABORT");
			
			String errorCause = hexdump.substring(32, 36);
			
			// Codes 1 to 13 get a label with the number in brackets. Any other code leaves the
			// cause code unset without raising an error.
			if (Integer.parseInt(errorCause,16) == 1) {
				sctpPacket.setCauseCode("Invalid Stream Identifier(1)");
			}
			if (Integer.parseInt(errorCause,16) == 2) {
				sctpPacket.setCauseCode("Missing Mandatory Parameter(2)");
			}
			if (Integer.parseInt(errorCause,16) == 3) {
				sctpPacket.setCauseCode("Stale Cookie Error(3)");
			}
			if (Integer.parseInt(errorCause,16) == 4) {
				sctpPacket.setCauseCode("Out of Resource(4)");
			}
			if (Integer.parseInt(errorCause,16) == 5) {
				sctpPacket.setCauseCode("Unresolvable Address(5)");
			}
			if (Integer.parseInt(errorCause,16) == 6) {
				sctpPacket.setCauseCode("Unrecognized Chunk Type(6)");
			}
			if (Integer.parseInt(errorCause,16) == 7) {
				sctpPacket.setCauseCode("Invalid Mandatory Parameter(7)");
			}
			if (Integer.parseInt(errorCause,16) == 8) {
				sctpPacket.setCauseCode("Unrecognized Parameters(8)");
			}
			if (Integer.parseInt(errorCause,16) == 9) {
				sctpPacket.setCauseCode("No User Data(9)");
			}
			if (Integer.parseInt(errorCause,16) == 10) {
				sctpPacket.setCauseCode("Cookie Received While Shutting Down(10)");
			}
			if (Integer.parseInt(errorCause,16) == 11) {
				sctpPacket.setCauseCode("Restart of an Association with New Addresses(11)");
			}
			if (Integer.parseInt(errorCause,16) == 12) {
				sctpPacket.setCauseCode("User Initiated Abort(12)");
			}
			if (Integer.parseInt(errorCause,16) == 13) {
				sctpPacket.setCauseCode("Protocol Violation(13)");
			}
			
			String CauseLength = hexdump.substring(36, 40);
			sctpPacket.setCauseLength(new Attribute(Base.HEXADECIMAL, CauseLength));
		}
		
		// SHUTDOWN, type 7: the four bytes at 32-40 go through the same unsigned conversion as in
		// DATA.
		if (Integer.parseInt(chunktype,16) == 7) {
			sctpPacket.setChunkType("SHUTDOWN");
			
			String cumulative = isValidCumulative(hexdump.substring(32, 40));
			sctpPacket.setCumulative(cumulative);
		}
		
		
		// Only the label is set; nothing past the chunk header is read.
		if (Integer.parseInt(chunktype,16) == 8) {
			sctpPacket.setChunkType("SHUTDOWN ACK");
			
		}
		
		
		// ERROR, type 9: the cause code is read from characters 32-36 and its length from 36-40;
		// everything from 40 on is decoded as text. Codes outside 1 to 13 leave the cause code
		// unset.
		if (Integer.parseInt(chunktype,16) == 9) {
			sctpPacket.setChunkType("ERROR");
			
			String errorCause = hexdump.substring(32, 36);
			
			if (Integer.parseInt(errorCause,16) == 1) {
				sctpPacket.setCauseCode("Invalid Stream Identifier(1)");
			}
			if (Integer.parseInt(errorCause,16) == 2) {
				sctpPacket.setCauseCode("Missing Mandatory Parameter(2)");
			}
			if (Integer.parseInt(errorCause,16) == 3) {
				sctpPacket.setCauseCode("Stale Cookie Error(3)");
			}
			if (Integer.parseInt(errorCause,16) == 4) {
				sctpPacket.setCauseCode("Out of Resource(4)");
			}
			if (Integer.parseInt(errorCause,16) == 5) {
				sctpPacket.setCauseCode("Unresolvable Address(5)");
			}
			if (Integer.parseInt(errorCause,16) == 6) {
				sctpPacket.setCauseCode("Unrecognized Chunk Type(6)");
			}
			if (Integer.parseInt(errorCause,16) == 7) {
				sctpPacket.setCauseCode("Invalid Mandatory Parameter(7)");
			}
			if (Integer.parseInt(errorCause,16) == 8) {
				sctpPacket.setCauseCode("Unrecognized Parameters(8)");
			}
			if (Integer.parseInt(errorCause,16) == 9) {
				sctpPacket.setCauseCode("No User Data(9)");
			}
			if (Integer.parseInt(errorCause,16) == 10) {
				sctpPacket.setCauseCode("Cookie Received While Shutting Down(10)");
			}
			if (Integer.parseInt(errorCause,16) == 11) {
				sctpPacket.setCauseCode("Restart of an Association with New Addresses(11)");
			}
			if (Integer.parseInt(errorCause,16) == 12) {
				sctpPacket.setCauseCode("User Initiated Abort(12)");
			}
			if (Integer.parseInt(errorCause,16) == 13) {
				sctpPacket.setCauseCode("Protocol Violation(13)");
			}
			
			String CauseLength = hexdump.substring(36, 40);
			sctpPacket.setCauseLength(new Attribute(Base.HEXADECIMAL, CauseLength));
			
			String causeinformation = hexdump.substring(40);
			// parseHexBinary needs an even number of hex characters; an odd count or a non-hex
			// character throws IllegalArgumentException and marks the packet malformed. The String
			// constructor replaces invalid UTF-8 sequences instead of failing.
			byte[] bytes = DatatypeConverter.parseHexBinary(causeinformation);
			sctpPacket.setCauseInformation(new String(bytes, "UTF-8"));
	  }
		
		// COOKIE ECHO, type 10: everything from character 32 is hex-decoded and stored as UTF-8
		// text, under the same even-length rule.
		if (Integer.parseInt(chunktype,16) == 10) {
			sctpPacket.setChunkType("COOKIE ECHO");
			
			String cookie = hexdump.substring(32);
			byte[] bytes = DatatypeConverter.parseHexBinary(cookie);
			sctpPacket.setCookie(new String(bytes, "UTF-8"));

		}
			
		// Types 11 to 15 only set the label; no further fields are read.
		if (Integer.parseInt(chunktype,16) == 11) {
			sctpPacket.setChunkType("COOKIE ACK");
			}
		
		if (Integer.parseInt(chunktype,16) == 12) {
			sctpPacket.setChunkType("ECNE");
			}
		
		if (Integer.parseInt(chunktype,16) == 13) {
			sctpPacket.setChunkType("CWR");
			}
		
		if (Integer.parseInt(chunktype,16) == 14) {
			sctpPacket.setChunkType("SHUTDOWN COMPLETE");
			}
		
		if (Integer.parseInt(chunktype,16) == 15) {
			sctpPacket.setChunkType("AUTH");
			}
		
		// Every type above 15 shares this label, and no fields are read.
		if (Integer.parseInt(chunktype,16) > 15) {
			sctpPacket.setChunkType("Reserved by IETF");
			}
		}
		catch (Exception e) {
		// The message is "SCTP Malformed Packet - " followed by the exception's own message, e.g.
		// "SCTP Malformed Packet - Chunk Length not valid....". An exception without a message
		// adds "null".
		sctpPacket.setError("SCTP Malformed Packet" + " - "+e.getMessage());
		}
		// Reached both after a full parse and after a caught failure.
		return sctpPacket;
	}
	
	/**
	 * Accepts exactly 8 characters and returns unsigned decimal text, e.g. "0000001f" gives "31"
	 * and "ffffffff" gives "4294967295".
	 */
	private static String isValidCumulative(String substring) throws CustomException {
		if (substring.length() == 8) {
			return (Long.parseLong(substring, 16)) + "";
		} else {
			throw new CustomException("Cumulative not valid...." + substring);
		}
	}
	
	/**
	 * Exactly 4 characters converted to decimal; the largest, "ffff", gives 65535, so it always
	 * fits an int.
	 */
	private static String isValidChunkLength(String substring) throws CustomException {
		if (substring.length() == 4) {
			return (Integer.parseInt(substring, 16)) + "";
		} else {
			throw new CustomException("Chunk Length not valid...." + substring);
		}
	}

	/**
	 * Exactly 2 characters returned unchanged as hex text, e.g. "0a"; the dispatch parses it with radix 16.
	 */
	private static String isValidChunkType(String substring) throws CustomException {
		if (substring.length() == 2) {
			return substring;
		} else {
			throw new CustomException("Chunk Type is not valid " + substring);
		}
	}

	/**
	 * Exactly 8 characters returned unchanged. The characters are not checked to be hex here.
	 */
	private static String isValidVerificationTag(String substring) throws CustomException {
		if (substring.length() == 8) {
			return substring;
		} else {
			throw new CustomException("Verification Tag not valid...." + substring);
		}
	}

	/**
	 * Exactly 8 characters returned unchanged, with no numeric conversion.
	 */
	private static String isValidChecksum(String substring) throws CustomException {
		if (substring.length() == 8) {
			return substring;
		} else {
			throw new CustomException("Checksum not valid...." + substring);
		}
	}

	/**
	 * Exactly 2 characters returned unchanged; the caller adds the 0x prefix.
	 */
	private static String isValidFlags(String substring) throws CustomException {
		if (substring.length() == 2) {
			return substring;
		} else {
			throw new CustomException("Chunk Flags not valid...." + substring);
		}
	}
	

	/**
	 * Exactly 4 characters converted to decimal, always in 0 to 65535.
	 */
	private static String isValidDestinationPort(String substring) throws CustomException {
		if (substring.length() == 4) {
			return (Integer.parseInt(substring, 16)) + "";
		} else {
			throw new CustomException("Destination Port not valid...." + substring);
		}
	}

	/**
	 * Same rule as the destination port; only the error message names a different field.
	 */
	private static String isValidSourcePort(String substring) throws CustomException {
		if (substring.length() == 4) {
			return (Integer.parseInt(substring, 16)) + "";
		} else {
			throw new CustomException("Source Port not valid...." + substring);
		}
	}
	
	/**
	 * Only the total length is checked. 32 characters hold the common header and a chunk header,
	 * all that a COOKIE ACK, SHUTDOWN ACK or SHUTDOWN COMPLETE carries; a branch that reads further
	 * throws on a shorter dump. The error message carries the whole dump.
	 */
	private static String isValidSCTPPacket(String hexdump) throws CustomException {
		if (hexdump.length() < 32) {
			throw new CustomException("Invalid SCTP Packet " + hexdump);
		} else {
			return hexdump;
		}
	}
}

/*
 * Decodes an ICMP message given as a hex string (two characters per byte) into an ICMPPacket
 * model, setting type, code, checksum and other fields according to the message type.
 * verifyICMPPacket first checks the overall length, then cuts fixed offsets and passes each slice
 * through a small helper that checks its length and throws CustomException on a mismatch. For
 * types 3, 5 and 11, the bytes after the 8-byte header go to IPPacketVerifier.getBean to decode
 * the quoted IP packet. Exceptions raised while decoding are caught and stored as an error string
 * on the returned packet rather than thrown to the caller.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.Attribute;
import com.norbevik.model.Base;
import com.norbevik.model.ICMPPacket;

/**
 * Holds only static methods and keeps no state between calls.
 */
public class ICMPPacketVerifier {

	

	/**
	 * Reads the type from the first byte and tests it against independent if-blocks rather than an
	 * else-if chain. Their type values and ranges do not overlap, so at most one block fills the
	 * packet. Types whose block only calls setType leave code, checksum and payload fields unset.
	 * A signed input such as "-1" parses to a negative type that matches no block.
	 */
	public static ICMPPacket verifyICMPPacket(String hexdump) throws CustomException{
		ICMPPacket icmpPacket = new ICMPPacket();

		try{
			
			// Rejects input shorter than 16 hex characters, the 8-byte ICMP header, before any
			// substring call, so the fixed slices below stay within the string.
			isValidICMPPacket(hexdump);
			// The type is kept as two hex characters and parsed with radix 16 in each test below,
			// e.g. "0b" gives 11 (Time Exceeded).
			String type = isValidType(hexdump.substring(0,2));

			//Type 0
			if(Integer.parseInt(type,16) == 0){
				icmpPacket.setType("0(Echo Reply)");
				// isValidCode returns the code as a decimal string, e.g. "0a" becomes "10", which
				// is why the code tests in other branches parse it without a radix.
				String code = isValidCode(hexdump.substring(2,4));
				icmpPacket.setCode(code);
				String checksum = isValidChecksum(hexdump.substring(4,8));
				icmpPacket.setICMPChecksum(new Attribute(Base.HEXADECIMAL, checksum));
				// Bytes 4-5 (hex characters 8-11) are stored in the order read as the big-endian
				// identifier.
				String identifier = isValidIdentifier(hexdump.substring(8,12));
				icmpPacket.setICMPIdentifierBE(new Attribute(Base.HEXADECIMAL, identifier));
				// The little-endian form swaps the two bytes, e.g. "1a2b" becomes "2b1a"; the
				// sequence number below is swapped the same way.
				String part1 = hexdump.substring(8, 10);
				String part2 = hexdump.substring(10, 12);
				identifier = part2+part1;
				icmpPacket.setICMPIdentifierLE(new Attribute(Base.HEXADECIMAL, identifier));
				String sequenceNumber = isValidSequence(hexdump.substring(12,16));
				icmpPacket.setSequenceNumberBE(new Attribute(Base.HEXADECIMAL, sequenceNumber));
				part1 = hexdump.substring(12, 14);
				part2 = hexdump.substring(14, 16);
				sequenceNumber = part2 + part1;
				icmpPacket.setSequenceNumberLE(new Attribute(Base.HEXADECIMAL, sequenceNumber));
				// Everything after the 8-byte header is payload, and the length is its byte count:
				// hex characters halved, e.g. 64 characters give 32, and an odd count rounds down.
				String data = hexdump.substring(16);
				icmpPacket.setData(data);
				icmpPacket.setLength(new Attribute(Base.DECIMAL, String.valueOf(data.length()/2)));
			}	

			//Type 1
			if(Integer.parseInt(type,16) == 1){
				icmpPacket.setType("1(Unassigned)");
			}

			//Type 2
			if(Integer.parseInt(type,16) == 2){
				icmpPacket.setType("2(Unassigned)");
			}

			//Type 3
			if(Integer.parseInt(type,16) == 3){
				icmpPacket.setType("3(Destination Unreachable)");
				// Only codes 0 to 15 get a label; any other code leaves the packet's code unset.
				String code = isValidCode(hexdump.substring(2,4));

				if(Integer.parseInt(code) == 0){
					icmpPacket.setCode("0(Net Unreachable)");
				}

				if(Integer.parseInt(code) == 1){
					icmpPacket.setCode("1(Host Unreachable)");
				}

				if(Integer.parseInt(code) == 2){
					icmpPacket.setCode("2(Protocol Unreachable)");
				}

				if(Integer.parseInt(code) == 3){
					icmpPacket.setCode("3(Port unreachable)");
				}

				if(Integer.parseInt(code) == 4){
					icmpPacket.setCode("4(Fragmentation Needed, and DF was set)");
				}

				if(Integer.parseInt(code) == 5){
					icmpPacket.setCode("5(Source route failed)");
				}

				if(Integer.parseInt(code) == 6){
					icmpPacket.setCode("6(Destination network unknown)");
				}

				if(Integer.parseInt(code) == 7){
					icmpPacket.setCode("7(Destination host unknown)");
				}

				if(Integer.parseInt(code) == 8){
					icmpPacket.setCode("8(Source host isolated)");
				}

				if(Integer.parseInt(code) == 9){
					icmpPacket.setCode("9(Communication with destination network is administratively prohibited)");
				}

				if(Integer.parseInt(code) == 10){
					icmpPacket.setCode("10(Communication with destination host is administratively prohibited)");
				}

				if(Integer.parseInt(code) == 11){
					icmpPacket.setCode("11(Destination network unreachable for type of service)");
				}

				if(Integer.parseInt(code) == 12){
					icmpPacket.setCode("12(Destination host unreachable for type of service)");
				}

				if(Integer.parseInt(code) == 13){
					icmpPacket.setCode("13(Communication administratively prohibited)");
				}

				if(Integer.parseInt(code) == 14){
					icmpPacket.setCode("14(Host precedence violation)");
				}

				if(Integer.parseInt(code) == 15){
					icmpPacket.setCode("15(Precedence cutoff in effect)");
				}

				String checksum = isValidChecksum(hexdump.substring(4,8));
				icmpPacket.setICMPChecksum(new Attribute(Base.HEXADECIMAL, checksum));


				// Skips the 8-byte header, including the four bytes after the checksum, and scans
				// for the first character that is '4' or '6', taken as the version digit that
				// starts the quoted IP header. indexOf returns the same position i because no
				// earlier character was that digit. If neither digit occurs, no IP is set.
				String check = hexdump.substring(16);
				char c;
				for (int i = 0; i != check.length(); ++i) { 
				    c = check.charAt(i);
				       if (c == '4') {
				    	   String quotedPacket = check.substring(check.indexOf("4"));
								// getBean reports timeouts and task failures in the returned
								// IPPacket's error field rather than throwing to this method's
								// catch.
								icmpPacket.setIP(IPPacketVerifier.getBean(quotedPacket));
								break;
				         }else if (c == '6'){
				        	 String quotedPacket = check.substring(check.indexOf("6"));
								icmpPacket.setIP(IPPacketVerifier.getBean(quotedPacket));
								break;
				        }
				       
				}
			}

			//Type 4
			if(Integer.parseInt(type,16) == 4){
				icmpPacket.setType("4(Source Quench (Deprecated))");
			}

			//Type 5
			if(Integer.parseInt(type,16) == 5){
				icmpPacket.setType("5(Redirect)");
				// Codes 0 to 3 are labelled, and the quoted datagram is decoded the same way as
				// for type 3.
				String code = isValidCode(hexdump.substring(2,4));
				if(Integer.parseInt(code) == 0){
					icmpPacket.setCode("0(Redirect datagram for the network (or subnet))");
				}
				if(Integer.parseInt(code) == 1){
					icmpPacket.setCode("1(Redirect datagram for the host)");
				}
				if(Integer.parseInt(code) == 2){
					icmpPacket.setCode("2(Redirect datagram for the type of service and network)");
				}
				if(Integer.parseInt(code) == 3){
					icmpPacket.setCode("3(Redirect datagram for the type of service and host)");
				}

				String checksum = isValidChecksum(hexdump.substring(4,8));
				icmpPacket.setICMPChecksum(new Attribute(Base.HEXADECIMAL, checksum));
				
				String check = hexdump.substring(16);
				char c;
				for (int i = 0; i != check.length(); ++i) { 
				    c = check.charAt(i);
				       if (c == '4') {
				    	   String quotedPacket = check.substring(check.indexOf("4"));
								icmpPacket.setIP(IPPacketVerifier.getBean(quotedPacket));
								break;
				         }else if (c == '6'){
				        	 String quotedPacket = check.substring(check.indexOf("6"));
								icmpPacket.setIP(IPPacketVerifier.getBean(quotedPacket));
								break;
				        }

				}
			}

			//Type 6
			if(Integer.parseInt(type,16) == 6){
				icmpPacket.setType("6(Alternate Host Address (Deprecated))");
			}

			//Type 7
			if(Integer.parseInt(type,16) == 7){
				icmpPacket.setType("7(Unassigned)");
			}

			//Type 8
			if(Integer.parseInt(type,16) == 8){
				// Echo Request is decoded exactly like Echo Reply, with the code stored as its
				// plain decimal number.
				icmpPacket.setType("8(Echo Request)");
				String code = isValidCode(hexdump.substring(2,4));
				icmpPacket.setCode(code);
				String checksum = isValidChecksum(hexdump.substring(4,8));
				icmpPacket.setICMPChecksum(new Attribute(Base.HEXADECIMAL, checksum));
				String identifier = isValidIdentifier(hexdump.substring(8,12));
				icmpPacket.setICMPIdentifierBE(new Attribute(Base.HEXADECIMAL, identifier));
				String part1 = hexdump.substring(8, 10);
				String part2 = hexdump.substring(10, 12);
				identifier = part2+part1;
				icmpPacket.setICMPIdentifierLE(new Attribute(Base.HEXADECIMAL, identifier));
				String sequenceNumber = isValidSequence(hexdump.substring(12,16));
				icmpPacket.setSequenceNumberBE(new Attribute(Base.HEXADECIMAL, sequenceNumber));
				part1 = hexdump.substring(12, 14);
				part2 = hexdump.substring(14, 16);
				sequenceNumber = part2 + part1;
				icmpPacket.setSequenceNumberLE(new Attribute(Base.HEXADECIMAL, sequenceNumber));
				String data = hexdump.substring(16);
				icmpPacket.setData(data);
				icmpPacket.setLength(new Attribute(Base.DECIMAL, String.valueOf(data.length()/2)));
			}

			//Type 9
			if(Integer.parseInt(type,16) == 9){
				icmpPacket.setType("9(Router Advertisement)");
				// Only codes 0 and 16 are labelled, and no checksum or payload is read for this
				// type.
				String code = isValidCode(hexdump.substring(2,4));
				
				if(Integer.parseInt(code) == 0){
					icmpPacket.setCode("0(Normal router advertisement)");
				}
				if(Integer.parseInt(code) == 16){
					icmpPacket.setCode("16(Does not route common traffic)");
				}
			}

			//Type 10
			if(Integer.parseInt(type,16) == 10){
				icmpPacket.setType("10(Router Solicitation)");
			}

			//Type 11
			if(Integer.parseInt(type,16) == 11){
				icmpPacket.setType("11(Time Exceeded)");
				// Codes 0 and 1 are labelled; the quoted datagram is located with the same scan as
				// types 3 and 5.
				String code = isValidCode(hexdump.substring(2,4));

				if(Integer.parseInt(code) == 0){
					icmpPacket.setCode("0(Time to live exceeded in transit)");
				}

				if(Integer.parseInt(code) == 1){
					icmpPacket.setCode("1(Fragment reassembly time exceeded)");
				}

				String checksum = isValidChecksum(hexdump.substring(4,8));
				icmpPacket.setICMPChecksum(new Attribute(Base.HEXADECIMAL, checksum));
			
				String check = hexdump.substring(16);
				char c;
				for (int i = 0; i != check.length(); ++i) { 
				    c = check.charAt(i);
				       if (c == '4') {
				    	   String quotedPacket = check.substring(check.indexOf("4"));
								icmpPacket.setIP(IPPacketVerifier.getBean(quotedPacket));
								break;
				         }else if (c == '6'){
				        	 String quotedPacket = check.substring(check.indexOf("6"));
								icmpPacket.setIP(IPPacketVerifier.getBean(quotedPacket));
								break;
				        }
				     
				}

				
			}

			//Type 12
			if(Integer.parseInt(type,16) == 12){
				icmpPacket.setType("12(Parameter Problem)");
				// Codes 0 to 2 are labelled, and no checksum or pointer is read for this type.
				String code = isValidCode(hexdump.substring(2,4));

				if(Integer.parseInt(code) == 0){
					icmpPacket.setCode("0(Pointer indicates the error)");
				}

				if(Integer.parseInt(code) == 1){
					icmpPacket.setCode("1(Missing a required option)");
				}

				if(Integer.parseInt(code) == 2){
					icmpPacket.setCode("2(Bad length)");
				}
			}

			//Type 13
			if(Integer.parseInt(type,16) == 13){
				icmpPacket.setType("13(Timestamp)");
			}

			//Type 14
			if(Integer.parseInt(type,16) == 14){
				icmpPacket.setType("14(Timestamp Reply)");
			}

			//Type 15
			if(Integer.parseInt(type,16) == 15){
				icmpPacket.setType("15(Information Request (Deprecated))");
			}

			//Type 16
			if(Integer.parseInt(type,16) == 16){
				icmpPacket.setType("16(Information Reply (Deprecated))");
			}

			//Type 17
			if(Integer.parseInt(type,16) == 17){
				icmpPacket.setType("17(Address Mask Request (Deprecated))");
			}

			//Type 18
			if(Integer.parseInt(type,16) == 18){
				icmpPacket.setType("18(Address Mask Reply (Deprecated))");
			}

			//Type 19
			if(Integer.parseInt(type,16) == 19){
				icmpPacket.setType("19(Reserved (for Security))");
			}

			//Type 20-29
			if(Integer.parseInt(type,16) > 19 && Integer.parseInt(type,16) < 30){
				// The decimal type number is prefixed to the label, e.g. "1a" gives "26(Reserved
				// (for Robustness Experiment))".
				icmpPacket.setType(String.valueOf(Integer.parseInt(type,16)) + "(Reserved (for Robustness Experiment))");
			}

			//Type 30
			if(Integer.parseInt(type,16) == 30){
				icmpPacket.setType("30(Traceroute (Deprecated))");
			}

			//Type 31
			if(Integer.parseInt(type,16) == 31){
				icmpPacket.setType("31(Datagram Conversion Error (Deprecated))");
			}

			//Type 32
			if(Integer.parseInt(type,16) == 32){
				icmpPacket.setType("32(Mobile Host Redirect (Deprecated))");
			}

			//Type 33
			if(Integer.parseInt(type,16) == 33){
				icmpPacket.setType("33(IPv6 Where-Are-You (Deprecated))");
			}

			//Type 34
			if(Integer.parseInt(type,16) == 34){
				icmpPacket.setType("34(IPv6 I-Am-Here (Deprecated))");
			}

			//Type 35
			if(Integer.parseInt(type,16) == 35){
				icmpPacket.setType("35(Mobile Registration Request (Deprecated))");
			}

			//Type 36
			if(Integer.parseInt(type,16) == 36){
				icmpPacket.setType("36(Mobile Registration Reply (Deprecated))");
			}

			//Type 37
			if(Integer.parseInt(type,16) == 37){
				icmpPacket.setType("37(Domain Name Request (Deprecated))");
			}

			//Type 38
			if(Integer.parseInt(type,16) == 38){
				icmpPacket.setType("38(Domain Name Reply (Deprecated))");
			}

			//Type 39
			if(Integer.parseInt(type,16) == 39){
				icmpPacket.setType("39(SKIP (Deprecated))");
			}

			//Type 40
			if(Integer.parseInt(type,16) == 40){
				icmpPacket.setType("40(Photuris)");
				// Codes 0 to 5 are labelled; other codes leave the code unset.
				String code = isValidCode(hexdump.substring(2,4));

				if(Integer.parseInt(code) == 0){
					icmpPacket.setCode("0(Bad SPI)");
				}

				if(Integer.parseInt(code) == 1){
					icmpPacket.setCode("1(Authentication Failed)");
				}

				if(Integer.parseInt(code) == 2){
					icmpPacket.setCode("2(Decompression failed)");
				}

				if(Integer.parseInt(code) == 3){
					icmpPacket.setCode("3(Decryption failed)");
				}

				if(Integer.parseInt(code) == 4){
					icmpPacket.setCode("4(Need Authentication)");
				}

				if(Integer.parseInt(code) == 5){
					icmpPacket.setCode("5(Need Authorization)");
				}	
			}

			//Type 41
			if(Integer.parseInt(type,16) == 41){
				icmpPacket.setType("41(ICMP messages utilized by experimental mobility protocols such as Seamoby)");
			}

			//Type 42
			if(Integer.parseInt(type,16) == 42){
				icmpPacket.setType("42(Extended Echo Request)");
			}

			//Type 43
			if(Integer.parseInt(type,16) == 43){
				icmpPacket.setType("43(Extended Echo Reply)");
			}

			//Type 44-252
			if(Integer.parseInt(type,16) > 43 && Integer.parseInt(type,16) < 253){
				// Types in this range are decoded like echo messages, with identifier, sequence
				// number and payload read at the same offsets as types 0 and 8. For example, "c8"
				// is labelled "200(Unassigned)".
				icmpPacket.setType(String.valueOf(Integer.parseInt(type,16)) + "(Unassigned)");
				String code = isValidCode(hexdump.substring(2,4));
				icmpPacket.setCode(code);
				String checksum = isValidChecksum(hexdump.substring(4,8));
				icmpPacket.setICMPChecksum(new Attribute(Base.HEXADECIMAL, checksum));
				String identifier = isValidIdentifier(hexdump.substring(8,12));
				icmpPacket.setICMPIdentifierBE(new Attribute(Base.HEXADECIMAL, identifier));
				String part1 = hexdump.substring(8, 10);
				String part2 = hexdump.substring(10, 12);
				identifier = part2+part1;
				icmpPacket.setICMPIdentifierLE(new Attribute(Base.HEXADECIMAL, identifier));
				String sequenceNumber = isValidSequence(hexdump.substring(12,16));
				icmpPacket.setSequenceNumberBE(new Attribute(Base.HEXADECIMAL, sequenceNumber));
				part1 = hexdump.substring(12, 14);
				part2 = hexdump.substring(14, 16);
				sequenceNumber = part2 + part1;
				icmpPacket.setSequenceNumberLE(new Attribute(Base.HEXADECIMAL, sequenceNumber));
				String data = hexdump.substring(16);
				icmpPacket.setData(data);
				icmpPacket.setLength(new Attribute(Base.DECIMAL, String.valueOf(data.length()/2)));
			}

			//Type 253
			if(Integer.parseInt(type,16) == 253){
				icmpPacket.setType("253(RFC3692-style Experiment 1)");
			}

			//Type 254
			if(Integer.parseInt(type,16) == 254){
				icmpPacket.setType("254(RFC3692-style Experiment 2)");
			}

			//Type 255
			if(Integer.parseInt(type,16) == 255){
				icmpPacket.setType("255(Reserved)");
			}
		}
		catch(Exception e){
			// Catches CustomException from the helpers and runtime errors such as
			// NumberFormatException for non-hex characters. Fields set before the failure stay on
			// the returned packet.
			icmpPacket.setError("ICMP Malformed Packet - "+e.getMessage());
		}
		return icmpPacket;
	}

	/**
	 * Like the identifier and checksum helpers below, it checks only that the slice has four hex
	 * characters (two bytes) and returns it unchanged.
	 */
	private static String isValidSequence(String sequenceNumber) throws CustomException{
		if(sequenceNumber.length() != 4){
			throw new CustomException("Sequence Number not valid...."+sequenceNumber);
		}

		return sequenceNumber;

	}
	private static String isValidIdentifier(String identifier) throws CustomException{
		if(identifier.length() != 4){
			throw new CustomException("Identifier not valid...."+identifier);
		}

		return identifier;
	}


	private static String isValidChecksum(String checksum) throws CustomException{
		if(checksum.length() != 4){
			throw new CustomException("Checksum not valid...."+checksum);
		}

		return checksum;
	}

	/**
	 * Converts the two-character hex code to a decimal string. parseInt throws
	 * NumberFormatException for non-hex characters, which the caller's catch records.
	 */
	private static String isValidCode(String code) throws CustomException{
		if(code.length() != 2){
			throw new CustomException("ICMP Code is not valid "+code);
		}
		return String.valueOf(Integer.parseInt(code,16));
	}

	/**
	 * Checks only the length; the caller parses the value with radix 16.
	 */
	private static String isValidType(String type) throws CustomException{
		if(type.length() != 2){
			throw new CustomException("Message Type is not valid "+type);
		}

		return type;
	}

	/**
	 * Requires at least 16 hex characters, the fixed 8-byte header; longer input is accepted with
	 * a payload of any length.
	 */
	private static String isValidICMPPacket(String hexdump) throws CustomException{

		if(hexdump.length() < 16){
			throw new CustomException("Invalid ICMP Packet "+hexdump);
		}

		return hexdump;
	}
}

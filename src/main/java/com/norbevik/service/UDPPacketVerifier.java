/*
 * Parses a UDP datagram from a hex string. The first 16 hex characters (8 bytes) give the source
 * port, destination port and length, converted to decimal, and the checksum, kept as hex; the rest
 * is counted as payload bytes. The ports then choose SIP, DTLS or RTP parsing, and that result or
 * its error prefix sets the UDP top layer. Any exception in this flow, including a length or
 * hex-parsing failure in the header helpers, clears the header fields and stores a "UDP Malformed
 * Packet" error instead.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.Attribute;
import com.norbevik.model.Base;
import com.norbevik.model.DTLSPacket;
import com.norbevik.model.RTPPacket;
import com.norbevik.model.SIPPacket;
import com.norbevik.model.UDPPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UDPPacketVerifier {
	public static UDPPacket verifyUDPPacket(String hexdump) throws CustomException {
		UDPPacket udpPacket = new UDPPacket();
		try {
			// Only lengths 1–15 are rejected here. An empty dump passes, but the substring just
			// below then throws and lands in the catch.
			isValidUDPPacket(hexdump);
			String sourcePort = isValidSourcePort(hexdump.substring(0, 4));
			udpPacket.setSourcePort(new Attribute(Base.DECIMAL, sourcePort));
			String destinationPort = isValidDestinationPort(hexdump.substring(4, 8));
			udpPacket.setDestinationPort(new Attribute(Base.DECIMAL, destinationPort));
			String totalLength = isValidTotalLength(hexdump.substring(8, 12));
			udpPacket.setPacketTotalLength(new Attribute(Base.DECIMAL, totalLength));
			String checksum = isValidChecksum(hexdump.substring(12, 16));
			udpPacket.setChecksum(new Attribute(Base.HEXADECIMAL, checksum));
			// Payload size is in bytes. Example: a 40-character dump leaves 24 characters, which
			// is 12 bytes; an odd character count is rounded down.
			int payloadCharacterCount = hexdump.length() - 16;
			int payloadByteCount = payloadCharacterCount / 2;
			udpPacket.setPayloadSize(new Attribute(Base.DECIMAL, String.valueOf(payloadByteCount)));
			// SIP is tested first, so port 5060 or 5061 wins even when the other port falls in the
			// RTP range below.
			if (udpPacket.getSourcePort().getDecimal() == 5060 || udpPacket.getDestinationPort().getDecimal() == 5060 // SIP
					|| udpPacket.getSourcePort().getDecimal() == 5061 || udpPacket.getDestinationPort().getDecimal() == 5061) {
				udpPacket.setApplicationLayerProtocol("SIP");
				if (hexdump.length() > 16) {
					try {
						udpPacket.setSIP(SIPPacketVerifier.verifySIPPacket(hexdump.substring(16)));
						if (udpPacket.getSIP().getError() != null) {
							udpPacket.setUDPTopLayer(Arrays.asList(udpPacket.getSIP().getError().split("-")).get(0));
						} else {
							udpPacket.setUDPTopLayer("SIP");
						}
					} catch (Exception e) {
						SIPPacket sipError = new SIPPacket();
						sipError.setError("SIP Malformed Packet - " + e.getMessage());
						udpPacket.setSIP(sipError);
						udpPacket.setUDPTopLayer(Arrays.asList(sipError.getError().split("-")).get(0));
					}
				} else {
					udpPacket.setUDPTopLayer("UDP");
				}
			} else if(udpPacket.getSourcePort().getDecimal() == 6000 && udpPacket.getDestinationPort().getDecimal() == 7000
					|| udpPacket.getDestinationPort().getDecimal() == 6000 && udpPacket.getSourcePort().getDecimal() == 7000) {
				udpPacket.setSecureSocketLayer("DTLS");
				if (hexdump.length() > 16) {
					List<DTLSPacket> dtlsErrorList = new ArrayList<DTLSPacket>();
					try {
						List<DTLSPacket> dtls = DTLSPacketVerifier.parse(hexdump.substring(16));
						// Only the last parsed record's error is checked. If it is set, the whole
						// list is replaced by one record holding that error.
						if (dtls.get(dtls.size()-1).getError() == null) {
							udpPacket.setDTLS(dtls);
						} else {
							DTLSPacket dtlsError = new DTLSPacket();
							dtlsError.setError(dtls.get(dtls.size()-1).getError());
							dtlsErrorList.add(dtlsError);
							udpPacket.setDTLS(dtlsErrorList);
						}
						if(udpPacket.getDTLS().get(0).getError() != null) {
							udpPacket.setUDPTopLayer(Arrays.asList(udpPacket.getDTLS().get(0).getError().split("-")).get(0));
						}else {
							udpPacket.setUDPTopLayer("DTLS");
						}
					} catch(Exception e) {
						DTLSPacket dtlsError = new DTLSPacket();
						dtlsError.setError("DTLS Malformed Packet - "+ e.getMessage());
						dtlsErrorList.add(dtlsError);
						udpPacket.setDTLS(dtlsErrorList);
						udpPacket.setUDPTopLayer(Arrays.asList(dtlsError.getError().split("-")).get(0));
					}
				} else {
					udpPacket.setUDPTopLayer("UDP");
				}
			} else if (((udpPacket.getSourcePort().getDecimal() >= 1024) && (udpPacket.getSourcePort().getDecimal() <= 65536)) ||
					((udpPacket.getDestinationPort().getDecimal() >= 1024) && (udpPacket.getDestinationPort().getDecimal() <= 65536))) {
				udpPacket.setApplicationLayerProtocol("RTP");
				if (hexdump.length() > 16) {
					try {
						udpPacket.setRTP(RTPPacketVerifier.parseRTPPacket(hexdump.substring(16)));
						if (udpPacket.getRTP().getError() != null) {
							udpPacket.setUDPTopLayer(Arrays.asList(udpPacket.getRTP().getError().split("-")).get(0));
						} else {
							udpPacket.setUDPTopLayer("RTP");
						}

					} catch (Exception e) {
						RTPPacket rtpError = new RTPPacket();
						rtpError.setError("RTP Malformed Packet - " + e.getMessage());
						udpPacket.setRTP(rtpError);
						udpPacket.setUDPTopLayer(Arrays.asList(rtpError.getError().split("-")).get(0));
					}
				} else {
					udpPacket.setUDPTopLayer("UDP");
				}
			} else {
				
				if (udpPacket.getError() != null) {
					udpPacket.setUDPTopLayer(Arrays.asList(udpPacket.getError().split("-")).get(0));
				} else {
					udpPacket.setUDPTopLayer("UDP");
				}
			}
		}catch(Exception e) {
				// Header fields are cleared, but any top layer or nested SIP, DTLS or RTP result
				// set before the failure stays on the packet.
				udpPacket.setSourcePort(null);
				udpPacket.setDestinationPort(null);
				udpPacket.setPacketTotalLength(null);
				udpPacket.setChecksum(null);
				udpPacket.setPayloadSize(null);
				udpPacket.setApplicationLayerProtocol(null);
				udpPacket.setError("UDP Malformed Packet - "+ e.getMessage());
			
		}

		return udpPacket;
	}

	/**
	 * The checksum is only length-checked and returned as hex text, not converted.
	 */
	private static String isValidChecksum(String checksum) throws CustomException {
		if (checksum.length() != 4) {
			throw new CustomException("Checksum not valid...." + checksum);
		}
		return checksum;
	}

	private static String isValidTotalLength(String totalLength) throws CustomException {
		if (totalLength.length() != 4) {
			throw new CustomException("Total Length not valid...." + totalLength);
		}
		// Integer.parseInt with radix 16 throws NumberFormatException on non-hex text, and
		// verifyUDPPacket's catch turns that into the packet error. For example, "0035" becomes
		// "53".
		return String.valueOf(Integer.parseInt(totalLength, 16));
	}

	private static String isValidDestinationPort(String destinationPort) throws CustomException {
		if (destinationPort.length() != 4) {
			throw new CustomException("Destination Port not valid...." + destinationPort);
		}
		return String.valueOf(Integer.parseInt(destinationPort, 16));

	}

	private static String isValidSourcePort(String sourcePort) throws CustomException {
		if (sourcePort.length() != 4) {
			throw new CustomException("Source Port not valid...." + sourcePort);
		}
		return String.valueOf(Integer.parseInt(sourcePort, 16));
	}

	/**
	 * The dump is returned unchanged, so this acts purely as a length check.
	 */
	private static String isValidUDPPacket(String hexdump) throws CustomException {
		if (hexdump.length() > 0 && hexdump.length() < 16) {
			throw new CustomException("Invalid UDP Packet " + hexdump);
		}
		return hexdump;
	}

}

/*
 * Parses a TCP segment given as a hex string into a TCPPacket. Fixed header fields are sliced out
 * by hex-character ranges through AttributeValidator, the header length is checked against 20–60
 * bytes, and the payload after the data offset is decoded as UTF-8 text. The ports, or for HTTP
 * the text "HTTP" in the payload, pick one application parser (HTTP, SIP, FTP, SMTP, Diameter or
 * TLS), and its result or error prefix becomes the TCP top-layer name. A CustomException while
 * reading the header replaces the whole result with a fresh packet that holds only the error,
 * while exceptions inside the application parsers are caught per branch.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.Attribute;
import com.norbevik.model.Base;
import com.norbevik.model.DiameterPacket;
import com.norbevik.model.FTPPacket;
import com.norbevik.model.HTTPPacket;
import com.norbevik.model.SIPPacket;
import com.norbevik.model.SMTPPacket;
import com.norbevik.model.TCPPacket;
import com.norbevik.model.TLSPacket;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

public class TCPPacketVerifier {

	/**
	 * Hex offsets count characters, two per byte, so 0–4 is the 2-byte source port, 8–16 the
	 * 4-byte sequence number and 24–25 the single nibble holding the data offset.
	 */
	public static TCPPacket verifyTCPPacket(String hexdump) throws CustomException {

		TCPPacket tcpPacket = new TCPPacket();
		String payloadText = "";
		try {
			tcpPacket.setSourcePort(AttributeValidator.get(Base.HEXADECIMAL, hexdump, 0, 4, "Source Port"));
			tcpPacket.setDestinationPort(AttributeValidator.get(Base.HEXADECIMAL, hexdump, 4, 8, "Destination Port"));
			tcpPacket.setSequenceNumber(AttributeValidator.get(Base.HEXADECIMAL, hexdump, 8, 16, "Sequence Number"));
			tcpPacket.setAcknowledgementNumber(
					AttributeValidator.get(Base.HEXADECIMAL, hexdump, 16, 24, "Acknowledgement Number"));
			tcpPacket.setDataOffset(AttributeValidator.get(Base.HEXADECIMAL, hexdump, 24, 25, "DataOffset"));

			// Payload starts after the header: data offset in 32-bit words, 8 hex characters per word
			long dataBeginsFromIndex = tcpPacket.getDataOffset().getDecimal() * 8;

			// TCP header length in bytes
			long lengthInBytes = 4 * (tcpPacket.getDataOffset().getDecimal());
			// Example: data offset "5" gives 4*5 = 20 bytes, and the payload starts at hex index
			// 40; "8" gives 32 bytes and index 64. Offsets 0–4 fall below 20 and abort the header
			// parse here.
			if (lengthInBytes < 20 || lengthInBytes > 60) {
				throw new CustomException(
						"Header Length " + tcpPacket.getDataOffset().getHexadecimal() + " not valid");
			}
			tcpPacket.setHeaderlength(new Attribute(Base.DECIMAL, String.valueOf(lengthInBytes)));

			// The three hex digits after the data-offset nibble give 12 bits: binary indices 0–6
			// are stored as Reserved and 6–12 as the six control flags, read one bit each below.
			Attribute combinedInfo = AttributeValidator.get(Base.HEXADECIMAL, hexdump, 25, 28, "Reserved and Control Bits");
			tcpPacket.setReserved(AttributeValidator.get(Base.BINARY, combinedInfo.getBinary(), 0, 6, "Reserved"));

			// Control bit flags Starts from binary index 6
			String controlBitsBinary = AttributeValidator.validate(combinedInfo.getBinary(), 6, 12, "Control Bits");
			tcpPacket.setControlBitFlags(new Attribute(Base.BINARY, controlBitsBinary));
			tcpPacket.setUrgentPointerFieldSignificantFlag(AttributeValidator.get(Base.BIT, controlBitsBinary, 0, 1,
					"Urgent Pointer Field Significant Flag"));
			tcpPacket.setAcknowledgementFieldSignificantFlag(AttributeValidator.get(Base.BIT, controlBitsBinary, 1, 2,
					"Acknowledgement Field Significant Flag"));
			tcpPacket.setPushFunctionFlag(
					AttributeValidator.get(Base.BIT, controlBitsBinary, 2, 3, "Push Function Flag"));
			tcpPacket.setResetTheConnectionFlag(
					AttributeValidator.get(Base.BIT, controlBitsBinary, 3, 4, "Reset TheConnection Flag"));
			tcpPacket.setSynchronizeSequenceNumbersFlag(AttributeValidator.get(Base.BIT, controlBitsBinary, 4, 5,
					"Synchronize Sequence Numbers Flag"));
			tcpPacket.setNoMoreDataFromSenderFlag(AttributeValidator.get(Base.BIT, controlBitsBinary, 5, 6,
					"No More Data From Sender Flag"));

			tcpPacket.setWindowSize(AttributeValidator.get(Base.HEXADECIMAL, hexdump, 28, 32, "Window Size"));
			tcpPacket.setChecksum(AttributeValidator.get(Base.HEXADECIMAL, hexdump, 32, 36, "Checksum"));
			tcpPacket.setUrgentPointer(AttributeValidator.get(Base.HEXADECIMAL, hexdump, 36, 40, "UrgentPointer"));

			// Payload size in hex characters = total hex characters - header hex characters
			long payloadCharactersCount = hexdump.length() - dataBeginsFromIndex;
			tcpPacket.setPayloadSize(new Attribute(Base.DECIMAL, String.valueOf(payloadCharactersCount)));

			// Fetches payload from tcp packet
			String payloadHex = AttributeValidator.validate(hexdump, (int) dataBeginsFromIndex, hexdump.length(), "Payload");
			// A decode failure is only recorded on the packet. Parsing continues with payloadText
			// left empty, so the text test for HTTP below cannot match.
			try {
				payloadText = new String(DatatypeConverter.parseHexBinary(payloadHex), "UTF-8");
			} catch (Exception e) {
				tcpPacket.setError("TCP Malformed Packet - " + e.getMessage());
			}

			// HTTP encapsulation in TCP
			if (tcpPacket.getSourcePort().getDecimal() == 80 || tcpPacket.getDestinationPort().getDecimal() == 80
					|| payloadText.contains("HTTP")) {
				tcpPacket.setApplicationLayerProtocol("HTTP");
				// Parsing is skipped, and the top layer stays "TCP", when the dump is no longer
				// than a bare 20-byte header (40 characters) or the payload is only zeros.
				if (hexdump.length() > 40 && !payloadHex.matches("^[0]+$")) {
					try {
						List<HTTPPacket> httplist = HTTPPacketVerifier
								.verifyHTTPPacket(hexdump.substring((int) dataBeginsFromIndex));
						if (httplist != null && httplist.size() != 0) {
							tcpPacket.setHTTP(httplist);

							// The top-layer name is the error text before its first hyphen. For
							// example, "HTTP Malformed Packet - x" yields "HTTP Malformed Packet
							// ", with the trailing space kept.
							if (tcpPacket.getHTTP().get(0).getError() != null) {
								tcpPacket.setTCPTopLayer(
										Arrays.asList(tcpPacket.getHTTP().get(0).getError().split("-")).get(0));
							} else {
								tcpPacket.setTCPTopLayer("HTTP");
							}
						} else {
							tcpPacket.setTCPTopLayer("TCP");
						}

					} catch (Exception e) {
						// For HTTP, the placeholder packet carrying the error is also stored on
						// the segment, so callers still see an HTTP entry.
						HTTPPacket httpError = new HTTPPacket();
						httpError.setError("HTTP Malformed Packet - " + e.getMessage());
						tcpPacket.setHTTP(Arrays.asList(httpError));
						tcpPacket.setTCPTopLayer(
								Arrays.asList(httpError.getError().split("-")).get(0));
					}
				} else {
					tcpPacket.setTCPTopLayer("TCP");
				}
			}
			// SIP encapsulation in TCP
			else if (tcpPacket.getSourcePort().getDecimal() == 5060 || tcpPacket.getDestinationPort().getDecimal() == 5060 // SIP
					|| tcpPacket.getSourcePort().getDecimal() == 5061 || tcpPacket.getDestinationPort().getDecimal() == 5061) {
				tcpPacket.setApplicationLayerProtocol("SIP");
				if (hexdump.length() > 40 && !payloadHex.matches("^[0]+$")) {
					try {
						SIPPacket sipPacket = SIPPacketVerifier
								.verifySIPPacket(hexdump.substring((int) dataBeginsFromIndex));
						if (sipPacket != null) {
							tcpPacket.setSIP(sipPacket);
						}
						if (sipPacket != null) {
							if (tcpPacket.getSIP().getError() != null) {
								tcpPacket.setTCPTopLayer(Arrays.asList(tcpPacket.getSIP().getError().split("-")).get(0));
							}
						}
						// A null SIP result leaves the plain "TCP" top layer. A result with an
						// error was already handled above, so only an error-free result is named
						// "SIP".
						if (sipPacket == null) {
							tcpPacket.setTCPTopLayer("TCP");
						} else if (tcpPacket.getSIP().getError() == null) {
							tcpPacket.setTCPTopLayer("SIP");
						}
					} catch (Exception e) {
						// This error SIPPacket only supplies the top-layer name. The segment's SIP
						// field is not set from it.
						SIPPacket sip = new SIPPacket();
						sip.setError("SIP Malformed Packet - " + e.getMessage());
						tcpPacket.setTCPTopLayer(Arrays.asList(sip.getError().split("-")).get(0));
					}
				} else {
					tcpPacket.setTCPTopLayer("TCP");
				}
			}
			// FTP encapsulation in TCP
			else if (tcpPacket.getSourcePort().getDecimal() == 21 || tcpPacket.getDestinationPort().getDecimal() == 21) {
				tcpPacket.setApplicationLayerProtocol("FTP");
				if (hexdump.length() > 40 && !payloadHex.matches("^[0]+$")) {
					try {
						// payloadHex is the same text as hexdump.substring(dataBeginsFromIndex),
						// which the HTTP, SIP and TLS branches pass.
						List<FTPPacket> ftplist = FTPPacketVerifier
								.verifyFTPPacket(payloadHex);
						if (ftplist.size() != 0) {
							tcpPacket.setFTP(ftplist);
						}
						if (tcpPacket.getFTP().get(0).getError() != null) {
							tcpPacket.setTCPTopLayer(
									Arrays.asList(tcpPacket.getFTP().get(0).getError().split("-")).get(0));
						} else {
							tcpPacket.setTCPTopLayer("FTP");
						}
					} catch (Exception e) {
						FTPPacket ftpError = new FTPPacket();
						ftpError.setError("FTP Malformed Packet - " + e.getMessage());
						tcpPacket.setTCPTopLayer(
								Arrays.asList(ftpError.getError().split("-")).get(0));
					}
				} else {
					tcpPacket.setTCPTopLayer("TCP");
				}
			}
			// SMTP encapsulation in TCP
			else if (tcpPacket.getDestinationPort().getDecimal() == 25 || tcpPacket.getSourcePort().getDecimal() == 25) {
				tcpPacket.setApplicationLayerProtocol("SMTP");
				if (hexdump.length() > 40 && !payloadHex.matches("^[0]+$")) {
					try {
						List<SMTPPacket> smtplist = SMTPPacketVerifier.verifySMTPPacket(payloadHex);
						if (smtplist.size() != 0) {
							tcpPacket.setSMTP(smtplist);
						}
						if (tcpPacket.getSMTP().get(0).getError() != null) {
							tcpPacket.setTCPTopLayer(
									Arrays.asList(tcpPacket.getSMTP().get(0).getError().split("-")).get(0));
						} else {
							tcpPacket.setTCPTopLayer("SMTP");
						}
					} catch (Exception e) {
						SMTPPacket smtpError = new SMTPPacket();
						smtpError.setError("SMTP Malformed Packet - " + e.getMessage());
						tcpPacket.setTCPTopLayer(
								Arrays.asList(smtpError.getError().split("-")).get(0));
					}
				} else {
					tcpPacket.setTCPTopLayer("TCP");
				}
			}
			// Diameter Protocol encapsulation in TCP
			else if (tcpPacket.getSourcePort().getDecimal() == 6003 || tcpPacket.getDestinationPort().getDecimal() == 51742
					|| tcpPacket.getSourcePort().getDecimal() == 3868 || tcpPacket.getDestinationPort().getDecimal() == 3868) {
				tcpPacket.setApplicationLayerProtocol("Diameter Protocol");
				// Diameter needs a dump longer than 64 characters, that is, more than 32 bytes,
				// before it is parsed.
				if (hexdump.length() > 64 && !payloadHex.matches("^[0]+$")) {
					try {
						List<DiameterPacket> diameterlist = DiameterProtocol
								.verifyDiameterProtocol(payloadHex);
						if (diameterlist.size() != 0) {
							tcpPacket.setDiameter(diameterlist);
						}
						if (tcpPacket.getDiameter().get(0).getError() != null) {
							tcpPacket.setTCPTopLayer(Arrays.asList(tcpPacket.getDiameter().get(0).getError().split("-"))
									.get(0));
						} else {
							tcpPacket.setTCPTopLayer("Diameter");
						}

					} catch (Exception e) {
						DiameterPacket diameterError = new DiameterPacket();
						diameterError.setError("Diameter Malformed Packet - " + e.getMessage());
						tcpPacket.setTCPTopLayer(Arrays.asList(diameterError.getError().split("-"))
								.get(0));
					}
				} else {
					tcpPacket.setTCPTopLayer("TCP");
				}
			}
			// TLS encapsulation in TCP
			else if (tcpPacket.getSourcePort().getDecimal() == 443 || tcpPacket.getDestinationPort().getDecimal() == 443) {
				// TLS sets the secure-layer field instead of the application-layer protocol.
				tcpPacket.setSecureSocketsLayer("TLS");

				if (hexdump.length() > 40 && !payloadHex.isEmpty() && !payloadHex.matches("^[0]+$")) {

					// The first payload byte must be a TLS record content type, 0x14 to 0x18.
					// Otherwise the payload is not handed to the TLS parser.
					if (payloadHex.substring(0, 2).equals("14") || payloadHex.substring(0, 2).equals("15")
							|| payloadHex.substring(0, 2).equals("16") || payloadHex.substring(0, 2).equals("17")
							|| payloadHex.substring(0, 2).equals("18")) {
						try {
							List<TLSPacket> tlslist = TLSPacketVerifier
									.verifyTLSPacket(hexdump.substring((int) dataBeginsFromIndex));
							if (tlslist.size() != 0) {
								tcpPacket.setTLS(tlslist);
							}
							// A TLS error prefix wins, then any top layer the TLS parser reports
							// itself, and only then the plain "TLS".
							if (tcpPacket.getTLS().get(0).getError() != null) {
								tcpPacket.setTCPTopLayer(
										Arrays.asList(tcpPacket.getTLS().get(0).getError().split("-")).get(0));
							} else if (tcpPacket.getTLS().get(0).getTlsTopLayer() != null) {
									tcpPacket.setTCPTopLayer(tcpPacket.getTLS().get(0).getTlsTopLayer());
								} else {
									tcpPacket.setTCPTopLayer("TLS");
								}

						} catch (Exception e) {
							TLSPacket tlsError = new TLSPacket();
							tlsError.setError("TLS Malformed Packet - " + e.getMessage());
							tcpPacket.setTCPTopLayer(
									Arrays.asList(tlsError.getError().split("-")).get(0));
						}
					} else {
						tcpPacket.setTCPTopLayer("TCP");
					}
				} else {
					tcpPacket.setTCPTopLayer("TCP");
				}

			} else {

				// For unmatched ports, a UTF-8 decode error recorded earlier makes the top layer
				// "TCP Malformed Packet ".
				if (tcpPacket.getError() != null) {
					tcpPacket.setTCPTopLayer(Arrays.asList(tcpPacket.getError().split("-")).get(0));
				} else {
					tcpPacket.setTCPTopLayer("TCP");
				}

			}

		} catch (CustomException e) {
			// All fields parsed so far are discarded, and the returned packet carries only the
			// error.
			tcpPacket = new TCPPacket();
			tcpPacket.setError("TCP Malformed Packet - " + e.getMessage());
		}

		return tcpPacket;
	}

}

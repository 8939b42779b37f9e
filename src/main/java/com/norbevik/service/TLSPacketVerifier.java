/*
 * Decodes a string of hex digits, two characters per byte, that holds back-to-back TLS records,
 * and returns one TLSPacket per record. verifyTLSPacket reads each record's five-byte header and
 * decodes the body according to its content type. It then cuts the record off the front of the
 * string, so every offset is measured from the start of the next record. Each isValid helper turns
 * one fixed-width hex slice into a number or a label such as "Handshake(22)", and most of them
 * throw when the value is not in their table. A throw while decoding a handshake or alert body
 * marks that record as an encrypted message, while a throw in the header or while trimming ends
 * the walk. Application data that is followed by bytes which do not start a TLS record is passed
 * to HTTPPacketVerifier.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.HTTPPacket;
import com.norbevik.model.HandShakeProtocol;
import com.norbevik.model.TLSPacket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.codec.DecoderException;

public class TLSPacketVerifier {
	/**
	 * Returns the packets in input order. If the first byte is not one of the five content types,
	 * the list is empty. If the first record fails before it is added, the list holds a single
	 * packet that carries only an error text. Records that were added before a later failure are
	 * returned with no error entry. The input must be bare hex with no separators, because every
	 * position is counted in hex characters.
	 */
	public static List<TLSPacket> verifyTLSPacket(String hexdump) {
		TLSPacket tlsPacketObject = null;
		List<TLSPacket> tlsList = new ArrayList<TLSPacket>();

		// Body length in bytes from the current record header. It also sets how far the string is
		// trimmed at the end of each pass, so it must hold the current record's length when the
		// pass ends. Its starting value of 0 makes the first slice simply the first two
		// characters.
		int TLSLength = 0;

		try {
			// First byte of the input as two hex characters. A null input or one shorter than two
			// characters throws here, and the outer catch turns that into the single error packet.
			String tlsstr = hexdump.substring(TLSLength * 2, (TLSLength * 2) + 2);
			// Hex 14 to 18 are the decimal content types 20 to 24, the only five that
			// isValidContentType names.
			while (tlsstr.equals("14") || tlsstr.equals("15") || tlsstr.equals("16") || tlsstr.equals("17")
					|| tlsstr.equals("18")) {

				// A fresh packet is built for each record. Once the whole string has been
				// consumed, the content-type slice on the next pass cannot be taken. The resulting
				// exception leaves the loop through the outer catch, which returns the records
				// gathered so far.
				tlsPacketObject = new TLSPacket();

				LinkedHashMap<String, Object> outputMap = new LinkedHashMap<String, Object>();

				// Stays 0. Every offset below is relative to the start of the current record
				// because hexdump is trimmed after each one; header fields sit at 0, 2 and 6 and
				// the body starts at 10.
				int tlsIndex = 0;
				// Parsing
				// Content type
				String TLSContent = isValidContentType(hexdump.substring(tlsIndex, tlsIndex + 2));
				// Holds a label such as "Application Data(23)". An unknown type has already thrown
				// in isValidContentType, outside the inner try, so it ends the walk instead of
				// producing a packet.
				tlsPacketObject.setContentType(TLSContent);

				// version
				String TLSVer = isValidTLSVersion(hexdump.substring(tlsIndex + 2, tlsIndex + 2 + 4));

				// isValidTLSVersion either returns a label or throws. Its throw is also outside
				// the inner try, so a record with a bad version stops the whole walk.
				if (TLSVer != null) {
					// From the length field on, every exception is swallowed. The packet keeps
					// whatever fields were set before the failure and is normally still added and
					// skipped.
					try {

						// length
						TLSLength = isValidLength(hexdump.substring(tlsIndex + 6, tlsIndex + 6 + 4));

						// The length is stored as decimal text; for example, header bytes "0200"
						// give "512".
						tlsPacketObject.setVersion(TLSVer);
						tlsPacketObject.setLength(TLSLength + "");

						// Each branch compares against the exact labels isValidContentType builds,
						// so the labels and these tests must change together.
						if (TLSContent.equalsIgnoreCase("Handshake(22)")) {

							// handshake type
							try {
								// The handshake type is the first body byte, right after the 10
								// header characters. A type with no table entry throws, and the
								// catch at the end of this block labels the record as encrypted.
								String handshakeType = isValidHandshakeType(
										hexdump.substring(tlsIndex + 10, tlsIndex + 10 + 2));
								// isValidHandshakeType also names types 12, 13 and 20, but none of
								// the branches below handles them, so for those records the packet
								// carries only the type.
								tlsPacketObject.setHandshakeType(handshakeType);

								// Client Hello
								if (handshakeType.equals("Client Hello(1)")) {
									// Client Hello layout in hex characters from the record start:
									// a 3-byte handshake length at 12, the client version at 18, a
									// 4-byte time at 22, 28 random bytes at 30, the session ID
									// length at 86 and the session ID from 88.
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol mapClientHello = new HandShakeProtocol();

									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									// The handshake length is kept as decimal text; for example,
									// "0000f4" becomes "244".
									mapClientHello.setLength(handshakeTypeLength);

									// handshake type version
									String handshakeTypeVersion = isValidHandshakeTypeVersion(
											hexdump.substring(tlsIndex + 18, tlsIndex + 18 + 4));
									// The label comes from the last hex digit only, so this field
									// never fails on an unexpected major version.
									mapClientHello.setVersion(handshakeTypeVersion);

									// GMT Unix timestamp
									String gmtUnixTime = isValidGmtUnixTime(
											hexdump.substring(tlsIndex + 22, tlsIndex + 22 + 8));
									// The four time bytes are read as seconds and shown as a Date
									// string in the JVM's default time zone.
									mapClientHello.setGmtUnixTime(gmtUnixTime);

									// Random bytes
									mapClientHello.setRandomBytes(
											hexdump.substring(tlsIndex + 30, tlsIndex + 30 + 56));

									// Session ID Length
									int sessionIdLength = isValidSessionIdLength(
											hexdump.substring(tlsIndex + 86, tlsIndex + 86 + 2));
									// The session ID length is a single byte, so it is at most 255
									// bytes, which is 510 hex characters.
									mapClientHello.setSessionIDLength(sessionIdLength + "");

									// Session ID
									mapClientHello.setSessionID(hexdump.substring(tlsIndex + 88,
											(tlsIndex + 88 + (sessionIdLength * 2))));

									// Hex offset just past the session ID. With a 32-byte ID this
									// is 88 + 64 = 152, so the two-byte cipher-suite length
									// occupies characters 152 to 156.
									int cipherSuits = tlsIndex + 88 + (sessionIdLength * 2);
									// Cipher Suit Length
									int cipherSuitsLength = isValidSessionIdLength(
											hexdump.substring(cipherSuits, cipherSuits + 4));
									// The cipher-suite length is read with the session-ID helper,
									// which is a plain hex parse of any width. Only the length is
									// kept; the suite list itself is stepped over, not decoded.
									mapClientHello.setCipherSuitesLength(cipherSuitsLength + "");
									// Moves past the four hex characters of the length field to
									// the first suite.
									cipherSuits = cipherSuits + 4;

									// End of the suite list. A length of 32 bytes spans 64
									// characters, and the one-byte compression-methods length sits
									// right after it.
									int cipherRange = cipherSuits + (cipherSuitsLength * 2);
									// Compression Method Length
									int compressionMethodLength = isValidCompressionLength(
											hexdump.substring(cipherRange, cipherRange + 2));
									// Like the other lengths, it is stored as decimal text.
									mapClientHello.setCompressionMethodsLength(compressionMethodLength + "");
									// Steps past the length byte to the first compression method.
									cipherRange = cipherRange + 2;

									// Compression Method List
									List compressionMethodList = isValidCompressionMethodList(hexdump
											.substring(cipherRange, cipherRange + (compressionMethodLength * 2)));
									// One map per method byte. An empty method list makes the
									// helper throw, which sends the record to the handshake catch.
									mapClientHello.setCompressionMethods(compressionMethodList);
									// Skips the method bytes so that cipherRange points at the
									// two-byte extensions length.
									cipherRange = cipherRange + (compressionMethodLength * 2);

									// Extension length
									int extensionLength = isValidExtensionLength(
											hexdump.substring(cipherRange, cipherRange + 4));
									// Length of the whole extension block in bytes. The block
									// itself starts four characters later.
									mapClientHello.setExtensionsLength(extensionLength + "");

									// Extensions
									int start = cipherRange + 4;
									// If the declared block runs past the end of hexdump, this
									// substring throws and the record is labelled as an encrypted
									// handshake.
									String hex = hexdump.substring(start, start + (extensionLength * 2));
									// Working copy of the block that is cut from the front as each
									// extension is read.
									String hex1 = hex;
									int dataLength = 0;
									String data = "";

									List<Object> extensions = new LinkedList<>();
									// i stays 0. Progress comes from cutting hex1 after each
									// extension, and the loop ends when hex1 is empty. Each
									// extension takes 8 + 2 × length hex characters: a 2-byte
									// type, a 2-byte data length, then the data.
									for (int i = 0; i < hex1.length();) {
										HandShakeProtocol extension = new HandShakeProtocol();

										try {
											String extensionType = isValidExtensionType(hex1.substring(i, i + 4));
											extension.setType(extensionType);

											// The data length is read from the two bytes after the
											// type.
											dataLength = isValidDataLength(hex1.substring(i + 4, (i + 4) + 4));
											extension.setDataLength(dataLength + "");

											// Taking this slice checks that the declared data fits
											// in what is left of the block. A short block throws,
											// and the catch stops the loop.
											data = hex1.substring(i + 8, (i + 8) + (dataLength * 2));
											if (dataLength == 0) {
												extension.setData("0 bytes");
											} else {
												// For a Client Hello only the size is shown, never
												// the data itself.
												extension.setData(dataLength + " bytes");
											}
											extensions.add(extension);
											// Drops the extension just read. For example, type
											// "0000" with length "0005" removes 8 + 10 = 18
											// characters.
											hex1 = hex1.substring((i + 8) + (dataLength * 2));
										} catch (Exception e) {
											// Ends the walk and keeps the extensions already
											// collected. The packet still gets the partial list.
											break;
										}
									}
									mapClientHello.setExtension(extensions);

									list.add(mapClientHello);
									if (list.size() != 0) {
										// The list only ever holds the one protocol object built
										// above, and that object is what gets stored.
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								else if (handshakeType.equals("Hello Request(0)")) {
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									outputMap.put("Handshake Type Length", handshakeTypeLength);
								}

								// Server Hello
								else if (handshakeType.equals("Server Hello(2)")) {
									// Same layout as the Client Hello up to the session ID. After
									// it come a single 2-byte cipher suite, a single compression
									// byte and then the extension block.
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol mapServerHello = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									mapServerHello.setLength(handshakeTypeLength);

									// handshake type version
									String handshakeTypeVersion = isValidHandshakeTypeVersion(
											hexdump.substring(tlsIndex + 18, tlsIndex + 18 + 4));
									mapServerHello.setVersion(handshakeTypeVersion);

									String gmtUnixTime = isValidGmtUnixTime(
											hexdump.substring(tlsIndex + 22, tlsIndex + 22 + 8));
									mapServerHello.setGmtUnixTime(gmtUnixTime);

									// Random bytes
									mapServerHello.setRandomBytes(
											hexdump.substring(tlsIndex + 30, tlsIndex + 30 + 56));
									int sessionIdLength = isValidSessionIdLength(
											hexdump.substring(tlsIndex + 86, tlsIndex + 86 + 2));
									mapServerHello.setSessionIDLength(sessionIdLength + "");
									// The session ID is set only when its length is not zero;
									// otherwise the field is left unset.
									if (sessionIdLength != 0) {
										mapServerHello.setSessionID(hexdump.substring(tlsIndex + 88,
												(tlsIndex + 88 + (sessionIdLength * 2))));
									}

									// The four hex characters right after the session ID become
									// the chosen suite, shown as "0x" plus the raw hex with no
									// name lookup.
									String cipherSuits = isValidCipherSuits(hexdump.substring(
											(tlsIndex + 88 + (sessionIdLength * 2)),
											(tlsIndex + 88 + (sessionIdLength * 2)) + 4));
									mapServerHello.setCipherSuite(cipherSuits);
									// With a 32-byte session ID this is 88 + 64 + 4 = 156, the
									// position of the compression byte.
									int cipherRange = tlsIndex + 88 + (sessionIdLength * 2) + 4;

									String compressionMethod = isValidCompressionMethod(
											hexdump.substring(cipherRange, cipherRange + 2));
									mapServerHello.setCompressionMethod(compressionMethod);

									// The extensions length follows the one compression byte, two
									// characters after cipherRange.
									int extensionLength = isValidExtensionLength(
											hexdump.substring(cipherRange + 2, cipherRange + 2 + 4));
									mapServerHello.setExtensionsLength(extensionLength + "");

									// Six characters past cipherRange: two for the compression
									// byte and four for the extensions length.
									int start = cipherRange + 6;
									String hex = hexdump.substring(start, start + (extensionLength * 2));
									String hex1 = hex;
									int dataLength = 0;
									String data = "";
									List<Object> extensions = new LinkedList<>();
									// Same walk as in the Client Hello branch, except that each
									// extension here keeps its data as raw hex.
									for (int i = 0; i < hex1.length();) {
										HandShakeProtocol extension = new HandShakeProtocol();
										try {
											String extensionType = isValidExtensionType(hex1.substring(i, i + 4));
											extension.setType(extensionType);

											dataLength = isValidDataLength(hex1.substring(i + 4, (i + 4) + 4));
											extension.setDataLength(dataLength + "");

											data = hex1.substring(i + 8, (i + 8) + (dataLength * 2));
											if (dataLength == 0) {
												extension.setData("0 bytes");
											} else {
												// The raw hex of the extension data is stored,
												// unlike the byte count kept for a Client Hello.
												extension.setData(data);
											}
											extensions.add(extension);
											hex1 = hex1.substring((i + 8) + (dataLength * 2));
										} catch (Exception e) {
											break;
										}
									}
									mapServerHello.setExtension(extensions);
									list.add(mapServerHello);
									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// New Session Ticket
								else if (handshakeType.equals("New Session Ticket(4)")) {
									// New Session Ticket layout: a 4-byte lifetime hint at 18, a
									// 2-byte ticket length at 26, and the ticket from 30.
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol newSessionTicket = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									newSessionTicket.setLength(handshakeTypeLength);

									// Session ticket lifetime hint
									int sessionTicketLifetimeHint = isValidSessionTicketLifetimeHint(
											hexdump.substring(tlsIndex + 18, tlsIndex + 18 + 8));
									// The hint is stored in decimal. Hints of 0x80000000 or more
									// do not fit in an int, so the parse throws and the record
									// gets the encrypted label.
									newSessionTicket.setSessionTicketLifetimeHint(sessionTicketLifetimeHint + "");

									int sessionTicketLength = isValidSessionTicketLength(
											hexdump.substring(tlsIndex + 26, tlsIndex + 26 + 4));
									newSessionTicket.setSessionTicketLength(sessionTicketLength + "");

									// The ticket slice must fit in the string, or the record falls
									// to the handshake catch.
									newSessionTicket.setSessionTicket(hexdump.substring(tlsIndex + 30,
											(tlsIndex + 30 + (sessionTicketLength * 2))));
									list.add(newSessionTicket);
									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// Encrypted Extensions (TLS 1.3 Only)
								else if (handshakeType.equals("Encrypted Extensions(TLS 1.3 Only)(8)")) {
									// Only the handshake length and the 2-byte extensions length
									// at 18 are read; the extensions themselves are not decoded.
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol encryptedExtensions = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									encryptedExtensions.setLength(handshakeTypeLength);

									int extensionsLength = isValidExtensionsLength(
											hexdump.substring(tlsIndex + 18, tlsIndex + 18 + 4));
									encryptedExtensions.setExtensionsLength(extensionsLength + "");
									list.add(encryptedExtensions);
									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// Certificate
								else if (handshakeType.equals("Certificate(11)")) {
									// Reads the 3-byte length of the whole certificate list at 18
									// and the 3-byte length of the first certificate at 24. The
									// certificate bodies are not decoded.
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol mapCertificate = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									mapCertificate.setLength(handshakeTypeLength);
									int certificatesLength = isValidCertificatesLength(
											hexdump.substring(tlsIndex + 18, tlsIndex + 18 + 6));
									mapCertificate.setCertificatesLength(certificatesLength + "");

									int certificateLength = isValidCertificateLength(
											hexdump.substring(tlsIndex + 24, tlsIndex + 24 + 6));
									mapCertificate.setCertificateLength(certificateLength + "");
									list.add(mapCertificate);

									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// Server Hello Done
								else if (handshakeType.equals("Server Hello Done(14)")) {
									// The body is empty by definition of the message, so only the
									// handshake length is recorded.
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol serverHelloDone = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									serverHelloDone.setLength(handshakeTypeLength);
									list.add(serverHelloDone);

									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// Client Key Exchange
								else if (handshakeType.equals("Client Key Exchange(16)")) {
									// Only the handshake length is recorded; the key-exchange
									// bytes are left undecoded.
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol clientKeyExchange = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									clientKeyExchange.setLength(handshakeTypeLength);
									list.add(clientKeyExchange);

									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// Certificate verify
								else if (handshakeType.equals("Certificate verify(15)")) {
									// Only the handshake length is recorded; the signature is left
									// undecoded.
									List<Object> list = new ArrayList<Object>();

									HandShakeProtocol certificateVerify = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									certificateVerify.setLength(handshakeTypeLength);
									list.add(certificateVerify);
									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}

								}
							} catch (Exception e) {
								// Any failure while decoding the handshake body ends up here.
								// TLSContent is "Handshake(22)", so dropping its last four
								// characters "(22)" gives "Encrypted Handshake Message". Fields
								// set before the failure stay on the packet.
								tlsPacketObject.setHandshakeProtocol("Encrypted "
										+ TLSContent.substring(0, TLSContent.length() - 4) + " Message");
							}
						}

						else if (TLSContent.equalsIgnoreCase("Application Data(23)")) {
							// encryptedApplicationData
							tlsPacketObject.setEncryptedApplicationData(
									hexdump.substring(tlsIndex + 10, (tlsIndex + 10) + (TLSLength * 2)));
							// Everything after this record. It is also what the trim at the end of
							// the pass leaves in hexdump.
							String remaining = hexdump.substring((tlsIndex + 10) + (TLSLength * 2));
							// Math.min keeps a one-character remainder from throwing.
							String str = remaining.substring(0, Math.min(2, remaining.length()));

							// HTTP decoding is tried only when bytes remain and they do not open
							// another record. On the next pass the same remainder fails
							// isValidContentType, so the walk ends there with this record kept.
							if (remaining.length() > 0 && (!str.equals("14") && !str.equals("15")
									&& !str.equals("16") && !str.equals("17") && !str.equals("18"))) {
								try {
									List<HTTPPacket> httplist = HTTPPacketVerifier
											.verifyHTTPPacket(remaining);

									// The HTTP list is stored before the check below, so it stays
									// on the packet even if that check throws.
									tlsPacketObject.setHTTP(httplist);
									// The top layer is chosen from the first HTTP packet alone. If
									// the call or this check throws, for example on an empty list,
									// the exception is dropped and the top layer stays unset.
									if (tlsPacketObject.getHTTP().get(0).getHTTP2().toString()
											.contains("Error")) {
										tlsPacketObject.setTlsTopLayer("HTTP Malformed Packet ");
									} else {
										tlsPacketObject.setTlsTopLayer("HTTP");
									}
								} catch (Exception e) {
								}
							}
						}

						else if (TLSContent.equalsIgnoreCase("Heartbeat(24)")) {
							// Heartbeat layout: a type byte at 10 and a 2-byte payload length at
							// 12. An unknown type throws into the inner catch and leaves this
							// field empty.
							List<Object> list = new ArrayList<Object>();
							HandShakeProtocol heartbeatMsg = new HandShakeProtocol();
							String heartBeatType = isValidHeartBeatType(
									hexdump.substring(tlsIndex + 10, (tlsIndex + 10) + 2));
							int payloadLength = isValidPayloadLength(
									hexdump.substring(tlsIndex + 12, (tlsIndex + 12) + 4));
							heartbeatMsg.setType(heartBeatType);
							heartbeatMsg.setPayloadLength((payloadLength) + "");
							heartbeatMsg.setPayload(payloadLength + " bytes");
							// Three bytes go to the type and the payload length. For example, a
							// record length of 40 with a 16-byte payload leaves 40 − (3 + 16) = 21
							// bytes of padding and HMAC.
							heartbeatMsg.setPaddingAndHMAC((TLSLength - (3 + payloadLength)) + " bytes");
							list.add(heartbeatMsg);

							if (list.size() != 0) {
								tlsPacketObject.setHeartbeatMessage(list.get(0));
							}
						}

						else if (TLSContent.equalsIgnoreCase("Alert(21)")) {
							// Alert layout: a level byte at 10 and a description byte at 12. An
							// unknown level or description throws, and the catch labels the record
							// "Encrypted Alert Message".
							try {
								List<Object> list = new ArrayList<Object>();
								HandShakeProtocol alertMsg = new HandShakeProtocol();

								String alertLevel = isValidLevel(hexdump.substring(tlsIndex + 10, (tlsIndex + 10) + 2));
								alertMsg.setLevel(alertLevel);
								String alertDescription = isValidAlertDescription(
										hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 2));
								alertMsg.setDescription(alertDescription);
								list.add(alertMsg);

								if (list.size() != 0) {
									tlsPacketObject.setAlertMessage(list.get(0));
								}
							} catch (Exception e) {
								tlsPacketObject.setAlertMessage(
										"Encrypted " + TLSContent.substring(0, TLSContent.length() - 4) + " Message");
							}
						}

						else if (TLSContent.equalsIgnoreCase("Change Cipher Spec(20)")) {
							// "Change Cipher Spec(20)" without "(20)" gives "Change Cipher Spec
							// Message". The body is not read.
							tlsPacketObject.setCipherSpecMessage(
									TLSContent.substring(0, TLSContent.length() - 4) + " Message");
						}

					} catch (Exception e) {
					}
				}
				// Drops this record: 10 header characters plus two per body byte, so a length of 5
				// removes 20 characters. If the declared length runs past the end, this throws
				// before the packet is added, and the outer catch ends the walk.
				hexdump = hexdump.substring((TLSLength * 2) + 10);
				// The packet is added only after the trim has succeeded.
				tlsList.add(tlsPacketObject);

			}
			return tlsList;
		} catch (Exception e) {
			// Handles any failure outside the inner try, including the normal end of input.
			TLSPacket tlsError = new TLSPacket();
			tlsError.setError("TLS Malformed Packet - " + e.getMessage());
			// The error packet is added only when nothing was parsed, so a partial result comes
			// back without any error marker.
			if (tlsList.size() == 0) {
				tlsList.add(tlsError);
			}
		}
		return tlsList;
	}

	/**
	 * Turns a run of one-byte compression methods into a list of single-entry maps keyed
	 * "Compression Method". It throws when no entry could be read.
	 */
	static List isValidCompressionMethodList(String compressionmethodHex) throws CustomException {
		if (compressionmethodHex == null) {
			throw new CustomException("Compression method string cannot be null");
		}
		List<Object> compressionList = new LinkedList<>();
		// i stays 0 and the string loses two characters on each pass. A leftover single character
		// makes the slice throw, and the catch ends the loop.
		for (int i = 0; i < compressionmethodHex.length();) {
			try {
				LinkedHashMap<String, Object> compressionobj = new LinkedHashMap<String, Object>();
				int compressionMethod = 0;
				compressionMethod = Integer.parseInt(compressionmethodHex.substring(i, i + 2), 16);


				if (compressionMethod == 0) {
					compressionobj.put("Compression Method", "null(" + compressionMethod + ")");
				} else if (compressionMethod == 1) {
					compressionobj.put("Compression Method", "DEFLATE(" + compressionMethod + ")");
				} else if ((compressionMethod >= 2 && compressionMethod <= 63)
						|| (compressionMethod >= 65 && compressionMethod <= 223)) {
					compressionobj.put("Compression Method", "Unassigned(" + compressionMethod + ")");

				} else if (compressionMethod == 64) {
					compressionobj.put("Compression Method", "LZS(" + compressionMethod + ")");
				} else if (compressionMethod >= 224 && compressionMethod <= 255) {
					compressionobj.put("Compression Method", "Reserved for Private Use(" + compressionMethod + ")");
				} else {
					// Two hex digits cover 0 to 255, but a signed slice such as "-1" gives a
					// negative value and reaches this throw. The catch below turns it into the end
					// of the loop.
					throw new CustomException("Exception in compression method string");
				}
				compressionList.add(compressionobj);

				compressionmethodHex = compressionmethodHex.substring(i + 2);

			} catch (Exception e) {
				break;
			}
		}
		// An empty input, from a zero method count, yields no entries and therefore throws.
		if (compressionList.size() != 0) {
			return compressionList;
		} else {
			throw new CustomException("Exception in compression method string");
		}
	}

	/**
	 * Plain hex parse with no range check. Non-hex input throws NumberFormatException.
	 */
	private static int isValidDataLength(String dataLengthHex) throws CustomException {
		if (dataLengthHex == null) {
			throw new CustomException("Data length string cannot be null");
		}
		int dataLength = Integer.parseInt(dataLengthHex, 16);
		return dataLength;

	}

	/**
	 * Maps an extension type number to its name, or to Unassigned, Reserved or Reserved for
	 * Private Use. Non-hex input throws NumberFormatException from the parse.
	 */
	static String isValidExtensionType(String extensionTypeHex) throws CustomException {
		if (extensionTypeHex == null) {
			throw new CustomException("Extension type string cannot be null");
		}
		int extensionType = Integer.parseInt(extensionTypeHex, 16);

		if (extensionType == 0) {
			return "server_name(" + extensionType + ")";

		} else if (extensionType == 1) {
			return "max_fragment_length(" + extensionType + ")";
		} else if (extensionType == 2) {
			return "client_certificate_url(" + extensionType + ")";
		} else if (extensionType == 3) {
			return "trusted_ca_keys(" + extensionType + ")";
		} else if (extensionType == 4) {
			return "truncated_hmac(" + extensionType + ")";
		} else if (extensionType == 5) {
			return "status_request(" + extensionType + ")";
		} else if (extensionType == 6) {
			return "user_mapping(" + extensionType + ")";
		} else if (extensionType == 7) {
			return "client_authz(" + extensionType + ")";
		} else if (extensionType == 8) {
			return "server_authz(" + extensionType + ")";
		} else if (extensionType == 9) {
			return "cert_type(" + extensionType + ")";
		} else if (extensionType == 10) {
			return "supported_groups (renamed from \"elliptic_curves\")(" + extensionType + ")";
		} else if (extensionType == 11) {
			return "ec_point_formats(" + extensionType + ")";
		} else if (extensionType == 12) {
			return "srp(" + extensionType + ")";
		} else if (extensionType == 13) {
			return "signature_algorithms(" + extensionType + ")";
		} else if (extensionType == 14) {
			return "use_srtp(" + extensionType + ")";
		} else if (extensionType == 15) {
			return "heartbeat(" + extensionType + ")";
		} else if (extensionType == 16) {
			return "application_layer_protocol_negotiation(" + extensionType + ")";
		} else if (extensionType == 17) {
			return "status_request_v2(" + extensionType + ")";
		} else if (extensionType == 18) {
			return "signed_certificate_timestamp(" + extensionType + ")";
		} else if (extensionType == 19) {
			return "client_certificate_type(" + extensionType + ")";
		} else if (extensionType == 20) {
			return "server_certificate_type(" + extensionType + ")";
		} else if (extensionType == 21) {
			return "padding(" + extensionType + ")";
		} else if (extensionType == 22) {
			return "encrypt_then_mac(" + extensionType + ")";
		} else if (extensionType == 23) {
			return "extended_master_secret(" + extensionType + ")";
		} else if (extensionType == 24) {
			return "token_binding(" + extensionType + ")";
		} else if (extensionType == 25) {
			return "cached_info(" + extensionType + ")";
		} else if (extensionType == 26) {
			return "tls_lts(" + extensionType + ")";
		} else if (extensionType == 27) {
			return "compress_certificate(" + extensionType + ")";
		} else if (extensionType == 28) {
			return "record_size_limit(" + extensionType + ")";
		} else if (extensionType == 29) {
			return "pwd_protect(" + extensionType + ")";
		} else if (extensionType == 30) {
			return "pwd_clear(" + extensionType + ")";
		} else if (extensionType == 31) {
			return "password_salt(" + extensionType + ")";
		} else if (extensionType == 32) {
			return "ticket_pinning(" + extensionType + ")";
		} else if (extensionType == 33) {
			return "tls_cert_with_extern_psk(" + extensionType + ")";
		} else if (extensionType == 34) {
			return "delegated_credentials(" + extensionType + ")";
		} else if (extensionType == 35) {
			return "session_ticket (renamed from \"SessionTicket TLS\")(" + extensionType + ")";
		} else if (extensionType >= 36 && extensionType <= 40) {
			return "Unassigned(" + extensionType + ")";
		} else if (extensionType == 41) {
			return "pre_shared_key(" + extensionType + ")";
		} else if (extensionType == 42) {
			return "early_data(" + extensionType + ")";
		} else if (extensionType == 43) {
			return "supported_versions(" + extensionType + ")";
		} else if (extensionType == 44) {
			return "cookie(" + extensionType + ")";
		} else if (extensionType == 45) {
			return "psk_key_exchange_modes(" + extensionType + ")";
		} else if (extensionType == 46) {
			return "Unassigned(" + extensionType + ")";
		} else if (extensionType == 47) {
			return "certificate_authorities(" + extensionType + ")";
		} else if (extensionType == 48) {
			return "oid_filters(" + extensionType + ")";
		} else if (extensionType == 49) {
			return "post_handshake_auth(" + extensionType + ")";
		} else if (extensionType == 50) {
			return "signature_algorithms_cert(" + extensionType + ")";
		} else if (extensionType == 51) {
			return "key_share(" + extensionType + ")";
		} else if (extensionType == 52) {
			return "transparency_info(" + extensionType + ")";
		} else if (extensionType == 53) {
			return "connection_id (TEMPORARY - registered 2019-07-02, expires 2020-07-02)(" + extensionType + ")";
		} else if (extensionType == 54) {
			return "Unassigned(" + extensionType + ")";
		} else if (extensionType == 55) {
			return "external_id_hash(" + extensionType + ")";
		} else if (extensionType == 56) {
			return "external_session_id(" + extensionType + ")";
		} else if ((extensionType >= 57 && extensionType <= 2569)
				|| (extensionType >= 2571 && extensionType <= 6681)
				|| (extensionType >= 6683 && extensionType <= 10793)
				|| (extensionType >= 10795 && extensionType <= 14905)
				|| (extensionType >= 14907 && extensionType <= 19017)
				|| (extensionType >= 19019 && extensionType <= 23129)
				|| (extensionType >= 23131 && extensionType <= 27241)
				|| (extensionType >= 27243 && extensionType <= 31353)
				|| (extensionType >= 31355 && extensionType <= 35465)
				|| (extensionType >= 35467 && extensionType <= 39577)
				|| (extensionType >= 39579 && extensionType <= 43689)
				|| (extensionType >= 43691 && extensionType <= 47801)
				|| (extensionType >= 47803 && extensionType <= 51913)
				|| (extensionType >= 51915 && extensionType <= 56025)
				|| (extensionType >= 56027 && extensionType <= 60137)
				|| (extensionType >= 60139 && extensionType <= 64249)
				|| (extensionType >= 64251 && extensionType <= 65279)) {
			// The ranges above are the gaps between the sixteen Reserved values tested next. Every
			// value from 57 to 65279 is therefore either Unassigned or Reserved.
			return "Unassigned(" + extensionType + ")";
		} else if (extensionType == 2570 || extensionType == 6682 || extensionType == 10794
				|| extensionType == 14906 || extensionType == 19018 || extensionType == 23130
				|| extensionType == 27242
				|| extensionType == 31354 || extensionType == 35466 || extensionType == 39578
				|| extensionType == 43690 || extensionType == 47802 || extensionType == 51914
				|| extensionType == 56026 || extensionType == 60138 || extensionType == 64250) {
			return "Reserved(" + extensionType + ")";
		} else if (extensionType == 65280) {
			return "Reserved for Private Use(" + extensionType + ")";
		} else if (extensionType == 65281) {
			return "renegotiation_info(" + extensionType + ")";
		} else if (extensionType >= 65282 && extensionType <= 65535) {
			return "Reserved for Private Use(" + extensionType + ")";
		} else {
			// Reached only for values outside 0 to 65535, which four plain hex digits cannot
			// produce.
			throw new CustomException("Exception in Extension type");
		}
	}

	/**
	 * Maps an alert description byte to its name. An unlisted code throws with the number appended
	 * directly to "Malformed packet", with no space between them.
	 */
	private static String isValidAlertDescription(String substring) throws CustomException {
		int isValidAlertDescription = Integer.parseInt(substring, 16);
		if (isValidAlertDescription == 0) {
			return "Close Notify(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 10) {
			return "Unexpected message(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 20) {
			return "Bad record MAC(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 21) {
			return "Decryption failed(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 22) {
			return "Record overflow(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 30) {
			return "Decompression failure(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 40) {
			return "Handshake failure(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 41) {
			return "No certificate(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 42) {
			return "Bad certificate(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 43) {
			return "Unsupported certificate(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 44) {
			return "Certificate revoked(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 45) {
			return "Certificate expired(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 46) {
			return "Certificate unknown(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 47) {
			return "Illegal parameter(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 48) {
			return "Unknown CA(Certificate authority)(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 49) {
			return "Access denied(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 50) {
			return "Decode error(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 51) {
			return "Decrypt error(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 60) {
			return "Expert restriction(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 70) {
			return "Protocol version(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 71) {
			return "Insufficient security(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 80) {
			return "Internal error(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 86) {
			return "Inappropriate Fallback(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 90) {
			return "User cancelled(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 100) {
			return "No renegotiation(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 110) {
			return "Unsupported extension(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 111) {
			return "Certificate unobtainable(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 112) {
			return "Unrecognized name(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 113) {
			return "Bad certificate status response(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 114) {
			return "Bad certificate hash value(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 115) {
			return "Unknown PSK identity(used in TLS-PSK and TLS-SRP)(" + isValidAlertDescription + ")";
		} else if (isValidAlertDescription == 120) {
			return "No application protocol(" + isValidAlertDescription + ")";
		} else {
			throw new CustomException("Malformed packet" + isValidAlertDescription);
		}

	}

	/**
	 * Only 1 (Warning) and 2 (Fatal) are accepted; any other value throws with the decimal value
	 * in the message.
	 */
	private static String isValidLevel(String substring) throws CustomException {
		int isValidLevel = Integer.parseInt(substring, 16);
		if (isValidLevel == 1) {
			return "Warning(" + isValidLevel + ")";
		} else if (isValidLevel == 2) {
			return "Fatal(" + isValidLevel + ")";
		} else {
			throw new CustomException("Malformed packet " + isValidLevel);
		}

	}

	/**
	 * Two-byte payload length, from 0 to 65535, with no check against the record length.
	 */
	private static int isValidPayloadLength(String substring) {
		int payloadLength = Integer.parseInt(substring, 16);
		return payloadLength;
	}

	/**
	 * Only 1 and 2 are accepted. Unlike the alert helpers, the error message carries the raw hex
	 * rather than the number.
	 */
	private static String isValidHeartBeatType(String substring) throws CustomException {
		int isValidHeartBeatType = Integer.parseInt(substring, 16);
		if (isValidHeartBeatType == 1) {
			return "Request(" + isValidHeartBeatType + ")";
		} else if (isValidHeartBeatType == 2) {
			return "Response(" + isValidHeartBeatType + ")";
		} else {
			throw new CustomException("Malformed packet " + substring);
		}
	}

	/**
	 * Three-byte length of a single certificate, at most 16777215.
	 */
	private static int isValidCertificateLength(String substring) {
		int certificateLength = Integer.parseInt(substring, 16);
		return certificateLength;
	}

	/**
	 * Three-byte length of the whole certificate list, at most 16777215.
	 */
	private static int isValidCertificatesLength(String substring) {
		int certificatesLength = Integer.parseInt(substring, 16);
		return certificatesLength;
	}

	/**
	 * Two-byte extensions length, with no check that the bytes are present.
	 */
	private static int isValidExtensionsLength(String substring) {
		int extensionsLength = Integer.parseInt(substring, 16);
		return extensionsLength;
	}

	/**
	 * Two-byte ticket length in bytes; the caller doubles it to slice the hex.
	 */
	private static int isValidSessionTicketLength(String substring) {
		int sessionTicketLength = Integer.parseInt(substring, 16);
		return sessionTicketLength;
	}

	/**
	 * Four-byte hint. Integer.parseInt throws for anything above 0x7fffffff.
	 */
	private static int isValidSessionTicketLifetimeHint(String lifetimeHintHex) {
		int lifetimeHint = Integer.parseInt(lifetimeHintHex, 16);
		return lifetimeHint;
	}

	/**
	 * Two-byte extension block length in bytes. The caller doubles it to get the hex span.
	 */
	private static int isValidExtensionLength(String ExtensionLengthHex) throws CustomException {
		int extensionLength = 0;
		extensionLength = Integer.parseInt(ExtensionLengthHex, 16);
		return extensionLength;
	}

	/**
	 * Same table as isValidCompressionMethodList but for one byte, and it returns the label
	 * directly.
	 */
	static String isValidCompressionMethod(String compressionMethodHex) throws CustomException {
		if (compressionMethodHex == null) {
			throw new CustomException("Compression method string cannot be null");
		}
		int compressionMethod = 0;
		compressionMethod = Integer.parseInt(compressionMethodHex, 16);
		if (compressionMethod == 0) {
			return "null(" + compressionMethod + ")";
		} else if (compressionMethod == 1) {
			return "DEFLATE(" + compressionMethod + ")";
		} else if ((compressionMethod >= 2 && compressionMethod <= 63)
				|| (compressionMethod >= 65 && compressionMethod <= 223)) {
			return "Unassigned(" + compressionMethod + ")";
		} else if (compressionMethod == 64) {
			return "LZS(" + compressionMethod + ")";
		} else if (compressionMethod >= 224 && compressionMethod <= 255) {
			return "Reserved for Private Use(" + compressionMethod + ")";
		} else {
			throw new CustomException("Exception in compression method string");
		}
	}

	/**
	 * No validation is done: the slice is only prefixed, so "1301" becomes "0x1301".
	 */
	static String isValidCipherSuits(String cipherHex) throws CustomException {
		String cipherSuit = "";

		cipherSuit = "0x" + cipherHex;
		return cipherSuit;
	}

	/**
	 * One-byte count of compression methods, from 0 to 255.
	 */
	private static int isValidCompressionLength(String compressionMethodHex) throws CustomException {
		int compressionMethodLength = 0;
		compressionMethodLength = Integer.parseInt(compressionMethodHex, 16);
		return compressionMethodLength;
	}

	/**
	 * Also used for the two-byte cipher-suite length, since it parses a slice of any width.
	 */
	private static int isValidSessionIdLength(String sessionIdHex) throws CustomException {
		int sessionIDLength = 0;
		sessionIDLength = Integer.parseInt(sessionIdHex, 16);
		return sessionIDLength;
	}

	/**
	 * Reads the slice as seconds since 1970 UTC and multiplies by 1000 for Date. For example,
	 * "0000003c" is 60 seconds, or 60000 ms. The string follows Date.toString in the JVM's default
	 * time zone.
	 */
	static String isValidGmtUnixTime(String gmtString) throws CustomException {
		if (gmtString == null) {
			throw new CustomException("Malformed packet");
		} else {
			long gmtLong = 0;
			gmtLong = Long.parseLong(gmtString, 16);
			Date date = new Date();
			date.setTime(gmtLong * 1000);
			return date + "";
		}
	}

	/**
	 * Looks only at the fourth hex digit, so "0303" and "fe03" both read as TLS 1.2. Unlike
	 * isValidTLSVersion it never throws on an unexpected value, but a slice shorter than four
	 * characters still throws.
	 */
	private static String isValidHandshakeTypeVersion(String versionHex) throws CustomException {
		String version = null;
		if (versionHex.substring(3, 4).equals("0")) {
			version = "SSL 3.0(0x" + versionHex + ")";
		} else if (versionHex.substring(3, 4).equals("1")) {
			version = "TLS 1.0(0x" + versionHex + ")";
		} else if (versionHex.substring(3, 4).equals("2")) {
			version = "TLS 1.1(0x" + versionHex + ")";
		} else if (versionHex.substring(3, 4).equals("3")) {
			version = "TLS 1.2(0x" + versionHex + ")";
		} else {
			version = "Unknown(0x" + versionHex + ")";
		}
		return version;
	}

	/**
	 * Returns the decimal text of a hex length, so "000100" becomes "256".
	 */
	private static String isValidHandshakeTypeLength(String lengthHex) throws CustomException {
		String lengthString = null;
		lengthString = Integer.parseInt(lengthHex, 16) + "";
		return lengthString;
	}

	/**
	 * Compares the decimal text of the byte, so hex "0b" becomes "11" and matches Certificate. An
	 * unlisted type throws, which callers treat as an encrypted handshake.
	 */
	static String isValidHandshakeType(String handShakeHex) throws CustomException {

		String handShakeString = null;
		String handshakeType = null;
		handShakeString = Integer.parseInt(handShakeHex, 16) + "";
		if (handShakeString.equals("0")) {
			handshakeType = "Hello Request(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("1")) {
			handshakeType = "Client Hello(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("2")) {
			handshakeType = "Server Hello(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("4")) {
			handshakeType = "New Session Ticket(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("8")) {
			handshakeType = "Encrypted Extensions(TLS 1.3 Only)(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("11")) {
			handshakeType = "Certificate(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("12")) {
			handshakeType = "Server Key Exchange(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("13")) {
			handshakeType = "Certificate request(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("14")) {
			handshakeType = "Server Hello Done(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("15")) {
			handshakeType = "Certificate verify(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("16")) {
			handshakeType = "Client Key Exchange(" + handShakeString + ")";
			return handshakeType;
		} else if (handShakeString.equals("20")) {
			handshakeType = "Finished(" + handShakeString + ")";
			return handshakeType;
		} else {
			throw new CustomException("Malformed packet");
		}

	}

	/**
	 * Needs exactly four hex digits. The caller always passes a four-character slice, so a short
	 * input fails in substring before reaching this check.
	 */
	private static int isValidLength(String lengthHex) throws CustomException {
		if (lengthHex.length() != 4) {
			throw new CustomException("Bit length is not valid " + lengthHex + " it must be 4 digits");
		} else {
			int length = Integer.parseInt(lengthHex, 16);
			return length;
		}
	}

	/**
	 * Accepts only "03" followed by 0 to 3 in each of the last two digits; the last digit picks
	 * the label. "0303" gives "TLS 1.2(0x0303)", while "0304" or "0203" throws.
	 */
	private static String isValidTLSVersion(String versionHex) throws CustomException {
		String version = null;
		if (versionHex.length() != 4) {
			throw new CustomException("Version length must be 4 digits " + versionHex);
		}
		if (versionHex.substring(1, 2).equals("3")
				&& versionHex.substring(0, 1).equals("0")
				&& (versionHex.substring(2, 3).equals("0") || versionHex.substring(2, 3).equals("1")
						|| versionHex.substring(2, 3).equals("2")
						|| versionHex.substring(2, 3).equals("3"))) {
			if (versionHex.substring(3, 4).equals("0")) {
				version = "SSL 3.0(0x" + versionHex + ")";
			} else if (versionHex.substring(3, 4).equals("1")) {
				version = "TLS 1.0(0x" + versionHex + ")";
			} else if (versionHex.substring(3, 4).equals("2")) {
				version = "TLS 1.1(0x" + versionHex + ")";
			} else if (versionHex.substring(3, 4).equals("3")) {
				version = "TLS 1.2(0x" + versionHex + ")";
			} else {
				throw new CustomException("Version not valid " + versionHex);
			}
		} else {
			throw new CustomException("Version not valid " + versionHex);
		}
		return version;
	}

	/**
	 * Needs exactly two hex digits. Decimal 20 to 24 map to the five record types, and any other
	 * value throws.
	 */
	static String isValidContentType(String contentTypeHex)
			throws CustomException, DecoderException, UnsupportedEncodingException {
		String contentTypeString = null;
		String contentType = null;
		if (contentTypeHex.length() != 2) {
			throw new CustomException("Bit length is not valid " + contentTypeHex + " it must be 2 digits");
		} else {
			contentTypeString = Integer.parseInt(contentTypeHex, 16) + "";
			if (contentTypeString.equals("20")) {
				contentType = "Change Cipher Spec(" + contentTypeString + ")";
				return contentType;
			} else if (contentTypeString.equals("21")) {
				contentType = "Alert(" + contentTypeString + ")";
				return contentType;
			} else if (contentTypeString.equals("22")) {
				contentType = "Handshake(" + contentTypeString + ")";
				return contentType;
			} else if (contentTypeString.equals("23")) {
				contentType = "Application Data(" + contentTypeString + ")";
				return contentType;
			} else if (contentTypeString.equals("24")) {
				contentType = "Heartbeat(" + contentTypeString + ")";
				return contentType;
			} else {
				throw new CustomException("Unknown Handshake content type ");
			}
		}
	}
}

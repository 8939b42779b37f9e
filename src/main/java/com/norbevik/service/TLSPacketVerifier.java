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
	public static List<TLSPacket> verifyTLSPacket(String hexdump) {
		TLSPacket tlsPacketObject = null;
		LinkedHashMap<String, Object> tlsObj = new LinkedHashMap<String, Object>();
		List<TLSPacket> tlsList = new ArrayList<TLSPacket>();

		int TLSLength = 0;

		try {
			String tlsstr = hexdump.substring(TLSLength * 2, (TLSLength * 2) + 2);
			while (tlsstr.equals("14") || tlsstr.equals("15") || tlsstr.equals("16") || tlsstr.equals("17")
					|| tlsstr.equals("18")) {

				tlsPacketObject = new TLSPacket();

				LinkedHashMap<String, Object> outputMap = new LinkedHashMap<String, Object>();

				int tlsIndex = 0;
				// Parsing
				// Content type
				String TLSContent = isValidContentType(hexdump.substring(tlsIndex, tlsIndex + 2));
				tlsPacketObject.setContentType(TLSContent);

				// version
				String TLSVer = isValidTLSVersion(hexdump.substring(tlsIndex + 2, tlsIndex + 2 + 4));

				if (TLSVer != null) {
					try {

						// length
						TLSLength = isValidLength(hexdump.substring(tlsIndex + 6, tlsIndex + 6 + 4));

						tlsPacketObject.setVersion(TLSVer);
						tlsPacketObject.setLength(TLSLength + "");

						if (TLSContent.equalsIgnoreCase("Handshake(22)")) {

							// handshake type
							try {
								String handshakeType = isValidHandshakeType(
										hexdump.substring(tlsIndex + 10, tlsIndex + 10 + 2));
								tlsPacketObject.setHandshakeType(handshakeType);

								// Client Hello
								if (handshakeType.equals("Client Hello(1)")) {
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol mapClientHello = new HandShakeProtocol();

									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									mapClientHello.setLength(handshakeTypeLength);

									// handshake type version
									String handshakeTypeVersion = isValidHandshakeTypeVersion(
											hexdump.substring(tlsIndex + 18, tlsIndex + 18 + 4));
									mapClientHello.setVersion(handshakeTypeVersion);

									// GMT Unix timestamp
									String gmtUnixTime = isValidgmtUnixTime(
											hexdump.substring(tlsIndex + 22, tlsIndex + 22 + 8));
									mapClientHello.setGmtUnixTime(gmtUnixTime);

									// Random bytes
									mapClientHello.setRandomBytes(
											hexdump.substring(tlsIndex + 30, tlsIndex + 30 + 56).toString());

									// Session ID Length
									int sessionIdLength = isValidSessionIdLength(
											hexdump.substring(tlsIndex + 86, tlsIndex + 86 + 2));
									mapClientHello.setSessionIDLength(sessionIdLength + "");

									// Session ID
									mapClientHello.setSessionID(hexdump.substring(tlsIndex + 88,
											(tlsIndex + 88 + (sessionIdLength * 2))));

									int cipherSuits = tlsIndex + 88 + (sessionIdLength * 2);
									// Cipher Suit Length
									int cipherSuitsLength = isValidSessionIdLength(
											hexdump.substring(cipherSuits, cipherSuits + 4));
									mapClientHello.setCipherSuitesLength(cipherSuitsLength + "");
									cipherSuits = cipherSuits + 4;

									int cipherRange = cipherSuits + (cipherSuitsLength * 2);
									// Compression Method Length
									int compressionMethodLength = isValidCompressionLength(
											hexdump.substring(cipherRange, cipherRange + 2));
									mapClientHello.setCompressionMethodsLength(compressionMethodLength + "");
									cipherRange = cipherRange + 2;

									// Compression Method List
									List compressionMethodList = isValidCompressionmethodList(hexdump
											.substring(cipherRange, cipherRange + (compressionMethodLength * 2)));
									mapClientHello.setCompressionMethods(compressionMethodList);
									cipherRange = cipherRange + (compressionMethodLength * 2);

									// Extension length
									int extensionLength = isValidExtensionLength(
											hexdump.substring(cipherRange, cipherRange + 4));
									mapClientHello.setExtensionsLength(extensionLength + "");

									// Extensions
									int start = cipherRange + 4;
									String hex = hexdump.substring(start, start + (extensionLength * 2));
									String hex1 = hex;
									int dataLength = 0;
									String data = "";

									List<Object> l1 = new LinkedList<>();
									for (int i = 0; i < hex1.length();) {
										HandShakeProtocol mapServerHello1 = new HandShakeProtocol();

										try {
											String extensionType1 = isValidExtensionType(hex1.substring(i, i + 4));
											mapServerHello1.setType(extensionType1);

											dataLength = isValidDataLength(hex1.substring(i + 4, (i + 4) + 4));
											mapServerHello1.setDatalength(dataLength + "");

											data = hex1.substring(i + 8, (i + 8) + (dataLength * 2));
											if (dataLength == 0) {
												mapServerHello1.setData("0 bytes");
											} else {
												mapServerHello1.setData(dataLength + " bytes");
											}
											l1.add(mapServerHello1);
											hex1 = hex1.substring((i + 8) + (dataLength * 2));
										} catch (Exception e) {
											break;
										}
									}
									mapClientHello.setExtension(l1);

									list.add(mapClientHello);
									if (list.size() != 0) {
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

									String gmtUnixTime = isValidgmtUnixTime(
											hexdump.substring(tlsIndex + 22, tlsIndex + 22 + 8));
									mapServerHello.setGmtUnixTime(gmtUnixTime);

									// Random bytes
									mapServerHello.setRandomBytes(
											hexdump.substring(tlsIndex + 30, tlsIndex + 30 + 56).toString());
									int sessionIdLength = isValidSessionIdLength(
											hexdump.substring(tlsIndex + 86, tlsIndex + 86 + 2));
									mapServerHello.setSessionIDLength(sessionIdLength + "");
									if (sessionIdLength != 0) {
										mapServerHello.setSessionID(hexdump.substring(tlsIndex + 88,
												(tlsIndex + 88 + (sessionIdLength * 2))));
									}

									String cipherSuits = isValidCipherSuits(hexdump.substring(
											(tlsIndex + 88 + (sessionIdLength * 2)),
											(tlsIndex + 88 + (sessionIdLength * 2)) + 4));
									mapServerHello.setCipherSuite(cipherSuits);
									int cipherRange = tlsIndex + 88 + (sessionIdLength * 2) + 4;

									String compressionMethod = isValidCompressionmethod(
											hexdump.substring(cipherRange, cipherRange + 2));
									mapServerHello.setCompressionMethod(compressionMethod);

									int extensionLength = isValidExtensionLength(
											hexdump.substring(cipherRange + 2, cipherRange + 2 + 4));
									mapServerHello.setExtensionsLength(extensionLength + "");

									int start = cipherRange + 6;
									String hex = hexdump.substring(start, start + (extensionLength * 2));
									String hex1 = hex;
									int dataLength = 0;
									String data = "";
									List<Object> l1 = new LinkedList<>();
									for (int i = 0; i < hex1.length();) {
										HandShakeProtocol mapServerHello1 = new HandShakeProtocol();
										try {
											String extensionType1 = isValidExtensionType(hex1.substring(i, i + 4));
											mapServerHello1.setType(extensionType1);

											dataLength = isValidDataLength(hex1.substring(i + 4, (i + 4) + 4));
											mapServerHello1.setDatalength(dataLength + "");

											data = hex1.substring(i + 8, (i + 8) + (dataLength * 2));
											if (dataLength == 0) {
												mapServerHello1.setData("0 bytes");
											} else {
												mapServerHello1.setData(data);
											}
											l1.add(mapServerHello1);
											hex1 = hex1.substring((i + 8) + (dataLength * 2));
										} catch (Exception e) {
											break;
										}
									}
									mapServerHello.setExtension(l1);
									list.add(mapServerHello);
									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// New Session Ticket
								else if (handshakeType.equals("New Session Ticket(4)")) {
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol newSessionTicket = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									newSessionTicket.setLength(handshakeTypeLength);

									// Session ticket lifetime hint
									int sessionTicketLifetimeHint = isValidSessionTicketLifetimeHint(
											hexdump.substring(tlsIndex + 18, tlsIndex + 18 + 8));
									newSessionTicket.setSessionTicketLifetimeHint(sessionTicketLifetimeHint + "");

									int sessionTicketLength = isValidSessionTicketLength(
											hexdump.substring(tlsIndex + 26, tlsIndex + 26 + 4));
									newSessionTicket.setSessionTicketLength(sessionTicketLength + "");

									newSessionTicket.setSessionTicket(hexdump.substring(tlsIndex + 30,
											(tlsIndex + 30 + (sessionTicketLength * 2))));
									list.add(newSessionTicket);
									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// Encrypted Extensions (TLS 1.3 Only)
								else if (handshakeType.equals("Encrypted Extensions(TLS 1.3 Only)(8)")) {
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
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol mapCertificate = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									mapCertificate.setLength(handshakeTypeLength);
									list.add(mapCertificate);

									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// Client Key Exchange
								else if (handshakeType.equals("Client Key Exchange(16)")) {
									List<Object> list = new ArrayList<Object>();
									HandShakeProtocol mapCertificate = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									mapCertificate.setLength(handshakeTypeLength);
									list.add(mapCertificate);

									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}
								}

								// Certificate verify
								else if (handshakeType.equals("Certificate verify(15)")) {
									List<Object> list = new ArrayList<Object>();

									HandShakeProtocol mapCertificate = new HandShakeProtocol();
									// Handshake type length
									String handshakeTypeLength = isValidHandshakeTypeLength(
											hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 6));
									mapCertificate.setLength(handshakeTypeLength);
									list.add(mapCertificate);
									if (list.size() != 0) {
										tlsPacketObject.setHandshakeProtocol(list.get(0));
									}

								}
							} catch (Exception e) {
								tlsPacketObject.setHandshakeProtocol("Encrypted "
										+ TLSContent.substring(0, TLSContent.length() - 4) + " Message");
							}
						}

						else if (TLSContent.equalsIgnoreCase("Application Data(23)")) {
							// encryptedApplicationData
							tlsPacketObject.setEncryptedApplicationData(
									hexdump.substring(tlsIndex + 10, (tlsIndex + 10) + (TLSLength * 2)));
							String remaining = hexdump.substring((tlsIndex + 10) + (TLSLength * 2));
							String str = remaining.substring(0, Math.min(2, remaining.length()));

							if (remaining.length() > 0 && (!str.equals("14") && !str.equals("15")
									&& !str.equals("16") && !str.equals("17") && !str.equals("18"))) {
								try {
									List<HTTPPacket> httplist = HTTPPacketVerifier
											.verifyHTTPPacket(remaining.substring(0));

									tlsPacketObject.setHTTP(httplist);
									if (((HTTPPacket) tlsPacketObject.getHTTP().get(0)).getHTTP2().toString()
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
							List<Object> list = new ArrayList<Object>();
							HandShakeProtocol heartbeatMsg = new HandShakeProtocol();
							String heartBeatType = isValidHeartBeatType(
									hexdump.substring(tlsIndex + 10, (tlsIndex + 10) + 2));
							int payloadLength = isValidPayloadLength(
									hexdump.substring(tlsIndex + 12, (tlsIndex + 12) + 4));
							heartbeatMsg.setType(heartBeatType);
							heartbeatMsg.setPayloadLength((payloadLength) + "");
							heartbeatMsg.setPayload(payloadLength + " bytes");
							heartbeatMsg.setPaddingAndHMAC((TLSLength - (3 + payloadLength)) + " bytes");
							list.add(heartbeatMsg);

							if (list.size() != 0) {
								tlsPacketObject.setHeartbeatMessage(list.get(0));
							}
						}

						else if (TLSContent.equalsIgnoreCase("Alert(21)")) {
							try {
								List<Object> list = new ArrayList<Object>();
								HandShakeProtocol heartbeatMsg = new HandShakeProtocol();

								String alertLevel = isValidLevel(hexdump.substring(tlsIndex + 10, (tlsIndex + 10) + 2));
								heartbeatMsg.setLevel(alertLevel);
								String alertDescription = isValidAlertDescription(
										hexdump.substring(tlsIndex + 12, tlsIndex + 12 + 2));
								heartbeatMsg.setDescription(alertDescription);
								list.add(heartbeatMsg);

								if (list.size() != 0) {
									tlsPacketObject.setAlertMessage(list.get(0));
								}
							} catch (Exception e) {
								tlsPacketObject.setAlertMessage(
										"Encrypted " + TLSContent.substring(0, TLSContent.length() - 4) + " Message");
							}
						}

						else if (TLSContent.equalsIgnoreCase("Change Cipher Spec(20)")) {
							tlsPacketObject.setCipherSpecMessage(
									TLSContent.substring(0, TLSContent.length() - 4) + " Message");
						}

					} catch (Exception e) {
					}
				}
				hexdump = hexdump.substring((TLSLength * 2) + 10);
				tlsList.add(tlsPacketObject);

				tlsObj.put("TLS", tlsList);

			}
			return tlsList;
		} catch (Exception e) {
			TLSPacket tlsError = new TLSPacket();
			tlsError.setError("TLS Malformed Packet - " + e.getMessage());
			if (tlsList.size() == 0) {
				tlsList.add(tlsError);
			}
		}
		return tlsList;
	}

	static List isValidCompressionmethodList(String compressionmethodHex) throws CustomException {
		if (compressionmethodHex == null) {
			throw new CustomException("Compression method string cannot be null");
		}
		List<Object> compressionList = new LinkedList<>();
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
					throw new CustomException("Exception in compression method string");
				}
				compressionList.add(compressionobj);

				compressionmethodHex = compressionmethodHex.substring(i + 2);

			} catch (Exception e) {
				break;
			}
		}
		if (compressionList.size() != 0) {
			return compressionList;
		} else {
			throw new CustomException("Exception in compression method string");
		}
	}

	private static int isValidDataLength(String dataLengthHex) throws CustomException {
		if (dataLengthHex == null) {
			throw new CustomException("Data length string cannot be null");
		}
		int compressionMethod = 0;
		compressionMethod = Integer.parseInt(dataLengthHex, 16);
		return compressionMethod;

	}

	static String isValidExtensionType(String extensionTypeHex) throws CustomException {
		if (extensionTypeHex == null) {
			throw new CustomException("Extension type string cannot be null");
		}
		int compressionMethod = 0;
		compressionMethod = Integer.parseInt(extensionTypeHex, 16);

		if (compressionMethod == 0) {
			return "server_name(" + compressionMethod + ")";

		} else if (compressionMethod == 1) {
			return "max_fragment_length(" + compressionMethod + ")";
		} else if (compressionMethod == 2) {
			return "client_certificate_url(" + compressionMethod + ")";
		} else if (compressionMethod == 3) {
			return "trusted_ca_keys(" + compressionMethod + ")";
		} else if (compressionMethod == 4) {
			return "truncated_hmac(" + compressionMethod + ")";
		} else if (compressionMethod == 5) {
			return "status_request(" + compressionMethod + ")";
		} else if (compressionMethod == 6) {
			return "user_mapping(" + compressionMethod + ")";
		} else if (compressionMethod == 7) {
			return "client_authz(" + compressionMethod + ")";
		} else if (compressionMethod == 8) {
			return "server_authz(" + compressionMethod + ")";
		} else if (compressionMethod == 9) {
			return "cert_type(" + compressionMethod + ")";
		} else if (compressionMethod == 10) {
			return "supported_groups (renamed from \"elliptic_curves\")(" + compressionMethod + ")";
		} else if (compressionMethod == 11) {
			return "ec_point_formats(" + compressionMethod + ")";
		} else if (compressionMethod == 12) {
			return "srp(" + compressionMethod + ")";
		} else if (compressionMethod == 13) {
			return "signature_algorithms(" + compressionMethod + ")";
		} else if (compressionMethod == 14) {
			return "use_srtp(" + compressionMethod + ")";
		} else if (compressionMethod == 15) {
			return "heartbeat(" + compressionMethod + ")";
		} else if (compressionMethod == 16) {
			return "application_layer_protocol_negotiation(" + compressionMethod + ")";
		} else if (compressionMethod == 17) {
			return "status_request_v2(" + compressionMethod + ")";
		} else if (compressionMethod == 18) {
			return "signed_certificate_timestamp(" + compressionMethod + ")";
		} else if (compressionMethod == 19) {
			return "client_certificate_type(" + compressionMethod + ")";
		} else if (compressionMethod == 20) {
			return "server_certificate_type(" + compressionMethod + ")";
		} else if (compressionMethod == 21) {
			return "padding(" + compressionMethod + ")";
		} else if (compressionMethod == 22) {
			return "encrypt_then_mac(" + compressionMethod + ")";
		} else if (compressionMethod == 23) {
			return "extended_master_secret(" + compressionMethod + ")";
		} else if (compressionMethod == 24) {
			return "token_binding(" + compressionMethod + ")";
		} else if (compressionMethod == 25) {
			return "cached_info(" + compressionMethod + ")";
		} else if (compressionMethod == 26) {
			return "tls_lts(" + compressionMethod + ")";
		} else if (compressionMethod == 27) {
			return "compress_certificate(" + compressionMethod + ")";
		} else if (compressionMethod == 28) {
			return "record_size_limit(" + compressionMethod + ")";
		} else if (compressionMethod == 29) {
			return "pwd_protect(" + compressionMethod + ")";
		} else if (compressionMethod == 30) {
			return "pwd_clear(" + compressionMethod + ")";
		} else if (compressionMethod == 31) {
			return "password_salt(" + compressionMethod + ")";
		} else if (compressionMethod == 32) {
			return "ticket_pinning(" + compressionMethod + ")";
		} else if (compressionMethod == 33) {
			return "tls_cert_with_extern_psk(" + compressionMethod + ")";
		} else if (compressionMethod == 34) {
			return "delegated_credentials(" + compressionMethod + ")";
		} else if (compressionMethod == 35) {
			return "session_ticket (renamed from \"SessionTicket TLS\")(" + compressionMethod + ")";
		} else if (compressionMethod >= 36 && compressionMethod <= 40) {
			return "Unassigned(" + compressionMethod + ")";
		} else if (compressionMethod == 41) {
			return "pre_shared_key(" + compressionMethod + ")";
		} else if (compressionMethod == 42) {
			return "early_data(" + compressionMethod + ")";
		} else if (compressionMethod == 43) {
			return "supported_versions(" + compressionMethod + ")";
		} else if (compressionMethod == 44) {
			return "cookie(" + compressionMethod + ")";
		} else if (compressionMethod == 45) {
			return "psk_key_exchange_modes(" + compressionMethod + ")";
		} else if (compressionMethod == 46) {
			return "Unassigned(" + compressionMethod + ")";
		} else if (compressionMethod == 47) {
			return "certificate_authorities(" + compressionMethod + ")";
		} else if (compressionMethod == 48) {
			return "oid_filters(" + compressionMethod + ")";
		} else if (compressionMethod == 49) {
			return "post_handshake_auth(" + compressionMethod + ")";
		} else if (compressionMethod == 50) {
			return "signature_algorithms_cert(" + compressionMethod + ")";
		} else if (compressionMethod == 51) {
			return "key_share(" + compressionMethod + ")";
		} else if (compressionMethod == 52) {
			return "transparency_info(" + compressionMethod + ")";
		} else if (compressionMethod == 53) {
			return "connection_id (TEMPORARY - registered 2019-07-02, expires 2020-07-02)(" + compressionMethod + ")";
		} else if (compressionMethod == 54) {
			return "Unassigned(" + compressionMethod + ")";
		} else if (compressionMethod == 55) {
			return "external_id_hash(" + compressionMethod + ")";
		} else if (compressionMethod == 56) {
			return "external_session_id(" + compressionMethod + ")";
		} else if ((compressionMethod >= 57 && compressionMethod <= 2569)
				|| (compressionMethod >= 2571 && compressionMethod <= 6681)
				|| (compressionMethod >= 6683 && compressionMethod <= 10793)
				|| (compressionMethod >= 10795 && compressionMethod <= 14905)
				|| (compressionMethod >= 14907 && compressionMethod <= 19017)
				|| (compressionMethod >= 19019 && compressionMethod <= 23129)
				|| (compressionMethod >= 23131 && compressionMethod <= 27241)
				|| (compressionMethod >= 27243 && compressionMethod <= 31353)
				|| (compressionMethod >= 31355 && compressionMethod <= 35465)
				|| (compressionMethod >= 35467 && compressionMethod <= 39577)
				|| (compressionMethod >= 39579 && compressionMethod <= 43689)
				|| (compressionMethod >= 43691 && compressionMethod <= 47801)
				|| (compressionMethod >= 47803 && compressionMethod <= 51913)
				|| (compressionMethod >= 51915 && compressionMethod <= 56025)
				|| (compressionMethod >= 56027 && compressionMethod <= 60137)
				|| (compressionMethod >= 60139 && compressionMethod <= 64249)
				|| (compressionMethod >= 64251 && compressionMethod <= 65279)) {
			return "Unassigned(" + compressionMethod + ")";
		} else if (compressionMethod == 2570 || compressionMethod == 6682 || compressionMethod == 10794
				|| compressionMethod == 14906 || compressionMethod == 19018 || compressionMethod == 23130
				|| compressionMethod == 27242
				|| compressionMethod == 31354 || compressionMethod == 35466 || compressionMethod == 39578
				|| compressionMethod == 43690 || compressionMethod == 47802 || compressionMethod == 51914
				|| compressionMethod == 56026 || compressionMethod == 60138 || compressionMethod == 64250) {
			return "Reserved(" + compressionMethod + ")";
		} else if (compressionMethod == 65280) {
			return "Reserved for Private Use(" + compressionMethod + ")";
		} else if (compressionMethod == 65281) {
			return "renegotiation_info(" + compressionMethod + ")";
		} else if (compressionMethod >= 65282 && compressionMethod <= 65535) {
			return "Reserved for Private Use(" + compressionMethod + ")";
		} else {
			throw new CustomException("Exception in Extension type");
		}
	}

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

	private static int isValidPayloadLength(String substring) {
		int payloadLength = Integer.parseInt(substring, 16);
		return payloadLength;
	}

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

	private static int isValidCertificateLength(String substring) {
		int certificateLength = Integer.parseInt(substring, 16);
		return certificateLength;
	}

	private static int isValidCertificatesLength(String substring) {
		int certificatesLength = Integer.parseInt(substring, 16);
		return certificatesLength;
	}

	private static int isValidExtensionsLength(String substring) {
		int sessionTicketLength = Integer.parseInt(substring, 16);
		return sessionTicketLength;
	}

	private static int isValidSessionTicketLength(String substring) {
		int sessionTicketLength = Integer.parseInt(substring, 16);
		return sessionTicketLength;
	}

	private static int isValidSessionTicketLifetimeHint(String sessiontkthex) {
		int compressionMethod = Integer.parseInt(sessiontkthex, 16);
		return compressionMethod;
	}

	private static int isValidExtensionLength(String ExtensionLengthHex) throws CustomException {
		int extensionLength = 0;
		extensionLength = Integer.parseInt(ExtensionLengthHex, 16);
		return extensionLength;
	}

	static String isValidCompressionmethod(String compressionMethodHex) throws CustomException {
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

	static String isValidCipherSuits(String cipherHex) throws CustomException {
		String cipherSuit = "";

		cipherSuit = "0x" + cipherHex;
		return cipherSuit;
	}

	private static int isValidCompressionLength(String compressionMethodHex) throws CustomException {
		int compressionMethodLength = 0;
		compressionMethodLength = Integer.parseInt(compressionMethodHex, 16);
		return compressionMethodLength;
	}

	private static int isValidSessionIdLength(String sessionIdHex) throws CustomException {
		int sessionIDLength = 0;
		sessionIDLength = Integer.parseInt(sessionIdHex, 16);
		return sessionIDLength;
	}

	static String isValidgmtUnixTime(String gmtString) throws CustomException {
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

	private static String isValidHandshakeTypeLength(String lengthHex) throws CustomException {
		String lengthString = null;
		lengthString = Integer.parseInt(lengthHex, 16) + "";
		return lengthString;
	}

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

	private static int isValidLength(String lengthHex) throws CustomException {
		if (lengthHex.length() != 4) {
			throw new CustomException("Bit length is not valid " + lengthHex + " it must be 4 digits");
		} else {
			int lengthString = 0;
			lengthString = Integer.parseInt(lengthHex, 16);
			return lengthString;
		}
	}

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

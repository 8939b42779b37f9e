/*
 * Splits a hex string into DTLS records and decodes each record header, then the handshake header
 * and the ClientHello, ServerHello or Hello Verify Request fields when the handshake is not
 * encrypted. All offsets are in hex characters, two per byte, and each record is checked against
 * its declared length before any slicing. The labels for content types, cipher suites, compression
 * methods and extension types come from TLSPacketVerifier, while the DTLS version check and the
 * label for handshake type 3 are done here. Parsing stops at the first bad record, and the error
 * is appended as the last element.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.DTLSPacket;
import com.norbevik.model.HandShakeProtocol;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DTLSPacketVerifier {

	/**
	 * One DTLSPacket per record; a record that cannot be parsed ends the list with an element holding
	 * only the error.
	 */
	public static List<DTLSPacket> parse(String payloadHex) {
		List<DTLSPacket> dtlsList = new ArrayList<DTLSPacket>();
		String hexdump = payloadHex;
		// Each pass cuts off a 13-byte header plus the record's fragment, so input made of whole
		// records is used up exactly and the loop ends.
		while (hexdump.length() > 0) {
			try {
				DTLSPacket dtlsPacket = new DTLSPacket();
				// Runs first so that the fixed-offset substrings below cannot run past the end of
				// the input.
				int length = isValidLength(hexdump);
				String contentType = TLSPacketVerifier.isValidContentType(hexdump.substring(0, 2));
				dtlsPacket.setContentType(contentType);
				dtlsPacket.setVersion(isValidDTLSVersion(hexdump.substring(2, 6)));
				// Epoch 0 means no cipher is active yet, and this decides below whether a
				// handshake fragment can be read.
				int epoch = Integer.parseInt(hexdump.substring(6, 10), 16);
				dtlsPacket.setEpoch(epoch + "");
				// The sequence number is 48 bits (12 hex characters), which is too wide for an
				// int.
				dtlsPacket.setSequenceNumber(Long.parseLong(hexdump.substring(10, 22), 16) + "");
				dtlsPacket.setLength(length + "");
				// The header ends at character 26, and the fragment takes length*2 characters; for
				// example, a length of 0x0010 gives characters 26 to 58.
				String fragment = hexdump.substring(26, 26 + length * 2);

				// These strings must match the labels that TLSPacketVerifier.isValidContentType
				// returns.
				if (contentType.equals("Handshake(22)")) {
					if (epoch == 0) {
						dtlsPacket.setHandshakeProtocol(isValidHandshake(fragment));
					} else {
						dtlsPacket.setHandshakeProtocol("Encrypted Handshake Message");
					}
				} else if (contentType.equals("Application Data(23)")) {
					dtlsPacket.setEncryptedApplicationData(fragment);
				}
				dtlsList.add(dtlsPacket);
				hexdump = hexdump.substring(26 + length * 2);
			} catch (Exception e) {
				DTLSPacket dtlsError = new DTLSPacket();
				dtlsError.setError("DTLS Malformed Packet - " + e.getMessage());
				dtlsList.add(dtlsError);
				break;
			}
		}
		return dtlsList;
	}

	// Handshake header: type(1) length(3) message_seq(2) fragment_offset(3) fragment_length(3)
	private static HandShakeProtocol isValidHandshake(String fragment) throws CustomException {
		HandShakeProtocol handshake = new HandShakeProtocol();
		String handshakeType = isValidHandshakeType(fragment.substring(0, 2));
		handshake.setType(handshakeType);
		handshake.setLength(Integer.parseInt(fragment.substring(2, 8), 16) + "");
		handshake.setFragementOffset(Integer.parseInt(fragment.substring(12, 18), 16) + "");
		handshake.setFragementLength(Integer.parseInt(fragment.substring(18, 24), 16) + "");
		String body = fragment.substring(24);

		if (handshakeType.equals("Client Hello(1)") || handshakeType.equals("Server Hello(2)")) {
			boolean clientHello = handshakeType.equals("Client Hello(1)");
			handshake.setVersion(isValidDTLSVersion(body.substring(0, 4)));
			handshake.setGmtUnixTime(TLSPacketVerifier.isValidGmtUnixTime(body.substring(4, 12)));
			// The 32-byte random minus its 4-byte time prefix leaves 28 bytes, which is characters
			// 12 to 68.
			handshake.setRandomBytes(body.substring(12, 68));
			int sessionIdLength = Integer.parseInt(body.substring(68, 70), 16);
			handshake.setSessionIDLength(sessionIdLength + "");
			handshake.setSessionID(body.substring(70, 70 + sessionIdLength * 2));
			int index = 70 + sessionIdLength * 2;

			// Only a ClientHello carries a cookie; it sits between the session id and the cipher
			// suites.
			if (clientHello) {
				int cookieLength = Integer.parseInt(body.substring(index, index + 2), 16);
				handshake.setCookieLength(cookieLength + "");
				// The cookie bytes are skipped and not stored; only their count is kept.
				index = index + 2 + cookieLength * 2;

				int cipherSuitesLength = Integer.parseInt(body.substring(index, index + 4), 16);
				handshake.setCipherSuitesLength(cipherSuitesLength + "");
				index = index + 4;
				List<Object> cipherSuits = new LinkedList<>();
				// Each suite is 2 bytes (4 characters) and the length counts bytes, so a length of
				// 6 sets end to index+12 and yields three suites.
				for (int end = index + cipherSuitesLength * 2; index < end; index = index + 4) {
					cipherSuits.add(TLSPacketVerifier.isValidCipherSuits(body.substring(index, index + 4)));
				}
				handshake.setCipherSuits(cipherSuits);

				int compressionMethodsLength = Integer.parseInt(body.substring(index, index + 2), 16);
				handshake.setCompressionMethodsLength(compressionMethodsLength + "");
				index = index + 2;
				handshake.setCompressionMethods(TLSPacketVerifier.isValidCompressionMethodList(
						body.substring(index, index + compressionMethodsLength * 2)));
				index = index + compressionMethodsLength * 2;
			} else {
				// A ServerHello names one chosen suite and one compression method, 3 bytes in all.
				handshake.setCipherSuite(TLSPacketVerifier.isValidCipherSuits(body.substring(index, index + 4)));
				handshake.setCompressionMethod(
						TLSPacketVerifier.isValidCompressionMethod(body.substring(index + 4, index + 6)));
				index = index + 6;
			}

			// extensions are optional
			if (index < body.length()) {
				// A 2-byte total length comes first, then the entries; if the declared length runs
				// past the body, the substring throws and the record becomes the error element.
				int extensionsLength = Integer.parseInt(body.substring(index, index + 4), 16);
				handshake.setExtensionsLength(extensionsLength + "");
				handshake.setExtension(
						isValidExtensions(body.substring(index + 4, index + 4 + extensionsLength * 2), clientHello));
			}
		} else if (handshakeType.equals("Hello Verify Request(3)")) {
			handshake.setVersion(isValidDTLSVersion(body.substring(0, 4)));
			// Only the cookie length is recorded; the cookie bytes are not read.
			handshake.setCookieLength(Integer.parseInt(body.substring(4, 6), 16) + "");
		}
		return handshake;
	}

	// As in TLSPacketVerifier: ClientHello extensions show their size, ServerHello ones their bytes
	private static List<Object> isValidExtensions(String extensionsHex, boolean clientHello) throws CustomException {
		List<Object> extensions = new LinkedList<>();
		// i moves past each extension's 4-byte header and its data, so the loop ends exactly at
		// the end of the block; a data length that overruns the block throws.
		for (int i = 0; i < extensionsHex.length();) {
			HandShakeProtocol extension = new HandShakeProtocol();
			extension.setType(TLSPacketVerifier.isValidExtensionType(extensionsHex.substring(i, i + 4)));
			int dataLength = Integer.parseInt(extensionsHex.substring(i + 4, i + 8), 16);
			extension.setDataLength(dataLength + "");
			String data = extensionsHex.substring(i + 8, i + 8 + dataLength * 2);
			extension.setData(clientHello || dataLength == 0 ? dataLength + " bytes" : data);
			extensions.add(extension);
			i = i + 8 + dataLength * 2;
		}
		return extensions;
	}

	// TLSPacketVerifier does not label Hello Verify Request, which only DTLS has
	private static String isValidHandshakeType(String handshakeTypeHex) throws CustomException {
		if (Integer.parseInt(handshakeTypeHex, 16) == 3) {
			return "Hello Verify Request(3)";
		}
		return TLSPacketVerifier.isValidHandshakeType(handshakeTypeHex);
	}

	/**
	 * Accepts only the DTLS 1.0 and 1.2 codes; any other value, such as TLS's 0x0303, throws and
	 * ends parsing.
	 */
	private static String isValidDTLSVersion(String versionHex) throws CustomException {
		int version = Integer.parseInt(versionHex, 16);
		if (version == 0xfeff) {
			return "DTLS 1.0(0x" + versionHex + ")";
		} else if (version == 0xfefd) {
			return "DTLS 1.2(0x" + versionHex + ")";
		} else {
			throw new CustomException("Version not valid " + versionHex);
		}
	}

	// Record header: content type(1) version(2) epoch(2) sequence number(6) length(2)
	private static int isValidLength(String recordHex) throws CustomException {
		// 26 characters make up the 13-byte header; for example, 20 characters left reports 10
		// bytes.
		if (recordHex.length() < 26) {
			throw new CustomException("Record header needs 13 bytes, " + recordHex.length() / 2 + " left");
		}
		int length = Integer.parseInt(recordHex.substring(22, 26), 16);
		// Requires the whole fragment to be present so that the substring in parse cannot fail; a
		// length of 0x0030 needs 26 + 96 = 122 characters.
		if (recordHex.length() < 26 + length * 2) {
			throw new CustomException(
					"Record length " + length + " exceeds the " + (recordHex.length() - 26) / 2 + " bytes left");
		}
		return length;
	}
}

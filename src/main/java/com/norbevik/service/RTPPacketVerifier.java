package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.Attribute;
import com.norbevik.model.Base;
import com.norbevik.model.RTPPacket;
import com.norbevik.model.RTPPayloadType;

public class RTPPacketVerifier {

	public static RTPPacket parseRTPPacket(String hexdump) throws CustomException {

		RTPPacket rtpObj = new RTPPacket();

		try {

			// Obtain the leading first hexadecimal digit
			String combinedInfo1Hex = hexdump.substring(0, 1);

			// To obtain an integer from a hexadecimal string
			int combinedInfo1Int = Integer.parseInt(combinedInfo1Hex, 16);

			// Extract the integer to binary string
			String combinedInfo1Bin = Integer.toBinaryString(combinedInfo1Int);

			// Get the leading-zero 4-bit binary string
			while (combinedInfo1Bin.length() < 4) {
				combinedInfo1Bin = "0" + combinedInfo1Bin;
			}

			// Leftmost - Get the First 2 bits
			String versionBin = combinedInfo1Bin.substring(0, 2);
			int versionDec = Integer.parseInt(versionBin, 2);

			// Set the Version of the RTP Packet
			rtpObj.setVersion("Binary: " + versionBin + " , " + "Decimal: " + versionDec);

			// Extract 3rd bit
			String pBin = combinedInfo1Bin.substring(2, 3);
			boolean pFlag = "1".equals(pBin);

			// Set the Padding of the RTP Packet
			rtpObj.setPadding("Binary: " + pBin + " , " + "Boolean: " + pFlag);

			// Extract 4th bit (Rightmost)
			String xBin = combinedInfo1Bin.substring(3, 4);
			boolean xFlag = "1".equals(xBin);

			// Set the Extension of the RTP Packet
			rtpObj.setExtension("Binary: " + xBin + " , " + "Boolean: " + xFlag);

			// Obtain the second hexadecimal digit
			String ccHex = hexdump.substring(1, 2);

			// To obtain an integer from a hexadecimal string
			int ccDec = Integer.parseInt(ccHex, 16);

			// Extract the integer to binary string
			String ccBin = Integer.toBinaryString(ccDec);

			// Get the leading-zero 4-bit binary string
			while (ccBin.length() < 4) {
				ccBin = "0" + ccBin;
			}

			// Set the Contributing Source Identifiers Count of the RTP Packet
			rtpObj.setContributingSourceIdentifiersCount(
					"Hexadecimal: 0x" + ccHex + " , " + "Binary: " + ccBin + " , " + "Decimal: " + ccDec);

			// Obtain the third and fourth hexadecimal digits (combined info 2 and 3)
			String combinedInfo2Hex = hexdump.substring(2, 3);
			String combinedInfo3Hex = hexdump.substring(3, 4);

			/* Combined Info 2 */

			// To obtain an integer from a hexadecimal string
			int combinedInfo2Int = Integer.parseInt(combinedInfo2Hex, 16);

			// Extract the integer to binary string
			String combinedInfo2Bin = Integer.toBinaryString(combinedInfo2Int);

			// Get the leading-zero 4-bit binary string
			while (combinedInfo2Bin.length() < 4) {
				combinedInfo2Bin = "0" + combinedInfo2Bin;
			}

			/* Combined Info 3 */

			// To obtain an integer from a hexadecimal string
			int combinedInfo3Int = Integer.parseInt(combinedInfo3Hex, 16);

			// Extract the integer to binary string
			String combinedInfo3Bin = Integer.toBinaryString(combinedInfo3Int);

			// Get the leading-zero 4-bit binary string
			while (combinedInfo3Bin.length() < 4) {
				combinedInfo3Bin = "0" + combinedInfo3Bin;
			}

			// Set the Marker Bit
			rtpObj.setMarker(new Attribute(Base.BIT, combinedInfo2Bin.substring(0, 1)));

			// Set the Payload Type of the RTP Packet
			rtpObj.setPayloadType(new Attribute(Base.BINARY, combinedInfo2Bin.substring(1, 4) + combinedInfo3Bin));

			// Set the RTP Payload Type
			RTPPayloadType rtpPayloadType = RTPPayloadType.identify(rtpObj.getPayloadType().getDecimal());
			rtpObj.setRtpPayloadType(rtpPayloadType);

			// Set the Sequence Number
			rtpObj.setSequenceNumber(new Attribute(Base.HEXADECIMAL, hexdump.substring(4, 8)));

			// Set the Timestamp
			rtpObj.setTimestamp(new Attribute(Base.HEXADECIMAL, hexdump.substring(8, 16)));

			// set the Syncronization Source Identifier
			rtpObj.setSyncronizationSourceIdentifier(new Attribute(Base.HEXADECIMAL, hexdump.substring(16, 24)));

			// Set the Payload
			String payload = hexdump.substring(24);
			rtpObj.setPayload("Hexadecimal: 0x" + payload);

		} catch (Exception e) {

			rtpObj = new RTPPacket();

			rtpObj.setMsg(null);
			rtpObj.setDescription(null);

			rtpObj.setError("RTP Malformed Packet - " + e.getMessage());

		}

		return rtpObj;
	}
}

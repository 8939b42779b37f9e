/*
 * Decodes a hex payload as UTF-8 and turns each CRLF-separated line into an FTPPacket. A line that
 * fully matches the three-digit reply pattern becomes a response, and any other line is split into
 * a command and its argument. SMTPPacketVerifier reuses both the line splitter and the reply
 * pattern.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.FTPPacket;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;

public class FTPPacketVerifier {

	// A reply (FTP and SMTP alike): three-digit code, then ' ' (last line) or '-' (continuation) and the text
	static final Pattern REPLY = Pattern.compile("(\\d{3})(?:[ -](.*))?", Pattern.DOTALL);

	public static List<FTPPacket> verifyFTPPacket(String payloadHex) {
		List<FTPPacket> ftpList = new ArrayList<FTPPacket>();
		try {
			for (String line : isValidLines(payloadHex)) {
				FTPPacket ftpPacket = new FTPPacket();
				ftpPacket.setLine(line);
				Matcher reply = REPLY.matcher(line);
				// matches() must cover the whole line, so "220 ready" is a reply while "RETR 220"
				// is a command.
				if (reply.matches()) {
					ftpPacket.setResponseCode(reply.group(1));
					ftpPacket.setResponseArgument(reply.group(2));
				} else {
					// A limit of 2 keeps spaces inside the argument, so "STOR a b" gives STOR and
					// "a b".
					String[] command = line.split(" ", 2);
					ftpPacket.setRequestCommand(command[0]);
					ftpPacket.setRequestArgument(command.length > 1 ? command[1] : null);
				}
				ftpList.add(ftpPacket);
			}
		} catch (Exception e) {
			FTPPacket ftpError = new FTPPacket();
			ftpError.setError("FTP Malformed Packet - " + e.getMessage());
			ftpList.add(ftpError);
		}
		return ftpList;
	}

	// Decodes the payload as text and splits it into its CRLF-terminated lines
	static String[] isValidLines(String payloadHex) throws CustomException {
		// split drops trailing empty strings, so a final CRLF adds no empty line and an empty
		// payload gives one empty line; only a payload made entirely of CRLFs yields no lines and
		// throws.
		String[] lines = new String(DatatypeConverter.parseHexBinary(payloadHex), StandardCharsets.UTF_8).split("\r\n");
		if (lines.length == 0) {
			throw new CustomException("No line in payload");
		}
		return lines;
	}
}

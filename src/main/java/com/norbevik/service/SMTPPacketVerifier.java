/*
 * Classifies each CRLF-separated line of a hex payload as an SMTP reply, a known command, or
 * message text, using FTPPacketVerifier's line splitter and reply pattern. If decoding throws, the
 * list ends with an element that holds only the error.
 */
package com.norbevik.service;

import com.norbevik.model.SMTPPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class SMTPPacketVerifier {

	private static final Set<String> COMMANDS = new HashSet<String>(Arrays.asList("HELO", "EHLO", "MAIL", "RCPT",
			"DATA", "BDAT", "RSET", "VRFY", "EXPN", "HELP", "NOOP", "QUIT", "STARTTLS", "AUTH"));

	public static List<SMTPPacket> verifySMTPPacket(String payloadHex) {
		List<SMTPPacket> smtpList = new ArrayList<SMTPPacket>();
		try {
			for (String line : FTPPacketVerifier.isValidLines(payloadHex)) {
				SMTPPacket smtpPacket = new SMTPPacket();
				smtpPacket.setLine(line);
				Matcher reply = FTPPacketVerifier.REPLY.matcher(line);
				String[] command = line.split(" ", 2);
				// Replies are tested first, so a message line that starts with three digits and a
				// space is taken as a reply.
				if (reply.matches()) {
					smtpPacket.setCode(reply.group(1));
					smtpPacket.setResponseParameter(reply.group(2));
				} else if (COMMANDS.contains(command[0].toUpperCase())) {
					smtpPacket.setCommand(command[0]);
					smtpPacket.setRequestParameter(command.length > 1 ? command[1] : null);
				} else {
					// Message text sent after DATA
					smtpPacket.setParts(line);
				}
				smtpList.add(smtpPacket);
			}
		} catch (Exception e) {
			SMTPPacket smtpError = new SMTPPacket();
			smtpError.setError("SMTP Malformed Packet - " + e.getMessage());
			smtpList.add(smtpError);
		}
		return smtpList;
	}
}

/*
 * Checks line-oriented decoding of FTP and SMTP carried in TCP, selected in these tests by port 21
 * or 25. Each payload of CRLF-ended lines becomes a JSON array with one object per line. Request
 * lines are split into command and argument, and reply lines into code and text.
 */
package com.norbevik;

import static com.norbevik.Packets.json;
import static com.norbevik.Packets.tcp;
import static com.norbevik.Packets.tcpLayer;
import static com.norbevik.Packets.text;
import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FtpSmtpTest {

	@BeforeAll
	static void warmUp() throws Exception {
		// Decodes one NOOP command before the tests run.
		json(tcp(1024, 21, text("NOOP\r\n")));
	}

	private static JsonArray lines(JsonObject json, String protocol) {
		assertEquals(protocol, json.get("MessageType").getAsString());
		return tcpLayer(json).getAsJsonArray(protocol);
	}

	private static String field(JsonArray lines, int index, String name) {
		JsonObject line = lines.get(index).getAsJsonObject();
		// Returns null for an absent key, so tests can use assertNull to show a line was not split
		// a certain way.
		return line.has(name) ? line.get(name).getAsString() : null;
	}

	@Test
	void ftpCommandsAndMultiLineReply() throws Exception {
		JsonArray commands = lines(json(tcp(1024, 21, text("USER anonymous\r\nPASV\r\n"))), "FTP");
		// With port 21 as the source, these are server replies. The hyphen in 230-Welcome
		// separates code from text just as the space does on the last line.
		JsonArray reply = lines(json(tcp(21, 1024, text("230-Welcome\r\n230 Login successful\r\n"))), "FTP");
		// assertAll reports every mismatched field in one run instead of stopping at the first.
		assertAll(
				() -> assertEquals(2, commands.size()),
				() -> assertEquals("USER anonymous", field(commands, 0, "line")),
				() -> assertEquals("USER", field(commands, 0, "requestCommand")),
				() -> assertEquals("anonymous", field(commands, 0, "requestArgument")),
				() -> assertEquals("PASV", field(commands, 1, "requestCommand")),
				() -> assertNull(field(commands, 1, "requestArgument")),
				() -> assertEquals(2, reply.size()),
				() -> assertEquals("230-Welcome", field(reply, 0, "line")),
				() -> assertEquals("230", field(reply, 0, "responseCode")),
				() -> assertEquals("Welcome", field(reply, 0, "responseArgument")),
				() -> assertNull(field(reply, 0, "requestCommand")),
				() -> assertEquals("230", field(reply, 1, "responseCode")),
				() -> assertEquals("Login successful", field(reply, 1, "responseArgument")));
	}

	@Test
	void smtpReplyCommandAndMessageText() throws Exception {
		// Three kinds of line share one payload: a 250 reply, a MAIL command split at the first
		// space, and a header line kept whole under Parts.
		JsonArray smtp = lines(json(tcp(1024, 25, text("250-mail.example.com\r\nMAIL FROM:<a@b>\r\nSubject: Hi\r\n"))), "SMTP");
		assertAll(
				() -> assertEquals(3, smtp.size()),
				() -> assertEquals("250-mail.example.com", field(smtp, 0, "Line")),
				() -> assertEquals("250", field(smtp, 0, "Code")),
				() -> assertEquals("mail.example.com", field(smtp, 0, "ResponseParameter")),
				() -> assertEquals("MAIL", field(smtp, 1, "Command")),
				() -> assertEquals("FROM:<a@b>", field(smtp, 1, "RequestParameter")),
				() -> assertNull(field(smtp, 1, "Parts")),
				() -> assertEquals("Subject: Hi", field(smtp, 2, "Parts")),
				() -> assertNull(field(smtp, 2, "Command")));
	}

	@Test
	void payloadWithoutLineIsMalformed() throws Exception {
		// A payload holding only CRLF has no line to split, so both protocols report it as
		// malformed. Each uses its own key: error for FTP, Error for SMTP.
		JsonObject ftp = json(tcp(1024, 21, text("\r\n")));
		JsonObject smtp = json(tcp(1024, 25, text("\r\n")));
		assertAll(
				() -> assertEquals("FTP Malformed Packet ", ftp.get("MessageType").getAsString()),
				() -> assertTrue(field(tcpLayer(ftp).getAsJsonArray("FTP"), 0, "error").startsWith("FTP Malformed Packet - ")),
				() -> assertEquals("SMTP Malformed Packet ", smtp.get("MessageType").getAsString()),
				() -> assertTrue(field(tcpLayer(smtp).getAsJsonArray("SMTP"), 0, "Error").startsWith("SMTP Malformed Packet - ")));
	}
}

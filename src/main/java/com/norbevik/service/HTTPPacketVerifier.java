/*
 * Decodes a hex payload as UTF-8 and reads it as a single HTTP/1.x message. The first line is
 * matched as a request line or a status line, the remaining head lines become headers, and
 * everything after the first blank line is the body. A first line that matches neither is handed
 * to HTTP2PacketVerifier, whose result is attached instead. The returned list holds at most one
 * packet.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.HTTPPacket;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;

public class HTTPPacketVerifier {

	private static final Pattern REQUEST_LINE = Pattern.compile("([A-Z]+) (\\S+) (HTTP/1\\.\\d)");
	private static final Pattern STATUS_LINE = Pattern.compile("(HTTP/1\\.\\d) (\\d{3})(?: (.*))?");

	public static List<HTTPPacket> verifyHTTPPacket(String hexdump) throws CustomException {

		List<HTTPPacket> httpList = new ArrayList<HTTPPacket>();
		HTTPPacket httpPacket = new HTTPPacket();

		String message = new String(DatatypeConverter.parseHexBinary(hexdump), StandardCharsets.UTF_8);
		// A limit of 2 keeps any blank line inside the body; without a blank line, the whole text
		// is treated as the head.
		String[] headAndBody = message.split("\r\n\r\n", 2);
		String[] lines = headAndBody[0].split("\r\n");

		// Both patterns must match the entire first line, and the request pattern is tried first.
		Matcher request = REQUEST_LINE.matcher(lines[0]);
		Matcher response = STATUS_LINE.matcher(lines[0]);

		if (request.matches()) {
			httpPacket.setRequestMethod(request.group(1));
			httpPacket.setRequestURI(request.group(2));
			httpPacket.setRequestVersion(request.group(3));
		} else if (response.matches()) {
			httpPacket.setRequestVersion(response.group(1));
			httpPacket.setStatusCode(response.group(2));
			if (response.group(3) != null) {
				httpPacket.setDescription(response.group(3));
			}
		} else {
			// Not HTTP/1.x (HTTP/2 preface or frames)
			List<Object> http2 = HTTP2PacketVerifier.verifyHTTP2Packet(hexdump);
			// An empty HTTP/2 result gives an empty list, not an error element.
			if (http2.isEmpty()) {
				return httpList;
			}
			httpPacket.setHTTP2(http2);
			// HTTP2PacketVerifier reports an error as an HTTPPacket in place of the frame list
			if (http2.get(0) instanceof HTTPPacket) {
				httpPacket.setError(((HTTPPacket) http2.get(0)).getError());
			}
			httpList.add(httpPacket);
			return httpList;
		}

		LinkedHashMap<String, Object> headers = new LinkedHashMap<String, Object>();
		for (int i = 1; i < lines.length; i++) {
			// Splits at the first colon only, so "Host: a:80" keeps "a:80"; a repeated name
			// replaces the earlier value but keeps its original position in the map.
			String[] header = lines[i].split(":", 2);
			headers.put(header[0].trim(), header[1].trim());
		}
		if (!headers.isEmpty()) {
			httpPacket.setHeaders(headers);
		}
		if (headAndBody.length > 1 && !headAndBody[1].isEmpty()) {
			httpPacket.setBody(headAndBody[1]);
		}

		httpList.add(httpPacket);
		return httpList;
	}
}

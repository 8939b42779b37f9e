/*
 * Wraps a Twitter hpack Decoder that reads an HPACK header block from an Okio Source and returns
 * the headers as a list of single-entry name-to-value maps. A Reader holds one decoder and one
 * source for its whole life.
 */
package com.norbevik.service;

import com.twitter.hpack.Decoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okio.Okio;
import okio.Source;

public class Hpack {

	public static class Reader {

		private final Decoder decoder;
		private final Source source;

		public Reader(int headerTableSize, Source source) {
			// The first argument caps header size and is left unbounded here; headerTableSize
			// bounds the dynamic table.
			this.decoder = new Decoder(Integer.MAX_VALUE, headerTableSize);
			this.source = source;
		}

		// One name -> value map per header, in block order
		public List readHeaders() throws IOException {
			List<LinkedHashMap<String, String>> headers = new ArrayList<LinkedHashMap<String, String>>();
			// the decoder reads only what InputStream.available() reports, so give it the whole block
			byte[] block = Okio.buffer(source).readByteArray();
			// Each decoded header gets its own map, so a repeated name stays as separate entries
			// in block order.
			decoder.decode(new ByteArrayInputStream(block), (name, value, sensitive) -> {
				LinkedHashMap<String, String> header = new LinkedHashMap<String, String>();
				header.put(new String(name, StandardCharsets.UTF_8), new String(value, StandardCharsets.UTF_8));
				headers.add(header);
			});
			return headers;
		}
	}
}

/*
 * Decodes a hex dump of HTTP/2 traffic into an ordered list of frame descriptions.
 * verifyHTTP2Packet walks the dump one frame at a time. It reads the 9-byte frame header, branches
 * on the type byte to pull out that type's payload fields, and decodes header fragments with
 * Hpack.Reader. It then cuts the consumed frame off the front of the dump before reading the next
 * one. Each frame becomes its own LinkedHashMap in listHTTP2, and a parse failure is recorded in
 * one shared HTTPPacket, which then replaces the whole frame list in the returned output.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.HTTPPacket;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import okio.Okio;
import okio.Source;

public class HTTP2PacketVerifier {

	/**
	 * Throws CustomException only for a null dump; other exceptions are caught inside and reported
	 * through httpError. The input must be an unbroken string of hex digits, two per byte, with
	 * frames back to back and an optional 24-byte connection preface. An empty string skips the
	 * loop and yields an empty list.
	 */
	public static List<Object> verifyHTTP2Packet(String hexdump) throws CustomException {

		// Holds at most one element: either httpError or the whole listHTTP2, never both.
		List<Object> HTTP2PacketOutput = new ArrayList<Object>();
		// One map per decoded frame, or per stripped preface, in the order they appear in the
		// dump.
		List<Object>listHTTP2=new ArrayList<Object>();
		// Replaced at the top of every pass; insertion order keeps each frame's fields in the
		// order they are read.
		LinkedHashMap<String, Object> dataMap = new LinkedHashMap<String, Object>();
		
		if(hexdump == null) {
			throw new CustomException("Hexdump missing, please provide the input and try again!");
		}
		
		// Shared by all branches and the outer catch; once any setError call lands here, the
		// result carries only this object and drops frames already decoded.
		HTTPPacket httpError= new HTTPPacket();
		
		try {
		// Every branch ends by setting hexdump to the text after its own frame, so the loop eats
		// the dump from the front. A frame header is 18 hex chars: length (0-6), type (6-8), flags
		// (8-10) and stream identifier (10-18).
		while (hexdump.length() > 0) {
			dataMap = new LinkedHashMap<String, Object>();
			
			//Type
			String typeHex = hexdump.substring(6, 8);
			// Read before the preface check below; a dump shorter than 8 hex chars makes substring
			// throw here, which the outer catch reports as malformed.
			int type = Integer.parseInt(typeHex, 16);
			
			
			String pri=hexdump.substring(0,6);
			// Only the first 3 bytes are decoded, so the preface test is a short prefix match, and
			// it runs again on every pass, not just the first.
			String stringText = new String(DatatypeConverter.parseHexBinary(pri), "UTF-8");
			if(stringText.contains("PRI")) {
				String priData=hexdump.substring(0,48);
				String priDataText = new String(DatatypeConverter.parseHexBinary(priData), "UTF-8");
				dataMap.put("Magic", priDataText);
				// 48 hex chars are the 24-byte preface. type still holds the preface's fourth
				// byte, a space (0x20 = 32), which matches no branch, so this pass records only
				// Magic and the next pass reads the first real frame.
				hexdump=hexdump.substring(48);
				
			}
			
			//DATA
			if (type == 0) {
				//Length	
				String headerLengthHex = hexdump.substring(0, 6);
				// Length counts payload bytes only, excluding the 9-byte header, so every payload
				// offset below is doubled to index hex chars; for example 00000c is 12 bytes, 24
				// hex chars.
				int length = Integer.parseInt(headerLengthHex, 16);
				dataMap.put("Length", length);
				dataMap.put("Type", type+"(DATA)");
				//Flags
				String Flags = hexdump.substring(8, 10);
				dataMap.put("Flag", "0x" + Flags);
				
				//StreamIdentifier
				String StreamIdentifier = hexdump.substring(10, 18);
				// Eight hex chars parsed as int: values above 7fffffff, which have the top bit
				// set, throw NumberFormatException and end the parse as malformed; the same holds
				// for every 8-char field parsed this way below.
				dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
				
				//Data, after the pad length (PADDED flag 0x8) and before the padding
				String Data = hexdump.substring(18);
				// padded is a count of hex chars, not bytes: 2 when the PADDED flag 0x8 is set,
				// covering the 1-byte pad length that opens the payload.
				int padded=(Integer.parseInt(Flags, 16) & 0x8)!=0 ? 2 : 0;
				int padLength=padded==0 ? 0 : Integer.parseInt(Data.substring(0, 2), 16);
				String dataBlock=null;
				// A zero-length frame has no payload to slice, so the data is marked MISSING and
				// the dump advances right past the header.
				if (length == 0) {
					dataBlock="MISSING";
					hexdump = Data;
				} else {
				     // Example: length 10, flags 08 and pad length 3 give hex 2..14, the 6 data
				     // bytes between the pad length byte and the 3 padding bytes; the dump then
				     // skips all 20 hex chars of payload, padding included.
				     dataBlock=Data.substring(padded, (length - padLength) * 2);
					 hexdump = Data.substring(length * 2);
				}
				
				//Data
				dataMap.put("Data", dataBlock);
				
				//Text Data
				String textData = new String(DatatypeConverter.parseHexBinary(Data.substring(padded, (length - padLength) * 2)), "UTF-8");
				// Runs of CR and LF split the text, so blank lines vanish: a\r\n\r\nb becomes [a,
				// b].
				List<String> list = Arrays.asList(textData.split("[\\r\\n]+"));
				dataMap.put("TextData",list);
				
			}

			//HEADER
			if(type == 1)
			{
				//Length
				String headerLengthHex=hexdump.substring(0,6);
				int length=Integer.parseInt(headerLengthHex,16);
				dataMap.put("Length",length);
				dataMap.put("Type", type+"(HEADER)");
				//Flags
				String Flags = hexdump.substring(8, 10);
				dataMap.put("Flag", "0x" + Flags);
				//StreamIdentifier
				String StreamIdentifier = hexdump.substring(10, 18);
				dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
				//HeaderBlockFragment, after the pad length (PADDED flag 0x8) and the stream dependency and weight (PRIORITY flag 0x20), before the padding
				String headerBlock=hexdump.substring(18);
				int padded=(Integer.parseInt(Flags,16) & 0x8)!=0 ? 2 : 0;
				int padLength=padded==0 ? 0 : Integer.parseInt(headerBlock.substring(0,2),16);
				// priority is 10 hex chars (4-byte stream dependency plus 1-byte weight) when flag
				// 0x20 is set; these fields are skipped, not reported.
				int priority=(Integer.parseInt(Flags,16) & 0x20)!=0 ? 10 : 0;
				// Example: length 20, flags 28 and pad length 2 give hex 12..36, a 12-byte
				// fragment (1 pad length + 5 priority + 12 fragment + 2 padding = 20).
				String headerBlockFragment=headerBlock.substring(padded+priority,(length-padLength)*2);
				dataMap.put("HeaderBlockFragment", headerBlockFragment);
				
				byte[] bytes =DatatypeConverter.parseHexBinary(headerBlockFragment);
				
				InputStream inputStream = new ByteArrayInputStream(bytes);
				Source bufferSource = Okio.buffer(Okio.source(inputStream));
				// A new reader is built for each frame over only that frame's fragment bytes.
				Hpack.Reader hpackReader=new Hpack.Reader(0, bufferSource);
				try {
					List headerList = hpackReader.readHeaders();
					// Header Count and Headers are added only when at least one header was
					// decoded.
					if(headerList.size()!=0) {
						dataMap.put("Header Count",headerList.size());
						dataMap.put("Headers", headerList);
					}
				}catch(IOException e) {
					// A decode failure does not stop the loop: later frames are still parsed, but
					// this message takes precedence in the final output.
					httpError.setError("HTTP Malformed Packet - "+e.getMessage());
				}
				// Advances from headerBlock, which starts at the payload, by the full payload
				// length including any padding.
				hexdump=headerBlock.substring(length*2);	
					
				
			}
			
			//PRIORITY
			if(type == 2)
			{
				//Length
				String headerLengthHex=hexdump.substring(0,6);
				int length=Integer.parseInt(headerLengthHex,16);
				dataMap.put("Length",length);
				dataMap.put("Type", type+"(PRIORITY)");
				//Flags
				String Flags = hexdump.substring(8, 10);
				dataMap.put("Flag", "0x" + Flags);
				//StreamIdentifier
				String StreamIdentifier = hexdump.substring(10, 18);
				dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
				
				//StreamDependency
				String streamDependency=hexdump.substring(18);
				String streamDependencyString=streamDependency.substring(0,8);
				int streamDependencyInt=Integer.parseInt(streamDependencyString,16);
				dataMap.put("StreamDependency", streamDependencyInt);
				
				//Weight
				String weight=streamDependency.substring(8);
				// With length 5 this slice is the 2 hex chars of the single weight byte after the
				// 4-byte stream dependency.
				String weightString=weight.substring(0,length*2-8);
				int weightInt=Integer.parseInt(weightString,16);
				dataMap.put("Weight", weightInt);
				
				hexdump=streamDependency.substring(length*2);
				
			}
			
			//RST_STREAM
			if(type == 3)
			{
				//Length
				String headerLengthHex=hexdump.substring(0,6);
				int length=Integer.parseInt(headerLengthHex,16);
				dataMap.put("Length",length);
				dataMap.put("Type", type+"(RST_STREAM)");
				//Flags
				String Flags = hexdump.substring(8, 10);
				dataMap.put("Flag", "0x" + Flags);
				//StreamIdentifier
				String StreamIdentifier = hexdump.substring(10, 18);
				dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
				//Error
				String streamBlock=hexdump.substring(18);
				// The error code spans the whole payload, normally 4 bytes; for example 00000008
				// is turned into CANCEL (8) below.
				String Error=streamBlock.substring(0,length*2);
				dataMap.put("Error", Error);
				//0x0	NO_ERROR	The associated condition is not as a result of an error...
				//0x1	PROTOCOL_ERROR	The endpoint detected an unspecific protocol error...
				//0x2	INTERNAL_ERROR	The endpoint encountered an unexpected internal error...
				//0x3	FLOW_CONTROL_ERROR	The endpoint detected that its peer violated the f...
				//0x4	SETTINGS_TIMEOUT	The endpoint sent a SETTINGS frame but did not reci...
				//0x5	STREAM_CLOSED	The endpoint received a frame after a stream was ha...
				//0x6	FRAME_SIZE_ERROR	The endpoint received a frame with an invalid size....
				//0x7	REFUSED_STREAM	The endpoint refused the stream prior to performing...
				//0x8	CANCEL	Used by the endpoint to indicate that the stream is no...
				//0x9	COMPRESSION_ERROR	The endpoint is unable to maintain the header compr...
				//0xa	CONNECT_ERROR	The connection established in response to a CONNECT ...
				//0xb	ENHANCE_YOUR_CALM	The endpoint detected that its peer is exhibiting a ...
				//0xc	INADEQUATE_SECURITY	The underlying transport has properties that do not m...
				//0xd	HTTP_1_1_REQUIRED	The endpoint requires that HTTP/1.1 be used instead ...
				int error=Integer.parseInt(Error, 16);
				// Only codes 0 through 13 get a name; any other code leaves the raw hex string
				// stored above.
				if(error==0)
				{
					dataMap.put("Error", "NO_ERROR ("+error+")");	
				}
				if(error==1)
				{
					dataMap.put("Error", "PROTOCOL_ERROR ("+error+")");	
				}
				if(error==2)
				{
					dataMap.put("Error", "INTERNAL_ERROR ("+error+")");	
				}
				if(error==3)
				{
					dataMap.put("Error", "FLOW_CONTROL_ERROR ("+error+")");	
				}
				if(error==4)
				{
					dataMap.put("Error", "SETTINGS_TIMEOUT ("+error+")");	
				}
				if(error==5)
				{
					dataMap.put("Error", "STREAM_CLOSED ("+error+")");	
				}
				if(error==6)
				{
					dataMap.put("Error", "FRAME_SIZE_ERROR ("+error+")");	
				}
				if(error==7)
				{
					dataMap.put("Error", "REFUSED_STREAM ("+error+")");	
				}
				if(error==8)
				{
					dataMap.put("Error", "CANCEL ("+error+")");	
				}
				if(error==9)
				{
					dataMap.put("Error", "COMPRESSION_ERROR ("+error+")");	
				}
				if(error==10)
				{
					dataMap.put("Error", "CONNECT_ERROR ("+error+")");	
				}
				if(error==11)
				{
					dataMap.put("Error", "ENHANCE_YOUR_CALM ("+error+")");	
				}
				if(error==12)
				{
					dataMap.put("Error", "INADEQUATE_SECURITY ("+error+")");	
				}
				if(error==13)
				{
					dataMap.put("Error", "HTTP_1_1_REQUIRED ("+error+")");	
				}
				
				hexdump=streamBlock.substring(length*2);
				
			}
			
			//SETTING
			if(type == 4)
			{
				 // setting is replaced for every entry in the loop below, so each entry gets its
				 // own map.
				 LinkedHashMap<String,String> setting = new LinkedHashMap<String,String>();
				 List<Object> list=new ArrayList<Object>();
					//Length
					String headerLengthHex=hexdump.substring(0,6);
					int length=Integer.parseInt(headerLengthHex,16);
					dataMap.put("Length",length);
					dataMap.put("Type", type+"(SETTING)");
					//Flags
					String Flags = hexdump.substring(8, 10);
					dataMap.put("Flag", "0x" + Flags);
					//StreamIdentifier
					String StreamIdentifier = hexdump.substring(10, 18);
					dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
					//Setting
					String settingBlock=hexdump.substring(18);
					// Limited to this frame's payload so the settings loop never reads into the
					// next frame.
					String parameterInput=settingBlock.substring(0,length*2);
					
					int i=0;
				    // Each setting takes 12 hex chars: a 4-char identifier and an 8-char value.
				    // Example: 000300000064 yields SETTINGS_MAX_CONCURRENT_STREAMS with
				    // MaxConcurrentStream 100 and moves i forward by 12.
				    while(i<parameterInput.length())
				    {	
				        int start=i;
				        // Math.min lets a short trailing piece be read instead of running past the
				        // slice; its value can then be short or empty, and an empty one throws in
				        // parseInt.
				        String parameter=parameterInput.substring(i, Math.min(i+4,parameterInput.length()));
				         setting = new LinkedHashMap<String,String>();
				         
				         //setting identifiers
				         //0x1	SETTINGS_HEADER_TABLE_SIZE	Allows the sender to inform the remote endpoint of ...
				         //0x2	SETTINGS_ENABLE_PUSH	This setting can be use to disable server push[PUSH...
				         //0x3	SETTINGS_MAX_CONCURRENT_STREAMS	Indicates the maximum number of concurrent streams...
				         //0x4	SETTINGS_INITIAL_WINDOW_SIZE	Indicates the sender's initial window size (in octe...
				         //0x5	SETTINGS_MAX_FRAME_SIZE	Indicates the size of the largest frame payload tha...
				         //0x6	SETTINGS_MAX_HEADER_LIST_SIZE	This advisory setting informs a peer of the maximum...
				         
				        //0x1	SETTINGS_HEADER_TABLE_SIZE
				         if(Integer.parseInt(parameter, 16)==1)
						{
							setting.put("SettingIdentifier", "SETTINGS_HEADER_TABLE_SIZE");
							i+=4;
				            String value=parameterInput.substring(i, Math.min(i+8,parameterInput.length()));
				            setting.put("HeaderTableSize", Integer.parseInt(value, 16)+"");
				            i+=8;
						}
				         
				         //0x2	SETTINGS_ENABLE_PUSH
				         if(Integer.parseInt(parameter, 16)==2)
						{
							setting.put("SettingIdentifier", "SETTINGS_ENABLE_PUSH");
							i+=4;
				            String value=parameterInput.substring(i, Math.min(i+8,parameterInput.length()));
				            setting.put("EnablePush", Integer.parseInt(value, 16)+"");
				            i+=8;
						}
				         //0x3	SETTINGS_MAX_CONCURRENT_STREAMS
				         if(Integer.parseInt(parameter, 16)==3)
						{
							setting.put("SettingIdentifier", "SETTINGS_MAX_CONCURRENT_STREAMS");
							i+=4;
				            String value=parameterInput.substring(i,Math.min(i+8,parameterInput.length()));
				            setting.put("MaxConcurrentStream", Integer.parseInt(value, 16)+"");
				            i+=8;
						}
				         
				       //0x4	SETTINGS_INITIAL_WINDOW_SIZE	
				         if(Integer.parseInt(parameter, 16)==4)
						{
							setting.put("SettingIdentifier", "SETTINGS_INITIAL_WINDOW_SIZE");
							i+=4;
				            String value=parameterInput.substring(i, Math.min(i+8,parameterInput.length()));
				            setting.put("InitialWindowSize", Integer.parseInt(value, 16)+"");
				            i+=8;
						}
				         
				         //0x5	SETTINGS_MAX_FRAME_SIZE	
				         if(Integer.parseInt(parameter, 16)==5)
						{
							setting.put("SettingIdentifier", "SETTINGS_MAX_FRAME_SIZE");
							i+=4;
				            String value=parameterInput.substring(i, Math.min(i+8,parameterInput.length()));
				            setting.put("MaxFrameSize", Integer.parseInt(value, 16)+"");
				            i+=8;
						}
				         
				         //0x6	SETTINGS_MAX_HEADER_LIST_SIZE	
				         if(Integer.parseInt(parameter, 16)==6)
						{
							setting.put("SettingIdentifier", "SETTINGS_MAX_HEADER_LIST_SIZE");
							i+=4;
				            String value=parameterInput.substring(i,Math.min(i+8,parameterInput.length()));
				            // Identifier 6 stores its value under the key Parameter Length.
				            setting.put("Parameter Length", Integer.parseInt(value, 16)+"");
				            i+=8;
						}
				         
				         //skip an unknown setting identifier and its value
				         if(i==start)
				         {
				            i+=12;
				         }
				         
				         // An unknown identifier still adds an empty map, so the list keeps one
				         // entry per 12-hex-char setting.
				         list.add(setting);
				    }
				    // A zero-length SETTINGS frame, such as an acknowledgement, leaves the list
				    // empty, so no Settings key is written.
				    if(!list.isEmpty())
				    	dataMap.put("Settings", list);
				    
					hexdump=settingBlock.substring(length*2);
				
			}

			//PUSH_PROMISE
			if(type == 5)
			{
				//Length
				String headerLengthHex=hexdump.substring(0,6);
				int length=Integer.parseInt(headerLengthHex,16);
				dataMap.put("Length",length);
				dataMap.put("Type", type+"(PUSH_PROMISE)");
				//Flags
				String Flags = hexdump.substring(8, 10);
				dataMap.put("Flag", "0x" + Flags);
				//StreamIdentifier
				String StreamIdentifier = hexdump.substring(10, 18);
				dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
				//Promised Stream Id, after the pad length (PADDED flag 0x8)
				String promiseBlock=hexdump.substring(18);
				int padded=(Integer.parseInt(Flags,16) & 0x8)!=0 ? 2 : 0;
				// The only prefix before the promised stream id is the optional pad length; this
				// frame type has no priority fields.
				int padLength=padded==0 ? 0 : Integer.parseInt(promiseBlock.substring(0,2),16);
				String PromisedStreamId=promiseBlock.substring(padded,padded+8);
				dataMap.put("PromisedStreamId", Integer.parseInt(PromisedStreamId,16));
					
				//HeaderBlockFragment, before the padding
				String headerBlock=hexdump.substring(18);
				// headerBlock is the same payload slice as promiseBlock. Example: length 12 with
				// no padding gives hex 8..24, an 8-byte fragment after the 4-byte promised stream
				// id.
				String headerBlockFragment=headerBlock.substring(padded+8,(length-padLength)*2);
				dataMap.put("HeaderBlockFragment", headerBlockFragment);
				byte[] bytes =DatatypeConverter.parseHexBinary(headerBlockFragment);
				
				InputStream inputStream = new ByteArrayInputStream(bytes);
				
				Source bufferSource = Okio.buffer(Okio.source(inputStream));
				Hpack.Reader hpackReader=new Hpack.Reader(0, bufferSource);
				try {
					List headerList = hpackReader.readHeaders();
					if(headerList.size()!=0) {
						dataMap.put("Header Count",headerList.size());
						dataMap.put("Headers", headerList);
					}
				}catch(IOException e) {
					httpError.setError("HTTP Malformed Packet - "+e.getMessage());
				}
				hexdump=headerBlock.substring(length*2);
				
			}

			//PING
			if(type == 6)
			{
				//Length
				String headerLengthHex=hexdump.substring(0,6);
				int length=Integer.parseInt(headerLengthHex,16);
				dataMap.put("Length",length);
				dataMap.put("Type", type+"(PING)");
				//Flags
				String Flags = hexdump.substring(8, 10);
				dataMap.put("Flag", "0x" + Flags);
				//StreamIdentifier
				String StreamIdentifier = hexdump.substring(10, 18);
				dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
				//Ping
				String pingBlock=hexdump.substring(18);
				// The ping payload is kept as raw hex, normally 8 bytes (16 hex chars).
				String ping=pingBlock.substring(0,length*2);
				dataMap.put("Ping", ping);
				
				
				hexdump=pingBlock.substring(length*2);
				
			}

			//GOAWAY
			if(type == 7)
			{
				
				//Length
				String headerLengthHex=hexdump.substring(0,6);
				int length=Integer.parseInt(headerLengthHex,16);
				dataMap.put("Length",length);
				dataMap.put("Type", type+"(GOAWAY)");
				//Flags
				String Flags = hexdump.substring(8, 10);
				dataMap.put("Flag", "0x" + Flags);
				//StreamIdentifier
				String StreamIdentifier = hexdump.substring(10, 18);
				dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
				
				//Last Steam Id
				String goBlock=hexdump.substring(18);
				String lastStreamId=goBlock.substring(0,8);
				// The last stream id is stored under the key PromisedStreamId.
				dataMap.put("PromisedStreamId", Integer.parseInt(lastStreamId,16));
				
				//Error Code
				String errorBlock=goBlock.substring(8);
				String Error=errorBlock.substring(0,8);
				int error=Integer.parseInt(Error, 16);
				if(error==0)
				{
					dataMap.put("Error", "NO_ERROR ("+error+")");	
				}
				if(error==1)
				{
					dataMap.put("Error", "PROTOCOL_ERROR ("+error+")");	
				}
				if(error==2)
				{
					dataMap.put("Error", "INTERNAL_ERROR ("+error+")");	
				}
				if(error==3)
				{
					dataMap.put("Error", "FLOW_CONTROL_ERROR ("+error+")");	
				}
				if(error==4)
				{
					dataMap.put("Error", "SETTINGS_TIMEOUT ("+error+")");	
				}
				if(error==5)
				{
					dataMap.put("Error", "STREAM_CLOSED ("+error+")");	
				}
				if(error==6)
				{
					dataMap.put("Error", "FRAME_SIZE_ERROR ("+error+")");	
				}
				if(error==7)
				{
					dataMap.put("Error", "REFUSED_STREAM ("+error+")");	
				}
				if(error==8)
				{
					dataMap.put("Error", "CANCEL ("+error+")");	
				}
				if(error==9)
				{
					dataMap.put("Error", "COMPRESSION_ERROR ("+error+")");	
				}
				if(error==10)
				{
					dataMap.put("Error", "CONNECT_ERROR ("+error+")");	
				}
				if(error==11)
				{
					dataMap.put("Error", "ENHANCE_YOUR_CALM ("+error+")");	
				}
				if(error==12)
				{
					dataMap.put("Error", "INADEQUATE_SECURITY ("+error+")");	
				}
				if(error==13)
				{
					dataMap.put("Error", "HTTP_1_1_REQUIRED ("+error+")");	
				}
				
				//Additional Debug Data
				String debugDataBlock=errorBlock.substring(8);
				if((debugDataBlock.length())!=0)
				{
				// Debug data is the payload minus the 8 bytes of last stream id and error code,
				// hence length*2-16 hex chars: length 8 gives an empty string and length 13 gives
				// 5 bytes.
				String AdditionalDebugData=debugDataBlock.substring(0,length*2-16);
				dataMap.put("AdditionalDebugData", AdditionalDebugData);
				
				String textData = new String(DatatypeConverter.parseHexBinary(AdditionalDebugData), "UTF-8");
				List<String> list = Arrays.asList(textData.split("[\\r\\n]+"));
				dataMap.put("TextData",list);
				}
				// Advances from goBlock, the start of the payload, by the full payload length.
				hexdump=goBlock.substring(length*2);
			
			}

			//WINDOW_UPDATE
			if(type == 8)
			{
				//Length
				String headerLengthHex=hexdump.substring(0,6);
				int length=Integer.parseInt(headerLengthHex,16);
				dataMap.put("Length",length);
				dataMap.put("Type", type+"(WINDOW_UPDATE)");
				//Flags
				String Flags = hexdump.substring(8, 10);
				dataMap.put("Flag", "0x" + Flags);
				//StreamIdentifier
				String StreamIdentifier = hexdump.substring(10, 18);
				dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
				
				//WindowSizeIncrement
				String Data=hexdump.substring(18);
				String windowSizeIncrement=Data.substring(0,length*2);
				// Parsed as one int: with the usual length 4 this is 8 hex chars, so 00010000
				// gives 65536.
				int windowSizeIncrementInt=Integer.parseInt(windowSizeIncrement,16);
				dataMap.put("WindowUpdate", windowSizeIncrementInt);
				hexdump=Data.substring(length*2);
				
			}

			//CONTINUATION
			if(type == 9)
			{
				//Length
				String headerLengthHex=hexdump.substring(0,6);
				int length=Integer.parseInt(headerLengthHex,16);
				dataMap.put("Length",length);
				dataMap.put("Type", type+"(CONTINUATION)");
				//Flags
				String Flags = hexdump.substring(8, 10);
				dataMap.put("Flag", "0x" + Flags);
				//StreamIdentifier
				String StreamIdentifier = hexdump.substring(10, 18);
				dataMap.put("StreamIdentifier", Integer.parseInt(StreamIdentifier, 16));
				//HeaderBlockFragment
				String headerBlock=hexdump.substring(18);
				// This frame type has no padding or priority fields, so the whole payload is the
				// fragment.
				String headerBlockFragment=headerBlock.substring(0,length*2);
				dataMap.put("HeaderBlockFragment", headerBlockFragment);
				
				byte[] bytes =DatatypeConverter.parseHexBinary(headerBlockFragment);
				
				InputStream inputStream = new ByteArrayInputStream(bytes);
				Source bufferSource = Okio.buffer(Okio.source(inputStream));
				Hpack.Reader hpackReader=new Hpack.Reader(0, bufferSource);
				try {
					List headerList = hpackReader.readHeaders();
					if(headerList.size()!=0) {
						dataMap.put("Header Count",headerList.size());
						dataMap.put("Headers", headerList);
					}
				}catch(IOException e) {
					httpError.setError("HTTP Malformed Packet - "+e.getMessage());
				}
					hexdump=headerBlock.substring(length*2);			    		   
			}
			
			// No branch matched and no preface was stripped, so hexdump did not move; breaking
			// here keeps an unknown type from looping forever and leaves the rest of the dump
			// unread.
			if(dataMap.size()==0) {
				break;
			}
			
			listHTTP2.add(dataMap) ;
		}
		
	}catch (Exception e)
	{
		// Catches truncated input (substring out of range), bad hex (NumberFormatException, or
		// IllegalArgumentException from parseHexBinary) and the like; frames decoded before the
		// failure are dropped from the result by the check below.
		httpError.setError("HTTP Malformed Packet - "+e.getMessage());
		
	}
	
	// An error wins over any decoded frames; with neither, the output list is returned empty.
	if(!(httpError.getError()==null)) {
		HTTP2PacketOutput.add(httpError);
		}
	else if(listHTTP2.size()!=0) {
		HTTP2PacketOutput.add(listHTTP2);
	}
		// The caller gets an empty list, [httpError] or [listHTTP2], where listHTTP2 is itself a
		// list of frame maps.
		return HTTP2PacketOutput;
	}
}

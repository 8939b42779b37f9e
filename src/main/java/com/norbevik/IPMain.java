/*
 * Reads a hex dump from the arguments, joined with single spaces, or falls back to a built-in
 * sample. It passes the dump to IPPacketVerifier.getBean and then prints
 * CommonFunction.getJSONString's result for the same dump.
 */
package com.norbevik;

import com.norbevik.commonFunction.CommonFunction;
import com.norbevik.customError.CustomException;
import com.norbevik.service.IPPacketVerifier;

public class IPMain {
	
	public static void main(String[] args) throws Exception {
		
		try {
			String hexDump = "45 00 00 58 68 A8 00 00 40 06 00 00 68 4B 3E 18 C0 A8 04 14 00 50 CE 82 00 00 00 01 00 00 02 0E 50 18 FF 00 DA C4 00 00 00 00 1E 04 00 00 00 00 00 00 01 00 00 10 00 00 03 00 00 00 64 00 04 00 00 FF FF 00 05 00 00 40 00 00 06 00 00 80 00 00 00 00 04 01 00 00 00 00";
			if (args.length > 0) {
				hexDump = String.join(" ", args);
			}

			IPPacketVerifier.getBean(hexDump);
			
			System.out.println(CommonFunction.getJSONString(hexDump));
			
		} catch (CustomException customEx) {
			// A CustomException from either call prints its message to stderr and exits with
			// status 1; any other exception propagates out of main.
			System.err.println(customEx.getMessage());
			System.exit(1);
		}
	}
}

/*
 * Runs IP packet decoding on a separate thread with a time limit, so a slow or failing parse
 * yields an IPPacket carrying an error instead of blocking the caller. Each getBean call creates
 * its own single-thread executor, submits a Task built from the hexdump, and waits up to 290 ms.
 */
package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.IPPacket;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class IPPacketVerifier {
	
	public static IPPacket getBean(String hexdumpString) throws CustomException{

		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<IPPacket> future = executor.submit(new Task(hexdumpString));
		IPPacket ipObj = new IPPacket();
		try {
			ipObj = future.get(290, TimeUnit.MILLISECONDS);
	    }
	    catch (TimeoutException  e) {
	    	// On timeout, interruption or task failure, a fresh IPPacket records a distinct error
	    	// text and the input hexdump, and the task is cancelled with interruption.
	    	ipObj.setError("Failure - Packet could not be parsed3");
			ipObj.setHexdump(hexdumpString);
	    	future.cancel(true);
	     
	    }catch (InterruptedException e) {
	    	ipObj.setError("Failure - Packet could not be parsed1");
			ipObj.setHexdump(hexdumpString);
	    	future.cancel(true);
	     
	     }catch (ExecutionException e) {
	    	ipObj.setError("Failure - Packet could not be parsed2");
			ipObj.setHexdump(hexdumpString);
	    	future.cancel(true);
	    }
	    // The per-call executor is shut down, and if it has not finished within 50 ms it is forced
	    // with shutdownNow.
	    executor.shutdown(); // This does not cancel the already-scheduled task.
	    try { 
	      if (!executor.awaitTermination(50, TimeUnit.MILLISECONDS)) { 
	        executor.shutdownNow(); 
	      } 
	    } 
	    catch (InterruptedException e) { 
	      executor.shutdownNow(); 
	     }
		return ipObj;
		
	}
}

/*
 * Returns a new IPPacket with its error set to a fixed parse-failure message; call reads no input
 * and parses nothing.
 */
package com.norbevik.service;

import com.norbevik.model.IPPacket;

import java.util.concurrent.Callable;

class ExceptionTask implements Callable<IPPacket> {
             
    @Override
    public IPPacket call() throws Exception {
             
        IPPacket ipObj = new IPPacket();
        ipObj.setError("Failure - Packet could not be parsed");
         
        return ipObj;
    }
   
}

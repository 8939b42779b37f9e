/*
 * Builds a JSON string from an IPPacket, putting a short message-type label ahead of the packet
 * itself. getJSONString parses hex into a packet through IPPacketVerifier.getBean, then hands it
 * to getJSON. getJSON checks IPv4 first, then IPv6, then the bare packet, and uses the error
 * prefix if one is set, else the top layer.
 */
package com.norbevik.commonFunction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norbevik.customError.CustomException;
import com.norbevik.model.IPPacket;
import com.norbevik.service.IPPacketVerifier;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class CommonFunction {
    public static String getJSON(IPPacket ipPacket) {
        String messageType = null;
        String json = null;
        try {
            if (ipPacket.getIPv4() != null) {
                if (ipPacket.getIPv4().getError() != null) {
                    // The label is the text before the first hyphen, so an error "A-B" gives "A".
                    messageType = Arrays.asList(ipPacket.getIPv4().getError().split("-")).get(0);
                } else
                    messageType = ipPacket.getIPv4().getTopLayer();
            } else if (ipPacket.getIPv6() != null) {
                if (ipPacket.getIPv6().getError() != null) {
                    messageType = Arrays.asList(ipPacket.getIPv6().getError().split("-")).get(0);
                } else
                    messageType = ipPacket.getIPv6().getTopLayer();
            } else {
                if (ipPacket.getError() != null) {
                    messageType = Arrays.asList(ipPacket.getError().split("-")).get(0);
                } else
                messageType = "IPPacket Malformed";
            }
        } catch (Exception e) {
            // Any exception while reading the packet, such as a null ipPacket, falls back to the
            // malformed label.
            messageType = "IPPacket Malformed";
        }

        // Insertion order keeps MessageType before IPPacket in the output.
        LinkedHashMap<String, Object> responseAttribute = new LinkedHashMap<>();
        // A null top layer leaves the MessageType key out entirely.
        if (messageType != null)
            responseAttribute.put("MessageType", messageType);
        responseAttribute.put("IPPacket", ipPacket);

        Gson gson = new GsonBuilder().create();
        json = gson.toJson(responseAttribute, LinkedHashMap.class);
        return json;
    }
 public static String getJSONString(String hex) throws CustomException {

	 // A CustomException from getBean propagates without a JSON result.
	 IPPacket ipPacket = IPPacketVerifier.getBean(hex);
            return getJSON(ipPacket);

 }
}

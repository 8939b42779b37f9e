package com.norbevik.service;

import com.norbevik.customError.CustomException;
import com.norbevik.model.SIPPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.xml.bind.DatatypeConverter;

public class SIPPacketVerifier {

    public static SIPPacket verifySIPPacket(String hexdump) throws CustomException {

        SIPPacket sipPacket = new SIPPacket();
        LinkedHashMap<String, Object> mapServerVia = new LinkedHashMap<String, Object>();
        LinkedHashMap<String, Object> mapServerMedia = null;
        String objKey = null;
        String objKey1 = null;
        List<String> arList1 = new LinkedList<>();
        List<String> arList2 = new LinkedList<>();
        List<String> list3 = new LinkedList<>();
        List<String> list4 = new LinkedList<>();
        List<String> list5 = new LinkedList<>();
        List<String> list6 = new LinkedList<>();

        int occurance = 0;
        int occurance1 = 0;

        LinkedHashMap<String, Object> mapServerHello = new LinkedHashMap<String, Object>();

        List<Object> li = new ArrayList<>();

        LinkedHashMap<String, Object> mapServerHello1 = new LinkedHashMap<String, Object>();

        try {

            List<Object> arList = new LinkedList<>();

            // Decode the hexdump into text
            byte[] bytes = DatatypeConverter.parseHexBinary(hexdump.substring(0));
            String requestMethodStr = new String(bytes, "UTF-8");

            // Split String into rows
            List<String> list = Arrays.asList(requestMethodStr.split("[\\r\\n]+"));

            for (int i = 0; i < list.size() - 1; i++) {

                list.removeAll(Arrays.asList("", null));

                if (list.get(0).split("\\s+")[0].equalsIgnoreCase("REGISTER")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("INVITE")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("ACK")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("BYE")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("CANCEL")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("UPDATE")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("REFER")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("PRACK")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("SUBSCRIBE")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("NOTIFY")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("PUBLISH")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("MESSAGE")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("INFO")
                        || list.get(0).split("\\s+")[0].equalsIgnoreCase("OPTIONS")) {

                    if (!list.get(0).split("\\s+")[2].equalsIgnoreCase("SIP/2.0") && !list.get(0).split("\\s+")[2].equalsIgnoreCase("SIPS/2.0")) {
                        sipPacket.setError("SIP Malformed Packet - Invalid SIP Version");
                        break;
                    }

                    sipPacket.setMSG(list.get(0).split("\\s+")[0] + " " + list.get(0).split("\\s+")[1] + " " + list.get(0).split("\\s+")[2]);
                    sipPacket.setRequestURI((list.get(0).split("\\s+")[1]));
                    sipPacket.setVersion(list.get(0).split("\\s+")[2]);
                    sipPacket.setDescription("SIP");
                    sipPacket.setSubtitle((list.get(0).split("\\s+")[0]));

                } else if (list.get(0).split("\\s+")[0].equalsIgnoreCase("SIP/2.0") || list.get(0).split("\\s+")[0].equalsIgnoreCase("SIPS/2.0")) {

                    sipPacket.setMSG(list.get(0).split("\\s+")[0] + " " + list.get(0).split("\\s+")[1] + " " + list.get(0).split("\\s+")[2]);
                    sipPacket.setVersion(list.get(0).split("\\s+")[0]);
                    sipPacket.setSubtitle((list.get(0).split("\\s+")[1]) + " " + (list.get(0).split("\\s+")[2]));
                    sipPacket.setDescription("SIP");

                } else {
                    sipPacket.setError("SIP Malformed Packet - Invalid SIP Version");
                    break;
                }

                if (list.get(i + 1).contains(": ")) {
                    list4.addAll(Arrays.asList((list.get(i + 1).split(": ") [0])));
                    list5.addAll(Arrays.asList((list.get(i + 1).split(": ") [1])));
                    arList1.addAll(Arrays.asList((list.get(i + 1))));
                    mapServerHello1.put("Message Header", arList1);
                }

                if (list.get(i + 1).split(": ") [0].equalsIgnoreCase("Content-Length")) {

                    String r = requestMethodStr.split("\n\r") [1];
                    List<String> list1 = Arrays.asList(r.split("[\\r\\n]+"));

                    for (int j = 1; j < list1.size(); j++) {

                        list3.addAll(Arrays.asList((list1.get(j).split("=")) [0]));
                        list6.addAll(Arrays.asList((list1.get(j))));
                        mapServerHello.put("Message Body", list6);
                    }

                }

            }

            Set<String> distinct1 = new HashSet<>(list4);

            for (String s4 : distinct1) {

                objKey1 = s4;
                mapServerVia = new LinkedHashMap<String, Object>();
                arList2 = new LinkedList<>();
                occurance1 = Collections.frequency(list4, s4);

                if (!mapServerHello1.isEmpty()) {
                    List ls = (List) mapServerHello1.get("Message Header");

                    for (Object obj : ls) {

                        String value = (String) obj;

                        // A comma starts another field only where a name and ": " follow it
                        String[] keyValuePairs = value.split(", (?=[\\w-]+: )");
                        for (String pair : keyValuePairs) {

                            if (pair.contains(": ")) {
                                String[] st3 = pair.split(": ", 2);
                                String str = st3 [0];
                                String str1 = st3 [1];
                                for (String stri : st3) {
                                    if (objKey1.equals(stri)) {
                                        if (occurance1 == 1) {
                                            mapServerVia.put(objKey1, str1);
                                        } else if (occurance1 > 1) {
                                            arList2.addAll(Arrays.asList(str1));
                                            mapServerVia.put(objKey1, arList2);
                                        }
                                    }

                                }
                            }

                        }

                    }

                    if (!mapServerVia.isEmpty()) {

                        arList.add(mapServerVia);

                    }

                }

            }

            if (arList.size() != 0) {
                sipPacket.setMessageHeader(arList);
            }

            // Parse the body only when it has more than two fields
            if (list3.size() > 2) {

                Set<String> distinct = new HashSet<>(list3);

                for (String s3 : distinct) {

                    objKey = s3;
                    String bodyName = objKey;

                    if (objKey.contains("v")) {
                        bodyName = "Session Description Protocol Version(v)";
                    }
                    if (objKey.contains("o")) {
                        bodyName = "Owner/Creater or Session Id (o)";
                    }
                    if (objKey.contains("s")) {
                        bodyName = "Session Name (s)";
                    }
                    if (objKey.contains("c")) {
                        bodyName = "Connection Information (c)";
                    }
                    if (objKey.contains("t")) {
                        bodyName = "Time Description/active time (t)";
                    }
                    if (objKey.contains("m")) {
                        bodyName = "Media Description and name and address (m)";
                    }
                    if (objKey.contains("a")) {
                        bodyName = "Media Attribute (a)";
                    }

                    mapServerMedia = new LinkedHashMap<String, Object>();
                    arList2 = new LinkedList<>();
                    occurance = Collections.frequency(list3, s3);

                    if (!mapServerHello.isEmpty()) {

                        List ls = (List) mapServerHello.get("Message Body");
                        for (Object obj : ls) {

                            String value = (String) obj;

                            // A comma starts another field only where a type letter and "=" follow it
                            String[] keyValuePairs = value.split(", (?=[a-z]=)");
                            for (String pair : keyValuePairs) {

                                if (pair.contains("=")) {
                                    String[] st3 = pair.split("=", 2);
                                    String str = st3 [0];
                                    String str1 = st3 [1];
                                    for (String stri : st3) {
                                        if (objKey.equals(stri)) {
                                            if (occurance == 1) {
                                                mapServerMedia.put(bodyName, st3[1]);
                                            } else if (occurance > 1) {
                                                arList2.addAll(Arrays.asList((st3[1])));
                                                mapServerMedia.put(bodyName, arList2);
                                            }
                                        }

                                    }
                                }

                            }

                        }

                        if (!mapServerMedia.isEmpty()) {

                            li.add(mapServerMedia);

                        }

                    }
                }

            }

            if (li.size() != 0) {

                if (!(sipPacket.getMSG() == null)) {
                    sipPacket.setMessageBody(li);
                    return sipPacket;
                }

            }

            // Neither a start line nor an error decoded: not a SIP message
            return sipPacket.getMSG() == null && sipPacket.getError() == null ? null : sipPacket;

        } catch (Exception e) {

            sipPacket.setMSG(null);
            sipPacket.setDescription(null);
            sipPacket.setMessageHeader(null);
            sipPacket.setSubtitle(null);
            sipPacket.setMessageBody(null);
            sipPacket.setRequestURI(null);
            sipPacket.setVersion(null);

            sipPacket.setError("SIP Malformed Packet - " + e.getMessage());

        }

        return sipPacket;
    }

}

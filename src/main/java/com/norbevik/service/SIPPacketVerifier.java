/*
 * Decodes a hex dump of a SIP message into a SIPPacket holding its start line, its headers grouped
 * by name and, for SDP-style bodies, its fields grouped by type letter. The text is split into
 * lines, and a single pass checks the start line, collects each "Name: value" line and, on
 * reaching Content-Length, collects the body rows after the blank line. Two later passes turn the
 * collected header lines and body lines into lists of one-key maps, where a name seen once maps to
 * a string and a repeated name maps to a list. Any exception raised while decoding is reported
 * through the packet's error field after its other fields are cleared.
 */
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

    /**
     * Returns null when the decoded text has fewer than two non-empty lines, because the scan loop
     * then never runs and neither a start line nor an error gets set; otherwise returns the packet
     * with either its parsed fields or an error message.
     */
    public static SIPPacket verifySIPPacket(String hexdump) throws CustomException {

        SIPPacket sipPacket = new SIPPacket();
        LinkedHashMap<String, Object> headerMap = new LinkedHashMap<String, Object>();
        LinkedHashMap<String, Object> bodyFieldMap = null;
        List<String> headerLines = new LinkedList<>();
        List<String> values = new LinkedList<>();
        List<String> bodyFieldNames = new LinkedList<>();
        List<String> headerNames = new LinkedList<>();
        List<String> headerValues = new LinkedList<>();
        List<String> bodyLines = new LinkedList<>();

        int bodyFieldCount = 0;
        int headerCount = 0;

        LinkedHashMap<String, Object> bodyLinesMap = new LinkedHashMap<String, Object>();

        List<Object> messageBody = new ArrayList<>();

        LinkedHashMap<String, Object> headerLinesMap = new LinkedHashMap<String, Object>();

        try {

            List<Object> messageHeader = new LinkedList<>();

            // Decode the hexdump into text
            byte[] bytes = DatatypeConverter.parseHexBinary(hexdump);
            // parseHexBinary throws on an odd-length or non-hex string, and that exception lands
            // in the catch below.
            String message = new String(bytes, "UTF-8");

            // Split String into rows
            List<String> list = Arrays.asList(message.split("[\\r\\n]+"));

            for (int i = 0; i < list.size() - 1; i++) {

                list.removeAll(Arrays.asList("", null));

                // The start line is re-checked on every pass, and since list.get(0) does not
                // change, the checks either break on the first pass or succeed with the same
                // values each time; a request is recognised by one of fourteen method tokens,
                // ignoring case.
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

                    // A request line is method, request URI and version; fewer than three
                    // whitespace-separated tokens make index 2 throw, which the catch reports.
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

                    // A status line such as "SIP/2.0 486 Busy Here" gives version SIP/2.0 and
                    // subtitle "486 Busy", because only the tokens at indexes 1 and 2 are kept.
                    sipPacket.setMSG(list.get(0).split("\\s+")[0] + " " + list.get(0).split("\\s+")[1] + " " + list.get(0).split("\\s+")[2]);
                    sipPacket.setVersion(list.get(0).split("\\s+")[0]);
                    sipPacket.setSubtitle((list.get(0).split("\\s+")[1]) + " " + (list.get(0).split("\\s+")[2]));
                    sipPacket.setDescription("SIP");

                } else {
                    sipPacket.setError("SIP Malformed Packet - Invalid SIP Version");
                    break;
                }

                // Only the text between the first and second ": " goes into headerValues, but the
                // whole line goes into headerLines, which the grouping pass below splits again.
                if (list.get(i + 1).contains(": ")) {
                    headerNames.addAll(Arrays.asList((list.get(i + 1).split(": ") [0])));
                    headerValues.addAll(Arrays.asList((list.get(i + 1).split(": ") [1])));
                    headerLines.addAll(Arrays.asList((list.get(i + 1))));
                    headerLinesMap.put("Message Header", headerLines);
                }

                // The body is taken as the text after the first "\n\r", which in a CRLF message
                // sits inside the blank line that ends the headers; with no such sequence, index 1
                // throws.
                if (list.get(i + 1).split(": ") [0].equalsIgnoreCase("Content-Length")) {

                    String body = message.split("\n\r") [1];
                    List<String> bodyRows = Arrays.asList(body.split("[\\r\\n]+"));

                    // j starts at 1 because the body text begins with the "\n" left over from the
                    // blank line, so splitting gives an empty first row: "\nv=0\r\no=x" yields
                    // rows "", "v=0" and "o=x".
                    for (int j = 1; j < bodyRows.size(); j++) {

                        bodyFieldNames.addAll(Arrays.asList((bodyRows.get(j).split("=")) [0]));
                        bodyLines.addAll(Arrays.asList((bodyRows.get(j))));
                        bodyLinesMap.put("Message Body", bodyLines);
                    }

                }

            }

            // HashSet drops duplicates, so each name is grouped once, but the maps come out in the
            // set's iteration order, not in message order.
            Set<String> distinctHeaderNames = new HashSet<>(headerNames);

            for (String headerName : distinctHeaderNames) {

                headerMap = new LinkedHashMap<String, Object>();
                values = new LinkedList<>();
                // The count decides the value's shape: two Via lines give {"Via": [first,
                // second]}, while a single Call-ID line gives {"Call-ID": "value"}.
                headerCount = Collections.frequency(headerNames, headerName);

                if (!headerLinesMap.isEmpty()) {
                    List lines = (List) headerLinesMap.get("Message Header");

                    for (Object obj : lines) {

                        String value = (String) obj;

                        // A comma starts another field only where a name and ": " follow it
                        String[] keyValuePairs = value.split(", (?=[\\w-]+: )");
                        for (String pair : keyValuePairs) {

                            if (pair.contains(": ")) {
                                // With a limit of 2, nameAndValue[1] is the whole remainder after
                                // the first ": ", so a value containing its own ": " stays intact.
                                String[] nameAndValue = pair.split(": ", 2);
                                String headerValue = nameAndValue [1];
                                for (String part : nameAndValue) {
                                    if (headerName.equals(part)) {
                                        if (headerCount == 1) {
                                            headerMap.put(headerName, headerValue);
                                        } else if (headerCount > 1) {
                                            values.addAll(Arrays.asList(headerValue));
                                            headerMap.put(headerName, values);
                                        }
                                    }

                                }
                            }

                        }

                    }

                    // headerMap only ever holds headerName as its key, so each entry in
                    // messageHeader is a one-key map.
                    if (!headerMap.isEmpty()) {

                        messageHeader.add(headerMap);

                    }

                }

            }

            // An empty list leaves the packet's header unset instead of setting an empty list.
            if (messageHeader.size() != 0) {
                sipPacket.setMessageHeader(messageHeader);
            }

            // Parse the body only when it has more than two fields
            if (bodyFieldNames.size() > 2) {

                // bodyFieldNames gets one entry per body row, so this branch needs at least three
                // rows; names are then grouped by distinct value, as the headers are.
                Set<String> distinctBodyFieldNames = new HashSet<>(bodyFieldNames);

                for (String bodyFieldName : distinctBodyFieldNames) {

                    String bodyName = bodyFieldName;

                    // These checks run in sequence without else, so a name containing several of
                    // the letters takes the label of the last match; a single letter such as "c"
                    // matches only its own check, and an unlisted name such as "b" keeps its raw
                    // form.
                    if (bodyFieldName.contains("v")) {
                        bodyName = "Session Description Protocol Version(v)";
                    }
                    if (bodyFieldName.contains("o")) {
                        bodyName = "Owner/Creater or Session Id (o)";
                    }
                    if (bodyFieldName.contains("s")) {
                        bodyName = "Session Name (s)";
                    }
                    if (bodyFieldName.contains("c")) {
                        bodyName = "Connection Information (c)";
                    }
                    if (bodyFieldName.contains("t")) {
                        bodyName = "Time Description/active time (t)";
                    }
                    if (bodyFieldName.contains("m")) {
                        bodyName = "Media Description and name and address (m)";
                    }
                    if (bodyFieldName.contains("a")) {
                        bodyName = "Media Attribute (a)";
                    }

                    bodyFieldMap = new LinkedHashMap<String, Object>();
                    values = new LinkedList<>();
                    // For three "a=" rows bodyFieldCount is 3, so the label "Media Attribute (a)"
                    // maps to a list of the three values.
                    bodyFieldCount = Collections.frequency(bodyFieldNames, bodyFieldName);

                    if (!bodyLinesMap.isEmpty()) {

                        List lines = (List) bodyLinesMap.get("Message Body");
                        for (Object obj : lines) {

                            String value = (String) obj;

                            // A comma starts another field only where a type letter and "=" follow it
                            String[] keyValuePairs = value.split(", (?=[a-z]=)");
                            for (String pair : keyValuePairs) {

                                if (pair.contains("=")) {
                                    // With a limit of 2, "a=x=y" yields name "a" and value "x=y".
                                    String[] nameAndValue = pair.split("=", 2);
                                    for (String part : nameAndValue) {
                                        if (bodyFieldName.equals(part)) {
                                            if (bodyFieldCount == 1) {
                                                bodyFieldMap.put(bodyName, nameAndValue[1]);
                                            } else if (bodyFieldCount > 1) {
                                                values.addAll(Arrays.asList((nameAndValue[1])));
                                                bodyFieldMap.put(bodyName, values);
                                            }
                                        }

                                    }
                                }

                            }

                        }

                        if (!bodyFieldMap.isEmpty()) {

                            messageBody.add(bodyFieldMap);

                        }

                    }
                }

            }

            // The body is attached only when the start line has set MSG, and that path returns at
            // once.
            if (messageBody.size() != 0) {

                if (!(sipPacket.getMSG() == null)) {
                    sipPacket.setMessageBody(messageBody);
                    return sipPacket;
                }

            }

            // Neither a start line nor an error decoded: not a SIP message
            return sipPacket.getMSG() == null && sipPacket.getError() == null ? null : sipPacket;

        } catch (Exception e) {

            // Fields set before the failure are cleared, so a failed packet carries only the error
            // text, built from the exception message.
            sipPacket.setMSG(null);
            sipPacket.setDescription(null);
            sipPacket.setMessageHeader(null);
            sipPacket.setSubtitle(null);
            sipPacket.setMessageBody(null);
            sipPacket.setRequestURI(null);
            sipPacket.setVersion(null);

            sipPacket.setError("SIP Malformed Packet - " + e.getMessage());

        }

        // Reached only through the catch, since both paths inside the try return.
        return sipPacket;
    }

}

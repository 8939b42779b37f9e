/*
 * Wraps either an IPv4 or an IPv6 decode result together with a hex dump and an error string;
 * nothing stops both versions being set at once.
 */
package com.norbevik.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * NON_NULL, unlike the NON_EMPTY used by the other models, so an empty Hexdump or Error string is
 * still written.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class IPPacket {
private IPv4Packet IPv4;
private IPv6Packet IPv6;
private String Hexdump;
private String Error;

public IPv4Packet getIPv4() {
	return IPv4;
}

public void setIPv4(IPv4Packet iPv4) {
	IPv4 = iPv4;
}

public IPv6Packet getIPv6() {
	return IPv6;
}

public void setIPv6(IPv6Packet iPv6) {
	IPv6 = iPv6;
}

public String getError() {
	return Error;
}

public void setError(String error) {
	Error = error;
}

public String getHexdump() {
	return Hexdump;
}

public void setHexdump(String hexdump) {
	Hexdump = hexdump;
}

@Override
public String toString() {
	return "IPPacket [IPv4=" + IPv4 + ", IPv6=" + IPv6 + ", Hexdump=" + Hexdump + ", Error=" + Error + "]";
}





}

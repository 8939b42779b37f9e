/*
 * Spring Boot test class marked @SpringBootTest whose body declares no members.
 */
package com.valvabex.parser.packetParser;

import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class PacketParserApplicationTests {
}

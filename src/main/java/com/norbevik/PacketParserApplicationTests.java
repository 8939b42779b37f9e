/*
 * Spring Boot test class marked @SpringBootTest, with an empty body.
 */
package com.norbevik;

import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class PacketParserApplicationTests {
}

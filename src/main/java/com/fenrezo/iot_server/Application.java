/*
 * Starts the Spring Boot application, which component-scans this package and its subpackages and
 * wires the beans.
 */
package com.fenrezo.iot_server;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class Application {

    public static void main(final String... args) {
        SpringApplication.run(Application.class, args);
    }

}

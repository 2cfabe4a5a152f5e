/*
 * Registers the Thymeleaf Spring Security dialect as a bean so templates can use its security
 * attributes and expressions.
 */
package com.fenrezo.iot_server.auth.web;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.thymeleaf.extras.springsecurity4.dialect.SpringSecurityDialect;

@Configuration
public class ThymeleafConfig {

    @Bean
    public SpringSecurityDialect springSecurityDialect() {
        return new SpringSecurityDialect();
    }

}

/*
 * Drives the whole context through MockMvc: posts the registration form, logs in and out with
 * Spring Security's test builders, and checks that pages need a login. Each test registers a name
 * with a random UUID part, so repeated runs do not meet an account already stored.
 */
package com.fenrezo.iot_server;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.logout;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.unauthenticated;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Registration, login and logout through the security filter chain. Same context configuration as
 * ApplicationTest, so both share one context and one broker connection.
 */
@SpringBootTest
@AutoConfigureMockMvc
class AccountTest {

    private final MockMvc mockMvc;

    @Autowired
    AccountTest(final MockMvc mockMvc) {
        this.mockMvc = mockMvc;
    }

    @Test
    void registeredUserLogsInAndOut() throws Exception {
        final String name = "user-" + UUID.randomUUID();
        // Registration must succeed first; the wrong password then has to fail before the right
        // one is tried.
        register(name, "secret", true).andExpect(redirectedUrl("/login"));
        mockMvc.perform(formLogin().user(name).password("wrong")).andExpect(unauthenticated());
        // With no saved request, a successful form login redirects to the default target /.
        mockMvc.perform(formLogin().user(name).password("secret"))
                .andExpect(authenticated().withUsername(name))
                .andExpect(redirectedUrl("/"));
        mockMvc.perform(logout()).andExpect(redirectedUrl("/login?logout"));
    }

    @Test
    void refusedRegistrationsShowTheirMessages() throws Exception {
        final String name = "user-" + UUID.randomUUID();
        // The order matters: the confirm mismatch and the missing terms both fail validation, so
        // the name is still free for the third post, which registers it, and the fourth is refused
        // as taken.
        register(name, "other", true).andExpect(content().string(containsString("The password fields must match")));
        // Sending only _terms follows Spring's checkbox convention for an unchecked box, so terms
        // binds as false.
        register(name, "secret", false).andExpect(content().string(containsString("must be true")));
        register(name, "secret", true).andExpect(redirectedUrl("/login"));
        register(name, "secret", true).andExpect(content().string(containsString("already an account")));
    }

    @Test
    void pagesAskForLogin() throws Exception {
        // MockMvc's default host is localhost, so the redirect to the login page comes back as an
        // absolute URL.
        mockMvc.perform(get("/")).andExpect(redirectedUrl("http://localhost/login"));
    }

    private ResultActions register(final String name, final String confirmPassword, final boolean terms)
            throws Exception {
        // csrf() adds the token the security chain requires on POST; the password is always secret
        // and only its confirmation varies.
        return mockMvc.perform(post("/registration").with(csrf())
                .param("userName", name).param("confirmUserName", name)
                .param("password", "secret").param("confirmPassword", confirmPassword)
                .param(terms ? "terms" : "_terms", "on"));
    }
}

/*
 * Asks StubHttpService's /auth for a token with the right credentials and checks that it is the
 * one the service issued. Wrong credentials must fail.
 */
package com.melvivik.common.framework.api.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;

import com.melvivik.common.framework.stubs.StubHttpService;

import org.testng.annotations.Test;

public class AuthenticationHelperTest {

    @Test
    public void tokenIsIssuedOnlyForTheRightCredentials() throws Exception {
        // try-with-resources stops the service even when an assertion fails.
        try (StubHttpService service = new StubHttpService(0, "user", "secret")) {
            String token = AuthenticationHelper.generatePIAuthToken(service.url("/auth"), "user", "secret");
            // Checked before the failing call, so the list holds just this one token.
            assertEquals(service.issuedTokens(), java.util.List.of(token));
            // The 401 answer surfaces as an AssertionError rather than as a returned value.
            assertThrows(AssertionError.class, () -> AuthenticationHelper.generatePIAuthToken(service.url("/auth"), "user", "wrong"));
        }
    }
}

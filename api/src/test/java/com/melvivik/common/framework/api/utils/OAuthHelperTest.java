/*
 * Checks three parts of OAuthHelper: the Authorization header it builds for a method and URL, its
 * HMAC signing against a fixed expected value, and its percent-encoding.
 */
package com.melvivik.common.framework.api.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.testng.annotations.Test;

public class OAuthHelperTest {

    @Test
    public void headerCarriesRealmAndOauthParameters() throws Exception {
        String header = OAuthHelper.generateOAuthWithConsumerKeyAndSecret("GET", "http://127.0.0.1:8080/photos", "key", "secret");
        // The realm is the whole URL percent-encoded, colons and slashes included, so ":" becomes
        // %3A and "/" becomes %2F.
        assertTrue(header.startsWith("OAuth realm=\"http%3A%2F%2F127.0.0.1%3A8080%2Fphotos\", "), header);
        // Each oauth_ parameter follows a comma and a space. Nonce and signature change on every
        // call, so only their opening quote is matched.
        for (String name : new String[] {"consumer_key=\"key\"", "nonce=\"", "signature=\"", "signature_method=\"HMAC-SHA1\"", "version=\"1.0\""}) {
            assertTrue(header.contains(", oauth_" + name), header);
        }
        Matcher timestamp = Pattern.compile("oauth_timestamp=\"(\\d+)\"").matcher(header);
        assertTrue(timestamp.find(), header);
        // The timestamp is in seconds, so it is compared with the clock divided by 1000, allowing
        // up to 60 seconds of drift.
        assertTrue(Math.abs(Long.parseLong(timestamp.group(1)) - System.currentTimeMillis() / 1000) < 60, header);
    }

    @Test
    public void signMatchesAnIndependentImplementation() throws Exception {
        // A TreeMap keeps the parameters in name order.
        Map<String, String> parameters = new TreeMap<>();
        parameters.put("oauth_consumer_key", "dpf43f3p2l4k3l03");
        parameters.put("oauth_nonce", "kllo9940pd9333jh");
        parameters.put("oauth_signature_method", "HMAC-SHA1");
        parameters.put("oauth_timestamp", "1191242096");
        parameters.put("oauth_version", "1.0");
        // With the nonce and timestamp fixed, the signature is the same on every run, so it can be
        // compared with a known value.
        assertEquals(OAuthHelper.sign("kd94hf93k423kf44", "HmacSHA1", "GET", "http://photos.example.net/photos", parameters),
                "3mrspFD7yvDGTm5LxFfceDR7Oko=");
    }

    @Test
    public void percentEncodeFollowsOauthRules() {
        // A space becomes %20, not +, and "*" becomes %2A, while "~" is left as it is.
        assertEquals(OAuthHelper.percentEncode("a b*c~d"), "a%20b%2Ac~d");
        // null encodes to the empty string rather than throwing.
        assertEquals(OAuthHelper.percentEncode(null), "");
    }
}

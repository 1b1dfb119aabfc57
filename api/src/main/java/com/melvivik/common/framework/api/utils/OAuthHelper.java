package com.melvivik.common.framework.api.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.RandomStringUtils;

/**
 * Class to hold utility methods for OAuth and 1.0a authentication purposes
 */

public class OAuthHelper {

    /**
     * This is the JCE algorithm name. The OAuth name "HMAC-SHA1" is added as a separate parameter.
     */
    private static final String ALGORITHM = "HmacSHA1";

    /**
     * Generates OAuth header based on key & secret
     *
     * @param httpMethod
     * @param endpoint
     * @param key
     * @param secret
     * @return
     * @throws Exception
     */
    public static final String generateOAuthWithConsumerKeyAndSecret(String httpMethod, String endpoint, String key, String secret) throws Exception {
        // With no token, oauth_token is left out of both the signature and the header.
        String token = null;
        Map<String, String> orderedParams = OAuthHelper.addOauthToParameters(httpMethod, endpoint, key, secret, token);
        return OAuthHelper.constructAuthorizationHeader(endpoint, orderedParams);
    }

    /**
     * Performs a sort on all parameter values, then adds in oauth_signature
     *
     * @param httpMethod
     * @param endpoint
     * @param key
     * @param secret
     * @param token
     * @return
     * @throws Exception
     */
    public static Map<String, String> addOauthToParameters(
            String httpMethod, String endpoint, String key,
            String secret, String token) throws Exception {
        // oauth_token is null for the initial request token step
        TreeMap<String, String> oauthParameters = new TreeMap<String, String>();

        // A TreeMap keeps the keys in sorted order, which fixes the parameter order in the
        // signature base string and in the header.
        oauthParameters.put("oauth_consumer_key", key);
        // A fresh 20-character random value is made on each call.
        oauthParameters.put("oauth_nonce", RandomStringUtils.randomAlphanumeric(20));
        oauthParameters.put("oauth_signature_method", "HMAC-SHA1");
        oauthParameters.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        oauthParameters.put("oauth_version", "1.0");

        if (token != null) {
            oauthParameters.put("oauth_token", token);
        }

        // The signature is computed before oauth_signature is added, so it is never part of its
        // own base string.
        String signature = sign(secret, ALGORITHM, httpMethod, endpoint, oauthParameters);
        oauthParameters.put("oauth_signature", signature);

        return oauthParameters;
    }

    /**
     * Generates base string and encodes it based on http method
     *
     * @param secret
     * @param algorithm
     * @param httpMethod
     * @param endpoint
     * @param parameters
     * @return
     * @throws Exception
     *
     */

    public static String sign(String secret, String algorithm, String httpMethod, String endpoint, Map<String, String> parameters) throws Exception {
        // The HMAC key is the secret followed by "&", with nothing after the "&".
        SecretKeySpec key = new SecretKeySpec(secret.concat("&").getBytes(), algorithm);
        Mac mac = Mac.getInstance(key.getAlgorithm());
        mac.init(key);

        // The base string has the form METHOD&encodedEndpoint&encodedParams.
        StringBuilder signatureBase = new StringBuilder(percentEncode(httpMethod));
        signatureBase.append("&");
        signatureBase.append(percentEncode(endpoint));
        signatureBase.append("&");

        int count = 0;
        for (Iterator<String> iterator = parameters.keySet().iterator(); iterator.hasNext(); ) {
            String parameterName = iterator.next();
            count++;
            // Names and values are encoded twice, while "=" and "&" are encoded once as %3D and
            // %26. This makes the whole parameter list read as one encoded part.
            signatureBase.append(percentEncode(percentEncode(parameterName)));
            signatureBase.append(URLEncoder.encode("=", "UTF-8"));
            signatureBase.append(percentEncode(percentEncode(parameters.get(parameterName))));
            // A separator is added only between pairs, never after the last one.
            if (count < parameters.size()) {
                signatureBase.append(URLEncoder.encode("&", "UTF-8"));
            }
        }
        byte[] signatureBytes = mac.doFinal(signatureBase.toString().getBytes());
        // HMAC-SHA1 gives 20 bytes, which Base64-encode to 28 characters.
        return new String(Base64.encodeBase64(signatureBytes));
    }

    /**
     * Construct the "Authorization" header from OAuth settings with the correct encodings.
     * <p>
     * Each value provided for "realm" or a parameter name / value pair in the parameters property will be encoded.
     *
     * @param realm      Optional "realm" for use in the "Authorization" header. Ignored if null.
     * @param parameters Map of parameters; only entries whose key starts with "oauth_" are used
     * @return A string starting with "OAuth" followed by a space and key value pairs.
     */
    public static String constructAuthorizationHeader(String realm,
                                                      Map<String, String> parameters) {
        StringBuilder result = new StringBuilder();

        // generateOAuthWithConsumerKeyAndSecret passes the endpoint here, so the realm holds the
        // endpoint URL.
        if (realm != null) {
            result.append(" realm=\"").append(percentEncode(realm)).append('"');
        }
        if (parameters != null && !parameters.isEmpty()) {

            for (String parameterName : parameters.keySet()) {
                // Only parameters whose names start with "oauth_" go into the header.
                if (parameterName.startsWith("oauth_")) {
                    String value = parameters.get(parameterName);
                    if (value == null) {
                        value = "";
                    }
                    // A comma is placed before every entry except the first, including the entry
                    // that follows the realm.
                    if (result.length() > 0) {
                        result.append(",");
                    }
                    result.append(" ");
                    result.append(percentEncode(parameterName)).append("=\"");
                    result.append(percentEncode(value)).append('"');
                }
            }

        }
        // For example: OAuth realm="x", oauth_consumer_key="k", …
        return "OAuth" + result.toString();
    }

    /**
     * URLEncoder and the rules for OAuth differ slightly needs some adjustments. The OAuth encoding requires to
     * percent encode everything expect US-ASCII letters, digits and the characters '-_.~'.
     */
    public static String percentEncode(String s) {
        // A null becomes "" so that missing values encode as empty.
        if (s == null) {
            return "";
        }
        try {
            // URLEncoder writes a space as "+", leaves "*" as it is and turns "~" into "%7E".
            // These three replacements change that output to the OAuth form.
            return URLEncoder.encode(s, "UTF-8")
                    // OAuth encodes some characters differently:
                    .replace("+", "%20").replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this is not expected to run.
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}

/*
 * Builds GraphQL request payloads from files under EnvParameters.TEST_ROOT_DIR, then compares each
 * one, as parsed JSON, with the expected query and variables.
 */
package com.melvivik.common.framework.api.core;

import static org.testng.Assert.assertEquals;

import com.google.gson.JsonParser;

import org.testng.annotations.Test;

public class GraphQLTest {

    /**
     * Holds a key and its value, not a whole object, so each test wraps it in braces and may
     * append "variables".
     */
    private static final String QUERY = "\"query\": \"query user($id: Int) { user(id: $id) { name } }\"";

    private static void assertJson(String actual, String expected) {
        // Comparing the parsed trees means whitespace and key order do not matter.
        assertEquals(JsonParser.parseString(actual), JsonParser.parseString(expected));
    }

    @Test
    public void payloadFromSchemaAlone() throws Exception {
        assertJson(GraphQL.getPayload("user"), "{" + QUERY + "}");
    }

    @Test
    public void payloadFromSchemaAndInputObject() throws Exception {
        assertJson(GraphQL.getPayload("user", "user"), "{" + QUERY + ", \"variables\": {\"id\": 1}}");
    }

    @Test
    public void payloadFromSchemaAndInputArrayElement() throws Exception {
        // Index 1 picks the element of the "users" input whose id is 2.
        assertJson(GraphQL.getPayload("user", "users", 1), "{" + QUERY + ", \"variables\": {\"id\": 2}}");
    }
}

package com.melvivik.common.framework.api.core;

/**
 * Settings read by GraphQL and RESTServiceBase. Each starts from the system property of the same
 * name, or its default, and may be changed by callers at run time.
 */
public class EnvParameters {

    /**
     * Folder that holds the GraphQL schema and input folders
     */
    public static String TEST_ROOT_DIR = System.getProperty("TEST_ROOT_DIR", "src/test/resources");

    /**
     * Folder of the GraphQL schema files, under TEST_ROOT_DIR
     */
    public static String GRAPHQL_SCHEMA_FOLDER = System.getProperty("GRAPHQL_SCHEMA_FOLDER", "graphql/schema");

    /**
     * Folder of the GraphQL input files, under TEST_ROOT_DIR
     */
    public static String GRAPHQL_INPUT_FOLDER = System.getProperty("GRAPHQL_INPUT_FOLDER", "graphql/input");

    /**
     * Content type of the REST calls made without a contentType argument, read on every call
     */
    public static String CONTENT_TYPE = System.getProperty("CONTENT_TYPE", "JSON");

    /**
     * Content type whose encoding a body sent under a raw media type gets, read once by
     * RESTServiceBase
     */
    public static String CUSTOM_CONTENT_TYPE_PAYLOAD = System.getProperty("CUSTOM_CONTENT_TYPE_PAYLOAD", "JSON");

}

package com.melvivik.common.framework.api.utils;

import io.restassured.RestAssured;
import io.restassured.http.ContentType;
import io.restassured.response.Response;

import net.minidev.json.JSONObject;

/**
 * Base class to hold utilities for Platform Integration auth token generation
 */

public class AuthenticationHelper {

    /**
     * Method to generate authentication token for Platform Integration
     *
     * @param url
     * @param uName
     * @param pwd
     * @return
     * @throws Exception
     */
    public static String generatePIAuthToken(String url, String uName, String pwd) throws Exception {
        // The service reads the credentials from the userName and password fields of the JSON
        // body.
        JSONObject myParentJsonObject = new JSONObject();
        myParentJsonObject.put("userName", uName);
        myParentJsonObject.put("password", pwd);
        Response response = postCallWithBodyParam(myParentJsonObject, url);
        // Any status other than 201 fails the assertion before a token is read.
        response.then().assertThat().statusCode(201);
        // The token is taken from the top-level "data" field of the response body.
        String authToken = response.then().extract().path("data");
        return authToken;
    }

    /**
     * Method to perform request body posting
     *
     * @param jsonObject
     * @param url
     * @return
     * @throws Exception
     *
     */
    private static Response postCallWithBodyParam(JSONObject jsonObject, String url) throws Exception {
        // Only the URI is logged so that the credentials in the body stay out of the logs
        return RestAssured.given().log().uri()
                .contentType(ContentType.JSON)
                .request().log().uri().body(jsonObject).when()
                .log().uri().post(url);
    }

}

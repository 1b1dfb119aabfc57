package com.melvivik.common.framework.api.core;

import static io.restassured.RestAssured.config;
import static io.restassured.config.EncoderConfig.encoderConfig;
import static net.serenitybdd.rest.SerenityRest.get;
import static net.serenitybdd.rest.SerenityRest.given;

import com.melvivik.common.framework.shared.exception.CustomException;
import com.melvivik.common.framework.shared.report.LoggerUtil;

import io.restassured.http.ContentType;
import io.restassured.response.Response;

import java.io.File;
import java.util.Map;

import net.minidev.json.JSONObject;

/**
 * Static helpers that log the call, send one request through SerenityRest and return the Response
 * without checking its status. Most verbs come in two forms. Without a content type argument they
 * use EnvParameters.CONTENT_TYPE; with one they take a short name or a raw media type. A null
 * header or parameter map, form JSONObject or file throws NullPointerException in the log line,
 * before anything is sent.
 */
public class RESTServiceBase {

    /**
     * Read once when the class is initialised. It must be the exact, case-sensitive name of a
     * ContentType constant such as "JSON", because it goes through ContentType.valueOf. Any other
     * value throws IllegalArgumentException, and only on calls that take the CUSTOM branch, so a
     * bad setting can go unnoticed until a raw media type is used.
     */
    private static final String CUSTOM_CONTENT_TYPE_PAYLOAD = EnvParameters.CUSTOM_CONTENT_TYPE_PAYLOAD;

    /**
     * GET Call with only end point URI
     *
     * @param URL End Point URI
     */
    public static Response getCall(String URL) {
        // Sets no content type and no headers, unlike the other GET helpers. The URL is logged
        // before the call, so a failing request still leaves its endpoint in the log.
        LoggerUtil.log("GET call on endpoint " + URL);
        return get(URL);
    }

    /**
     * GET Call with only end point URI with custom content type
     */
    public static Response getCall(String URL, String contentType) {
        LoggerUtil.log("GET call on endpoint " + URL + " and content type " + contentType);
        return given().contentType(getContentType(contentType)).request().when().get(URL);
    }

    /**
     * GET Call with Headers and only end point URI
     *
     * @param headers Map type value for the Headers
     * @param URL     End Point URI
     */
    public static Response getCallWithHeaderParam(Map<String, String> headers, String URL) {
        LoggerUtil.log("GET call on endpoint " + URL + " with headers " + headers.entrySet());
        // The default type is resolved on every call. An unrecognised EnvParameters.CONTENT_TYPE
        // throws CustomException here even though a GET sends no body.
        return given().headers(headers).contentType(getContentType())
                .request().when().get(URL);
    }

    /**
     * GET Call with Headers and only end point URI with custom content type
     */
    public static Response getCallWithHeaderParam(Map<String, String> headers, String URL, String contentType) {
        LoggerUtil.log("GET call on endpoint " + URL + " with headers " + headers.entrySet());

        // Only the CUSTOM result needs separate handling. The standard names map to types the
        // library can set directly, while a raw media type must go out as a literal header. Every
        // overload with a contentType argument repeats this split, so a change to one branch
        // belongs in all of them.
        if (getContentType(contentType).matches("CUSTOM")) {
            // The config applies to this request only. Disabling the default charset keeps the
            // header exactly as passed, with no "; charset=" suffix added. encodeContentTypeAs
            // makes the library encode anything sent under that raw type as it would
            // CUSTOM_CONTENT_TYPE_PAYLOAD. The explicit header is added after headers(headers), so
            // it is the last Content-Type set on the request.
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers)
                    .header("Content-Type", contentType)
                    .request().when().get(URL);
        } else {
            // getContentType depends only on its argument, so this second call gives the same
            // result as the check above. For standard names the library may append its default
            // charset, which the CUSTOM branch suppresses.
            return given().headers(headers).contentType(getContentType(contentType)).request()
                    .when().get(URL);
        }
    }

    /**
     * GET Call with Headers, Path Parameter and only end point URI
     *
     * @param headers   Map type value for the Headers
     * @param URL       End Point URI
     */
    public static Response getCallWithHeaderAndPathParam(Map<String, String> headers, Map<String, String> pathParam,
                                                         String URL, String contentType) {
        LoggerUtil.log("GET call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and path parameters " + pathParam.entrySet());
        // The keys of pathParam fill the matching {name} placeholders in URL. This is the only
        // helper that binds path parameters, so every other helper whose name mentions a path
        // parameter needs URL to be complete already.
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers)
                    .header("Content-Type", contentType)
                    .pathParams(pathParam)
                    .request().when().get(URL);
        } else {
            return given().headers(headers).pathParams(pathParam)
                    .contentType(getContentType(contentType)).request().when().get(URL);
        }
    }

    /**
     * GET Call with Headers, Query Parameter and only end point URI
     *
     * @param headers    Map type value for the Headers
     * @param URL        End Point URI
     */
    public static Response getCallWithHeaderAndQueryParam(Map<String, String> headers, Map<String, String> queryParam,
                                                          String URL, String contentType) {
        LoggerUtil.log("GET call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and query parameters " + queryParam.entrySet());
        // Each entry of queryParam is sent as a query parameter on the GET. The map is logged in
        // full before the request is built.
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers)
                    .header("Content-Type", contentType)
                    .queryParams(queryParam)
                    .request().when().get(URL);
        } else {
            return given().headers(headers).queryParams(queryParam)
                    .contentType(getContentType(contentType)).request().when().get(URL);
        }
    }

    /**
     * GET Call with Cookies and only end point URI
     *
     * @param URL End Point URI
     */
    public static Response getCallWithCookies(String URL, String cookie) {
        LoggerUtil.log("GET call on endpoint with cookie " + URL);
        // Always JSON. EnvParameters.CONTENT_TYPE is not consulted, unlike the other helpers
        // without a contentType argument. The cookie string is passed as the single argument to
        // cookie(String).
        return given().cookie(cookie).contentType(ContentType.JSON).request().when()
                .get(URL);
    }

    /**
     * GET Call with Cookies and only end point URI with custom content type
     */
    public static Response getCallWithCookies(String URL, String cookie, String contentType) {
        LoggerUtil.log("GET call on endpoint with cookie " + URL);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .cookie(cookie).header("Content-Type", contentType)
                    .request().when().get(URL);
        } else {
            return given().cookie(cookie).contentType(getContentType(contentType))
                    .request().when().get(URL);
        }
    }

    /**
     * POST call with Form parameter
     *
     * @param jsonObject JSON Object Parameter
     * @param URL        End Point URI
     */
    public static Response postCallWithFormParam(JSONObject jsonObject, String URL) {
        // The log uses toJSONString, so a null jsonObject throws here. The body helpers
        // concatenate the object instead and would log "null".
        LoggerUtil.log("POST call on endpoint " + URL + " with Form Parameter " + jsonObject.toJSONString());
        // The JSONObject used here is a Map, which is why it can be passed as form parameters.
        // Each entry becomes one name=value field.
        return given().formParameters(jsonObject).contentType(getContentType()).request()
                .when().post(URL);
    }

    /**
     * POST call with Form parameter
     *
     * @param formParams Map type value for the Form parameter
     * @param URL        End Point URI
     */
    public static Response postCallWithFormParam(Map<String, String> formParams, String URL) {
        LoggerUtil.log("POST call on endpoint " + URL + " with Form Parameter " + formParams.entrySet());
        return given().formParams(formParams).contentType(getContentType()).request().when()
                .post(URL);
    }

    /**
     * POST call with Form parameter and custom content type
     */
    public static Response postCallWithFormParam(JSONObject jsonObject, String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with Form Parameter " + jsonObject.toJSONString());
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .formParameters(jsonObject).header("Content-Type", contentType)
                    .request().when().post(URL);
        } else {
            return given().formParameters(jsonObject).contentType(getContentType(contentType))
                    .request().when().post(URL);
        }
    }

    /**
     * POST call with Form parameter and custom content type
     */
    public static Response postCallWithFormParam(Map<String, String> formParams, String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with Form Parameters " + formParams.entrySet());
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .formParams(formParams).header("Content-Type", contentType)
                    .request().when().post(URL);
        } else {
            return given().formParams(formParams).contentType(getContentType(contentType))
                    .request().when().post(URL);
        }
    }

    /**
     * POST call with Headers and Form parameter
     *
     * @param headers    Map type value for the Headers
     * @param jsonObject JSON Object Parameter
     * @param URL        End Point URI
     */
    public static Response postCallWithHeaderAndFormParam(Map<String, String> headers, JSONObject jsonObject, String URL) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet() + " and Form Parameter "
                + jsonObject.toJSONString());
        return given().headers(headers).formParameters(jsonObject)
                .contentType(getContentType()).request().when().post(URL);
    }

    /**
     * POST call with Headers and Form parameter
     *
     * @param headers    Map type value for the Headers
     * @param URL        End Point URI
     */
    public static Response postCallWithHeaderAndFormParam(Map<String, String> headers, Map<String, String> formParams,
                                                          String URL) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet() + " and Form Parameter "
                + formParams.entrySet());
        return given().headers(headers).formParams(formParams).contentType(getContentType())
                .request().when().post(URL);
    }

    /**
     * POST call with Headers and Form parameter with custom content type
     */
    public static Response postCallWithHeaderAndFormParam(Map<String, String> headers, JSONObject jsonObject, String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet() + " and Form Parameter "
                + jsonObject.toJSONString());
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).formParameters(jsonObject).header("Content-Type", contentType)
                    .request().when().post(URL);
        } else {
            return given().headers(headers).formParameters(jsonObject)
                    .contentType(getContentType(contentType)).request().when().post(URL);
        }
    }

    /**
     * POST call with Headers and Form parameter with custom content type
     */
    public static Response postCallWithHeaderAndFormParam(Map<String, String> headers, Map<String, String> formParams,
                                                          String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet() + " and Form Parameter "
                + formParams.entrySet());
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).formParams(formParams).header("Content-Type", contentType)
                    .request().when().post(URL);
        } else {
            return given().headers(headers).formParams(formParams)
                    .contentType(getContentType(contentType)).request().when().post(URL);
        }
    }

    /**
     * POST call with Body parameter
     *
     * @param jsonObject JSON String Parameter
     * @param URL        End Point URI
     */
    public static Response postCallWithJsonBodyParam(String jsonObject, String URL) {
        LoggerUtil.log("POST call on endpoint " + URL + " with JSON String Parameter " + jsonObject);
        // The String is sent as the body unchanged. Only the header comes from
        // EnvParameters.CONTENT_TYPE, so the text is labelled with that type whatever it contains.
        return given().contentType(getContentType()).request().body(jsonObject).when()
                .post(URL);
    }

    /**
     * POST call with Body parameter and custom content type
     */
    public static Response postCallWithJsonBodyParam(String jsonObject, String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with JSON String Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .header("Content-Type", contentType).request().body(jsonObject).when()
                    .post(URL);
        } else {
            return given().contentType(getContentType(contentType)).request().body(jsonObject).when()
                    .post(URL);
        }
    }

    /**
     * POST call with Body parameter
     *
     * @param jsonObject JSON Object Parameter
     * @param URL        End Point URI
     */
    public static Response postCallWithJsonBodyParam(JSONObject jsonObject, String URL) {
        LoggerUtil.log("POST call on endpoint " + URL + " with JSON Object Parameter " + jsonObject);
        // The library serialises the JSONObject according to the content type set on this request,
        // not according to the object's class.
        return given().contentType(getContentType()).request().body(jsonObject).when()
                .post(URL);
    }

    /**
     * POST call with Body parameter and custom content type
     */
    public static Response postCallWithJsonBodyParam(JSONObject jsonObject, String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with JSON Object Parameter " + jsonObject);
        // In the CUSTOM branch the object is serialised as if the type were
        // CUSTOM_CONTENT_TYPE_PAYLOAD, while the header still carries the raw string.
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .request().body(jsonObject).header("Content-Type", contentType)
                    .when().post(URL);
        } else {
            return given().contentType(getContentType(contentType)).request().body(jsonObject).when()
                    .post(URL);
        }
    }

    /**
     * POST call with JSON String Body parameter and headers
     *
     * @param headers    Map type value for the Headers
     * @param jsonObject JSON String Parameter
     * @param URL        End Point URI
     */
    public static Response postCallWithHeaderAndJsonBodyParam(Map<String, String> headers, String jsonObject,
                                                              String URL) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON String Parameter " + jsonObject);
        return given().headers(headers).contentType(getContentType()).request().body(jsonObject)
                .when().post(URL);
    }

    /**
     * POST call with JSON String Body parameter and headers with custom content type
     */
    public static Response postCallWithHeaderAndJsonBodyParam(Map<String, String> headers, String jsonObject,
                                                              String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON String Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().body(jsonObject).when().post(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().body(jsonObject)
                    .when().post(URL);
        }
    }

    /**
     * POST call with JSON Object Body parameter and headers
     *
     * @param headers    Map type value for the Headers
     * @param jsonObject JSON Object Parameter
     * @param URL        End Point URI
     */
    public static Response postCallWithHeaderAndBodyParam(Map<String, String> headers, JSONObject jsonObject, String URL) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        return given().headers(headers).contentType(getContentType()).request().body(jsonObject)
                .when().post(URL);
    }

    /**
     * POST call with JSON String Body parameter and headers
     */
    public static Response postCallWithHeaderAndBodyParam(Map<String, String> headers, String jsonObject, String URL) {
        // Sends the same request as postCallWithHeaderAndJsonBodyParam with a String body; only
        // the log text differs.
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet() + " and JSON body " + jsonObject);
        return given().headers(headers).contentType(getContentType()).request().body(jsonObject)
                .when().post(URL);
    }

    /**
     * POST call with JSON Object Body parameter and headers with custom content type
     */
    public static Response postCallWithHeaderAndBodyParam(Map<String, String> headers, JSONObject jsonObject, String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().body(jsonObject).when().post(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().body(jsonObject)
                    .when().post(URL);
        }
    }

    /**
     * POST call with JSON String Body parameter and headers with custom content type
     */
    public static Response postCallWithHeaderAndBodyParam(Map<String, String> headers, String jsonObject,
                                                          String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().body(jsonObject).when().post(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().body(jsonObject)
                    .when().post(URL);
        }
    }

    /**
     * POST call with only headers
     *
     * @param headers Map type value for the Headers
     * @param URL     End Point URI
     */
    public static Response postCallWithHeaderParam(Map<String, String> headers, String URL) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet());
        // Sends a POST with no body. The content type still comes from EnvParameters.CONTENT_TYPE,
        // so an unknown setting throws CustomException here too.
        return given().headers(headers).contentType(getContentType()).request().when().post(URL);
    }

    /**
     * POST call with only headers with custom content type
     */
    public static Response postCallWithHeaderParam(Map<String, String> headers, String URL, String contentType) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet());
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().when().post(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().when().post(URL);
        }
    }

    /**
     * DELETE call with Body parameter and headers
     *
     * @param headers    Map type value for the Headers
     * @param jsonObject JSON Object Parameter
     * @param URL        End Point URI
     */
    public static Response deleteCallWithHeaderAndPathParam(Map<String, String> headers, JSONObject jsonObject, String URL) {
        // Binds no path parameters, so URL must already be complete. The JSONObject is sent as the
        // body of the DELETE request.
        LoggerUtil.log("DELETE call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        return given().headers(headers).contentType(getContentType()).request().body(jsonObject)
                .when().delete(URL);
    }

    /**
     * Delete API with Body parameter and headers with custom content type
     */
    public static Response deleteCallWithHeaderAndPathParam(Map<String, String> headers, JSONObject jsonObject, String URL,
                                                            String contentType) {
        LoggerUtil.log("DELETE call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().body(jsonObject).when().delete(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().body(jsonObject)
                    .when().delete(URL);
        }
    }

    /**
     * DELETE call with Body parameter and headers with custom content type
     */
    public static Response deleteCallWithHeaderAndPathParam(Map<String, String> headers, String jsonObject, String URL,
                                                            String contentType) {
        LoggerUtil.log("DELETE call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().body(jsonObject).when().delete(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().body(jsonObject)
                    .when().delete(URL);
        }
    }

    /**
     * Delete API with header and without body parameter
     */
    public static Response deleteCallWithHeaderWithoutRequestBody(Map<String, String> headers, String URL) {
        LoggerUtil.log("DELETE call on endpoint " + URL + " with headers " + headers.entrySet());
        // No body is sent, but a content type is still set from EnvParameters.CONTENT_TYPE, so an
        // unknown setting throws CustomException even here.
        return given().headers(headers).contentType(getContentType()).request().when().delete(URL);
    }

    /**
     * Delete API with header and without body parameter and custom content type
     */
    public static Response deleteCallWithHeaderWithoutRequestBody(Map<String, String> headers, String URL, String contentType) {
        LoggerUtil.log("DELETE call on endpoint " + URL + " with headers " + headers.entrySet());
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().when().delete(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().when().delete(URL);
        }
    }

    /**
     * Sends the same request as deleteCallWithHeaderWithoutRequestBody and binds no path
     * parameters. The throws Exception clause makes every caller catch or declare Exception.
     */
    public static Response DeleteCallWithHeaderAndPathParamWithoutRequestBody(Map<String, String> headers, String URL)
            throws Exception {
        LoggerUtil.log("DELETE call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and without request body parameter");
        return given().headers(headers).contentType(getContentType()).request().when().delete(URL);
    }

    /**
     * Delete API with header and path parameter and without body parameter with custom content type
     */
    public static Response DeleteCallWithHeaderAndPathParamWithoutRequestBody(Map<String, String> headers, String URL, String contentType)
            throws Exception {
        LoggerUtil.log("DELETE call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and without request body parameter");
        // Same CUSTOM split as the other helpers, applied to a DELETE without a body. The throws
        // clause still applies to callers of this overload.
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().when().delete(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().when().delete(URL);
        }
    }

    /**
     * PUT call with Body parameter and headers
     *
     * @param headers    Map type value for the Headers
     * @param jsonObject JSON Object Parameter
     * @param URL        End Point URI
     */
    public static Response putCallWithHeaderAndJsonParam(Map<String, String> headers, JSONObject jsonObject, String URL) {
        LoggerUtil.log("PUT call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        // The JSONObject is serialised according to the default content type, as in the POST body
        // helpers.
        return given().headers(headers).contentType(getContentType()).request().body(jsonObject)
                .when().put(URL);
    }

    /**
     * PUT call with Body parameter and headers with custom content type
     */
    public static Response putCallWithHeaderAndJsonParam(Map<String, String> headers, JSONObject jsonObject, String URL, String contentType) {
        LoggerUtil.log("PUT call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().body(jsonObject).when().put(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().body(jsonObject)
                    .when().put(URL);
        }
    }

    /**
     * PUT call with Body parameter and headers
     *
     * @param headers    Map type value for the Headers
     * @param jsonObject JSON string Parameter
     * @param URL        End Point URI
     */
    public static Response putCallWithHeaderAndBodyParam(Map<String, String> headers, String jsonObject, String URL) {
        LoggerUtil.log("PUT call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON String Parameter " + jsonObject);
        return given().headers(headers).contentType(getContentType()).request().body(jsonObject)
                .when().put(URL);
    }

    /**
     * PUT call with Body parameter and headers with custom content type
     */
    public static Response putCallWithHeaderAndBodyParam(Map<String, String> headers, String jsonObject, String URL, String contentType) {
        LoggerUtil.log("PUT call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON String Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().body(jsonObject).when().put(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().body(jsonObject)
                    .when().put(URL);
        }
    }

    /**
     * PATCH call with Body parameter and headers
     *
     * @param headers    Map type value for the Headers
     * @param jsonObject JSON String Parameter
     * @param URL        End Point URI
     */
    public static Response patchCallWithHeaderAndBodyParam(Map<String, String> headers, String jsonObject, String URL) {
        LoggerUtil.log("PATCH call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON String Parameter " + jsonObject);
        // The String body is sent unchanged with the default content type.
        return given().headers(headers).contentType(getContentType()).request()
                .body(jsonObject).when().patch(URL);
    }

    /**
     * PATCH call with Body parameter and headers with custom content type
     */
    public static Response patchCallWithHeaderAndBodyParam(Map<String, String> headers, String jsonObject, String URL, String contentType) {
        LoggerUtil.log("PATCH call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON String Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().body(jsonObject).when().patch(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().body(jsonObject)
                    .when().patch(URL);
        }
    }

    /**
     * PATCH call with Body parameter and headers
     *
     * @param headers    Map type value for the Headers
     * @param jsonObject JSON Object Parameter
     * @param URL        End Point URI
     */
    public static Response patchCallWithHeaderAndBodyParam(Map<String, String> headers, JSONObject jsonObject, String URL) {
        LoggerUtil.log("PATCH call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        return given().headers(headers).contentType(getContentType()).request().body(jsonObject)
                .when().patch(URL);
    }

    /**
     * PATCH call with Body parameter and headers with custom content type
     */
    public static Response patchCallWithHeaderAndBodyParam(Map<String, String> headers, JSONObject jsonObject, String URL, String contentType) {
        LoggerUtil.log("PATCH call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and JSON Object Parameter " + jsonObject);
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().body(jsonObject).when().patch(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().body(jsonObject)
                    .when().patch(URL);
        }
    }

    /**
     * Sends a PATCH with no body and binds no path parameters, so URL must be complete. Callers
     * must catch or declare Exception because of the throws clause.
     */
    public static Response patchCallWithHeaderAndPathParamWithoutRequestBody(Map<String, String> headers, String URL)
            throws Exception {
        LoggerUtil.log("PATCH call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and without request body parameter");
        return given().headers(headers).contentType(getContentType()).request().when().patch(URL);
    }

    /**
     * PATCH call with header and path parameter and without body parameter with custom content type
     */
    public static Response patchCallWithHeaderAndPathParamWithoutRequestBody(Map<String, String> headers, String URL,
                                                                             String contentType) throws Exception {
        LoggerUtil.log("PATCH call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and without request body parameter");
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().when().patch(URL);
        } else {
            return given().headers(headers).contentType(getContentType(contentType)).request().when().patch(URL);
        }

    }

    /**
     * POST call with File parameter and headers
     *
     * @param headers  Map type value for the Headers
     * @param type     Name of the multipart control
     * @param file     File to upload
     * @param URL      End Point URI
     */
    public static Response postCallWithHeaderAndFileParam(Map<String, String> headers, String type, File file, String URL) {
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and File parameter " + file.getName());
        // No content type is set, which leaves the library to choose the multipart type and
        // boundary. type names the form field the file is attached under.
        return given().headers(headers).request().multiPart(type, file).when().post(URL);

    }

    /**
     * POST call with File parameter and headers with custom content type
     */
    public static Response postCallWithHeaderAndFileParam(Map<String, String> headers, String type, File file, String URL, String contentType) {
        // file.getName() is called for the log, so a null file throws here before the request is
        // built.
        LoggerUtil.log("POST call on endpoint " + URL + " with headers " + headers.entrySet()
                + " and File parameter " + file.getName());
        if (getContentType(contentType).matches("CUSTOM")) {
            return given()
                    .config(config().encoderConfig(encoderConfig().appendDefaultContentCharsetToContentTypeIfUndefined(false)
                            .encodeContentTypeAs(contentType, ContentType.valueOf(CUSTOM_CONTENT_TYPE_PAYLOAD))))
                    .headers(headers).header("Content-Type", contentType)
                    .request().multiPart(type, file).when().post(URL);
        } else {
            // A short name types the file's part, as a multipart request takes no other type
            return given().headers(headers)
                    .request().multiPart(type, file, getContentType(contentType)).when().post(URL);
        }
    }

    /**
     * Default used by every overload without a contentType argument. Unlike the String overload it
     * has no fallback: a value of EnvParameters.CONTENT_TYPE outside the seven names throws
     * CustomException, so those overloads fail before anything is sent. Comparison ignores case,
     * so "xml" selects ContentType.XML.
     */
    private static ContentType getContentType() {
        if (EnvParameters.CONTENT_TYPE.equalsIgnoreCase("JSON")) {
            return ContentType.JSON;
        } else if (EnvParameters.CONTENT_TYPE.equalsIgnoreCase("URLENC")) {
            return ContentType.URLENC;
        } else if (EnvParameters.CONTENT_TYPE.equalsIgnoreCase("TEXT")) {
            return ContentType.TEXT;
        } else if (EnvParameters.CONTENT_TYPE.equalsIgnoreCase("HTML")) {
            return ContentType.HTML;
        } else if (EnvParameters.CONTENT_TYPE.equalsIgnoreCase("BINARY")) {
            return ContentType.BINARY;
        } else if (EnvParameters.CONTENT_TYPE.equalsIgnoreCase("XML")) {
            return ContentType.XML;
        } else if (EnvParameters.CONTENT_TYPE.equalsIgnoreCase("ANY")) {
            return ContentType.ANY;
        } else {
            // A null setting never gets here; it throws NullPointerException at the first
            // comparison instead.
            throw new CustomException("Not a valid Content Type, Please set the valid Content Type");
        }

    }

    /**
     * Get content type through parameter; unknown names map to "CUSTOM"
     */
    private static String getContentType(String contentType) {
        // Only the seven short names below are recognised, and case is ignored. Anything else,
        // including a full media type such as "text/csv" or "application/json", comes back as the
        // literal "CUSTOM". A null argument throws NullPointerException from equalsIgnoreCase
        // before any request is built.
        if (contentType.equalsIgnoreCase("JSON")) {
            return ContentType.JSON.toString();
        } else if (contentType.equalsIgnoreCase("URLENC")) {
            return ContentType.URLENC.toString();
        } else if (contentType.equalsIgnoreCase("TEXT")) {
            return ContentType.TEXT.toString();
        } else if (contentType.equalsIgnoreCase("HTML")) {
            return ContentType.HTML.toString();
        } else if (contentType.equalsIgnoreCase("BINARY")) {
            return ContentType.BINARY.toString();
        } else if (contentType.equalsIgnoreCase("XML")) {
            return ContentType.XML.toString();
        } else if (contentType.equalsIgnoreCase("ANY")) {
            return ContentType.ANY.toString();
        }
        // Examples: "json" and "Json" both yield the JSON type's string. "text/xml" yields
        // "CUSTOM" even though an XML constant exists, because the comparison is against the short
        // names only. Callers test the result with matches("CUSTOM"), a whole-string regex with no
        // special characters, so it behaves like equals.
        return "CUSTOM";
    }


}

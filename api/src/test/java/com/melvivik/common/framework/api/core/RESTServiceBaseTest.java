/*
 * Sends each RESTServiceBase call to one StubHttpService started on a free port. It then checks
 * the JSON echo of the method, path, query, lower-cased headers and raw body. The service is
 * shared by every test in the class, so each test reads only its own responses.
 * EnvParameters.CONTENT_TYPE is static and read on each call, so it is reset after every method.
 */
package com.melvivik.common.framework.api.core;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import com.melvivik.common.framework.shared.exception.CustomException;
import com.melvivik.common.framework.stubs.StubHttpService;

import io.restassured.response.Response;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class RESTServiceBaseTest {

    /**
     * Every "WithHeader" call sends this map, and assertEcho checks that it arrives as the
     * lower-case "x-trace" header.
     */
    private static final Map<String, String> HEADERS = Map.of("X-Trace", "t1");
    /**
     * This object is sent as a JSON body and compared only after the echoed text is parsed back,
     * since neither Map.of nor a hash map fixes the key order of the serialised text.
     */
    private static final JSONObject ITEM = new JSONObject(Map.of("name", "pen", "count", 2));

    private StubHttpService service;
    private String url;

    @BeforeClass
    public void startService() throws Exception {
        // Port 0 lets the service pick a free port. The user and password matter only for /auth,
        // which these tests never call.
        service = new StubHttpService(0, "user", "secret");
        url = service.url("/items");
    }

    @AfterClass
    public void stopService() {
        service.close();
    }

    @AfterMethod
    public void resetContentType() {
        // Runs after each test, in whatever order they run, so a failing default-content-type test
        // cannot leave "text" or "YAML" behind for the next one.
        EnvParameters.CONTENT_TYPE = "JSON";
    }

    /**
     * Checks the echo of one request: its method, the X-Trace header when expected, and its body
     */
    private static Response assertEcho(Response response, String method, boolean traced, String body) {
        assertEquals(response.statusCode(), 200);
        assertEquals(response.path("method"), method);
        if (traced) {
            assertEquals(header(response, "x-trace"), "t1");
        }
        // A null body skips this check. The caller then compares the echo itself, as for JSON and
        // multipart bodies.
        if (body != null) {
            assertEquals(response.path("body"), body);
        }
        return response;
    }

    private static String header(Response response, String name) {
        // The echo keeps header names in lower case, so callers must ask for "content-type", not
        // "Content-Type".
        return response.jsonPath().getMap("headers", String.class, String.class).get(name);
    }

    private static Object json(Response response) {
        // Parses the echoed body text so that JSON bodies compare as objects, for example as equal
        // to ITEM whatever the key order.
        return JSONValue.parse(response.<String>path("body"));
    }

    @Test
    public void getCallsSendHeadersPathQueryAndCookie() {
        // A request without a body echoes its body as the empty string, not null.
        assertEcho(RESTServiceBase.getCall(url), "GET", false, "");
        assertEcho(RESTServiceBase.getCallWithHeaderParam(HEADERS, url), "GET", true, "");
        // The {id} in the URL is filled from the map, which gives the path /items/42.
        Response path = RESTServiceBase.getCallWithHeaderAndPathParam(HEADERS, Map.of("id", "42"), url + "/{id}", "json");
        assertEquals(assertEcho(path, "GET", true, "").path("path"), "/items/42");
        Response query = RESTServiceBase.getCallWithHeaderAndQueryParam(HEADERS, Map.of("page", "2"), url, "json");
        // The echo carries the raw query string, so one parameter reads page=2.
        assertEquals(assertEcho(query, "GET", true, "").path("query"), "page=2");
        // The string names the cookie; REST Assured 3.3.0 sends a cookie without a value as "name=null"
        Response cookie = RESTServiceBase.getCallWithCookies(url, "session");
        // Only the prefix is checked, so the test holds whatever value follows the name.
        assertTrue(header(assertEcho(cookie, "GET", false, ""), "cookie").startsWith("session="));
    }

    @Test
    public void postFormFields() {
        // The short name "urlenc" sends the fields form-encoded, so the echoed body is name=pen.
        Response map = RESTServiceBase.postCallWithHeaderAndFormParam(HEADERS, Map.of("name", "pen"), url, "urlenc");
        assertEcho(map, "POST", true, "name=pen");
        // A JSONObject of the same fields gives the same encoded body as the map.
        Response object = RESTServiceBase.postCallWithFormParam(new JSONObject(Map.of("name", "pen")), url, "urlenc");
        assertEcho(object, "POST", false, "name=pen");
    }

    @Test
    public void postBodies() {
        // A string body goes out unchanged and comes back as the same text.
        assertEcho(RESTServiceBase.postCallWithJsonBodyParam("{\"a\":1}", url), "POST", false, "{\"a\":1}");
        assertEcho(RESTServiceBase.postCallWithHeaderAndJsonBodyParam(HEADERS, "{\"a\":1}", url), "POST", true, "{\"a\":1}");
        // A JSONObject body is serialised to JSON. The null skips the text check, and the parsed
        // echo is compared with ITEM instead.
        assertEquals(json(assertEcho(RESTServiceBase.postCallWithHeaderAndBodyParam(HEADERS, ITEM, url), "POST", true, null)), ITEM);
        // With no body the POST still answers 200 and echoes an empty body.
        assertEcho(RESTServiceBase.postCallWithHeaderParam(HEADERS, url), "POST", true, "");
    }

    @Test
    public void postFileAsMultipart() throws Exception {
        // A temporary file holding known text, so the multipart body can be searched for that
        // text.
        File file = File.createTempFile("upload", ".txt");
        Files.writeString(file.toPath(), "file content");
        Response response = RESTServiceBase.postCallWithHeaderAndFileParam(HEADERS, "document", file, url);
        // The echoed request Content-Type shows that the upload went out as multipart.
        assertTrue(header(assertEcho(response, "POST", true, null), "content-type").startsWith("multipart/form-data"));
        String body = response.path("body");
        // The part must carry the control name given and the file's text. The body doubles as the
        // failure message.
        assertTrue(body.contains("name=\"document\"") && body.contains("file content"), body);
        // A short name types the file's part; the request stays multipart
        String typed = assertEcho(RESTServiceBase.postCallWithHeaderAndFileParam(HEADERS, "document", file, url, "json"), "POST", true, null).path("body");
        // The type appears in the part's own header, inside the echoed body.
        assertTrue(typed.contains("Content-Type: application/json") && typed.contains("file content"), typed);
    }

    @Test
    public void putPatchAndDeleteBodies() throws Exception {
        // A JSONObject PUT body comes back equal to the object after parsing.
        assertEquals(json(assertEcho(RESTServiceBase.putCallWithHeaderAndJsonParam(HEADERS, ITEM, url), "PUT", true, null)), ITEM);
        assertEcho(RESTServiceBase.putCallWithHeaderAndBodyParam(HEADERS, "{\"a\":1}", url), "PUT", true, "{\"a\":1}");
        assertEcho(RESTServiceBase.patchCallWithHeaderAndBodyParam(HEADERS, "{\"a\":1}", url), "PATCH", true, "{\"a\":1}");
        // Calls named WithoutRequestBody echo an empty body.
        assertEcho(RESTServiceBase.patchCallWithHeaderAndPathParamWithoutRequestBody(HEADERS, url), "PATCH", true, "");
        // This call carries ITEM as the body of the DELETE request, and the parsed echo must equal
        // it.
        assertEquals(json(assertEcho(RESTServiceBase.deleteCallWithHeaderAndPathParam(HEADERS, ITEM, url), "DELETE", true, null)), ITEM);
        assertEcho(RESTServiceBase.deleteCallWithHeaderWithoutRequestBody(HEADERS, url), "DELETE", true, "");
        // The capitalised name is a separate method. Like the call above it, it sends no body.
        assertEcho(RESTServiceBase.DeleteCallWithHeaderAndPathParamWithoutRequestBody(HEADERS, url), "DELETE", true, "");
    }

    @Test
    public void contentTypeArgumentPicksShortNameOrGoesOutLiterally() {
        // A known short name maps to its media type, so "xml" gives a Content-Type starting with
        // application/xml.
        assertTrue(header(RESTServiceBase.getCall(url, "xml"), "content-type").startsWith("application/xml"));
        // This is not a short name, so it goes out as the Content-Type exactly as written.
        String raw = "application/vnd.example+json";
        Response response = RESTServiceBase.postCallWithJsonBodyParam(ITEM, url, raw);
        assertEquals(header(response, "content-type"), raw);
        // The body is still JSON, the encoding CUSTOM_CONTENT_TYPE_PAYLOAD names by default.
        assertEquals(json(response), ITEM);
    }

    @Test
    public void defaultContentTypeComesFromEnvParameters() {
        // Calls without a contentType argument pick up the new value at once, so "text" gives
        // text/plain.
        EnvParameters.CONTENT_TYPE = "text";
        assertTrue(header(RESTServiceBase.postCallWithHeaderParam(HEADERS, url), "content-type").startsWith("text/plain"));
        EnvParameters.CONTENT_TYPE = "YAML";
        // The default must be a known short name. Unlike an explicit argument, "YAML" is refused
        // with CustomException.
        assertThrows(CustomException.class, () -> RESTServiceBase.getCallWithHeaderParam(HEADERS, url));
    }
}

/*
 * Runs the HTTP calls inside one try-with-resources block, so the service stops before the desktop
 * part starts. The token from /auth goes into a Bearer header on the GraphQL POST. The OAuth
 * header is built for the same GET it then signs. The desktop part shows the image in a
 * StubWindow, then locates and clicks it with SikuliBase, and prints what the window recorded.
 */
package com.melvivik.common.framework.example;

import com.melvivik.common.framework.api.core.EnvParameters;
import com.melvivik.common.framework.api.core.GraphQL;
import com.melvivik.common.framework.api.core.RESTServiceBase;
import com.melvivik.common.framework.api.utils.AuthenticationHelper;
import com.melvivik.common.framework.api.utils.OAuthHelper;
import com.melvivik.common.framework.shared.sikuli.SikuliBase;
import com.melvivik.common.framework.stubs.StubHttpService;
import com.melvivik.common.framework.stubs.StubWindow;

import java.io.File;
import java.util.Map;

/**
 * Uses both parts of the library against the stand-ins in stubs/: a token, a GraphQL payload
 * posted with it, an OAuth-signed GET, and a click on the stand-in window's image.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Port 0 picks a free port, and url() then supplies it in every address.
        try (StubHttpService service = new StubHttpService(0, "user", "secret")) {
            String token = AuthenticationHelper.generatePIAuthToken(service.url("/auth"), "user", "secret");
            System.out.println("Token: " + token);

            // Must be set before getPayload, which reads its schema and input folders under this
            // root, relative to the working directory.
            EnvParameters.TEST_ROOT_DIR = "src/main/resources";
            String payload = GraphQL.getPayload("addItem", "pen");
            System.out.println("Echo of the GraphQL POST: " + RESTServiceBase.postCallWithHeaderAndJsonBodyParam(
                    Map.of("Authorization", "Bearer " + token), payload, service.url("/graphql")).asString());

            String url = service.url("/photos");
            // Built for the same method and URL that the GET below uses.
            String oauth = OAuthHelper.generateOAuthWithConsumerKeyAndSecret("GET", url, "key", "secret");
            System.out.println("Echo of the OAuth GET: "
                    + RESTServiceBase.getCallWithHeaderParam(Map.of("Authorization", oauth), url).asString());
        }

        // An absolute path from the working directory, so the window and SikuliBase load the same
        // file.
        String button = new File("src/main/resources/button.png").getAbsolutePath();
        // The window has to be showing before Sikuli searches the screen for the image.
        StubWindow window = new StubWindow(button);
        SikuliBase sikuli = new SikuliBase();
        // 0.9 is the similarity and 0.5 the wait limit, the same values SikuliBaseTest uses.
        System.out.println("Location of the image: " + sikuli.getLocation(button, 0.9, 0.5));
        sikuli.clickImage(button, 0.9, 0.5);
        System.out.println("The window saw: " + window.events());
        window.close();
        // Ends the run at once, whatever threads the window or the desktop libraries leave behind.
        System.exit(0);
    }
}

// Stand-in server endpoints of the ad config service (getADConfig, getADPrice) and of the feedback service (signed upload URL, file PUT, feedback form), on the loopback StubServer.
package com.minovex.stub;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The ad config and prices come from the files the server holds (folder set by the system
 * property "nonogram.stubServerDir", default "stubs/server"): adconfig.json and adprice.json; a
 * missing file answers with empty data. Uploads and forms are only kept (StubServer.received).
 */
public final class MonetizationEndpoints {
    public static final String DIR_PROPERTY = "nonogram.stubServerDir";
    public static final String UPLOAD_PATH = "/feedback-upload/";

    private MonetizationEndpoints() {
    }

    static void install(StubServer server) {
        server.register("/matrix/v4/adconfig/getADConfig", request -> {
            String config = readFile("adconfig.json");
            return StubServer.Response.json(envelope(config));
        });
        server.register("/matrix/v4/adconfig/getADPrice", request -> {
            String prices = readFile("adprice.json");
            return StubServer.Response.json(envelope(prices));
        });
        server.register("/matrix/v3/signedUrl", request -> {
            String key;
            try {
                key = new JSONObject(request.bodyText()).optString("key");
            } catch (Exception e) {
                return StubServer.Response.json(400, "{\"status\":{\"code\":400,\"message\":\"bad request\"}}");
            }
            String url = StubServer.baseUrl() + UPLOAD_PATH + key;
            return StubServer.Response.json("{\"status\":{\"code\":0,\"message\":\"\"},\"data\":{\"url\":"
                    + JSONObject.quote(url) + "}}");
        });
        server.register(UPLOAD_PATH, request -> "PUT".equals(request.method)
                ? StubServer.Response.json("{}")
                : StubServer.Response.json(405, "{}"));
        server.register("/feedback", request -> "POST".equals(request.method)
                ? StubServer.Response.json("{\"status\":{\"code\":0,\"message\":\"\"}}")
                : StubServer.Response.json(405, "{}"));
    }

    /** The service's answer: status 0 and the data as JSON (null when there is none). */
    private static String envelope(String dataJson) {
        return "{\"status\":{\"code\":0,\"message\":\"\"},\"data\":" + (dataJson == null ? "null" : dataJson.trim()) + "}";
    }

    private static String readFile(String name) throws IOException {
        File file = new File(System.getProperty(DIR_PROPERTY, "stubs/server"), name);
        if (!file.isFile()) {
            return null;
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

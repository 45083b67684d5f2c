/*
 * Starts a real ApplicationImpl for each test and checks its HTTP answers over a real socket with
 * the JDK HttpClient. Settings are given as key/value pairs, written as system properties before
 * start so that readConfig picks them up, and cleared after each test. The tests cover the
 * catch-all 404 route, every health route with no checks, a configured empty outcome, refusal
 * after shutdown, and CORS handling.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Optional;

import io.quarkus.runtime.shutdown.ShutdownRecorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ApplicationImplTest {
    private final HttpClient client = HttpClient.newHttpClient();
    private ApplicationImpl application;
    private String[] settings;

    /**
     * Settings are passed as alternating names and values; start("a", "b") sets property a to "b",
     * and an odd count throws ArrayIndexOutOfBoundsException.
     */
    private void start(String... settings) {
        this.settings = settings;
        System.setProperty("quarkus.http.host", "127.0.0.1");
        // Port 0 lets the server pick a free port. send reads the property back, so these tests
        // rely on startup replacing 0 with the bound port.
        System.setProperty("quarkus.http.port", "0");
        for (int i = 0; i < settings.length; i += 2) {
            System.setProperty(settings[i], settings[i + 1]);
        }
        application = new ApplicationImpl();
        application.start(new String[0]);
    }

    @AfterEach
    void stop() {
        // Only the extra settings are cleared; the host and port properties stay set, and the next
        // start writes them again.
        application.stop();
        for (int i = 0; i < settings.length; i += 2) {
            System.clearProperty(settings[i]);
        }
    }

    private HttpResponse<String> get(String path, String... headers) throws Exception {
        return send("GET", path, headers);
    }

    /**
     * The body is always empty; headers, like settings, come as name/value pairs.
     */
    private HttpResponse<String> send(String method, String path, String... headers) throws Exception {
        URI uri = URI.create("http://127.0.0.1:" + System.getProperty("quarkus.http.port") + path);
        HttpRequest.Builder request = HttpRequest.newBuilder(uri).method(method, HttpRequest.BodyPublishers.noBody());
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void pathOutsideFrameworkRoutesIsNotFound() throws Exception {
        start();
        assertEquals(404, get("/anything").statusCode());
        assertEquals(404, get("/q/health/unknown").statusCode());
    }

    @Test
    void healthRoutesReportUpWithNoChecks() throws Exception {
        start();
        // The empty string tests the base /q/health route itself. Whitespace is removed from the
        // body so that only the JSON content is compared, not its layout.
        for (String path : List.of("", "/live", "/ready", "/group", "/well", "/started")) {
            HttpResponse<String> response = get("/q/health" + path);
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
            assertEquals("{\"status\":\"UP\",\"checks\":[]}", response.body().replaceAll("\\s", ""), path);
        }
    }

    @Test
    void emptyChecksOutcomeIsTakenFromTheConfiguration() throws Exception {
        // With no checks registered, the configured DOWN outcome makes the readiness route answer
        // 503 instead of 200.
        start("io.smallrye.health.emptyChecksOutcome", "DOWN");
        assertEquals(503, get("/q/health/ready").statusCode());
    }

    @Test
    void shutdownRefusesNewRequestsWhenTimeoutIsSet() throws Exception {
        // The shutdown timeout is set so that the graceful shutdown filter takes part; after
        // runShutdown, new requests get 503 and the server asks to close the connection.
        start("quarkus.shutdown.timeout", "5s");
        ShutdownRecorder.runShutdown();
        HttpResponse<String> response = get("/q/health");
        assertEquals(503, response.statusCode());
        assertEquals("close", response.headers().firstValue("Connection").orElse(null));
    }

    @Test
    void corsAnswersAllowedOriginOnly() throws Exception {
        // A preflight from the listed origin gets that origin back; a plain request from an
        // unlisted origin gets no Access-Control-Allow-Origin header at all.
        start("quarkus.http.cors", "true", "quarkus.http.cors.origins", "http://a.example");
        HttpResponse<String> preflight = send("OPTIONS", "/q/health", "Origin", "http://a.example",
                "Access-Control-Request-Method", "GET");
        assertEquals("http://a.example", preflight.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        assertTrue(preflight.headers().firstValue("Access-Control-Allow-Methods").orElse("").contains("GET"));
        HttpResponse<String> other = get("/q/health", "Origin", "http://b.example");
        assertEquals(Optional.empty(), other.headers().firstValue("Access-Control-Allow-Origin"));
    }
}

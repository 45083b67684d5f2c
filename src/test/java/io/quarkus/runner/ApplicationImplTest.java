package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ApplicationImplTest {
    private static final List<String> SETTINGS = List.of("io.smallrye.health.emptyChecksOutcome");

    private final HttpClient client = HttpClient.newHttpClient();
    private ApplicationImpl application;

    private void start(String... settings) {
        System.setProperty("quarkus.http.host", "127.0.0.1");
        System.setProperty("quarkus.http.port", "0");
        for (int i = 0; i < settings.length; i += 2) {
            System.setProperty(settings[i], settings[i + 1]);
        }
        application = new ApplicationImpl();
        application.start(new String[0]);
    }

    @AfterEach
    void stop() {
        application.stop();
        SETTINGS.forEach(System::clearProperty);
    }

    private HttpResponse<String> get(String path) throws Exception {
        URI uri = URI.create("http://127.0.0.1:" + System.getProperty("quarkus.http.port") + path);
        return client.send(HttpRequest.newBuilder(uri).build(), HttpResponse.BodyHandlers.ofString());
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
        for (String path : List.of("", "/live", "/ready", "/group", "/well", "/started")) {
            HttpResponse<String> response = get("/q/health" + path);
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("application/json"));
            assertEquals("{\"status\":\"UP\",\"checks\":[]}", response.body().replaceAll("\\s", ""), path);
        }
    }

    @Test
    void emptyChecksOutcomeIsTakenFromTheConfiguration() throws Exception {
        start("io.smallrye.health.emptyChecksOutcome", "DOWN");
        assertEquals(503, get("/q/health/ready").statusCode());
    }
}

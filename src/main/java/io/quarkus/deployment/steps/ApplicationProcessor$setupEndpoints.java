package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.vertx.core.Handler;
import io.vertx.ext.web.RoutingContext;

/**
 * Startup task that publishes the application handler of the catch-all routes; the application
 * has no resources, so every path that no other route serves is answered 404 Not Found.
 */
public class ApplicationProcessor$setupEndpoints implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        // Set before deploy_0, so the context carries this step's name while its work runs.
        context.setCurrentBuildStepName("ApplicationProcessor.setupEndpoints");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        // Failing the context, not writing a response, lets the router's failure handling answer
        // 404 for unmatched paths.
        proxyKeys[0] = (Handler<RoutingContext>) event -> event.fail(404);
        // Stored under "proxykey93"; initializeRouter adds it to the main router as "/" and "/*".
        context.putValue("proxykey93", proxyKeys[0]);
    }
}

/*
 * Builds the CORS handler from the runtime HTTP configuration and stores it in the startup context
 * as "proxykey30". The finalizeRouter step reads that key when it builds its filters, so this task
 * has to run before that one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors_1355075351 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        proxyKeys[2] = Config.HttpConfiguration;
        HttpConfiguration configuration = (HttpConfiguration) proxyKeys[2];
        proxyKeys[0] = new CORSRecorder(
                configuration
        );
        // Only the handler is kept. The recorder is reached only through this local array and is
        // not stored anywhere.
        context.putValue("proxykey30",
                ((CORSRecorder) proxyKeys[0]).corsHandler());
    }
}

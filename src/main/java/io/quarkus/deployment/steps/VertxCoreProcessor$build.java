package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

/**
 * Startup task that configures the Vert.x instance on the worker pool and publishes its supplier
 * and the event-loop count for the HTTP tasks.
 */
public class VertxCoreProcessor$build implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        // Both values this task publishes come from this one configuration root.
        proxyKeys[1] = Config.VertxConfiguration;
        // configureVertx reads "proxykey36", the worker pool put by createExecutor, and the
        // shutdown context, so this task must run after createExecutor.
        proxyKeys[0] = new VertxCoreRecorder();
        // Stored under "proxykey39"; every Vert.x HTTP task reads this key.
        context.putValue("proxykey39",
                ((VertxCoreRecorder) proxyKeys[0]).configureVertx(
                        (VertxConfiguration) proxyKeys[1],
                        LaunchMode.NORMAL,
                        (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                        Collections.emptyList(),
                        (ExecutorService) context.getValue("proxykey36")
                ));
        // Stored under "proxykey29"; openSocket reads this key.
        context.putValue("proxykey29",
                ((VertxCoreRecorder) proxyKeys[0]).calculateEventLoopThreads((VertxConfiguration) proxyKeys[1]));
    }
}

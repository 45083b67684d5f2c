package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Startup task that creates the worker thread pool, with Vert.x threads and context handling, and
 * publishes it for Vert.x and the router finalization step.
 */
public class ThreadPoolSetup$createExecutor implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        // Three slots: executor recorder, Vert.x core recorder and thread pool configuration.
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        // This is the first task, so Config.readConfig must have run before it;
        // ApplicationImpl.doStart does so.
        proxyKeys[2] = Config.ThreadPoolConfig;
        proxyKeys[0] = new ExecutorRecorder((ThreadPoolConfig) proxyKeys[2]);
        // Supplies only the thread factory and the context handler for the pool; both calls get
        // LaunchMode.NORMAL, as setupRunTime does.
        proxyKeys[1] = new VertxCoreRecorder();
        // Stored under "proxykey36"; Vert.x core and finalizeRouter read this key.
        context.putValue("proxykey36",
                ((ExecutorRecorder) proxyKeys[0]).setupRunTime(
                        (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                        LaunchMode.NORMAL,
                        ((VertxCoreRecorder) proxyKeys[1]).createThreadFactory(LaunchMode.NORMAL),
                        ((VertxCoreRecorder) proxyKeys[1]).executionContextHandler()
                ));
    }
}

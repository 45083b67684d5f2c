package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownListener;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.List;

/**
 * Startup task that hands the graceful shutdown filter to the shutdown recorder, which tells it
 * of the shutdown before the application stops.
 */
public class ShutdownListenerBuildStep$setupShutdown implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        // Config.readConfig must have run first; until then this root is null.
        proxyKeys[1] = Config.ShutdownConfig;
        // Below, List.of rejects a null element, so an absent "proxykey97" ends startup with
        // NullPointerException rather than registering no listener.
        proxyKeys[0] = new ShutdownRecorder((ShutdownConfig) proxyKeys[1]);
        // "proxykey97" is put by finalizeRouter, so this task must run after it.
        ((ShutdownRecorder) proxyKeys[0]).setListeners(
                List.of((ShutdownListener) context.getValue("proxykey97")));
    }
}

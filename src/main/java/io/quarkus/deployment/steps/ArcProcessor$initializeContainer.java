package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collections;

/**
 * Startup task that starts the ArC container with the beans of every components provider and
 * publishes its bean container for the router finalization step.
 */
public class ArcProcessor$initializeContainer implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        // Two slots: the recorder, then the container it returns.
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        try {
            proxyKeys[0] = new ArcRecorder();
            // The shutdown context is read under its class name and must already be in the context
            // when this task runs.
            proxyKeys[1] = ((ArcRecorder) proxyKeys[0]).getContainer(
                    (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
            // Stored under "proxykey83"; finalizeRouter reads this key.
            context.putValue("proxykey83",
                    ((ArcRecorder) proxyKeys[0]).initBeanContainer(
                            (ArcContainer) proxyKeys[1],
                            Collections.emptyList()
                    ));
        } catch (Exception thrown) {
            // Checked failures are wrapped so they reach ApplicationImpl, which closes the context
            // and rethrows.
            throw new RuntimeException(thrown);
        }
    }
}

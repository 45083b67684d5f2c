package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, new Object[6]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        proxyKeys[0] = new VertxRecorder();
        // Both maps are empty when configureVertx receives them; this step puts no entries into
        // either one.
        proxyKeys[2] =
                new HashMap();
        proxyKeys[4] =
                new HashMap();
        ((VertxRecorder) proxyKeys[0])
                .configureVertx(
                        (Supplier) context.getValue("proxykey39"),
                        (Map) proxyKeys[2],
                        LaunchMode.NORMAL,
                        (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                        (Map) proxyKeys[4]
                );
        context.putValue("proxykey71",
                ((VertxRecorder) proxyKeys[0]).forceStart((Supplier) context.getValue("proxykey39")));
    }
}

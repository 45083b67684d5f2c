package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter_1141331088 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        proxyKeys[2] = Config.HttpBuildTimeConfig;
        proxyKeys[3] = Config.HttpConfiguration;
        HttpBuildTimeConfig buildTimeConfig = (HttpBuildTimeConfig) proxyKeys[2];
        HttpConfiguration configuration = (HttpConfiguration) proxyKeys[3];
        RuntimeValue configurationValue = new RuntimeValue<HttpConfiguration>(configuration);
        proxyKeys[0] = new VertxHttpRecorder(
                buildTimeConfig,
                configurationValue
        );
        context.putValue("proxykey50",
                ((VertxHttpRecorder) proxyKeys[0]).initializeRouter((Supplier) context.getValue("proxykey39")));
        // The put of "proxykey50" must come first, because this call reads that router back from
        // the context.
        context.putValue("proxykey52",
                ((VertxHttpRecorder) proxyKeys[0]).createMutinyRouter(
                        (RuntimeValue) context.getValue("proxykey50")));
    }
}

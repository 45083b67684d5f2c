package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, new Object[6]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        try {
            proxyKeys[4] = Config.HttpBuildTimeConfig;
            proxyKeys[5] = Config.HttpConfiguration;
            HttpBuildTimeConfig buildTimeConfig = (HttpBuildTimeConfig) proxyKeys[4];
            HttpConfiguration configuration = (HttpConfiguration) proxyKeys[5];
            RuntimeValue configurationValue = new RuntimeValue<HttpConfiguration>(configuration);
            proxyKeys[0] = new VertxHttpRecorder(
                    buildTimeConfig,
                    configurationValue
            );
            // The list is created empty and passed straight to startServer; nothing is added to it
            // here.
            proxyKeys[2] = new ArrayList();
            ((VertxHttpRecorder) proxyKeys[0])
                    .startServer(
                            (Supplier) context.getValue("proxykey39"),
                            (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                            LaunchMode.NORMAL,
                            false,
                            true,
                            (Supplier) context.getValue("proxykey29"),
                            (List) proxyKeys[2],
                            false
                    );
        } catch (Throwable thrown) {
            // rethrow never returns normally. The throw keyword only lets the compiler treat this
            // catch block as ending the method.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T has no runtime check, so the caught throwable itself
        // propagates while the caller infers an unchecked type for T.
        throw (T) thrown;
    }
}

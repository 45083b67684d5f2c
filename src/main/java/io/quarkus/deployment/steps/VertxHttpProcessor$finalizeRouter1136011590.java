package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(context, new Object[15]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        proxyKeys[13] = Config.HttpBuildTimeConfig;
        proxyKeys[14] = Config.HttpConfiguration;
        HttpBuildTimeConfig buildTimeConfig = (HttpBuildTimeConfig) proxyKeys[13];
        HttpConfiguration configuration = (HttpConfiguration) proxyKeys[14];
        // The recorder takes the runtime configuration wrapped in a RuntimeValue, while the
        // build-time configuration is passed to it directly.
        RuntimeValue configurationValue = new RuntimeValue<HttpConfiguration>(configuration);
        proxyKeys[0] = new VertxHttpRecorder(
                buildTimeConfig,
                configurationValue
        );
        // The filter is stored in the context rather than only in a local variable, because the
        // same value is read back as the graceful-shutdown argument of finalizeRouter below.
        context.putValue(
                "proxykey97",
                ((VertxHttpRecorder) proxyKeys[0])
                        .createGracefulShutdownHandler()
        );
        ((VertxHttpRecorder) proxyKeys[0]).mountFrameworkRouter(
                (RuntimeValue) context.getValue("proxykey50"),
                (RuntimeValue) context.getValue("proxykey95"),
                "/q/"
        );
        // The capacity of 3 matches the three filters added next. The list keeps insertion order
        // (priorities 200, 100, 300), not priority order.
        proxyKeys[8] = new ArrayList(3);
        proxyKeys[2] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) proxyKeys[2]).setHandler(
                (Handler) context.getValue("proxykey19")
        );
        ((Filters.SimpleFilter) proxyKeys[2]).setPriority(200);
        proxyKeys[4] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) proxyKeys[4]).setHandler(
                (Handler) context.getValue("proxykey22")
        );
        ((Filters.SimpleFilter) proxyKeys[4]).setPriority(100);
        // The third filter wraps the CORS handler that the cors step stored as "proxykey30".
        proxyKeys[6] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) proxyKeys[6]).setHandler(
                (Handler) context.getValue("proxykey30")
        );
        ((Filters.SimpleFilter) proxyKeys[6]).setPriority(300);
        ((List) proxyKeys[8]).add(
                proxyKeys[2]
        );
        ((List) proxyKeys[8]).add(
                proxyKeys[4]
        );
        ((List) proxyKeys[8]).add(
                proxyKeys[6]
        );
        proxyKeys[10] = Config.LiveReloadConfig;
        // No value is supplied for this Optional argument of finalizeRouter.
        proxyKeys[11] = Optional.empty();
        // Besides the filters, finalizeRouter gets the main router "proxykey50" and the
        // createMutinyRouter result "proxykey52" from preinitializeRouter. It also gets the fixed
        // values root path "/", normal launch mode, false and null, plus the executor stored as
        // "proxykey36".
        proxyKeys[12] = Config.ShutdownConfig;
        ((VertxHttpRecorder) proxyKeys[0]).finalizeRouter(
                (BeanContainer) context.getValue("proxykey83"),
                (Consumer) context.getValue("proxykey91"),
                (List) proxyKeys[8],
                (Supplier) context.getValue("proxykey39"),
                (LiveReloadConfig) proxyKeys[10],
                (Optional) proxyKeys[11],
                (RuntimeValue) context.getValue("proxykey50"),
                (RuntimeValue) context.getValue("proxykey52"),
                "/",
                LaunchMode.NORMAL,
                false,
                null,
                (GracefulShutdownFilter) context.getValue("proxykey97"),
                (ShutdownConfig) proxyKeys[12],
                (Executor) context.getValue("proxykey36")
        );
    }
}

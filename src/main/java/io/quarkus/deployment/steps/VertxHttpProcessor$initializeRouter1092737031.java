package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(context, new Object[32]);
    }

    public void deploy_0(StartupContext context, Object[] proxyKeys) {
        proxyKeys[30] = Config.HttpBuildTimeConfig;
        proxyKeys[31] = Config.HttpConfiguration;
        HttpBuildTimeConfig buildTimeConfig = (HttpBuildTimeConfig) proxyKeys[30];
        HttpConfiguration configuration = (HttpConfiguration) proxyKeys[31];
        RuntimeValue configurationValue = new RuntimeValue<HttpConfiguration>(configuration);
        proxyKeys[0] = new VertxHttpRecorder(
                buildTimeConfig,
                configurationValue
        );
        // This router and the main one both come from initializeRouter with the same supplier,
        // "proxykey39". The result here goes under its own key, and every /health route below is
        // added to it, not to "proxykey50".
        context.putValue("proxykey95",
                ((VertxHttpRecorder) proxyKeys[0]).initializeRouter((Supplier) context.getValue("proxykey39")));
        // Each health route follows the same pattern. A BasicRoute with only its path set is
        // passed as the route Function, and a fresh handler is passed as the Handler. The second
        // slot of each pair holds the same reference under a narrower cast.
        proxyKeys[2] = new BasicRoute();
        ((BasicRoute) proxyKeys[2]).setPath("/health");
        proxyKeys[3] = (BasicRoute) proxyKeys[2];
        proxyKeys[4] = new SmallRyeHealthHandler();
        // BLOCKING is used for every health route, unlike the NORMAL type given to the two
        // catch-all routes at the end.
        proxyKeys[5] = (SmallRyeHealthHandler) proxyKeys[4];
        ((VertxHttpRecorder) proxyKeys[0])
                .addRoute(
                        (RuntimeValue) context.getValue("proxykey95"),
                        (Function) proxyKeys[3],
                        (Handler) proxyKeys[5],
                        HandlerType.BLOCKING
                );
        // The liveness handler serves "/health/live", again on the "proxykey95" router.
        proxyKeys[6] = new BasicRoute();
        ((BasicRoute) proxyKeys[6]).setPath("/health/live");
        proxyKeys[7] = (BasicRoute) proxyKeys[6];
        proxyKeys[8] = new SmallRyeLivenessHandler();
        proxyKeys[9] = (SmallRyeLivenessHandler) proxyKeys[8];
        ((VertxHttpRecorder) proxyKeys[0])
                .addRoute(
                        (RuntimeValue) context.getValue("proxykey95"),
                        (Function) proxyKeys[7],
                        (Handler) proxyKeys[9],
                        HandlerType.BLOCKING
                );
        // The readiness handler serves "/health/ready".
        proxyKeys[10] = new BasicRoute();
        ((BasicRoute) proxyKeys[10]).setPath("/health/ready");
        proxyKeys[11] = (BasicRoute) proxyKeys[10];
        proxyKeys[12] = new SmallRyeReadinessHandler();
        proxyKeys[13] = (SmallRyeReadinessHandler) proxyKeys[12];
        ((VertxHttpRecorder) proxyKeys[0])
                .addRoute(
                        (RuntimeValue) context.getValue("proxykey95"),
                        (Function) proxyKeys[11],
                        (Handler) proxyKeys[13],
                        HandlerType.BLOCKING
                );
        // The group handler is registered on "/health/group" only, with no extra path segment in
        // the route.
        proxyKeys[14] = new BasicRoute();
        ((BasicRoute) proxyKeys[14]).setPath("/health/group");
        proxyKeys[15] = (BasicRoute) proxyKeys[14];
        proxyKeys[16] = new SmallRyeHealthGroupHandler();
        proxyKeys[17] = (SmallRyeHealthGroupHandler) proxyKeys[16];
        ((VertxHttpRecorder) proxyKeys[0])
                .addRoute(
                        (RuntimeValue) context.getValue("proxykey95"),
                        (Function) proxyKeys[15],
                        (Handler) proxyKeys[17],
                        HandlerType.BLOCKING
                );
        // The wellness handler serves "/health/well".
        proxyKeys[18] = new BasicRoute();
        ((BasicRoute) proxyKeys[18]).setPath("/health/well");
        proxyKeys[19] = (BasicRoute) proxyKeys[18];
        proxyKeys[20] = new SmallRyeWellnessHandler();
        proxyKeys[21] = (SmallRyeWellnessHandler) proxyKeys[20];
        ((VertxHttpRecorder) proxyKeys[0])
                .addRoute(
                        (RuntimeValue) context.getValue("proxykey95"),
                        (Function) proxyKeys[19],
                        (Handler) proxyKeys[21],
                        HandlerType.BLOCKING
                );
        // The startup handler serves "/health/started".
        proxyKeys[22] = new BasicRoute();
        ((BasicRoute) proxyKeys[22]).setPath("/health/started");
        proxyKeys[23] = (BasicRoute) proxyKeys[22];
        proxyKeys[24] = new SmallRyeStartupHandler();
        proxyKeys[25] = (SmallRyeStartupHandler) proxyKeys[24];
        ((VertxHttpRecorder) proxyKeys[0])
                .addRoute(
                        (RuntimeValue) context.getValue("proxykey95"),
                        (Function) proxyKeys[23],
                        (Handler) proxyKeys[25],
                        HandlerType.BLOCKING
                );
        // Only these two catch-all routes set an order, 10001; the health routes above leave it
        // unset. Both go to the main router "proxykey50" instead of the health router and use the
        // NORMAL handler type.
        proxyKeys[26] = new BasicRoute();
        ((BasicRoute) proxyKeys[26]).setPath("/");
        ((BasicRoute) proxyKeys[26]).setOrder(10001);
        proxyKeys[27] = (BasicRoute) proxyKeys[26];
        ((VertxHttpRecorder) proxyKeys[0])
                .addRoute(
                        (RuntimeValue) context.getValue("proxykey50"),
                        (Function) proxyKeys[27],
                        (Handler) context.getValue("proxykey93"),
                        HandlerType.NORMAL
                );
        // This route uses the same "proxykey93" handler instance as the "/" route, but each
        // addRoute call registers its own route for its own path.
        proxyKeys[28] = new BasicRoute();
        ((BasicRoute) proxyKeys[28]).setPath("/*");
        ((BasicRoute) proxyKeys[28]).setOrder(10001);
        proxyKeys[29] = (BasicRoute) proxyKeys[28];
        ((VertxHttpRecorder) proxyKeys[0])
                .addRoute(
                        (RuntimeValue) context.getValue("proxykey50"),
                        (Function) proxyKeys[29],
                        (Handler) context.getValue("proxykey93"),
                        HandlerType.NORMAL
                );
    }
}

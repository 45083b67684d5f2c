/*
 * Describes the health reporter to ArC: its identifier, application scope and bean types, with get
 * handing out the one scoped instance. create builds that instance by hand. It fills in lazy
 * selections of health checks for each qualifier, then four registries that share one async check
 * factory, and then two settings read from configuration with defaults. initChecks runs last, once
 * every field is set. Nothing here is cached. Each call to create reads the container and
 * configuration again at that moment.
 */
package io.smallrye.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableBean;
import io.smallrye.health.api.AsyncHealthCheck;
import io.smallrye.health.api.Wellness;
import io.smallrye.health.registry.AbstractHealthRegistry;
import io.smallrye.health.registry.LivenessHealthRegistry;
import io.smallrye.health.registry.ReadinessHealthRegistry;
import io.smallrye.health.registry.StartupHealthRegistry;
import io.smallrye.health.registry.WellnessHealthRegistry;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness;
import org.eclipse.microprofile.health.Startup;

/**
 * The ArC bean of {@link SmallRyeHealthReporter}: one instance for the application, set up as CDI
 * would from the reporter's own annotations.
 */
public class SmallRyeHealthReporter_Bean implements InjectableBean<SmallRyeHealthReporter> {
    @Override
    public String getIdentifier() {
        return SmallRyeHealthReporter.class.getName();
    }

    @Override
    public Class<? extends Annotation> getScope() {
        // With application scope, every call to get returns the same reporter for the container's
        // lifetime.
        return ApplicationScoped.class;
    }

    @Override
    public Set<Type> getTypes() {
        // Lookups find this bean only by SmallRyeHealthReporter or Object, not by any interface
        // the reporter may implement.
        return Set.of(SmallRyeHealthReporter.class, Object.class);
    }

    @Override
    public Class<?> getBeanClass() {
        return SmallRyeHealthReporter.class;
    }

    @Override
    public SmallRyeHealthReporter get(CreationalContext<SmallRyeHealthReporter> creationalContext) {
        // The active application context returns its stored reporter or, on first use, calls
        // create on this bean and stores the result, so create normally runs once.
        return Arc.container().getActiveContext(ApplicationScoped.class).get(this, creationalContext);
    }

    @Override
    public SmallRyeHealthReporter create(CreationalContext<SmallRyeHealthReporter> creationalContext) {
        // Requires the ArC container to be running, which the initializeContainer task provides
        // before any route can ask for the reporter.
        ArcContainer container = Arc.container();
        Config config = ConfigProvider.getConfig();
        SmallRyeHealthReporter reporter = new SmallRyeHealthReporter();
        // Each selection is resolved lazily by qualifier. With the reporter as the only bean,
        // every one of them is empty, which is why each health route answers UP with an empty
        // checks list.
        reporter.livenessChecks = container.select(HealthCheck.class, Liveness.Literal.INSTANCE);
        reporter.readinessChecks = container.select(HealthCheck.class, Readiness.Literal.INSTANCE);
        reporter.wellnessChecks = container.select(HealthCheck.class, Wellness.Literal.INSTANCE);
        reporter.startupChecks = container.select(HealthCheck.class, Startup.Literal.INSTANCE);
        // The Any selections match every check of their type whatever its qualifier, so they cover
        // checks from all the qualified lists above.
        reporter.allHealthChecks = container.select(HealthCheck.class, Any.Literal.INSTANCE);
        reporter.asyncLivenessChecks = container.select(AsyncHealthCheck.class, Liveness.Literal.INSTANCE);
        reporter.asyncReadinessChecks = container.select(AsyncHealthCheck.class, Readiness.Literal.INSTANCE);
        reporter.asyncWellnessChecks = container.select(AsyncHealthCheck.class, Wellness.Literal.INSTANCE);
        reporter.asyncStartupChecks = container.select(AsyncHealthCheck.class, Startup.Literal.INSTANCE);
        reporter.allAsyncHealthChecks = container.select(AsyncHealthCheck.class, Any.Literal.INSTANCE);
        reporter.beanManager = container.beanManager();
        // Must be assigned before the four registry calls below, which copy this field into each
        // registry; moved after them, the registries would receive null.
        reporter.asyncHealthCheckFactory = new AsyncHealthCheckFactory();
        reporter.livenessHealthRegistry = registry(new LivenessHealthRegistry(), reporter);
        reporter.readinessHealthRegistry = registry(new ReadinessHealthRegistry(), reporter);
        reporter.wellnessHealthRegistry = registry(new WellnessHealthRegistry(), reporter);
        reporter.startupHealthRegistry = registry(new StartupHealthRegistry(), reporter);
        // If the property is absent the outcome is "UP"; the test sets it to "DOWN" and then
        // expects /q/health/ready to answer 503.
        reporter.emptyChecksOutcome = config.getOptionalValue("io.smallrye.health.emptyChecksOutcome", String.class)
                .orElse("UP");
        // If the property is unset, the timeout is 60 seconds.
        reporter.timeoutSeconds = config.getOptionalValue("io.smallrye.health.timeout.seconds", Integer.class)
                .orElse(60);
        // Called only after every field above is assigned.
        reporter.initChecks();
        return reporter;
    }

    /**
     * Returns the same registry it was given, with its type kept, so each field above keeps its
     * specific registry class.
     */
    private static <T extends AbstractHealthRegistry> T registry(T registry, SmallRyeHealthReporter reporter) {
        registry.setAsyncHealthCheckFactory(reporter.asyncHealthCheckFactory);
        return registry;
    }
}

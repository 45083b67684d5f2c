/*
 * Brings the HTTP application up in three stages: Config.readConfig fills the static configuration
 * roots, logging is set up from three of those roots, and then eleven startup tasks run in array
 * order against one StartupContext. The tasks pass objects to each other only through keyed values
 * in that context, so a task placed before the one that puts its key would read a missing value;
 * for example, the Vert.x task needs the executor that the thread pool task puts under
 * "proxykey36". The same context outlives startup and is closed by doStop or by a failed start.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.ApplicationProcessor$setupEndpoints;
import io.quarkus.deployment.steps.ArcProcessor$initializeContainer;
import io.quarkus.deployment.steps.ShutdownListenerBuildStep$setupShutdown;
import io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor;
import io.quarkus.deployment.steps.VertxCoreProcessor$build;
import io.quarkus.deployment.steps.VertxHttpProcessor$cors_1355075351;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter1136011590;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter1092737031;
import io.quarkus.deployment.steps.VertxHttpProcessor$openSocket1866188241;
import io.quarkus.deployment.steps.VertxHttpProcessor$preinitializeRouter_1141331088;
import io.quarkus.deployment.steps.VertxProcessor$build609260703;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.Collections;
import java.util.Optional;

/**
 * The application that {@code Quarkus.run} loads by name: reads the configuration, sets up logging
 * and deploys the startup tasks in order; stopping closes their context.
 */
public class ApplicationImpl extends Application {
    /**
     * Created anew in each doStart; doStop closes whatever doStart last stored here, so it relies
     * on a start having run first.
     */
    private StartupContext context;

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // Records the start instant that printStartupTime below measures the elapsed startup time
        // from.
        Timing.staticInitStarted(false);
        // Must come first, because the logging call below and several tasks read fields of Config
        // that are null until this runs.
        Config.readConfig();
        new LoggingSetupRecorder(new RuntimeValue<>(Config.ConsoleRuntimeConfig)).initializeLogging(
                Config.LogConfig, Config.LogBuildTimeConfig, false, null, Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), new RuntimeValue<>(Optional.empty()),
                LaunchMode.NORMAL);
        context = new StartupContext();
        // Kept in the context so that later readers of the context can see the arguments passed to
        // start.
        context.setCommandLineArguments(args);
        // Each task reads only the keys that an earlier one put.
        StartupTask[] tasks = {
                new ThreadPoolSetup$createExecutor(),
                new ArcProcessor$initializeContainer(),
                new VertxCoreProcessor$build(),
                new VertxProcessor$build609260703(),
                new VertxHttpProcessor$preinitializeRouter_1141331088(),
                new ApplicationProcessor$setupEndpoints(),
                new VertxHttpProcessor$initializeRouter1092737031(),
                new VertxHttpProcessor$cors_1355075351(),
                new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownListenerBuildStep$setupShutdown(),
                new VertxHttpProcessor$openSocket1866188241()
        };
        // A failure in any task stops the loop, and later tasks are never deployed.
        try {
            for (StartupTask task : tasks) {
                task.deploy(context);
            }
        } catch (Throwable thrown) {
            // Closing the context winds down what the tasks that already finished set up before
            // the error reaches the caller, so a failed start is not left half running.
            context.close();
            throw thrown;
        }
        // The feature list and the active profile are only printed here; they change nothing at
        // runtime.
        Timing.printStartupTime(null, null, Application.class.getPackage().getImplementationVersion(),
                "cdi, smallrye-health, vertx", ProfileManager.getActiveProfile(), false, false);
    }

    @Override
    protected void doStop() {
        context.close();
    }

    @Override
    public String getName() {
        return "";
    }
}

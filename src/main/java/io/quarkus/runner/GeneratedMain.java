package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * The program's main class: runs {@link ApplicationImpl} until it is stopped.
 */
public class GeneratedMain {
    public static void main(String... args) {
        // The arguments reach doStart, which stores them in the startup context.
        Quarkus.run(args);
    }
}

package io.quarkus.runner;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.smallrye.health.SmallRyeHealthReporter_Bean;

import java.util.Collections;
import java.util.List;

/**
 * Hands ArC the program's one bean, the health reporter that the health routes take from the
 * container.
 */
public class HealthComponentsProvider implements ComponentsProvider {
    @Override
    public Components getComponents() {
        // Only the bean list is filled; every other argument is empty, so this provider adds
        // nothing else to ArC.
        return new Components(List.of(new SmallRyeHealthReporter_Bean()), Collections.emptyList(),
                Collections.emptyList(), Collections.emptyMap());
    }
}

// Small working replacement for Fabric API's ClientTickEvents: the host fires START_WORLD_TICK once a tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_638;

public final class ClientTickEvents {
    public static final Event<StartWorldTick> START_WORLD_TICK =
            new Event<>(listeners -> world -> listeners.forEach(listener -> listener.onStartTick(world)));

    @FunctionalInterface
    public interface StartWorldTick {
        void onStartTick(class_638 world);
    }
}

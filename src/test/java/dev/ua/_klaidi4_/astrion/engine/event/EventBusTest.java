/*
 * Checks the engine's event bus. Handlers run from the highest priority to the lowest, a
 * cancellable event cancelled by a handler stops the ones after it, and events reach handlers
 * declared for their supertypes. Registering the same listener twice adds nothing, and
 * unregistering removes its handlers. The listener's handlers record their names in the shared
 * calls list, so the list shows both which handlers ran and in what order.
 */
package dev.ua._klaidi4_.astrion.engine.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.TestGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventBusTest {
    /**
     * Ping decides per instance whether it can be cancelled, so the same listener can be tried
     * with both kinds.
     */
    static class Ping extends Event {
        final boolean cancellable;
        Ping(boolean cancellable) { this.cancellable = cancellable; }
        @Override public boolean isCancellable() { return cancellable; }
    }

    static class SubPing extends Ping {
        SubPing() { super(false); }
    }

    final List<String> calls = new ArrayList<>();

    class Listener {
        @Subscribe(priority = -5) void low(Ping p) { calls.add("low"); }
        @Subscribe(priority = 10) void high(Ping p) { calls.add("high"); p.setCancelled(true); }
        /**
         * With no priority given, any runs between high (10) and low (-5), as the order high, any,
         * low shows.
         */
        @Subscribe void any(Event e) { calls.add("any"); }
    }

    @Test
    void handlersRunByPriorityAndCancellationStopsTheRest() {
        TestGame.boot();
        EventBus bus = AstrionEngine.getInstance().getEventBus();
        bus.register(new Listener());

        bus.post(new Ping(true));
        assertEquals(List.of("high"), calls, "the handler that cancels completes, later ones are skipped");

        calls.clear();
        bus.post(new Ping(false));
        assertEquals(List.of("high", "any", "low"), calls, "a non-cancellable event reaches all, by priority");

        calls.clear();
        bus.post(new SubPing());
        assertEquals(List.of("high", "any", "low"), calls, "subclass events reach supertype handlers");
    }

    @Test
    void unregisterAndRepeatRegistration() {
        TestGame.boot();
        EventBus bus = AstrionEngine.getInstance().getEventBus();
        Listener listener = new Listener();
        bus.register(listener);
        // Posting once before registering again also fills whatever per-type lookup the bus keeps,
        // which unregister must later drop.
        bus.post(new Ping(false));
        bus.register(listener);
        // The count for Ping is 2, not 3: high and low take Ping, while any is declared for Event
        // and is not counted under Ping.class.
        assertEquals(2, bus.getHandlerCount(Ping.class), "registering twice does not double the handlers");

        bus.unregister(listener);
        calls.clear();
        bus.post(new Ping(false));
        assertEquals(List.of(), calls, "the merged cache is dropped on unregister");
    }
}

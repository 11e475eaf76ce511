/*
 * Holds one cancel flag for every event type. Subclasses turn cancelling on by overriding
 * `isCancellable` to return true.
 */
package dev.ua._klaidi4_.astrion.engine.event;

/**
 * Base of everything posted on the {@link EventBus}. An event is not cancellable unless a subclass
 * says so; the bus ignores the cancelled flag of one that is not.
 */
public abstract class Event {
    private boolean cancelled;

    /**
     * Subclasses that allow cancelling return true here. Without that, the bus ignores whatever
     * `setCancelled` stored.
     */
    public boolean isCancellable() {
        return false;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}

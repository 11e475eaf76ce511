package dev.ua._klaidi4_.astrion.engine.event;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Central event dispatcher for the Astrion engine.
 *
 * <p>Uses {@link MethodHandle} for reflective dispatch.
 * Supports priority ordering, polymorphic dispatch (subclass events),
 * and cancellation propagation.
 */
public final class EventBus {
  /**
   * Unregistering first makes repeat registration idempotent. Listeners are matched by identity
   * (==), so two equal but distinct objects register separately.
   */
  private final AstrionEngine engine;

  public EventBus(AstrionEngine engine) {
    this.engine = engine;
  }

  /**
   * Internal handler entry storing the listener, method handle, priority, and event type.
   */
  private static final class Handler {
    final Object listener;
    final MethodHandle methodHandle;
    final int priority;
    final Class<?> eventType;

    Handler(Object listener, Method method, int priority, Class<?> eventType)
      throws IllegalAccessException {
      this.listener = listener;
      // Accessibility is set before unreflect so private handler methods can be wrapped. If
      // unreflect still throws, the exception reaches register's catch and the remaining methods
      // of this listener are skipped.
      method.setAccessible(true);
      this.methodHandle = MethodHandles.lookup().unreflect(method);
      this.priority = priority;
      this.eventType = eventType;
    }
  }

  /** Map from event class to sorted list of handlers (sorted by descending priority). */
  private final Map<Class<?>, List<Handler>> handlers = new HashMap<>();

  // Cache of flat, pre-sorted handler lists per posted event class, used by post()
  private final Map<Class<?>, List<Handler>> mergedCache = new HashMap<>();

  /**
   * Registers a listener object. Scans for methods annotated with {@link Subscribe}
   * that accept a single type parameter extending {@link Event}.
   *
   * @param listener the listener object to register
   */
  public void register(Object listener) {
    try {
      for (List<Handler> list : handlers.values()) {
        list.removeIf(h -> h.listener == listener);
      }

      int count = 0;
      // Only methods declared on the listener's own class are scanned; inherited @Subscribe
      // methods are not. Methods that fail any check are skipped without logging.
      for (Method method : listener.getClass().getDeclaredMethods()) {
        if (!method.isAnnotationPresent(Subscribe.class)) {
          continue;
        }
        if (method.getParameterCount() != 1) {
          continue;
        }

        Class<?> eventType = method.getParameterTypes()[0];
        if (!Event.class.isAssignableFrom(eventType)) {
          continue;
        }

        Subscribe sub = method.getAnnotation(Subscribe.class);
        Handler handler = new Handler(listener, method, sub.priority(), eventType);

        handlers.computeIfAbsent(eventType, k -> new ArrayList<>()).add(handler);
        // Keep sorted by descending priority
        handlers.get(eventType).sort(Comparator.comparingInt((Handler h) -> h.priority).reversed());
        count++;
      }

      // Invalidate merged cache since handlers have changed
      mergedCache.clear();

      AstrionLogger.engineDebug("Registered listener: "
        + listener.getClass().getSimpleName()
        + " (" + count + " handlers)");
    } catch (Exception e) {
      AstrionLogger.engineError(
        "Failed to register listener: " + listener.getClass().getSimpleName(), e);
    }
  }

  /**
   * Unregisters all handlers belonging to the given listener object.
   *
   * @param listener the listener to remove
   */
  public void unregister(Object listener) {
    // Emptied lists stay in the map, which is why hasListeners checks isEmpty as well as null. An
    // unknown listener changes nothing except clearing the cache.
    for (List<Handler> list : handlers.values()) {
      list.removeIf(h -> h.listener == listener);
    }
    mergedCache.clear();
    AstrionLogger.engineDebug(
      "Unregistered listener: " + listener.getClass().getSimpleName());
  }

  /**
   * Posts an event to all matching handlers (including polymorphic subclass handlers).
   *
   * <p>Handlers fire in descending priority order. If the event is cancellable
   * and {@link Event#isCancelled()} returns {@code true}, dispatch stops immediately.
   *
   * @param event the event to dispatch
   * @param <T>   the event type
   * @return the same event instance (for convenience)
   */
  @SuppressWarnings("unchecked")
  public <T extends Event> T post(T event) {
    Class<?> evtClass = event.getClass();
    // Built once per concrete event class from every list whose key is that class or a supertype.
    // For example, a RenderHudEvent post reaches Event and RenderHudEvent handlers. Equal
    // priorities across types follow HashMap order. Anything that changes handlers must clear
    // mergedCache.
    List<Handler> list = mergedCache.computeIfAbsent(evtClass, (Class<?> k) -> {
      List<Handler> merged = new ArrayList<>();
      for (Map.Entry<Class<?>, List<Handler>> entry : handlers.entrySet()) {
        if (entry.getKey().isAssignableFrom(k)) {
          merged.addAll(entry.getValue());
        }
      }
      merged.sort(Comparator.comparingInt((Handler h) -> h.priority).reversed());
      return merged;
    });

    // With no handlers, the event returns without a profiling entry.
    if (list.isEmpty()) {
      return event;
    }

    long start = System.nanoTime();

    for (Handler handler : list) {
      // Checked before each handler, so the handler that cancels still completes and only later
      // ones are skipped. An event that is already cancelled reaches no handler. The flag is
      // ignored when isCancellable is false.
      if (event.isCancellable() && event.isCancelled()) {
        break;
      }
      try {
        handler.methodHandle.invoke(handler.listener, event);
      } catch (Throwable e) {
        AstrionLogger.engineError(
          "Error in EventBus handler for " + evtClass.getSimpleName(), e);
      }
    }

    AstrionLogger.engineProfile("EventBus#post_" + evtClass.getSimpleName(), start);
    return event;
  }

  /** Removes all registered handlers. */
  public void clear() {
    handlers.clear();
    mergedCache.clear();
    AstrionLogger.engineDebug("EventBus cleared all handlers.");
  }

  /**
   * Returns whether any handlers are registered for the given event type
   * (exact match, not polymorphic).
   *
   * @param eventType the event class to check
   * @return true if handlers exist
   */
  public boolean hasListeners(Class<? extends Event> eventType) {
    // Exact key lookup only. Handlers subscribed to a supertype are not counted here or in
    // getHandlerCount.
    List<Handler> list = handlers.get(eventType);
    return list != null && !list.isEmpty();
  }

  /**
   * Returns the total number of handlers for a specific event type.
   *
   * @param eventType the event class
   * @return number of handlers
   */
  public int getHandlerCount(Class<? extends Event> eventType) {
    List<Handler> list = handlers.get(eventType);
    return list == null ? 0 : list.size();
  }
}

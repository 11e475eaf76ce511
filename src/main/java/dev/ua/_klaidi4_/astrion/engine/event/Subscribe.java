/*
 * Runtime-retained method marker with an optional priority, so the bus can find handlers by
 * reflection and run them in order.
 */
package dev.ua._klaidi4_.astrion.engine.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument method as a handler of that event type. Higher priorities run first.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int priority() default 0;
}

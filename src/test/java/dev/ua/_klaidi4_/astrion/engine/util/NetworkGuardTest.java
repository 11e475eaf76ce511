/*
 * Checks NetworkGuard's per-key back-off: a failure blocks only that key, and a success lets it
 * try again at once. The methods are static, so the test relies on "a" and "b" not having been
 * used earlier in the same JVM.
 */
package dev.ua._klaidi4_.astrion.engine.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NetworkGuardTest {
    @Test
    void failureBacksOffItsKeyUntilSuccess() {
        assertTrue(NetworkGuard.canAttempt("a"));
        NetworkGuard.reportFailure("a");
        assertFalse(NetworkGuard.canAttempt("a"), "a failed key waits");
        assertTrue(NetworkGuard.canAttempt("b"), "other keys do not");
        NetworkGuard.reportSuccess("a");
        assertTrue(NetworkGuard.canAttempt("a"));
    }
}

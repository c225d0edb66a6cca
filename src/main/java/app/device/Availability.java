/*
 * Exposes a single yes-or-no check of whether something is enabled.
 */
package app.device;

public interface Availability {
    boolean isEnabled();
}

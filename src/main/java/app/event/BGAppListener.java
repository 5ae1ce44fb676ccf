/*
 * Single-method callback: each AppEvent is passed to onEvent.
 */
package app.event;

/**
 * Receives the application's events.
 */
public interface BGAppListener {
    void onEvent(AppEvent event);
}

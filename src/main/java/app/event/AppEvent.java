package app.event;

/**
 * An application-level event handed to a {@link BGAppListener}.
 */
public final class AppEvent {
}

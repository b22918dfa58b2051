package app.logging;

/** Another name of the log facade {@link Logger2}. */
public class EventLogger extends Logger2 {
}

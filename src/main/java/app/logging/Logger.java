package app.logging;

/** Another name of the log facade {@link Logger2}. */
public class Logger extends Logger2 {
}

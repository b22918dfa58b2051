package framework.core.base.util.common;

import app.logging.Logger2;

/** Another name of {@link Logger2}. */
public class Tracker extends Logger2 {
}

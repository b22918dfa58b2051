/*
 * Calls refresh() on the ConfigLoader for the application context and returns null; the handler's
 * arguments are unused.
 */
package ms.bz.bd.c.info;

import app.sdk.core.env.agreement.ApplicationHolder;

public final class ConfigRefresher extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        ConfigLoader.getInstance(ApplicationHolder.getInstance().getContext()).refresh();
        return null;
    }
}

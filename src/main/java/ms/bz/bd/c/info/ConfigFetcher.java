/*
 * Returns the result of load() on the ConfigLoader for the application context; all handler
 * arguments are ignored.
 */
package ms.bz.bd.c.info;

import app.sdk.core.env.agreement.ApplicationHolder;

public final class ConfigFetcher extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        return ConfigLoader.getInstance(ApplicationHolder.getInstance().getContext()).load();
    }
}

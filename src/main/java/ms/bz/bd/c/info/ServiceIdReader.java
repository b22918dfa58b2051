/*
 * Returns ServiceIdHelper.getServiceId for the application context and ignores all handler
 * arguments.
 */
package ms.bz.bd.c.info;

import app.sdk.core.env.agreement.ApplicationHolder;

public final class ServiceIdReader extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        return ServiceIdHelper.getServiceId(ApplicationHolder.getInstance().getContext());
    }
}

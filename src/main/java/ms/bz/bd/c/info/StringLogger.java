/*
 * Passes the handler's text argument to LogHelper.log and returns null.
 */
package ms.bz.bd.c.info;

public final class StringLogger extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        LogHelper.log(text);
        return null;
    }
}

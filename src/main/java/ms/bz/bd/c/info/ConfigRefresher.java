package ms.bz.bd.c.info;

public final class ConfigRefresher extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        ConfigLoader.getInstance(ContextHolder.getInstance().getContext()).refresh();
        return null;
    }
}

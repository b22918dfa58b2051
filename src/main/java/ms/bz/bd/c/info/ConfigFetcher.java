package ms.bz.bd.c.info;

public final class ConfigFetcher extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        return ConfigLoader.getInstance(ContextHolder.getInstance().getContext()).load();
    }
}

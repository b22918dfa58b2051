/*
 * Stand-in for the native security SDK's handler table (ms.bz.bd.c.info), which cannot be had: the SDK registers the
 * app's readers under its codes when it starts, then asks them for the device facts it sends. This table does the
 * same: start() registers the readers, and ask() and askAll() call them as the SDK does.
 */
package ms.bz.bd.c.info;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class Handlers {

    public abstract static class Handler {
        public abstract Object handle(int type, long value, String text, Object arg) throws Throwable;
    }

    private static final LinkedHashMap<Integer, Handler> table = new LinkedHashMap<>();

    public static void register(int code, Handler handler) {
        table.put(code, handler);
    }

    // The SDK's start: counts it and registers the readers
    public static void start(Context context) {
        CounterHelper.getInstance(context).started();
        register(1, new PackageNameReader());
        register(2, new VersionCodeReader());
        register(3, new VersionNameReader());
        register(4, new DebuggableCheck());
        register(5, new CounterReader());
        register(6, new ServiceIdReader());
        register(7, new ConfigFetcher());
        register(8, new ConfigRefresher());
        register(9, new ReflectiveValueReader());
        register(10, new StringLogger());
    }

    public static Object ask(int code, long value, String text, Object arg) throws Throwable {
        return table.get(code).handle(code, value, text, arg);
    }

    // Each reader's answer, by its class name: the registered ones, then those the SDK calls directly
    public static Map<String, Object> askAll(Context context) throws Throwable {
        LinkedHashMap<String, Object> answers = new LinkedHashMap<>();
        for (Map.Entry<Integer, Handler> entry : table.entrySet()) {
            answers.put(entry.getValue().getClass().getSimpleName(), ask(entry.getKey(), 0L, "security sdk asked", null));
        }
        answers.put("AssetCopier", AssetCopier.copyAssetIfAbsent(context));
        answers.put("ReflectiveIdReader", new ReflectiveIdReader(context).getIdentifier());
        try {
            answers.put("ProviderIdReader", new ProviderIdReader(context).readId());
        } catch (RuntimeException e) {
            answers.put("ProviderIdReader", "failed: " + e);
        }
        return answers;
    }
}

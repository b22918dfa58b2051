package app.monitor;

import java.util.Map;
import java.util.TreeMap;

import com.xiaomi.gamecenter.sdk.utils.MD5;

/**
 * A signed query: its parameters in key order as k=v joined by &, signed with the MD5 of the query and the key.
 */
public class QuerySigner {

    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        return MD5.getMd5(buildQuery(params) + key);
    }
}

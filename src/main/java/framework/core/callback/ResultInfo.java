package framework.core.callback;

import java.util.HashMap;

/**
 * A social agent's answer: its code (0 when it succeeded) and its data (user, share or invite fields).
 */
public class ResultInfo {

    private final int code;
    private final HashMap<String, String> data;

    public ResultInfo(int code, HashMap<String, String> data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    // Puts the answer's data into the map and hands it back
    public HashMap<String, String> describe(HashMap<String, String> map) {
        map.putAll(data);
        return map;
    }
}

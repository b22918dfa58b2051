package com.xiaomi.gamecenter.sdk.web.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages the SDK's web page loaded itself, the last one on top.
 */
public class HistoryHelper {

    private final List<String> pages = new ArrayList<>();

    public void add(String url) {
        pages.add(url);
    }

    // The page before the one shown, which leaves the history with it (it is loaded again); "" when there is none
    public String gobackHistory() {
        if (pages.size() < 2) {
            return "";
        }
        pages.remove(pages.size() - 1);
        return pages.remove(pages.size() - 1);
    }
}

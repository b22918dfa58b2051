/*
 * Stand-in for the Umeng crash SDK's text helper (com.umeng.umcrash), which is not to be had here.
 */
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public class UMCrashUtils {

    // The longest head of the text that takes at most maxBytes bytes in UTF-8, cut between characters
    public static String splitByByte(String text, int maxBytes) {
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            bytes += text.substring(end, next).getBytes(StandardCharsets.UTF_8).length;
            if (bytes > maxBytes) {
                break;
            }
            end = next;
        }
        return text.substring(0, end);
    }
}

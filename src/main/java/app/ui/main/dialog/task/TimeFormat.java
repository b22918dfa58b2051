/*
 * Splits a count of seconds into hours, minutes and seconds and joins the three numbers with
 * decoded separator strings.
 */
package app.ui.main.dialog.task;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class TimeFormat {
    // 将秒格式化为时分秒
    public static String formatSeconds(int seconds) {
        int hours = 0;
        int minutes = 0;
        // Computed before the branch so the hour branch starts from the seconds left within the
        // current hour.
        int remainingSeconds = seconds % 3600;
        if (seconds >= 3600) {
            hours = seconds / 3600;
            if (remainingSeconds != 0) {
                // Below 60, the remainder already is the seconds value and minutes stays 0. For
                // example, 3605 gives 1, 0, 5, and 3725 gives 1, 2, 5.
                if (remainingSeconds >= 60) {
                    minutes = remainingSeconds / 60;
                    remainingSeconds = remainingSeconds % 60;
                    if (remainingSeconds == 0) {
                        remainingSeconds = 0;
                    }
                }
            } else {
                remainingSeconds = 0;
            }
        } else {
            // Under an hour, hours stays 0, so 125 gives 0, 2, 5.
            minutes = seconds / 60;
            remainingSeconds = seconds % 60;
            if (remainingSeconds == 0) {
                remainingSeconds = 0;
            }
        }

        // 格式化时分秒
        return hours + StringDecoder.adLimit(new byte[]{}, 183)
                + minutes + StringDecryptKt.decryptString(new byte[]{}, 236)
                + remainingSeconds + StringDecryptKt.decryptString(new byte[]{}, 140);
    }
}

/*
 * Multiplies dp by the screen density, so 8 dp at density 2.0 gives 16.0.
 */
package app.version.util;

import android.content.Context;

/**
 * Turns density-independent pixels into pixels.
 */
public class DensityConverter {

    public static float dpToFloat(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

/*
 * Writes plugin messages to the Android log at error, debug, info and warning levels. Each static
 * method builds its text as a decoded prefix, the feature, a decoded separator and the message,
 * under a decoded tag. The instance notice, severe, trace and verbose methods have empty bodies,
 * so calling them writes nothing.
 */
package com.cyretro.unity;

import android.util.Log;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.ConfigManager;

public class UnityLogger
{
    /**
     * The throwable goes to Log.e, which appends its stack trace when it is non-null.
     */
    public static void logError(final String feature, final String message, final Throwable fault)
    {
        Log.e( ConfigManager.decryptString(new byte[]{  }, 0), StringDecoder.decodeString(new byte[]{  }, 243) + feature + ConfigManager.decryptString(new byte[]{  }, 84) + message, fault );
    }

    public static void logDebug(final String feature, final String message)
    {
        Log.d( ConfigManager.decryptString(new byte[]{  }, 171), ConfigManager.decryptString(new byte[]{  }, 115) + feature + StringDecoder.decodeString(new byte[]{  }, 28) + message );
    }

    public static void logInfo(final String feature, final String message)
    {
        Log.i( ConfigManager.decryptString(new byte[]{  }, 199), ConfigManager.decryptString(new byte[]{  }, 2) + feature + StringDecoder.decodeString(new byte[]{  }, 212) + message );
    }

    public static void logWarning(final String feature, final String message)
    {
        Log.w( StringDecoder.decodeString(new byte[]{  }, 135), StringDecoder.decodeString(new byte[]{  }, 51) + feature + ConfigManager.decryptString(new byte[]{  }, 3) + message );
    }

    /**
     * Passes the tag as the feature and a null throwable, so only the built message is logged.
     */
    public static void logErrorMessage(final String tag, final String message)
    {
        logError( tag, message, null );
    }

    public void logNotice(final String tag, final String message) { }

    public void logNotice(final String tag, final String message, final Throwable fault) { }

    /**
     * Delegates to the empty three-argument overload, so nothing is written.
     */
    public void logNoticeMessage(final String tag, final String message)
    {
        logNotice( tag, message, null );
    }

    public void logSevere(final String tag, final String message) { }

    private void logTrace(final String tag, final String message) { }

    public void logVerbose(final String tag, final String message) { }

    public void logVerbose(final String tag, final String message, final Throwable fault) { }

    /**
     * Forwards to the empty three-argument verbose overload and has no effect.
     */
    public void logVerboseMessage(final String tag, final String message)
    {
        logVerbose( tag, message, null );
    }
}

/*
 * Reports whether any class named in a shared static list can be loaded in the current runtime. It
 * tries each name in list order with Class.forName and stops at the first success. Each failed
 * lookup that carries a message is sent to the event logger under a fixed tag, and isAvailable
 * simply delegates to that scan.
 */
package app.crash.probe;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecryptKt;

public final class ClassChecker {
    public static final ClassChecker instance = new ClassChecker();

    /**
     * Starts empty, so until names are added the scan finds nothing and returns false.
     */
    public static final ArrayList<String> classNames = CollectionsKt.arrayListOf(new String[]{});

    public final boolean isAvailable() {
        return anyClassPresent();
    }

    // True as soon as one of the listed classes can be loaded.
    public final boolean anyClassPresent() {
        Iterator it = classNames.iterator();

        while (it.hasNext()) {
            String className = (String) it.next();

            try {
                Class.forName(className);
                return true;
            } catch (ClassNotFoundException e) {
                String message = e.getMessage();
                if (message != null) {
                    // Logged through the shared singleton rather than this instance, with a
                    // decoded prefix placed before the exception message.
                    ClassChecker.instance.logMessage(StringDecryptKt.decryptString(new byte[]{}, 134) + message);
                }
            }
        }

        return false;
    }

    public final void logMessage(String message) {
        String logTag = StringDecryptKt.decryptString(new byte[]{}, 237);
        Logger2.trackEvent(logTag, message);
    }
}

/*
 * Loads a class by a name from CallBridge.call, creates it with its no-argument constructor, and
 * looks up a public method that takes a Context. getIdentifier calls that method with the stored
 * context. Every failure is swallowed, so getIdentifier returns null when the class, the instance
 * or the method is missing, or when the call throws.
 */
package ms.bz.bd.c.info;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectiveIdReader {
    public final Context context;
    public Class handlerClass;
    public Object handler;
    public Method handlerMethod;

    public String getIdentifier() {
        String idFromHandler = null;
        Method method = this.handlerMethod;
        if (!(this.handler == null || method == null)) {
            try {
                // A result that is not a String throws ClassCastException, which the catch turns
                // into null.
                idFromHandler = (String) method.invoke(this.handler, new Object[]{this.context});
            } catch (Exception e) {
            }
        }
        return idFromHandler;
    }

    public ReflectiveIdReader(Context context) {
        this.context = context;
        try {
            this.handlerClass = Class.forName((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{}));
            this.handler = this.handlerClass.newInstance();
        } catch (Exception e) {
        }
        // Runs even when loading failed; a null handlerClass then throws NullPointerException,
        // which is caught and leaves handlerMethod null.
        try {
            this.handlerMethod = this.handlerClass.getMethod((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{}), new Class[]{Context.class});
        } catch (Exception e) {
        }
    }
}

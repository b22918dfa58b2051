/*
 * Filters incoming events, keeps two per-ad-type counters in PreferenceStore and passes matching
 * events to a single registered listener. EventStore forwards its setters and dispatch to the
 * shared instance here, so names and listener set through either class end up in the same fields.
 * An event is handled only when its type equals one fixed decoded string and its params are
 * non-null. Both counters are then bumped before any listener call.
 */
package analytics.tracker;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.logging.Logger2;
import app.util.core.store.ipc.PreferenceStore;
import app.crypto.codec.text.strings.StringCipher;
import app.crypto.codec.text.strings.StringCodec;

public class EventReporter {

    public static EventReporter instance;

    public EventStore.EventListener listener;

    public ArrayList<String> eventNames;

    public static EventReporter getInstance(){
        // The instance is created on first use with no locking, and it is kept in a public static
        // field.
        if(instance == null) instance = new EventReporter();
        return instance;
    }


    public void setEventNames(ArrayList<String> names){
        Logger2.trackValue(StringCodec.decode(new byte[]{}, 32), StringCodec.decode(new byte[]{}, 9)+ names);


        // A null or empty list is ignored, so an earlier non-empty list stays in place and is not
        // cleared; a list that is accepted is stored by reference.
        if(names == null || names.size() <= 0) return;

        eventNames = names;
    }

    public void dispatchEvent(String eventType, HashMap<String, String> eventParams){
        Logger2.trackValue(StringCodec.decode(new byte[]{}, 85), StringCipher.decode(new byte[]{}, 34)+ eventType+StringCipher.decode(new byte[]{}, 25)+ eventParams);



        // The constant is on the left, so a null eventType gives false instead of throwing.
        if(StringCipher.decode(new byte[]{}, 140).equals(eventType) && eventParams != null){

            // record event count
            recordCount(eventParams);

            // track event count
            trackCount(eventParams);

            // notify the listener for registered event names
            if(eventNames != null && eventNames.contains(eventType)){
                // eventType already equals the fixed string, so the listener fires only if that
                // same string is in eventNames and a listener has been set.
                if(listener != null) listener.onEvent(eventType, eventParams);
            }
        }
    }

    public void setListener(EventStore.EventListener eventListener){
        Logger2.trackValue(StringCodec.decode(new byte[]{}, 136), StringCodec.decode(new byte[]{}, 228)+ eventListener);


        // A null argument is ignored, so this method can never clear a listener once one is set.
        if(eventListener != null) {
            listener = eventListener;
        }
    }



    public final void trackCount(HashMap<String, String> eventParams){

        Logger2.trackValue(StringCodec.decode(new byte[]{}, 161), StringCodec.decode(new byte[]{}, 225)+ eventParams);

        String adType = eventParams.get(StringCodec.decode(new byte[]{}, 28));
        String adFormat = eventParams.get(StringCodec.decode(new byte[]{}, 57));
        // An absent or empty format, or one equal to a certain decoded value, stops counting here,
        // while recordCount counts every dispatched event.
        if(TextUtils.isEmpty(adFormat) || StringCodec.decode(new byte[]{}, 58).equals(adFormat)) return;

        int count = PreferenceStore.getInt(StringCodec.decode(new byte[]{}, 185)+ adType, 0);
        // The stored value is read with a default of 0, so the first event writes 1 and a stored 3
        // becomes 4; if the adType entry is missing, the key ends in the text null.
        PreferenceStore.putInt(StringCodec.decode(new byte[]{}, 103)+ adType, ++count);
    }

    public final void recordCount(HashMap<String, String> eventParams){

        Logger2.trackValue(StringCodec.decode(new byte[]{}, 15), StringCipher.decode(new byte[]{}, 166)+ eventParams);

        String adType = eventParams.get(StringCodec.decode(new byte[]{}, 144));
        int count = PreferenceStore.getInt(StringCipher.decode(new byte[]{}, 118)+ adType, 0);
        PreferenceStore.putInt(StringCodec.decode(new byte[]{}, 62)+ adType, ++count);
    }


}

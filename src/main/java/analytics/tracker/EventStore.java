/*
 * Gives callers one entry point to event tracking. The listener type, the setters and dispatch all
 * forward to the EventReporter singleton. The read methods fetch persisted values from
 * PreferenceStore under a decoded prefix joined with the caller's key. Each reader returns a fixed
 * default when nothing is stored.
 */
package analytics.tracker;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.core.store.ipc.PreferenceStore;
import app.crypto.codec.text.strings.StringCipher;
import app.crypto.codec.text.strings.StringCodec;

public class EventStore {

    public static EventStore instance;

    /**
     * Called from EventReporter.dispatchEvent on the dispatching thread, with the same map that
     * was passed in.
     */
    public interface EventListener{
        void onEvent(String eventType, HashMap<String, String> eventParams);
    }

    public static EventStore getInstance(){
        if(instance == null) instance = new EventStore();
        return instance;
    }


    public void setEventNames(ArrayList<String> names){
        EventReporter.getInstance().setEventNames(names);
    }


    public void setListener(EventListener eventListener){
        EventReporter.getInstance().setListener(eventListener);
    }


    public void dispatchEvent(String eventType, HashMap<String, String> eventParams){
        EventReporter.getInstance().dispatchEvent(eventType, eventParams);
    }


    /**
     * Returns 0 when nothing is stored under this prefix and adType.
     */
    public int readInt(String adType){
        return PreferenceStore.getInt(StringCipher.decode(new byte[]{}, 147)+ adType, 0);
    }


    public long readLong(String timeStampKey){
        // Returns -1 when absent, so callers can tell an unset timestamp from a stored 0.
        return PreferenceStore.getLong(StringCodec.decode(new byte[]{}, 75)+ timeStampKey, -1L);
    }


    public int readCount(String adType){
        return PreferenceStore.getInt(StringCipher.decode(new byte[]{}, 79)+ adType, 0);
    }


    /**
     * Returns false when the key has never been written.
     */
    public boolean readBoolean(String key){
        return PreferenceStore.getBoolean(StringCodec.decode(new byte[]{}, 136)+ key, false);
    }


}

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
        if(instance == null) instance = new EventReporter();
        return instance;
    }


    public void setEventNames(ArrayList<String> names){
        Logger2.trackValue(StringCodec.decode(new byte[]{}, 32), StringCodec.decode(new byte[]{}, 9)+ names);


        if(names == null || names.size() <= 0) return;

        eventNames = names;
    }

    public void dispatchEvent(String eType, HashMap<String, String> eParams){
        Logger2.trackValue(StringCodec.decode(new byte[]{}, 85), StringCipher.decode(new byte[]{}, 34)+ eType+StringCipher.decode(new byte[]{}, 25)+ eParams);



        if(StringCipher.decode(new byte[]{}, 140).equals(eType) && eParams != null){

            // record event count
            recordCount(eParams);

            // track event count
            trackCount(eParams);

            // notify the listener for registered event names
            if(eventNames != null && eventNames.contains(eType)){
                if(listener != null) listener.onEvent(eType, eParams);
            }
        }
    }

    public void setListener(EventStore.EventListener eventListener){
        Logger2.trackValue(StringCodec.decode(new byte[]{}, 136), StringCodec.decode(new byte[]{}, 228)+ eventListener);


        if(eventListener != null) {
            listener = eventListener;
        }
    }



    public final void trackCount(HashMap<String, String> eParams){

        Logger2.trackValue(StringCodec.decode(new byte[]{}, 161), StringCodec.decode(new byte[]{}, 225)+ eParams);

        String adType = eParams.get(StringCodec.decode(new byte[]{}, 28));
        String adFormat = eParams.get(StringCodec.decode(new byte[]{}, 57));
        if(TextUtils.isEmpty(adFormat) || StringCodec.decode(new byte[]{}, 58).equals(adFormat)) return;

        int c = PreferenceStore.getInt(StringCodec.decode(new byte[]{}, 185)+ adType, 0);
        PreferenceStore.putInt(StringCodec.decode(new byte[]{}, 103)+ adType, ++c);
    }

    public final void recordCount(HashMap<String, String> eParams){

        Logger2.trackValue(StringCodec.decode(new byte[]{}, 15), StringCipher.decode(new byte[]{}, 166)+ eParams);

        String adType = eParams.get(StringCodec.decode(new byte[]{}, 144));
        int c = PreferenceStore.getInt(StringCipher.decode(new byte[]{}, 118)+ adType, 0);
        PreferenceStore.putInt(StringCodec.decode(new byte[]{}, 62)+ adType, ++c);
    }


}

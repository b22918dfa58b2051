/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): a tracking action, whose
 * content holds what it was built with.
 */
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction {

    public final JSONObject mContent = new JSONObject();

    public static class Builder {
        private final BaseAction action = new BaseAction();

        public Builder(Context context) {
        }

        public Builder action(String name) {
            return put("action", name);
        }

        public Builder tagId(String tagId) {
            return put("tagId", tagId);
        }

        public Builder triggerId(String triggerId) {
            return put("triggerId", triggerId);
        }

        private Builder put(String key, String value) {
            try {
                action.mContent.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public BaseAction build() {
            return action;
        }
    }
}

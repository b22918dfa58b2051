/*
 * Part of the stand-in for the publisher's ad-position SDK (celb), which cannot be had here: an ad position set, and
 * the ad of each kind in it, which the game can hide.
 */
package celb.work;

import java.util.EnumMap;
import java.util.Map;

public class Adpos {

    private final String name;
    private final Map<ADType, AdTypeImpl> ads = new EnumMap<>(ADType.class);

    public Adpos(String name) {
        this.name = name;
    }

    public AdTypeImpl getAdTypeImpl(ADType type) {
        AdTypeImpl ad = ads.get(type);
        if (ad == null) {
            ad = new AdTypeImpl(name + "/" + type);
            ads.put(type, ad);
        }
        return ad;
    }

    public static class AdTypeImpl {

        private final String name;
        private boolean hidden;

        AdTypeImpl(String name) {
            this.name = name;
        }

        public void hidden() {
            hidden = true;
            System.out.println("publisher SDK hides " + name);
        }

        public boolean isHidden() {
            return hidden;
        }
    }
}

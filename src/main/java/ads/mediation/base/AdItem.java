package ads.mediation.base;

/**
 * An ad of the mediation layer (placeholder until the ads part comes in: the default type alone).
 */
public class AdItem {

    public static final int TYPE_DEFAULT = 0;
}

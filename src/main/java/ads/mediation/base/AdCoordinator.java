package ads.mediation.base;

import java.util.LinkedHashSet;
import java.util.Set;

import app.ads.mediation.core.AdRegistry;

/**
 * Schedules the ads that show by themselves, by their slot ids: the game's auto positions, which open again when the
 * game comes back from the background (showAd).
 */
public class AdCoordinator {

    private static final AdCoordinator instance = new AdCoordinator();

    private final Set<String> scheduled = new LinkedHashSet<>();

    public static AdCoordinator getInstance() {
        return instance;
    }

    public void schedule(String slotId) {
        scheduled.add(slotId);
    }

    public void removeAd(String slotId) {
        scheduled.remove(slotId);
    }

    public void showAd() {
        for (String slotId : new LinkedHashSet<>(scheduled)) {
            AdRegistry.getInstance().openBySlot(slotId);
        }
    }
}

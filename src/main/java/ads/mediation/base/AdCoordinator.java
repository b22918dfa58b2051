package ads.mediation.base;

/** Schedules the ads that show by themselves; the ad layer joins here when it comes into the build. */
public class AdCoordinator {

    private static final AdCoordinator instance = new AdCoordinator();

    public static AdCoordinator getInstance() {
        return instance;
    }

    public void showAd() {
    }
}

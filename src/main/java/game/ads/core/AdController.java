package game.ads.core;

import android.app.Activity;
import android.app.Application;

/**
 * The game's slot ad controller, which GameAdApi hands its slot loads and shows to when the game has set one.
 */
public interface AdController {

    void init(Application application);

    void start(Activity activity, int adCtr, boolean adDisabled);

    void load(AdSlot slot);

    void show(AdSlot slot);

    boolean isReady(AdSlot slot);

    void release();
}

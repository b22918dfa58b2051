/*
 * Forwards the mediation core's FakeAdapter callbacks to the MiAdManager singleton. Each override
 * unpacks its ADParam with getADParams, or the container with getContainer, and hands it to one
 * MiAdManager method, so init, load, show, close and timeout cleanup all reach the same shared
 * instance.
 */
package app.feed.view;

import android.app.Activity;

import com.android.vinterface.util.ad.ADContainer;
import com.android.vinterface.util.ad.ADParam;
import com.android.vinterface.util.ad.FakeAdapter;

/**
 * The Mi ad platform's adapter: the mediation core's calls, through BaseAdapter, handed to the platform's facade
 * MiAdManager.
 */
public class MiAdapter extends FakeAdapter {

    public static final String NAME = "mi";

    @Override
    public String getVName() {
        return NAME;
    }

    @Override
    public boolean vInit(Activity activity) {
        MiAdManager.getInstance().bindActivity(activity);
        // Returns true whatever bindActivity does, so this adapter never fails initialisation.
        return true;
    }

    @Override
    public void loadVAdSource(String appId) {
        MiAdManager.getInstance().startInit(appId);
    }

    @Override
    public void loadVAD(ADParam adParam) {
        MiAdManager.getInstance().loadAd(adParam.getADParams());
    }

    @Override
    public void openVAD(ADParam adParam, ADContainer container) {
        MiAdManager.getInstance().displayAd(adParam.getADParams(), container.getContainer());
    }

    @Override
    public void closeVAD(ADParam adParam) {
        MiAdManager.getInstance().destroyAd(adParam.getADParams());
    }

    @Override
    public void clearTimeOutVAd(ADParam adParam) {
        MiAdManager.getInstance().clearAd(adParam.getADParams());
    }
}

package app.feed.view;

import android.app.Activity;

import com.android.vinterface.util.ad.ADContainer;
import com.android.vinterface.util.ad.ADParam;
import com.android.vinterface.util.ad.FakeAdapter;

/**
 * The Mi ad platform's adapter: the mediation core's calls, through BaseAdapter, handed to the platform's facade
 * NoticeManager2.
 */
public class MiAdapter extends FakeAdapter {

    public static final String NAME = "mi";

    @Override
    public String getVName() {
        return NAME;
    }

    @Override
    public boolean vInit(Activity activity) {
        NoticeManager2.getInstance().bindActivity(activity);
        return true;
    }

    @Override
    public void loadVAdSource(String appId) {
        NoticeManager2.getInstance().startInit(appId);
    }

    @Override
    public void loadVAD(ADParam adParam) {
        NoticeManager2.getInstance().loadAd(adParam.getADParams());
    }

    @Override
    public void openVAD(ADParam adParam, ADContainer container) {
        NoticeManager2.getInstance().displayAd(adParam.getADParams(), container.getContainer());
    }

    @Override
    public void closeVAD(ADParam adParam) {
        NoticeManager2.getInstance().destroyAd(adParam.getADParams());
    }

    @Override
    public void clearTimeOutVAd(ADParam adParam) {
        NoticeManager2.getInstance().clearAd(adParam.getADParams());
    }
}

package app.sdk.mediation.holder;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ads.mediation.base.core.AdViewHolder;

/**
 * What the platform code asks to be told when the host registers a native ad's views.
 */
public class AdRegister {

    public interface HolderRegisterListener {
        void registerAd(AdContainerHolder holder, List<View> clickViews, FrameLayout.LayoutParams logoParams);
    }

    public interface RegisterListener extends AdViewHolder.GroupRegisterListener {
    }
}

/*
 * Wraps an AdViewHolderBase and forwards both calls straight to it; container is a var, so it can
 * be replaced.
 */
package com.android.vinterface.util.ad

import ads.mediation.base.AdViewHolderBase
import android.app.Activity
import android.view.View

class ADContainer(var container: AdViewHolderBase) {
    fun getActivity(): Activity {
        return container.getActivity()
    }

    fun addADView(view: View, type: String) {
        container.addAdView(view, type)
    }
}

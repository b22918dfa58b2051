/*
 * Sends analytics and ad events to four separate reporters, giving each one the application
 * Context from LifecycleUtil. Event IDs, ad positions and attribute maps are passed on unchanged.
 */
package com.android.vinterface.util

import app.core.base.common.ads.AdEventService
import app.asset.crypto.AdEventReporter
import app.core.base.common.util.X3Service
import com.game.analytics.agent.Analytics
import java.util.HashMap

object TJManager {
    @JvmStatic
    fun event(eventId: String, attr: HashMap<String, String>) {
        Analytics.getInstance()
            .event(LifecycleUtil.getContext(), eventId, attr)
    }
    
    @JvmStatic
    fun eventTjManagerServiceImp(eventId: String, attr: HashMap<String, String>) {
        // When adConfig is null, the event is dropped without any report or error.
        var adConfig = AdEventService.adConfig
        if (adConfig != null) {
            adConfig.event(LifecycleUtil.getContext(), eventId, attr)
        }
    }
    
    @JvmStatic
    fun reportIsHasAdEvent(adPos: String) {
        AdEventReporter.reportIsHasAdEvent(LifecycleUtil.getContext(), adPos)
    }
    
    @JvmStatic
    fun reportX2Data(sdkName: String, dataMap: HashMap<String, String>) {
        X3Service.report(
            LifecycleUtil.getContext(),
            sdkName, dataMap
        )
    }
}

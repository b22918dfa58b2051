package app.ads.core.support.sdk;

import app.sdk.core.impl.report.notice.NoticeReporter;

/**
 * The registered services that the SDK parts reach without a registry lookup: the notice reporter, set when the
 * application loads its services.
 */
public class Keys {

    public static NoticeReporter active;
}

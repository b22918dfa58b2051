package app.sdk;

import com.yh.zdbb.mi.R;

/**
 * The app's resources for the Mi ad SDK's template ads and their download button, which XMiResUtil hands over: the
 * button's view ids, whether its progress shows (1), its text colours, close drawable and size, background and
 * progress drawables; the ad logo, the template container and its layout.
 */
public class AdTemplateConfig {

    public static final AdTemplateConfig instance = new AdTemplateConfig();

    public final int[] templateIds = {R.id.mimo_download};
    public final int defaultType = 1;
    public final int templateType = R.color.mimo_download_text_changed;
    public final int secondaryType = R.drawable.native_close;
    public final int headerType = R.dimen.mimo_close_size;
    public final int bannerType = R.drawable.mimo_download_bg;
    public final int footerType = R.color.mimo_download_text;
    public final int errorType = R.drawable.mimo_download_progress;
    public final int maxCount = R.color.mimo_download_text;
    public final int adLogoRes = R.drawable.mi_adlogo;
    public final int containerId = R.id.template_container;
    public final int templateLayout = R.layout.mi_template_msg;
}

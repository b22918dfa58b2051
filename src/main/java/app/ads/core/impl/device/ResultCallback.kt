package app.ads.core.impl.device

/**
 * Cutout helper of one of the brands that [DisplayCutoutHelper.getRomHelper] picks by name.
 */
class ResultCallback : StringDecoder2()

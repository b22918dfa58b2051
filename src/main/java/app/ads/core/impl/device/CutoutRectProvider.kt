package app.ads.core.impl.device

/**
 * Cutout helper of one of the brands that [DisplayCutoutHelper.getRomHelper] picks by name; it has no
 * lookup of its own and keeps the generic one.
 */
class CutoutRectProvider : CutoutHelper()

package com.android.vinterface.util.ad

import ads.mediation.base.AdInfo

/** An ad request as the platform adapters of this interface get it. */
class ADParam(val aDParams: AdInfo)

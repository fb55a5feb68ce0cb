package com.alnovia.sceneengine.assistant

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication

/**
 * Holds an ability's identity and component with pixel margins. The defaults are resolved from
 * dimension resources at construction, which needs the application context to be ready.
 */
class AbilityComponentInfo(val identity: String, val component: String,
                           val topMargin: Int = BaseApplication.appContext.resources.getDimensionPixelOffset(R.dimen.margin_8),
                           val horizontalMargin: Int = BaseApplication.appContext.resources.getDimensionPixelOffset(R.dimen.margin_16))

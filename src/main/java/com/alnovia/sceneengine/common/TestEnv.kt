package com.alnovia.sceneengine.common

import android.content.Context
import com.alnovia.sceneengine.common.utils.AssistantSpUtils

/** True when the test environment is switched on (setting "isTest"): requests then go to the test host. */
fun Context.isTest(): Boolean = AssistantSpUtils.getSpBoolean("isTest", false)

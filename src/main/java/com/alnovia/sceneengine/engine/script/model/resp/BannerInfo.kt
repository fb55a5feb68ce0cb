/*
 * Describes one banner's picture, link, order and required abilities; the support flag is a body
 * property, so data-class equality ignores it.
 */
package com.alnovia.sceneengine.engine.script.model.resp

import java.util.ArrayList

data class BannerInfo(
    var bannerPicUrl:String = "",
    var bannerUrl:String = "",
    var orderIndex:Int = 0,
    var abilities:ArrayList<Int>? = null
) {
    var isAbilitiesSupport:Boolean = true
}

/*
 * Wraps a recommendation page's scenes and banners; sort reorders banners, each scene's categories
 * and each category's scenes in place, ascending by orderIndex.
 */
package com.alnovia.sceneengine.engine.script.model.resp

data class RecommendPageDataResp(
    var scenes: ArrayList<RecommendScene>? = null,
    var banners: ArrayList<BannerInfo>? = null
) {
    fun sort() {
        banners?.let { banner ->
            if (banner.size > 1) {
                // sortBy is stable, so banners with equal orderIndex keep their incoming order.
                banner.sortBy { it.orderIndex }
            }
        }
        scenes?.forEach { scene ->
            scene.adviceCats?.let { cat ->
                if (cat.size > 1) {
                    cat.sortBy { it.orderIndex }
                }
            }

            // A null list or one with fewer than two entries is left as it is.
            scene.adviceCats?.forEach { cat ->
                cat.scenes?.let { scene ->
                    if(scene.size > 1) {
                        scene.sortBy { it.orderIndex }
                    }
                }
            }
        }
    }
}

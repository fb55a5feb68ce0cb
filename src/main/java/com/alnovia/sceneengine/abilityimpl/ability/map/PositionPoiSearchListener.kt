/*
 * Collects POI search results into LocationInfo objects for an IPositionSearchCallback. Only
 * onPoiSearched reports anything: it maps each POI's province, city, title, snippet and
 * coordinates, and it sends an empty list when the result is null. The errorCode is not checked in
 * either callback.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import android.util.Log
import com.amap.api.services.core.PoiItemV2
import com.amap.api.services.poisearch.PoiResultV2
import com.amap.api.services.poisearch.PoiSearchV2

class PositionPoiSearchListener(private val callback: IPositionSearchCallback) :
    PoiSearchV2.OnPoiSearchListener {
    override fun onPoiItemSearched(poiItem: PoiItemV2?, errorCode: Int) {
        Log.d("MapServiceManager", "onPoiItemSearched")
    }

    override fun onPoiSearched(result: PoiResultV2?, errorCode: Int) {
        Log.d("MapServiceManager", "onPoiSearched")
        val locationInfos = ArrayList<LocationInfo>()
        if (result != null) {
            // Every POI is kept; unlike getPositionAsync, there is no check for a null point
            // before reading latLonPoint.
            for (item in result.pois) {
                val addressInfo = AddressInfo()
                addressInfo.province = item.provinceName
                addressInfo.city = item.cityName
                addressInfo.detailName = item.title
                addressInfo.snippet = item.snippet
                val position = LatLonPointInfo(item.latLonPoint.latitude, item.latLonPoint.longitude)

                locationInfos.add(LocationInfo(addressInfo, position))
            }
        }

        callback.onSearched(locationInfos)
    }
}

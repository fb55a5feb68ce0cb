/*
 * Holds a list of location entries for a script parameter, turns them into display text and checks
 * whether a runtime LocationValue is one of them. getShowValue labels the home and company types
 * with localized strings and shows the other entries by point or address. isMatch ignores the
 * operator and looks only for equal coordinates.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.R
import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
class LocationValueParam : IValueParam {

    /**
     * A null list gives empty display text and never matches.
     */
    var value: ArrayList<LocationValue>? = null

    override fun getShowValue(confParam: IConfParam): String {
        val builder = StringBuilder()
        value?.forEach {
            if (it.type == LocationInfoType.LOCATION_HOME.type) {
                builder.append(BaseApplication.appContext.getString(R.string.home_addr))
            } else if (it.type == LocationInfoType.LOCATION_COMPANY.type) {
                builder.append(BaseApplication.appContext.getString(R.string.company))
            } else {
                // Point takes priority over address; if both are empty, only the separator space
                // is added, and the final trim removes it.
                if(!it.point.isNullOrEmpty())
                    builder.append(it.point)
                else if(!it.address.isNullOrEmpty())
                    builder.append(it.address)
            }
            builder.append(" ")
        }
        // Trim removes the trailing separator, so a home entry followed by a point "A" shows as
        // "<home label> A".
        return builder.toString().trim()
    }

    override fun isMatch(oper: String?, result: Any): Boolean {
        if(result is LocationValue) {
            return value?.find {
                // Coordinates must be exactly equal, and one matching entry is enough.
                it.lat == result.lat && it.lon == result.lon
            } != null
        }
        return false
    }
}

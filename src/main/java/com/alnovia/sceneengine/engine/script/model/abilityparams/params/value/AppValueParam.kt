/*
 * Holds the apps picked for a value parameter, renders their names joined by slashes for display,
 * and reports a match when a given package name belongs to one of them.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
class AppValueParam() : IValueParam {
    //选择多个app，保存在这里
    var appList: ArrayList<AppInfo>? = null

    override fun getShowValue(confParam: IConfParam): String {
        val stringBuilder = StringBuilder()
        appList?.forEach {
            stringBuilder.append(it.name)
            stringBuilder.append("/")
        }
        var result = stringBuilder.toString()
        // Drops the trailing separator, so names A and B give "A/B/" then "A/B"; a null or empty
        // list gives "".
        if (result.endsWith("/")) {
            result = result.substring(0, result.length - 1)
        }
        return result
    }


    /**
     * result: 监听的app当前的数据，pkg
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        // Only a String can match, compared against each app's pkg; oper plays no part.
        if (result is String) {
            val findPkg = appList?.find { it.pkg == result }
            return findPkg != null
        }
        return false
    }
}

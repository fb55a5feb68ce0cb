/*
 * Verifies an app requirement by checking each listed package against the cached app list, either
 * for being installed or for being in the foreground, and reports only the packages that fail.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

import com.alnovia.sceneengine.engine.ability.common.AppListCacheManager
import com.alnovia.sceneengine.engine.availability.requireinfo.model.AppRequireDevSetUp

class AppChecker : IRequireDevSetUpChecker {
    /**
     * @return 若该依赖条件全部满足，返回null
     *      只要有未满足部分则复制一份当前 [DeviceRequireInfo]，同时 [DeviceRequireInfo.requireSetUpModel] 指定为只包含未满足包名的 [AppRequireDevSetUp]
     */
    override fun doCheck(deviceRequireInfo: DeviceRequireInfo): DeviceRequireInfo? {
        val model = deviceRequireInfo.requireSetUpModel
        var copy: DeviceRequireInfo? = null
        if (model is AppRequireDevSetUp) {
            val missingPkg = ArrayList<String>()
            val stat = model.stat
            // Null or empty pkgs, or a model of another type, leave missingPkg empty, so the
            // method returns null, meaning the requirement is satisfied.
            model.pkgs?.takeIf { it.isNotEmpty() }?.forEach { pkg ->
                val installed = when (stat) {
                    AppStatType.INSTALL.type -> {
                        AppListCacheManager.checkPackageInstalled(pkg)
                    }

                    AppStatType.FOREGROUND.type -> {
                        AppListCacheManager.checkPackageForeground(pkg)
                    }

                    else -> {
                        // An unknown stat code skips the package rather than counting it as
                        // missing.
                        return@forEach
                    }
                }
                if (!installed) {
                    missingPkg.add(pkg)
                }
            }

            if (missingPkg.isNotEmpty()) {
                // For stat 1 and pkgs [a, b] with only a installed, this returns a copy whose
                // model lists just [b]; the input object is left unchanged.
                copy = deviceRequireInfo.copy()
                copy.requireSetUpModel = AppRequireDevSetUp().apply {
                    this.stat = model.stat
                    pkgs = missingPkg
                }
            }
        }
        return copy
    }


}

// Stand-in for AMap's soft-RTK GNSS locator (com.amap.ams.gnss, a module of AMap's that the served location jar does not
// hold). The jar's fused-location engine makes one while starting (AutoNaviLocationService's "alocmain" thread, in
// com.amap.location.fusion.original.a.a, when its cloud setting "rtk_type_soft" is set, as it is by default); without the
// class that thread dies and no AMapLocationClient ever answers. Corrected (RTK) fixes need AMap's correction service, a
// device's engine that is not rebuilt: this locator adds none, and the engine's own GPS and network locators work.
package com.amap.ams.gnss

import com.amap.location.support.location.AbstractLocator

class GnssSoftLocator : AbstractLocator() {
    override fun init() {}
    override fun release() {}
    override fun isRunning() = hasStart()
    override fun startLocation() {}
    override fun stopLocation() {}
}

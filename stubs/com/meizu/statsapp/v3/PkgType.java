/* Stand-in for the phone maker's usage-statistics SDK (see StatsProxy): the kind of package that reports. */
package com.meizu.statsapp.v3;

public enum PkgType {
    APP
}

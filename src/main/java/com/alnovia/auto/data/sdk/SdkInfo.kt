package com.alnovia.auto.data.sdk

import com.alnovia.auto.data.IDataServiceInterface

/**
 * What the data service tells about this device: its operator name and project code. Both are
 * null while the service is not connected (RemoteEmitter connects it).
 */
object SdkInfo {
    @JvmField
    @Volatile
    var dataService: IDataServiceInterface? = null

    @JvmStatic
    fun getOperatorName(): String? = dataService?.operatorName

    @JvmStatic
    fun getProjectCode(): String? = dataService?.projectCode
}

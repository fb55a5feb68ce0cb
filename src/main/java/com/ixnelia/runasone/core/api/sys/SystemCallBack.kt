/*
 * Callback accepted by ApiSystem's register methods; it receives each SysCallData.
 */
package com.ixnelia.runasone.core.api.sys

interface SystemCallBack {
    fun callBackData(data: SysCallData)
}

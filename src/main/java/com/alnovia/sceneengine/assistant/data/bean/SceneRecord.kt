/*
 * Holds one scene run record as item type 1 in a multi-type list and can be passed in a Parcel.
 * Its status code picks a localized sentence that embeds the run time. Padding, margin and
 * background are plain mutable fields for layout code to set.
 */
package com.alnovia.sceneengine.assistant.data.bean

import android.os.Parcelable
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.arch.data.bean.MultiItemEntity
import com.alnovia.sceneengine.common.utils.formatDateHm
import com.alnovia.sceneengine.engine.ability.ActionResultType
import kotlinx.parcelize.Parcelize

@Parcelize
data class SceneRecord(
    val id: String,
    var sceneId: String,
    var name: String? = "",
    var icon: String? = "",
    var status: Int = ActionResultType.AUTO_EXECUTION.code,
    val runningTime: Long,
    var runningDesc: String? = "",
    var accountId: String? = null
) : Parcelable, MultiItemEntity {

    /**
     * This is computed once at construction, so later changes to status or runningTime do not
     * refresh it. Any code other than the four listed, DELETED included, gets the deleted-scene
     * text. It reads BaseApplication.appContext, which must be ready before a record is built.
     */
    var runningStatusDes = when (status) {
        ActionResultType.MANUAL_EXECUTION.code -> BaseApplication.appContext.getString(
            R.string.manual_already_running,
            formatDateHm(runningTime)
        )

        ActionResultType.AUTO_EXECUTION.code -> BaseApplication.appContext.getString(
            R.string.auto_already_running,
            formatDateHm(runningTime)
        )

        ActionResultType.TO_BE_CONFIRMED.code -> BaseApplication.appContext.getString(
            R.string.manual_to_be_run,
            formatDateHm(runningTime)
        )

        ActionResultType.FAILURE.code -> BaseApplication.appContext.getString(
            R.string.scene_run_failure,
            formatDateHm(runningTime)
        )

        else -> BaseApplication.appContext.getString(
            R.string.scene_has_deleted,
            formatDateHm(runningTime)
        )
    }

    /**
     * This is also fixed at construction and is true only for the DELETED code, although the else
     * branch above also catches unknown codes.
     */
    var isDeleted = status == ActionResultType.DELETED.code
    /**
     * These body fields are not constructor properties, so Parcelize does not write them, and they
     * return to these defaults when a record is read back.
     */
    override var itemType = 1
    var paddingBottom = 0
    var marginBottom = 0
    var paddingTop = 0
    var backgroundResId = R.drawable.itemBackground

    /**
     * Compares every constructor value and ignores the body fields, so records that differ only in
     * layout are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SceneRecord) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (sceneId != other.sceneId) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (runningTime != other.runningTime) {
            return false
        }
        if (runningDesc != other.runningDesc) {
            return false
        }
        if (accountId != other.accountId) {
            return false
        }
        return true
    }

    /**
     * Mixes the same values as equals with multiplier 31, using 0 for null strings.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sceneId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + runningTime.hashCode()
        result = 31 * result + (runningDesc?.hashCode() ?: 0)
        result = 31 * result + (accountId?.hashCode() ?: 0)
        return result
    }
}

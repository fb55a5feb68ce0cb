package com.alnovia.sceneengine.engine.script.model.script

import android.os.Parcel
import android.os.Parcelable
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.ScriptActionViewType

data class ActPreMatchGroups(
    var orderIndex: Int = 0,
    var abilities: ArrayList<AbilityData>? = null,
    var trueActs: ArrayList<AbilityData>? = null,
    var falseActs: ArrayList<AbilityData>? = null,
    var highLevel: Boolean = false
): Parcelable, IGroup {
    override fun getGroupId(): String {
        return AbilityLogicType.Action.type.toString() + "_" + orderIndex
    }

    /**
     * Computed once, at construction. The Parcel constructor passes the abilities it reads
     * through the primary constructor, so they count here too.
     */
    var viewType = if (abilities.isNullOrEmpty()) ScriptActionViewType.SIMPLE.type else ScriptActionViewType.HIGH_LEVEL.type

    /**
     * orderIndex and abilities go through the primary constructor. The lists are read into fresh
     * lists, so they are never null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        ArrayList<AbilityData>().also { parcel.readParcelableList(it, AbilityData::class.java.classLoader) }
    ) {
        trueActs = ArrayList()
        parcel.readParcelableList(trueActs!!, AbilityData::class.java.classLoader)

        falseActs = ArrayList()
        parcel.readParcelableList(falseActs!!, AbilityData::class.java.classLoader)

        highLevel = parcel.readByte() != 0.toByte()
    }

    @Suppress("UNUSED")
    fun deepCopy(): ActPreMatchGroups {
        // The lists and their AbilityData elements are copied. viewType is recomputed from the
        // copied abilities.
        return ActPreMatchGroups(
            orderIndex,
            abilities = ArrayList<AbilityData>().also { it.addAll(abilities?.map { data -> data.deepCopy() } ?: ArrayList()) },
            trueActs = ArrayList<AbilityData>().also { it.addAll(trueActs?.map { data -> data.deepCopy() } ?: ArrayList()) },
            falseActs = ArrayList<AbilityData>().also { it.addAll(falseActs?.map { data -> data.deepCopy() } ?: ArrayList()) },
            highLevel = highLevel,
        )
    }

    fun isHighLevel(): Boolean {
        return highLevel || !abilities.isNullOrEmpty()
    }

    /**
     * Write order must match the Parcel constructor: orderIndex, abilities, trueActs, falseActs,
     * then highLevel as one byte.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderIndex)
        parcel.writeParcelableList(abilities, 1)
        parcel.writeParcelableList(trueActs, 1)
        parcel.writeParcelableList(falseActs, 1)
        parcel.writeByte(if (highLevel) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActPreMatchGroups> {
        override fun createFromParcel(parcel: Parcel): ActPreMatchGroups {
            return ActPreMatchGroups(parcel)
        }

        override fun newArray(size: Int): Array<ActPreMatchGroups?> {
            return arrayOfNulls(size)
        }
    }
}

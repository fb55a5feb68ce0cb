/*
 * Holds a city's id and three names; toString prints all four fields in one bracketed line.
 */
package com.alnovia.sceneengine.abilityimpl.ability.weather

data class CityInfo(val id: Int, val name: String, val pname: String, val counname: String) {
    override fun toString(): String {
        return "CityInfo[id = $id, name = $name, pname = $pname, counname = $counname]"
    }
}

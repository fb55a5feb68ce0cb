/*
 * Holds the parts of an address as mutable nullable fields. getAddress prefers fullName and
 * otherwise joins every part from country down to detailName. getSimpleAddress joins only country
 * through district.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

data class AddressInfo(
    var country: String? = null,
    var province: String? = null,
    var city: String? = null,
    var county: String? = null,
    var district: String? = null,
    var detailName: String? = null,
    var snippet: String? = null,
    var fullName: String? = null
) {
    fun getAddress(): String {
        if (fullName.isNullOrEmpty()) {
            // Joins the parts in order. Null parts are skipped,
            // e.g. "A"+null+"B"+null gives "AB".
            return listOf(country, province, city, county, district, detailName)
                .joinToString("") { it.orEmpty() }
        } else {
            // This branch is reached only when fullName is non-null and non-empty. An empty string
            // falls back to the joined parts.
            return fullName!!
        }
    }

    /**
     * detailName, snippet and fullName are ignored here. For example, province "P", city "C" and
     * detailName "D" give "PC".
     */
    fun getSimpleAddress(): String {
        return listOf(country, province, city, county, district)
            .joinToString("") { it.orEmpty() }
    }
}

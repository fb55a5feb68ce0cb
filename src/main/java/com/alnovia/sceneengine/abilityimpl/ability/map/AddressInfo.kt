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
            // Overwrites district with the joined parts. Null parts join as "null" and are
            // stripped, e.g. "A"+null+"B"+null gives "AB".
            district = country + province + city + county
            return (district + detailName).replace("null", "")
        } else {
            return fullName!!
        }
    }

    fun getSimpleAddress(): String {
        val simpleAddress = country + province + city + county
        district = simpleAddress
        return simpleAddress.replace("null", "")
    }
}

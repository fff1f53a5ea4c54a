/*
 * City name and code pair, parsed from the city list and posted through EventBus when a city is
 * picked.
 */
package com.dorvaza.model

class CityModel {
    var name: String? = null
    var code: String? = null
}

/*
 * Pairs an integer code with any payload for EventBus posts; CityActivity posts code 1 with a
 * CityModel.
 */
package com.dorvaza.model

class MessageEvent {
    var code: Int = 0
    var content: Any

    constructor(code: Int, content: Any) {
        this.code = code
        this.content = content
    }

}

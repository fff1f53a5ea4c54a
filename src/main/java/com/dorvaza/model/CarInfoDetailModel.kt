/*
 * Car detail record extending ReceivedCarModel; ScanCarInfoActivity fills it by JSON parsing and
 * reads its lateinit strings.
 */
package com.dorvaza.model

class CarInfoDetailModel : ReceivedCarModel() {
    var id: Int = 0
    var user_id: Int = 0
    lateinit var car_sn: String
    lateinit var addr_detail: String
    lateinit var part_pic: String//图片
    lateinit var operate_date: String
}

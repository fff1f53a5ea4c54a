/*
 * Data class whose equals, hashCode and toString use only id, since name and haha are declared in
 * the body.
 */
package com.dorvaza.model

data class KotModel(var id:Long){
    var name:String?=null
    var haha:String?=null
}

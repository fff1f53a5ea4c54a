/*
 * Receives the chosen item at each of the four selection levels.
 */
package com.dorvaza.util.addressselector;

import com.dorvaza.util.addressselector.model.MyAddress;

public interface OnAddressSelectedListener {

    void onAddressSelected(MyAddress province, MyAddress city, MyAddress county, MyAddress street);

}

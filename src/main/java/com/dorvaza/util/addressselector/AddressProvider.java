/*
 * Supplies a four-level hierarchy of choices asynchronously: the top level first, then each lower
 * level keyed by the id of the item chosen above it. Results arrive through AddressReceiver.send.
 */
package com.dorvaza.util.addressselector;

import com.dorvaza.util.addressselector.model.MyAddress;

import java.util.List;

public interface AddressProvider {

    void provideProvinces(AddressReceiver<MyAddress> addressReceiver);

    void provideCitiesWith(long provinceId, AddressReceiver<MyAddress> addressReceiver);

    void provideCountiesWith(long cityId, AddressReceiver<MyAddress> addressReceiver);

    void provideStreetsWith(long countyId, AddressReceiver<MyAddress> addressReceiver);

    interface AddressReceiver<T> {

        void send(List<T> data);

    }

}

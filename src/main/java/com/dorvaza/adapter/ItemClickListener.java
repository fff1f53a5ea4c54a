/*
 * Callback that reports a tapped item by its position.
 */
package com.dorvaza.adapter;

public interface ItemClickListener {
    void onItem(int position);

}

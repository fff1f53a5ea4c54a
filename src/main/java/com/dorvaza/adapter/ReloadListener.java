/*
 * Callback with a single method, reload, that takes no arguments.
 */
package com.dorvaza.adapter;

public interface ReloadListener {
    void reload();
}

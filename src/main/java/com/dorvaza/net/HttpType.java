/*
 * Selects which NetManager method HttpObservableOnSubscribe calls for a request.
 */
package com.dorvaza.net;

public enum HttpType {
    post,
    get,
    postfile
}

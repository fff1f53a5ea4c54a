/*
 * Single-method callback with no arguments or result, for passing an action.
 */
package com.dorvaza.util;

public interface XCallBack {

	void dosomething();
}

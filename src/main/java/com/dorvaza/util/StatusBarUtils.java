/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvaza.util;

public class StatusBarUtils {
}

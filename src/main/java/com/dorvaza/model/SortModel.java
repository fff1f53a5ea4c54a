/*
 * Pairs a codeCase string with a raw List whose element type goes unchecked.
 */
package com.dorvaza.model;

import java.util.List;

public class SortModel {
    public String codeCase;
    public List list;
}

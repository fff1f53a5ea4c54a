package com.dorvaza.model;

/**
 * Loading state enum.
 */
public enum LoadingState {
    /**
     * The names are lowercase, so valueOf only accepts exactly these spellings.
     */
    normal, loading, error, end
}

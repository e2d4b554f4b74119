package com.galbevo.team;

/**
 * Variable ids used by the data binding layouts of this module.
 */
public class BindingConstants {
    /**
     * setVariable in the rank binding compares incoming variable ids against this value.
     */
    public static final int viewModelId;

    static {
        viewModelId = 4;
    }
}

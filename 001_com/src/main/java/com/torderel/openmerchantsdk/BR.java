/*
 * Fixed int ids for six names, from _all at 0 to viewmodel at 5, where viewModel and viewmodel are
 * separate entries that differ only in case.
 */
package com.torderel.openmerchantsdk;

public class BR {
    public static final int _all = 0;

    public static final int act = 1;

    public static final int adapter = 2;

    public static final int model = 3;

    public static final int viewModel = 4;

    public static final int viewmodel = 5;
}

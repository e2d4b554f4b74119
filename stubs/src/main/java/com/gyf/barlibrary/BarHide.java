// Stand-in for ImmersionBar's BarHide (com.gyf.barlibrary): hide or show the system bars.
package com.gyf.barlibrary;

/**
 * Lacks the library's FLAG_HIDE_STATUS_BAR and FLAG_HIDE_NAVIGATION_BAR, which hide a single bar.
 */
public enum BarHide {
    /** Hide the status and navigation bars. */
    FLAG_HIDE_BAR,
    /** Show them again. */
    FLAG_SHOW_BAR
}

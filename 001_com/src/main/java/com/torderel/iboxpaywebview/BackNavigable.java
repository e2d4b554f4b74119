package com.torderel.iboxpaywebview;

/**
 * This is a special control interface against of back button clicking.
 */
public interface BackNavigable {
    /**
     * Navigates to last page.
     */
    void navigateBack();
}

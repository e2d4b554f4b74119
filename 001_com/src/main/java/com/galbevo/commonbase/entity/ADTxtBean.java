/*
 * Contract for any item that can supply a text string.
 */
package com.galbevo.commonbase.entity;

public interface ADTxtBean {
    String getText();
}

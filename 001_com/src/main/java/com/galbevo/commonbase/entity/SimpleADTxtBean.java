/*
 * Wraps one fixed string for ADTextView; the text is final, so showing new lines means passing new
 * beans to setTexts.
 */
package com.galbevo.commonbase.entity;

/**
 * A line of display text for the rotating text view.
 */
public class SimpleADTxtBean implements ADTxtBean {

    private final String text;

    public SimpleADTxtBean(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}

// Stand-in for MPAndroidChart's Description (a chart library not served here): the small text in
// a chart's corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Text size stays at the base 10 dp here, unlike MPAndroidChart's Description, which starts at
     * 8 dp.
     */
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

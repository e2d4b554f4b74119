// Stand-in for MPAndroidChart's Highlight (a chart library not served here): which value of which
// data set is selected, and where on screen it was drawn.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private int mDataIndex = -1;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /** For combined charts: which of the data objects (bar, line) holds the data set. */
    public int getDataIndex() {
        return mDataIndex;
    }

    public void setDataIndex(int dataIndex) {
        mDataIndex = dataIndex;
    }

    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    public boolean equalTo(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX && mDataIndex == h.mDataIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex;
    }
}

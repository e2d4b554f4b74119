/*
 * Holds one view's layout values, filled attribute by attribute through applyAttribute from string
 * keys, and resolves position and size dimensions against the parent size last given to
 * updateLayout. The getters read those stored parent dimensions, so updateLayout must run before
 * reading left, top, width, height, right or bottom for a new parent size. The dynamic flag
 * records whether any position or size dimension reported itself dynamic, and parsed marks that at
 * least one known attribute was applied since the last reset.
 */
package com.qq.e.dl.view;

import com.qq.e.dl.expression.Dimension;
import com.qq.e.dl.expression.DynamicNode;
import com.qq.e.dl.expression.StyleParser;

public class LayoutParams {

    private float ratio;
    /**
     * Stays -1 until key "13" is applied.
     */
    private int flags = -1;
    private boolean dynamic;
    private Dimension left;
    private Dimension top;
    private Dimension height;
    private Dimension width;
    private Dimension bottom;
    private Dimension right;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int parentWidth;
    private int parentHeight;
    private boolean parsed;

    // Stores the parent size and reports whether any position or size value is dynamic
    public final boolean updateLayout(int parentWidth, int parentHeight) {
        this.parentHeight = parentHeight;
        this.parentWidth = parentWidth;
        return dynamic;
    }

    public final float getRatio() {
        return ratio;
    }

    public final int getFlags() {
        return flags;
    }

    public final int getTop() {
        return resolveValue(top);
    }

    public final int getHeight() {
        return resolveValue(height);
    }

    public final int getRight() {
        // Unlike the other edges and sizes, right and bottom are returned as resolved, without the
        // raw-value check or clamping to zero.
        return right == null ? 0 : right.resolve(parentWidth, parentHeight);
    }

    public final int getBottom() {
        return bottom == null ? 0 : bottom.resolve(parentWidth, parentHeight);
    }

    public final int getWidth() {
        return resolveValue(width);
    }

    public final int getPaddingBottom() {
        return paddingBottom;
    }

    public final int getPaddingTop() {
        return paddingTop;
    }

    public final int getPaddingRight() {
        return paddingRight;
    }

    public final int getPaddingLeft() {
        return paddingLeft;
    }

    public int getParentHeight() {
        return parentHeight;
    }

    public int getParentWidth() {
        return parentWidth;
    }

    public final int getLeft() {
        return resolveValue(left);
    }

    public final boolean isParsed() {
        return parsed;
    }

    public boolean applyAttribute(String attribute, DynamicNode attributeValue) {

        switch (attribute) {
            case "13":
                flags = StyleParser.parseFlags(attributeValue);
                break;
            case "7":
                width = attributeValue.getExpr();
                // Once any dimension reports dynamic, the flag stays true for later attributes
                // even if they are static.
                dynamic = dynamic || width.isDynamic();
                break;
            case "8":
                height = attributeValue.getExpr();
                dynamic = dynamic || height.isDynamic();
                break;
            case "46":
                ratio = attributeValue.getFloat();
                break;
            case "76":
                paddingLeft = attributeValue.getInt();
                break;
            case "77":
                paddingTop = attributeValue.getInt();
                break;
            case "78":
                paddingRight = attributeValue.getInt();
                break;
            case "79":
                paddingBottom = attributeValue.getInt();
                break;
            case "3":
                left = attributeValue.getExpr();
                dynamic = dynamic || left.isDynamic();
                break;
            case "4":
                top = attributeValue.getExpr();
                dynamic = dynamic || top.isDynamic();
                break;
            case "5":
                right = attributeValue.getExpr();
                dynamic = dynamic || right.isDynamic();
                break;
            case "6":
                bottom = attributeValue.getExpr();
                dynamic = dynamic || bottom.isDynamic();
                break;
            // Unknown keys return false and leave parsed unchanged.
            default:
                return false;
        }

        parsed = true;
        return true;
    }

    private int resolveValue(Dimension value) {
        if (value == null) {
            return 0;
        } else {
            // Negative raw values skip resolving: -1 and -2 are passed through as they are and any
            // other negative becomes 0.
            int v = (int) value.rawValue();
            if (v < 0) {
                return v == -1 || v == -2 ? v : 0;
            }

            // A resolved value below zero is clamped to 0, e.g. -5 gives 0.
            v = value.resolve(parentWidth, parentHeight);

            return v >= 0 ? v : 0;
        }
    }

    /**
     * Only clears the parsed mark; stored values and the dynamic flag are kept until overwritten.
     */
    public final void reset() {
        parsed = false;
    }
}

/*
 * Turns style attribute values into Android drawing values: gravity flags from a bit mask, float
 * and dimension pairs, colors, border widths and colors, and color lists with corner and stroke
 * data. Parsed colors are kept in a static cache shared by every caller; in resolveColor, strings
 * not starting with '#' go through ColorResolver with a ParseContext. resolveColor and
 * resolveIntArray report through callbacks instead of return values, and resolveIntArray
 * dispatches only after every color in its list has reported.
 */
package com.qq.e.dl.expression;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.Gravity;

import com.qq.e.comm.plugin.util.LogUtil;
import com.qq.e.dl.ParseContext;
import com.qq.e.dl.resource.ColorResolver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class StyleParser {
    private final static String TAG = "n";
    /**
     * Bit i of the mask selects entry i, so the order here fixes what each bit means.
     */
    private final static int[] FLAG_VALUES = {
            Gravity.TOP,
            Gravity.BOTTOM,
            Gravity.LEFT,
            Gravity.RIGHT,
            Gravity.CENTER_VERTICAL,
            Gravity.CENTER_HORIZONTAL
    };

    private final static int FLAG_COUNT = FLAG_VALUES.length;
    /**
     * Keyed by the color string; entries are added and never removed here.
     */
    private static final Map<String, Integer> colorCache = new HashMap<String, Integer>();

    public static int parseFlags(DynamicNode node) {
        int flags = node.getIntValue();
        int result = 0;
        int count = 0;

        // Reads bits from the lowest up and stops after FLAG_COUNT bits or when no set bits
        // remain; e.g. 5 (binary 101) gives TOP | LEFT, and zero or a negative mask gives 0.
        while (flags > 0 && count < FLAG_COUNT) {
            if ((flags & 1) > 0) {
                result |= FLAG_VALUES[count];
            }
            count++;
            flags >>= 1;
        }

        return result;
    }

    public static Pair<Float, Float> parseFloatPair(DynamicNode expr) {
        Object value = expr.getValue();

        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            // An empty array yields null; a one-entry array fills the second value with the
            // default 1, e.g. [2] gives (2, 1).
            if (array.length() == 0) {
                return null;
            }

            return new Pair((float) array.optDouble(0, 1f), (float) array.optDouble(1, 1f));
        }

        float defaultValue = expr.getFloat();

        return new Pair(defaultValue, defaultValue);
    }

    public static Pair<Float, Float> parseDimensionPair(DynamicNode expr) {
        Object value = expr.getValue();

        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            if (array.length() == 0) {
                return null;
            }
            return new Pair((float) ValueFactory.create(array.opt(0)).getExpr().intValue(), (float) ValueFactory.create(array.opt(1)).getExpr().intValue());
        }

        // A single value is converted to an int dimension and used for both halves.
        Float defaultValue = (float) expr.getExpr().intValue();

        return new Pair(defaultValue, defaultValue);

    }

    public static int parseColor(DynamicNode expr) {
        String color = expr.toString();

        Integer result = null;
        // An empty string returns 0 without touching the cache.
        if (!TextUtils.isEmpty(color)) {
            if (colorCache.size() > 0) {
                result = colorCache.get(color);
                if (result == null) {
                    result = Color.parseColor(color);
                    colorCache.put(color, result);
                }
            } else {
                result = Color.parseColor(color);
                colorCache.put(color, result);
            }
        }

        return result == null ? 0 : result;
    }

    /**
     * Packs the remaining entries as {colors, cornerRadius, radii, stroke}: entry 1 is the int
     * radius (0 when missing), entry 2 the per-corner radii, kept only when its length equals
     * core, the color count, and entry 3 the stroke numbers copied as floats. E.g. [[c1, c2], 8,
     * [1, 2], [3, 4]] gives radii {1, 2} and stroke {3, 4}; with three radii the radii slot is
     * null.
     */
    private static void dispatchArrays(JSONArray jsonArray, final int[] colors, int core, final ArrayCallback callback) {
        final int cornerRadius = jsonArray.optInt(1);

        final JSONArray cornerRadii = jsonArray.optJSONArray(2);
        int radiiLen = cornerRadii == null ? 0 : cornerRadii.length();

        final float[] radii = radiiLen == 0 || radiiLen != core ? null : new float[radiiLen];
        if (radii != null) {
            for (int i = 0; i < radiiLen; i++) {
                radii[i] = (float) cornerRadii.optDouble(i);
            }
        }

        final JSONArray stroke = jsonArray.optJSONArray(3);
        float[] strokeValues = null;
        if (stroke != null) {
            int strokeLen = stroke.length();

            if (strokeLen >= 0) {
                strokeValues = new float[strokeLen];

                for (int i = 0; i < strokeLen; i++) {
                    strokeValues[i] = (float) stroke.optDouble(i);
                }

            }
        }

        callback.onValues(new Object[]{
                colors,
                cornerRadius,
                radii,
                strokeValues
        });
    }

    public static void resolveColor(DynamicNode expr, ParseContext context, final IntCallback callback) {
        final String color = expr.toString();
        if (TextUtils.isEmpty(color)) {
            callback.onValue(0);
            return;
        }

        // Cache hits report at once; only strings starting with '#' are parsed locally and cached.
        if (colorCache.containsKey(color)) {
            callback.onValue(colorCache.get(color));
        } else {
            if ('#' == color.charAt(0)) {
                Integer result = null;
                try {
                    result = Color.parseColor(color);
                } catch (Exception e) {
                    // A parse failure is logged and reported as 0, and nothing is cached, so the
                    // same string is parsed again next time.
                    LogUtil.error(TAG, e.getMessage());
                } finally {
                    if (result != null) {
                        colorCache.put(color, result);
                        callback.onValue(result);
                    } else {
                        callback.onValue(0);
                    }
                }

            } else {
                // Without a context a string not starting with '#' cannot be looked up and reports
                // 0.
                if (context == null) {
                    callback.onValue(0);
                    return;
                }
                // Colors from ColorResolver are forwarded as they are and are not stored in
                // colorCache.
                ColorResolver.resolve(context, color, new ColorResolver.ColorCallback() {
                    @Override
                    public void onColor(int color) {
                        callback.onValue(color);
                    }
                });
            }
        }
    }

    public static int[] parseBorderColors(DynamicNode border, int width, int height) {
        int[] borderColors = new int[4];

        Object exprValue = border.getValue();

        // {Dimension, Dimension, Dimension, Color}
        if (exprValue instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) exprValue;

            // Any length other than four returns null; otherwise slots 0 to 2 hold the resolved
            // dimensions and slot 3 the color.
            if (jsonArray.length() != 4) {
                return null;
            }

            for (int i = 0; i < 3; i++) {
                Dimension dimension = ValueFactory.create(jsonArray.opt(i)).getExpr();
                borderColors[i] = dimension.resolve(width, height);
            }

            borderColors[3] = parseColor(ValueFactory.create(jsonArray.opt(3)));
            return borderColors;
        }

        return null;
    }

    public static void resolveIntArray(DynamicNode expr, ParseContext context, final ArrayCallback callback) {
        Object exprValue = expr.getValue();

        // A string value is tried as JSON array text, e.g. [["#f00","#00f"],4]; if parsing fails
        // it stays a string and is rejected below.
        if (exprValue instanceof String) {
            try {
                exprValue = new JSONArray(exprValue.toString());
            } catch (Throwable t) {
                LogUtil.debug(TAG, "not a JSONArray");
            }
        }

        if (!(exprValue instanceof JSONArray)) {
            callback.onValues(null);
            return;
        }

        final JSONArray jsonArray = (JSONArray) exprValue;
        // An array with fewer than two entries reports null once and stops here.
        if (jsonArray.length() < 2) {
            callback.onValues(null);
            return;
        }

        final JSONArray colors = jsonArray.optJSONArray(0);

        // Entry 0 must be an array of at least two colors, otherwise null is reported.
        if (colors == null || colors.length() < 2) {
            callback.onValues(null);
            return;
        }


        final int count = colors.length();
        final SparseIntArray pairs = new SparseIntArray(count);

        // Each color is resolved separately and may report later; a missing entry reports null and
        // returns, and since the count is then never met, dispatchArrays is not reached.
        for (int i = 0; i < count; i++) {
            Object colorObj = colors.opt(i);

            if (colorObj == null) {
                callback.onValues(null);
                return;
            }

            final int index = i;
            resolveColor(ValueFactory.create(colorObj), context, new IntCallback() {
                @Override
                public void onValue(int color) {
                    // Keying by index lets results arrive in any order; SparseIntArray keeps keys
                    // sorted, so valueAt(i) over keys 0 to count-1 returns the colors in list
                    // order.
                    pairs.put(index, color);

                    // Only the callback that fills the last index builds the array, so
                    // dispatchArrays runs once per call as long as each color reports once.
                    if (pairs.size() == count) {
                        final int[] colorInts = new int[count];

                        for (int i = 0; i < colorInts.length; i++) {
                            colorInts[i] = pairs.valueAt(i);
                        }

                        // dispatch others
                        dispatchArrays(jsonArray, colorInts, count, callback);
                    }
                }
            });
        }
    }

    public static int[] parseBorderWidths(DynamicNode border, int width, int height) {
        int[] borderWidths = new int[4];
        boolean valid = false;

        // An array sets up to four sides from its first four entries; only positive widths are
        // stored, e.g. [0, 2] gives {0, 2, 0, 0}.
        if (border.getValue() instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) border.getValue();

            int length = Math.min(4, jsonArray.length());
            for (int i = 0; i < length; i++) {
                Dimension exprValue = ValueFactory.create(jsonArray.opt(i)).getExpr();
                int trueValue = exprValue.resolve(width, height);
                if (trueValue > 0) {
                    borderWidths[i] = trueValue;
                    valid = true;
                }
            }
        } else {
            Dimension exprValue = border.getExpr();
            int value = exprValue.resolve(width, height);

            if (value > 0) {
                borderWidths[3] = value;
                borderWidths[2] = value;
                borderWidths[1] = value;
                borderWidths[0] = value;
                valid = true;
            }
        }

        // Null means no side had a positive width.
        return valid ? borderWidths : null;
    }

    public interface IntCallback {
        void onValue(int value);
    }

    public interface ArrayCallback {
        void onValues(Object[] values);
    }
}

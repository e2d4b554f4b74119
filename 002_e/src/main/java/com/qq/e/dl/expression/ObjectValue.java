/*
 * Wraps one constant value as an expression node whose readers ignore the data arguments and
 * convert the value lazily, caching each converted form after its first use; equality compares
 * wrapped values numerically when both are numbers.
 */
package com.qq.e.dl.expression;

import org.json.JSONObject;

public class ObjectValue extends AbstractValue {

    private final Object value;
    private Integer cachedInt;
    private Float cachedFloat;
    private String cachedString;
    private Dimension cachedExpr;

    ObjectValue(Object value) {
        this.value = value;
    }

    @Override
    public int getInt(JSONObject... data) {
        // getInt goes through the dimension form, so it can differ from getIntValue, which parses
        // the raw value as an integer.
        Dimension expr = getExpr();
        return expr != null ? expr.intValue() : 0;
    }

    @Override
    public int getIntValue(JSONObject... data) {
        if (cachedInt == null) {
            Integer result = super.parseInteger(value);
            // An unparsable value caches 0, so the parse runs only once.
            cachedInt = result != null ? result : 0;
        }
        return cachedInt;
    }

    @Override
    public Object getValue(JSONObject... data) {
        return value;
    }

    @Override
    public float getFloat(JSONObject... data) {
        if (cachedFloat == null) {
            Float result = super.parseFloat(value);
            cachedFloat = result != null ? result : 0;
        }
        return cachedFloat;
    }

    @Override
    public String getString(JSONObject... data) {
        if (cachedString == null) {
            // Shares this cache with toString, so both return the same string.
            cachedString = super.parseString(value);
        }
        return cachedString;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (value == null) {
            if (obj == null) {
                return true;
            } else {
                return obj instanceof ObjectValue && ((ObjectValue) obj).getValue() == null;
            }
        }

        if (obj instanceof ObjectValue) {
            Object targetValue = ((ObjectValue) obj).getValue();
            if (targetValue == null) {
                return false;
            }
            if (targetValue == value) {
                return true;
            }

            if (value instanceof Number && targetValue instanceof Number) {
                // Integer and Long compare exactly as longs, e.g. Integer 3 equals Long 3; any
                // other number pair, such as Integer 3 and Double 3.0, compares as doubles.
                if ((value instanceof Integer || value instanceof Long)
                        && (targetValue instanceof Integer || targetValue instanceof Long)) {
                    return ((Number) value).longValue() == ((Number) targetValue).longValue();
                } else {
                    return ((Number) value).doubleValue() == ((Number) targetValue).doubleValue();
                }
            }

            // Non-numeric pairs fall back to comparing the parsed string forms.
            return toString().equals(obj.toString());
        }

        return false;
    }

    @Override
    public Dimension getExpr(JSONObject... data) {
        // A null result is not cached, so parsing repeats on each call until it returns a
        // dimension.
        if (cachedExpr == null) {
            cachedExpr = super.parseDimension(value);
        }
        return cachedExpr;
    }

    @Override
    public String toString() {
        if (cachedString == null) {
            cachedString = super.parseString(value);
        }
        return cachedString;
    }

    @Override
    public DynamicNode asValue() {
        return this;
    }
}

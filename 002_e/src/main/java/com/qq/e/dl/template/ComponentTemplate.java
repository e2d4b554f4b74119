/*
 * A node of a parsed component tree, built through TemplateBuilder, that keeps the name, children,
 * literal values, expressions, events, animations, nodes and script, and classifies itself while
 * it is constructed. Literal values stay in pendingValues, except that dynamic ones under the
 * deferred keys move into dynamicValues. dynamic is true when a dynamic value is found or an
 * expression exists under a dynamic or deferred key. hasDynamicChildren can rely on each child's
 * dynamic flag because TemplateParser builds children before their parent.
 */
package com.qq.e.dl.template;

import android.util.Pair;

import com.qq.e.dl.attr.ExprKeys;
import com.qq.e.dl.expression.Expression;
import com.qq.e.dl.expression.ObjectValue;
import com.qq.e.dl.expression.ValueFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ComponentTemplate {
    public final String name;

    public final ComponentTemplate[] children;

    /**
     * Holds the builder's own map instance, and moveToDynamic removes entries from it during
     * construction. It can therefore end up empty but non-null; it is null only when the builder's
     * map was empty to begin with.
     */
    public final Map<String, ObjectValue> pendingValues;

    public final Map<String, Expression> expressions;

    public final boolean dynamic;

    public final Map<String, ObjectValue> dynamicValues;

    public final boolean hasDynamicChildren;

    public final EventInfo[] events;

    public final AnimInfo[] animations;

    public final NodeInfo[] nodes;

    public final String script;

    /**
     * The order of assignments matters: pendingValues and expressions must be set before
     * collectDynamicValues and hasBoundExpressions read them, and children must be set before
     * hasDynamicChild.
     */
    private ComponentTemplate(TemplateBuilder builder) {
        name = builder.name;
        children = builder.children;
        pendingValues = builder.pendingValues.size() > 0 ? builder.pendingValues : null;
        expressions = builder.expressionMap.size() > 0 ? builder.expressionMap : null;
        events = builder.events;
        animations = builder.animations;
        nodes = builder.nodes;
        Pair<Boolean, Map<String, ObjectValue>> pair = collectDynamicValues();
        dynamic = pair.first || hasBoundExpressions();
        dynamicValues = pair.second;
        hasDynamicChildren = hasDynamicChild();
        script = builder.script;
    }

    private boolean hasBoundExpressions() {
        if (expressions == null) {
            return false;
        }
        for (String key : ExprKeys.DYNAMIC_KEYS) {
            Expression expr = expressions.get(key);
            if (expr != null) {
                return true;
            }
        }
        for (String key : ExprKeys.DEFERRED_KEYS) {
            Expression expr = expressions.get(key);
            if (expr != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks one level only. A dynamic grandchild sets its parent's hasDynamicChildren, but this
     * flag turns true only if a direct child is itself dynamic.
     */
    private boolean hasDynamicChild() {
        if (children == null) {
            return false;
        }
        for (ComponentTemplate child : children) {
            if (child != null && child.dynamic) {
                return true;
            }
        }
        return false;
    }

    /**
     * A dynamic value under a dynamic key only sets the flag and stays in pendingValues, and the
     * first such key ends that loop.
     */
    private Pair<Boolean, Map<String, ObjectValue>> collectDynamicValues() {
        if (pendingValues == null) {
            return new Pair<>(false, null);
        }
        boolean dynamicValue = false;
        Map<String, ObjectValue> dynamicValues = null;
        for (String key : ExprKeys.DYNAMIC_KEYS) {
            ObjectValue ov = pendingValues.get(key);
            if (ov != null) {
                if (ov.getType().isDynamic()) {
                    dynamicValue = true;
                    break;
                }
            }
        }

        // dynamic values of these keys are moved out of the pending values
        for (String key : ExprKeys.DEFERRED_KEYS) {
            ObjectValue ov = pendingValues.get(key);
            if (ov != null) {
                Object value = ov.getValue();
                if (!(value instanceof JSONArray)) {
                    if (ov.getType().isDynamic()) {
                        dynamicValues = moveToDynamic(dynamicValues, key, ov);
                        dynamicValue = true;
                    }
                    continue;
                }
                // Each array element is read as a string and parsed on its own. If, say, the
                // second of three elements parses as dynamic, the scan stops there and the whole
                // array value is moved, not just that element.
                JSONArray array = (JSONArray) value;
                for (int i = 0, length = array.length(); i < length; i++) {
                    String item = array.optString(i);
                    if (item != null && ValueFactory.parse(item).getType().isDynamic()) {
                        dynamicValue = true;
                        dynamicValues = moveToDynamic(dynamicValues, key, ov);
                        break;
                    }
                }
            }
        }
        return new Pair<>(dynamicValue, dynamicValues);
    }

    /**
     * Creates the result map lazily, so dynamicValues stays null when nothing is moved.
     */
    private Map<String, ObjectValue> moveToDynamic(Map<String, ObjectValue> dynamicValues, String key, ObjectValue ov) {
        if (dynamicValues == null) {
            dynamicValues = new HashMap<>();
        }
        dynamicValues.put(key, ov);
        pendingValues.remove(key);
        return dynamicValues;
    }

    public static class TemplateBuilder {

        public String name;

        public ComponentTemplate[] children;

        public Map<String, ObjectValue> pendingValues = new HashMap<>(10);

        public Map<String, Expression> expressionMap = new HashMap<>();

        public EventInfo[] events;

        public AnimInfo[] animations;

        public NodeInfo[] nodes;

        public String script;

        public ComponentTemplate build() {
            return new ComponentTemplate(this);
        }
    }
}

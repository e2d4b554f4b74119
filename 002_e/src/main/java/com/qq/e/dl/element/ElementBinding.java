/*
 * Holds one animation element's attribute object, seeded from the AnimInfo's JSON data string, and
 * fills it by evaluating the AnimInfo's binding expressions against a JSON object the caller
 * supplies. Expressions are prepared on the first successful applyBindings call, and later calls
 * reuse the prepared nodes.
 */
package com.qq.e.dl.element;

import android.text.TextUtils;

import com.qq.e.comm.plugin.util.LogUtil;
import com.qq.e.dl.expression.DynamicNode;
import com.qq.e.dl.expression.Expression;
import com.qq.e.dl.template.AnimInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementBinding {
    public final int type;

    public final JSONObject attributes;

    private final Map<String, Expression> bindings;

    public final String tag;

    public final JSONObject style;

    public final JSONObject extras;

    private boolean bound = false;

    private final Map<String, DynamicNode> prepared = new HashMap<>();

    /**
     * Empty or malformed data gives an empty attributes object rather than an exception, so
     * attributes is never null. The fields take AnimInfo values under different names: script goes
     * to tag, mainBinding to style, and style to extras.
     */
    public ElementBinding(AnimInfo info) {
        this.type = info.type;
        JSONObject parsed;
        if (!TextUtils.isEmpty(info.data)) {
            try {
                parsed = new JSONObject(info.data);
            } catch (JSONException e) {
                parsed = new JSONObject();
            }
        } else {
            parsed = new JSONObject();
        }
        this.attributes = parsed;
        this.tag = info.script;
        this.style = info.mainBinding;
        this.extras = info.style;
        this.bindings = info.bindings;
    }

    /**
     * putOpt ignores a null key or value. A JSONException, such as one for a non-finite number, is
     * logged and leaves the attribute unchanged.
     */
    public void putAttribute(String key, Object value) {
        try {
            attributes.putOpt(key, value);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage(), e);
        }
    }

    /**
     * Does nothing when raw is null or empty or when there are no bindings, and bound then stays
     * false. A binding that evaluates to null is skipped, so that attribute keeps whatever the
     * data string or an earlier call put there.
     */
    public void applyBindings(JSONObject raw) {
        if (raw != null && this.bindings != null && raw.length() > 0 && this.bindings.size() > 0) {
            for (Map.Entry<String, Expression> binding : this.bindings.entrySet()) {
                // the first pass prepares each expression, later passes evaluate the stored prepared node directly
                DynamicNode expr = bound ? prepared.get(binding.getKey()) : null;
                if (expr == null) {
                    expr = binding.getValue().prepare();
                    prepared.put(binding.getKey(), expr);
                }
                Object value = expr.evaluate(raw);
                if (value == null) {
                    continue;
                }
                putAttribute(binding.getKey(), value);
            }
            bound = true;
        }
    }

}

/*
 * Turns a JSON template string into a tree of ComponentTemplate objects, recursing through the
 * child array under key "2" and building event, animation and node arrays from keys "21", "61" and
 * "27". The name, platform, both bound keys and the script are removed from each object before its
 * keys are iterated, so they never reach the default case, which turns every other entry into an
 * expression or a pending value. errorCode records the last stage reached and is shared by the
 * recursion. The JSONObjects being walked are modified in place.
 */
package com.qq.e.dl.template;

import android.text.TextUtils;

import com.qq.e.comm.plugin.util.JsonUtil;
import com.qq.e.comm.plugin.util.LogUtil;
import com.qq.e.dl.expression.DynamicNode;
import com.qq.e.dl.expression.Expression;
import com.qq.e.dl.expression.ObjectValue;
import com.qq.e.dl.expression.ValueFactory;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TemplateParser {

    /**
     * Set to 100 on a JSON syntax error, 101 once the string parses, 102 to 106 on the rejections
     * in parseTemplate(JSONObject), and 107 when a template is built; the last assignment wins.
     */
    public int errorCode;

    public ComponentTemplate parseTemplate(String source) {
        // An input shorter than nine characters returns null without touching errorCode, which
        // keeps its value from any earlier call.
        if (source == null || source.length() < 9) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(source);
        } catch (JSONException e) {
            errorCode = 100;
            LogUtil.e("parse template error", e);
            return null;
        }
        errorCode = 101;
        return json.length() > 0 ? parseTemplate(json) : null;
    }

    private ComponentTemplate parseTemplate(JSONObject raw) {
        Object nameObj = raw.remove("1");
        String name = nameObj != null ? nameObj.toString() : null;
        // A missing name gives 102 and an empty one gives 103. A child rejected here is left out
        // of its parent's children array.
        if (TextUtils.isEmpty(name)) {
            errorCode = nameObj == null ? 102 : 103;
            return null;
        }
        Object platform = raw.remove("38");
        if (platform != null) {
            // The value must be a Number whose intValue is 2; intValue truncates, so 2.5 is
            // accepted, while the string "2" is rejected.
            if (!(platform instanceof Number) || ((Number) platform).intValue() != 2) {
                errorCode = 104;
                return null;
            }
        }
        Object maxVersion = raw.remove("43");
        if (maxVersion != null) {
            // Key "43" must not exceed 14 and key "44" must be at least 14, each compared after
            // truncation. For example, 15 under "43" gives 105 and 13 under "44" gives 106, while
            // 14.9 under "43" passes.
            if (!(maxVersion instanceof Number) || ((Number) maxVersion).intValue() > 14) {
                errorCode = 105;
                return null;
            }
        }
        Object minVersion = raw.remove("44");
        if (minVersion != null) {
            if (!(minVersion instanceof Number) || ((Number) minVersion).intValue() < 14) {
                errorCode = 106;
                return null;
            }
        }

        ComponentTemplate.TemplateBuilder builder = new ComponentTemplate.TemplateBuilder();
        builder.name = name;
        Object script = raw.remove("javaScript");
        if (script instanceof String) {
            builder.script = ((String) script);
        }
        for (Iterator<String> iterator = raw.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (!TextUtils.isEmpty(key)) {
                Object value = raw.opt(key);
                if (value == null) {
                    continue;
                }

                switch (key) {
                    case "2":
                        JSONArray array = (JSONArray) value;
                        int length = array.length();
                        if (length <= 0) {
                            continue;
                        }
                        // Children are parsed first so that their dynamic flags exist before this
                        // template's constructor checks them.
                        ComponentTemplate[] children = new ComponentTemplate[length];
                        int index = 0;
                        for (int i = 0; i < length; i++) {
                            ComponentTemplate template = parseTemplate(array.optJSONObject(i));
                            if (template != null) {
                                children[index] = template;
                                index++;
                            }
                        }

                        // Compacts the array when some children were rejected. With three entries
                        // where the middle one fails, index ends at 2 and a two-element array
                        // holding the first and third is kept. If every child fails, children
                        // becomes an empty array, not null.
                        if (index == length) {
                            builder.children = children;
                        } else {
                            ComponentTemplate[] finalChildren = new ComponentTemplate[index];
                            System.arraycopy(children, 0, finalChildren, 0, index);
                            builder.children = finalChildren;
                        }
                        break;

                    case "21":
                        JSONArray evts = (JSONArray) value;
                        int evtCount = evts.length();
                        if (evtCount > 0) {
                            // Unlike children, event, animation and node entries are not filtered,
                            // so each of these arrays keeps the length of its input.
                            EventInfo[] eventInfos = new EventInfo[evtCount];
                            for (int j = 0; j < evtCount; j++) {
                                eventInfos[j] = parseEventInfo(evts.optJSONObject(j));
                            }
                            builder.events = eventInfos;
                        }
                        break;

                    case "61":
                        JSONArray anims = (JSONArray) value;
                        int animCount = anims.length();
                        if (animCount > 0) {
                            AnimInfo[] animInfos = new AnimInfo[animCount];
                            for (int k = 0; k < animCount; k++) {
                                animInfos[k] = parseAnimInfo(anims.optJSONObject(k));
                            }
                            builder.animations = animInfos;
                        }
                        break;

                    case "27":
                        JSONArray nodeArray = (JSONArray) value;
                        int nodeCount = nodeArray.length();
                        if (nodeCount > 0) {
                            NodeInfo[] nodeInfos = new NodeInfo[nodeCount];
                            for (int n = 0; n < nodeCount; n++) {
                                nodeInfos[n] = parseNodeInfo(nodeArray.optJSONObject(n));
                            }
                            builder.nodes = nodeInfos;
                        }
                        break;

                    default:
                        // ValueFactory.create decides the kind: expressions go to expressionMap,
                        // plain values go to pendingValues, and a result of neither type is not
                        // kept.
                        DynamicNode node = ValueFactory.create(value);
                        if (node instanceof Expression) {
                            builder.expressionMap.put(key, (Expression) node);
                        } else if (node instanceof ObjectValue) {
                            builder.pendingValues.put(key, ((ObjectValue) node));
                        }
                }

            }
        }
        // Reached only on success. In a nested tree the outermost template sets 107 last, even if
        // some children were rejected along the way.
        errorCode = 107;
        return builder.build();
    }

    /**
     * Unknown keys are ignored. optInt yields 0 for a value it cannot read as a number, except
     * under "34", where it falls back to 1; "28" falls back to NodeInfo.DEFAULT_NAME.
     */
    private NodeInfo parseNodeInfo(JSONObject raw) {
        NodeInfo.NodeInfoBuilder builder = new NodeInfo.NodeInfoBuilder();
        for (Iterator<String> iterator = raw.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "29":
                    builder.type = raw.optInt(key);
                    break;

                case "28":
                    builder.name = raw.optString(key, NodeInfo.DEFAULT_NAME);
                    break;

                case "30":
                    builder.values = raw.optJSONArray(key);
                    break;

                case "31":
                    builder.duration = raw.optInt(key);
                    break;

                case "39":
                    builder.mode = raw.optInt(key);
                    break;

                case "32":
                    builder.delay = raw.optInt(key);
                    break;

                case "33":
                    builder.interpolator = raw.optInt(key);
                    break;

                case "34":
                    builder.repeatCount = raw.optInt(key, 1);
                    break;

                case "35":
                    builder.repeatMode = raw.optInt(key);
                    break;

                case "36":
                    builder.frames = raw.optJSONArray(key);
                    break;
            }
        }
        return builder.build();
    }

    /**
     * Reads type, id and source directly and hands the nested object under "25" to fillEventInfo;
     * any other key is ignored.
     */
    private EventInfo parseEventInfo(JSONObject raw) {
        EventInfo.EventInfoBuilder builder = new EventInfo.EventInfoBuilder();
        for (Iterator<String> iterator = raw.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "22":
                    builder.type = raw.optInt(key);
                    break;

                case "23":
                    builder.id = raw.optString(key);
                    break;

                case "24":
                    builder.source = raw.optString(key);
                    break;

                case "25":
                    fillEventInfo(raw.optJSONObject(key), builder);
                    break;
            }
        }
        return builder.build();
    }

    /**
     * Follows the same pattern as parseEventInfo, using keys "62", "63" and "64".
     */
    private AnimInfo parseAnimInfo(JSONObject raw) {
        AnimInfo.AnimInfoBuilder builder = new AnimInfo.AnimInfoBuilder();
        for (Iterator<String> iterator = raw.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "62":
                    builder.type = raw.optInt(key);
                    break;

                case "63":
                    builder.id = raw.optString(key);
                    break;

                case "64":
                    fillAnimInfo(raw.optJSONObject(key), builder);
                    break;
            }
        }
        return builder.build();
    }

    /**
     * Each known key is removed first so that it cannot reach the binding loop below. noLoop is
     * set only for an Integer value, true for 1 and false otherwise, while a Long or a string
     * leaves the builder's default.
     */
    private void fillEventInfo(JSONObject raw, EventInfo.EventInfoBuilder builder) {
        if (JsonUtil.isEmpty(raw)) {
            return;
        }
        Object script = raw.remove("sag");
        if (script instanceof String) {
            builder.script = (String) script;
        }

        Object mainBinding = raw.remove("brd");
        if (mainBinding instanceof JSONObject) {
            builder.mainBinding = (JSONObject) mainBinding;
        }

        Object style = raw.remove("bsd");
        if (style instanceof JSONObject) {
            builder.style = (JSONObject) style;
        }

        Object notLoop = raw.remove("nl");
        if (notLoop instanceof Integer) {
            builder.noLoop = (int) notLoop == 1;
        }

        Object runnable = raw.remove("saf");
        if (runnable instanceof String) {
            builder.runnable = (String) runnable;
        }

        Object bpd = raw.remove("bpd");
        if (bpd instanceof String) {
            builder.bpd = (String) bpd;
        }

        // When only known keys were present, bindings stays unset instead of becoming an empty
        // map.
        if (JsonUtil.isEmpty(raw)) {
            return;
        }
        builder.bindings = new HashMap<>();

        // expression entries are moved into the bindings, the remainder is kept as raw data
        Iterator<String> iterator = raw.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Removing through the key iterator deletes the entry from raw, so raw.length() below
            // counts only the values createExpression rejected; if every value was an expression,
            // data stays unset.
            Expression value = ValueFactory.createExpression(raw.opt(key));
            if (value == null) {
                continue;
            }
            builder.bindings.put(key, value);
            iterator.remove();
        }
        if (raw.length() > 0) {
            // bindings can still be an empty map at this point if every remaining entry was
            // rejected as an expression.
            builder.data = raw.toString();
        }
    }

    /**
     * Works like fillEventInfo but without the "nl", "saf" and "bpd" keys. For an animation, those
     * keys stay in the remainder and are tried as expressions or kept in data.
     */
    private void fillAnimInfo(JSONObject raw, AnimInfo.AnimInfoBuilder builder) {
        if (JsonUtil.isEmpty(raw)) {
            return;
        }
        Object script = raw.remove("sag");
        if (script instanceof String) {
            builder.script = (String) script;
        }
        Object mainBinding = raw.remove("brd");
        if (mainBinding instanceof JSONObject) {
            builder.mainBinding = (JSONObject) mainBinding;
        }

        Object style = raw.remove("bsd");
        if (style instanceof JSONObject) {
            builder.style = (JSONObject) style;
        }
        if (JsonUtil.isEmpty(raw)) {
            return;
        }
        builder.bindings = new HashMap<>();

        Iterator<String> iterator = raw.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Expression value = ValueFactory.createExpression(raw.opt(key));
            if (value == null) {
                continue;
            }
            builder.bindings.put(key, value);
            iterator.remove();
        }
        if (raw.length() > 0) {
            // ElementBinding parses this string back into its attributes and writes evaluated
            // bindings over it, so these non-expression entries hold whenever a binding evaluates
            // to null.
            builder.data = raw.toString();
        }
    }
}

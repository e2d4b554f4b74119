/*
 * Wraps a module call as a Uri whose host names the module and whose query string carries the
 * arguments. Every add method rebuilds the Uri and replaces the field, so one request object
 * changes in place. Callers build it with create or parse and add parameters from strings, ints or
 * a JSON object. Modules read them back as typed values, as a set of names or as a flat
 * JSONObject. The optional activity travels with the request for modules that need it.
 */
package com.torderel.wallet.kits.core.modules;

import android.app.Activity;
import android.net.Uri;

import com.torderel.wallet.kits.core.exception.UriNullException;
import com.torderel.wallet.kits.util.StringUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块请求对象
 *
 */
public class ModuleRequest {
    public Uri uri;
    public Activity activity;

    public ModuleRequest(Uri uri) {
        super();
        this.uri = uri;
    }

    /**
     * 解析生成 ModuleRequest
     *
     * @param url URL
     * @return the module request
     */
    public static ModuleRequest parse(String url) {
        // Trims first, so leading or trailing spaces don't end up in the scheme or the query, and
        // attaches no activity.
        return create(url.trim(), null);
    }

    /**
     * 创建一个 ModuleRequest,同时指定activity
     *
     * @param url
     *         the text
     * @param activity
     *         the activity 一般来说,传入的activity是作为返回数据时使用activityResult的回调
     * @return the module request
     */
    public static ModuleRequest create(String url, Activity activity) {
        // Blank input fails at once with UriNullException instead of producing an empty Uri.
        if (StringUtils.isBlank(url)) {
            throw new UriNullException();
        }
        Uri uri = Uri.parse(url);
        ModuleRequest moduleRequest = new ModuleRequest(uri);
        moduleRequest.setActivity(activity);
        return moduleRequest;
    }

    /**
     * 使用新的authority
     *
     * @param authority
     *         the authority
     * @param moduleRequest
     *         the module request
     * @return the module request
     */
    public static ModuleRequest withAuthority(String authority, ModuleRequest moduleRequest) {
        // Changes the request in place and returns the same object, replacing only the authority
        // and keeping the scheme, path and query.
        moduleRequest.uri = moduleRequest.uri.buildUpon().authority(authority).build();
        return moduleRequest;
    }

    /**
     * 往request里住砸入一个参数信息
     *
     * @param key
     *         the key
     * @param value
     *         the int value
     */
    public void addIntQueryParameter(String key, int value) {

        addQueryParameter(key, String.valueOf(value));
    }

    /**
     * 往uri附加参数
     *
     * @param key
     *         the key
     * @param value
     *         the value
     */
    public void addQueryParameter(String key, String value) {
        // Appends rather than replaces, so adding an existing key leaves two values and
        // getQueryParameter still returns the first.
        uri = uri.buildUpon().appendQueryParameter(key, value).build();
    }

    /**
     * 从json对象中获取所有的key-value附加到uri上
     *
     * @param jsonObject
     *         the json object
     */
    public void addJsonParameters(JSONObject jsonObject) {
        Iterator<String> iterator = jsonObject.keys();
        Uri.Builder builder = uri.buildUpon();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Each value is stored as its optString text, so 5 becomes "5" and a nested object
            // becomes its JSON text. Reading it back needs getTypedParameter or parsing.
            builder.appendQueryParameter(key, jsonObject.optString(key));
        }
        uri = builder.build();
    }

    /**
     * 获取host
     *
     * @return the host
     */
    public String getHost() {
        return uri.getHost();
    }

    /**
     * Gets a parameter of a specified type.
     *
     * @param <T>  the type parameter
     * @param name the key
     * @param def  the default value
     * @return the type parameter
     */
    public <T> T getTypedParameter(String name, T def) {
        String text = uri.getQueryParameter(name);
        T value = null;
        if (text == null) {
            value = def;
        } else {
            // The target type comes from the default's runtime class. getTypedParameter("n", 0)
            // gives Integer 12 for n=12, while n=abc fails to parse and returns 0. A null default
            // returns the raw text.
            Class<?> type = def != null ? def.getClass() : null;
            try {
                if (Float.class.equals(type)) {
                    value = (T) Float.valueOf(text);
                } else if (Integer.class.equals(type)) {
                    value = (T) Integer.valueOf(text);
                } else if (Boolean.class.equals(type)) {
                    // Never throws: any text other than true, ignoring case, gives false.
                    value = (T) Boolean.valueOf(text);
                } else {
                    value = (T) text;
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                value = def;
            }
        }
        return value;
    }

    public String getQueryParameter(String key) {
        return uri.getQueryParameter(key);
    }

    /**
     * To json object.
     *
     * @return the json object
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        for (String key : getParameterNames()) {
            try {
                // Repeated keys collapse to one entry holding the first value, and every value is
                // a string.
                jsonObject.put(key, getQueryParameter(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * getParameterNames：获取参数名列表
     *
     * @return Set<String> parameter name list
     */
    public Set<String> getParameterNames() {
        // Walks the still-encoded query by hand so names are split before decoding, which keeps an
        // encoded & or = inside a name from breaking the split.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> param = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // A segment without its own = uses the whole segment as its name. For a=1&b&c=3, a
            // ends at the = at index 1, while b's next = is at 7, past b's end at 5, so b is taken
            // whole, and then c.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            param.add(Uri.decode(name));

            // Move start to the next parameter.
            start = end + 1;
        } while (start < query.length());

        // Insertion order is kept, duplicate names appear once, and the returned set can't be
        // modified.
        return Collections.unmodifiableSet(param);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Uri getUri() {
        return uri;
    }
}

/*
 * Parses a JSON string holding a "settings" object plus "new" and "existing" objects into string
 * maps, then answers lookups by section name and key.
 */
package com.appnext.core.a;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConfig {
    private HashMap<String, HashMap<String, String>> sections = new HashMap<>();
    private HashMap<String, String> settings;

    public JsonConfig(String json) {
        // The steps run in order and stop at the first exception, which is swallowed. JSON without
        // "existing" keeps settings and the "new" section but gets no "existing" section.
        try {
            JSONObject jo = new JSONObject(json);
            this.settings = parseStringMap(jo.getJSONObject("settings"));
            this.sections.put("new", parseStringMap(jo.getJSONObject("new")));
            this.sections.put("existing", parseStringMap(jo.getJSONObject("existing")));
        } catch (Throwable th) {
        }
    }

    /**
     * Null comes back both for a section name that was never stored and for a key missing from a
     * stored section.
     */
    public final String getSectionValue(String sectionName, String key) {
        if (!this.sections.containsKey(sectionName)) {
            return null;
        }
        return this.sections.get(sectionName).get(key);
    }

    public final String getSetting(String key) {
        return this.settings.get(key);
    }

    private static HashMap<String, String> parseStringMap(JSONObject jo) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> iter = jo.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            map.put(key, jo.getString(key));
        }
        return map;
    }
}

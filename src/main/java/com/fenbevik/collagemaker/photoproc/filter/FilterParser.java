/*
 * Turns a JSON array of filter presets into FilterItem2 objects, each holding a name and a
 * FilterConfig. parseFilters walks the array and hands each element to parseFilter, which starts
 * from a neutral FilterConfig and overrides only the keys present. Curves come from a nested
 * curvesToolValue object whose four channel entries are each read into a fresh CurvesValue.
 * Failures are handled differently at each level: a broken array or a bad color string yields null
 * for the whole call, while a JSON error inside one entry yields a partly filled item.
 */
package com.fenbevik.collagemaker.photoproc.filter;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterParser {

    /**
     * Returns one item per element, so a three-element array yields three items. Any exception
     * that escapes returns null for everything: a non-object element (getJSONObject throws) or an
     * unparseable tint color (IllegalArgumentException, which parseFilter does not catch).
     */
    public static List<FilterItem2> parseFilters(String jsonArrayStr) {
        try {
            final JSONArray array = new JSONArray(jsonArrayStr);
            final int length = array.length();
            // An empty array falls through to return null, not an empty list.
            if (length > 0) {
                final List<FilterItem2> list = new ArrayList<>(length);
                for (int i = 0; i < length; ++i) {
                    final JSONObject arrayObject = array.getJSONObject(i);
                    final FilterItem2 item = parseFilter(arrayObject);
                    if (item != null) {
                        list.add(item);
                    }
                }
                return list;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an item even when a JSONException interrupts parsing. Fields set before the failing
     * key keep their values and the rest stay neutral; the result is null only when the input
     * object is null.
     */
    private static FilterItem2 parseFilter(final JSONObject filterObject) {
        if (filterObject == null) {
            return null;
        }

        FilterItem2 info = null;

        try {
            info = new FilterItem2();
            final FilterConfig filterProperty = new FilterConfig();
            // Attached before any key is read, so the item already holds this config if parsing
            // stops partway.
            info.setProperty(filterProperty);
            if (filterObject.has("name")) {
                info.setName(filterObject.getString("name"));
            }
            // Each scalar key is optional. getDouble also accepts numeric strings, but a present
            // key with a non-numeric value throws JSONException and ends parsing of this entry.
            if (filterObject.has("contrast")) {
                filterProperty.setContrast((float) filterObject.getDouble("contrast"));
            }

            if (filterObject.has("warmth")) {
                filterProperty.setWarmth((float) filterObject.getDouble("warmth"));
            }

            if (filterObject.has("highlightTintColor")) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB; a bad string throws
                // IllegalArgumentException rather than JSONException.
                filterProperty.setHighlightsTintColor(Color.parseColor(filterObject.getString("highlightTintColor")));
            }

            if (filterObject.has("grain")) {
                filterProperty.setGrain((float) filterObject.getDouble("grain"));
            }

            if (filterObject.has("fade")) {
                filterProperty.setFade((float) filterObject.getDouble("fade"));
            }

            if (filterObject.has("sharpen")) {
                filterProperty.setSharpen((float) filterObject.getDouble("sharpen"));
            }

            if (filterObject.has("shadow")) {
                // The JSON key is shadow, singular, but it sets shadows.
                filterProperty.setShadows((float) filterObject.getDouble("shadow"));
            }

            if (filterObject.has("light")) {
                // The JSON key light sets lightAlpha.
                filterProperty.setLightAlpha((float) filterObject.getDouble("light"));
            }

            if (filterObject.has("alpha")) {
                // The JSON key alpha sets gamma.
                filterProperty.setGamma((float) filterObject.getDouble("alpha"));
            }

            if (filterObject.has("shadowTintColor")) {
                filterProperty.setShadowsTintColor(Color.parseColor(filterObject.getString("shadowTintColor")));
            }

            if (filterObject.has("saturation")) {
                filterProperty.setSaturation((float) filterObject.getDouble("saturation"));
            }

            if (filterObject.has("brightness")) {
                filterProperty.setBrightness((float) filterObject.getDouble("brightness"));
            }

            if (filterObject.has("vignette")) {
                filterProperty.setVignette((float) filterObject.getDouble("vignette"));
            }

            if (filterObject.has("highlights")) {
                filterProperty.setHighlights((float) filterObject.getDouble("highlights"));
            }

            if (filterObject.has("hue")) {
                filterProperty.setHue((float) filterObject.getDouble("hue"));
            }

            if (filterObject.has("sharpen")) {
                filterProperty.setSharpen((float) filterObject.getDouble("sharpen"));
            }

            // Built fresh even when the key is absent, so every parsed config gets its own default
            // curves.
            final CurvesToolValue curvesToolValue = new CurvesToolValue();
            if (filterObject.has("curvesToolValue")) {
                // The nested value is read with getString and parsed again, so it may be given
                // either as a JSON object or as a string containing JSON.
                final JSONObject curvesToolValueJSONObject = new JSONObject(filterObject.getString("curvesToolValue"));
                if (curvesToolValueJSONObject.has("redCurve")) {
                    final JSONObject redCurveJSONObject = new JSONObject(curvesToolValueJSONObject.getString("redCurve"));
                    final CurvesValue curvesValue = new CurvesValue();
                    // All five level keys are required within a channel, and the position fields
                    // are never read. A missing key throws JSONException, which skips the
                    // assignment after the channel blocks, so the config keeps its original
                    // default curves and even channels parsed earlier are dropped.
                    curvesValue.blacksLevel = (float) redCurveJSONObject.getDouble("blacksLevel");
                    curvesValue.midtonesLevel = (float) redCurveJSONObject.getDouble("midtonesLevel");
                    curvesValue.shadowsLevel = (float) redCurveJSONObject.getDouble("shadowsLevel");
                    curvesValue.highlightsLevel = (float) redCurveJSONObject.getDouble("highlightsLevel");
                    curvesValue.whitesLevel = (float) redCurveJSONObject.getDouble("whitesLevel");
                    curvesToolValue.redCurve = curvesValue;
                }

                if (curvesToolValueJSONObject.has("luminanceCurve")) {
                    final JSONObject luminanceCurveJSONObject = new JSONObject(curvesToolValueJSONObject.getString("luminanceCurve"));
                    final CurvesValue curvesValue = new CurvesValue();
                    curvesValue.blacksLevel = (float) luminanceCurveJSONObject.getDouble("blacksLevel");
                    curvesValue.midtonesLevel = (float) luminanceCurveJSONObject.getDouble("midtonesLevel");
                    curvesValue.shadowsLevel = (float) luminanceCurveJSONObject.getDouble("shadowsLevel");
                    curvesValue.highlightsLevel = (float) luminanceCurveJSONObject.getDouble("highlightsLevel");
                    curvesValue.whitesLevel = (float) luminanceCurveJSONObject.getDouble("whitesLevel");
                    curvesToolValue.luminanceCurve = curvesValue;
                }

                if (curvesToolValueJSONObject.has("greenCurve")) {
                    final JSONObject greenCurveJSONObject = new JSONObject(curvesToolValueJSONObject.getString("greenCurve"));
                    final CurvesValue curvesValue = new CurvesValue();
                    curvesValue.blacksLevel = (float) greenCurveJSONObject.getDouble("blacksLevel");
                    curvesValue.midtonesLevel = (float) greenCurveJSONObject.getDouble("midtonesLevel");
                    curvesValue.shadowsLevel = (float) greenCurveJSONObject.getDouble("shadowsLevel");
                    curvesValue.highlightsLevel = (float) greenCurveJSONObject.getDouble("highlightsLevel");
                    curvesValue.whitesLevel = (float) greenCurveJSONObject.getDouble("whitesLevel");
                    curvesToolValue.greenCurve = curvesValue;
                }

                if (curvesToolValueJSONObject.has("blueCurve")) {
                    final JSONObject blueCurveJSONObject = new JSONObject(curvesToolValueJSONObject.getString("blueCurve"));
                    final CurvesValue curvesValue = new CurvesValue();
                    curvesValue.blacksLevel = (float) blueCurveJSONObject.getDouble("blacksLevel");
                    curvesValue.midtonesLevel = (float) blueCurveJSONObject.getDouble("midtonesLevel");
                    curvesValue.shadowsLevel = (float) blueCurveJSONObject.getDouble("shadowsLevel");
                    curvesValue.highlightsLevel = (float) blueCurveJSONObject.getDouble("highlightsLevel");
                    curvesValue.whitesLevel = (float) blueCurveJSONObject.getDouble("whitesLevel");
                    curvesToolValue.blueCurve = curvesValue;
                }
            }
            // Reached only after every present channel parses, so an error partway leaves the
            // config's original default curves in place.
            filterProperty.setCurvesToolValue(curvesToolValue);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}

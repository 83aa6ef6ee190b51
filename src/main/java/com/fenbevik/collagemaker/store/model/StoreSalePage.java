/*
 * Builds a sale page description from a JSON node: the head image URL and size, sample images
 * paired with their sizes, title color, package size, description and a keyed map of StoreTextInfo
 * entries. Sizes arrive as strings and go through parseSize, which falls back to -1 by -1 when no
 * size is found. A null node yields null.
 */
package com.fenbevik.collagemaker.store.model;

import android.support.v4.util.Pair;

import com.fenbevik.baseutils.geometry.ImageSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Object packaging the sale page info.
 * 
 */
public final class StoreSalePage {
    public String headImageUrl;
    public ImageSize headImageSize;
    public List<Pair<String, ImageSize>> sampleImages;
    public String titleColor;
    public String packageSize;
    public String description;
    public Map<String, StoreTextInfo> textMap;

    public static StoreSalePage fromJson(JSONObject jsonObject) {
        StoreSalePage storeSalePage = null;
        if (jsonObject != null) {
            storeSalePage = new StoreSalePage();
            storeSalePage.headImageUrl = jsonObject.optString("headImageURL");
            // A missing key gives null here, and parseSize turns that into a -1 by -1 size.
            String headImageString = jsonObject.optString("headImageSize", null);
            storeSalePage.headImageSize = parseSize(headImageString);
            JSONArray argsJsonArray = jsonObject.optJSONArray("sampleImages");
            JSONArray sizesJsonArray = jsonObject.optJSONArray("sampleImageSizes");
            if (argsJsonArray != null && sizesJsonArray != null) {
                // Images and sizes are paired by index up to the shorter array, so three URLs and
                // two sizes give two pairs. If either array is missing, sampleImages stays null.
                int min = Math.min(argsJsonArray.length(), sizesJsonArray.length());
                storeSalePage.sampleImages = new ArrayList<Pair<String, ImageSize>>(min);
                for (int i = 0; i < min; ++i) {
                    String imageUrl = argsJsonArray.optString(i);
                    String sImageSize = sizesJsonArray.optString(i);
                    ImageSize imageSize = parseSize(sImageSize);
                    
                    storeSalePage.sampleImages.add(new Pair<String, ImageSize>(imageUrl, imageSize));
                }
            }
            storeSalePage.titleColor = jsonObject.optString("titleColor");
            storeSalePage.packageSize = jsonObject.optString("packageSize");
            storeSalePage.description = jsonObject.optString("description");
            // textMap is always created, so it is empty rather than null when the node has no
            // textMap, and values that are not objects become null entries.
            storeSalePage.textMap = new HashMap<String, StoreTextInfo>();
            JSONObject textMapNode = jsonObject.optJSONObject("textMap");
            if (textMapNode != null) {
                Iterator<String> keys = textMapNode.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject node = textMapNode.optJSONObject(key);
                    StoreTextInfo textInfo = StoreTextInfo.fromJson(node);
                    storeSalePage.textMap.put(key, textInfo);
                }
            }
        }
        return storeSalePage;
    }
    
    /**
     * Finds the first "digits,digits" run anywhere in the string, so "640,320" gives 640 by 320,
     * while "640, 320" with a space, or null, gives -1 by -1. A digit run too long for an int
     * makes parseInt throw NumberFormatException, which propagates out of fromJson.
     */
    private static ImageSize parseSize(String size) {
        if (size != null) {
            String regex = "(\\d+),(\\d+)";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(size);
            if (matcher.find() && matcher.groupCount() >= 2) {
                int width = Integer.parseInt(matcher.group(1));
                int height = Integer.parseInt(matcher.group(2));
                return new ImageSize(width, height);
            }
        }
        return new ImageSize(-1, -1);
    }
}

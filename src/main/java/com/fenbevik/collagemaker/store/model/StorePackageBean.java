/*
 * Builds a StorePackageBean from one package JSON node, copying its settings into public fields
 * with opt getters and keeping the raw node text in jsonText. The package id is lowercased, and
 * its last dot segment becomes packageName. Parsing also writes to app preferences, since inactive
 * packages get their flag cleared under packageName. A null node yields null.
 */
package com.fenbevik.collagemaker.store.model;

import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Object packaged from one package node.
 * 
 */
public final class StorePackageBean extends StoreItemBase {
    public int activeType;
    public int stickerType;
    public int stickerSubType;
    public boolean needMultiply;
    public int itemPerRow;
    public float defaultScale;
    public int order;
    public String iconUrl;
    /**
     * status and uiPosition start at -1 and timestamp at 0, and fromJson leaves them at these
     * values.
     */
    public int status = -1;
    public String packageId;
    public String packageName;
    public String packageUrl;
    public long timestamp = 0;
    public int uiPosition = -1;
    public String jsonText;

    public boolean showInTab;
    public int orderInTab;
    public boolean showInHome;
    public int orderInHome;

    public static StorePackageBean fromJson(JSONObject jsonObject) {
        StorePackageBean packageBean = null;
        if (jsonObject != null) {
            packageBean = new StorePackageBean();
            packageBean.jsonText = jsonObject.toString();
            packageBean.type = jsonObject.optInt("type");
            packageBean.activeType = jsonObject.optInt("activeType");
            packageBean.stickerType = jsonObject.optInt("stickerType");
            packageBean.stickerSubType = jsonObject.optInt("stickerSubType");
            packageBean.needMultiply = jsonObject.optBoolean("needMultiply", false);
            packageBean.itemPerRow = jsonObject.optInt("itemPerRow");
            packageBean.startVersion = jsonObject.optInt("startVersion");
            packageBean.order = jsonObject.optInt("order");
            packageBean.showInTab = jsonObject.optBoolean("showInTab");
            packageBean.orderInTab = jsonObject.optInt("orderInTab");

            packageBean.showInHome = jsonObject.optBoolean("showInHome");
            packageBean.orderInHome = jsonObject.optInt("orderInHome");
            // optDouble gives NaN when defaultScale is missing, and that NaN is kept after the
            // cast to float.
            packageBean.defaultScale = (float) jsonObject.optDouble("defaultScale");
            packageBean.iconUrl = jsonObject.optString("iconURL");
            packageBean.packageId = jsonObject.optString("packageID");
            if (packageBean.packageId != null) {
                // Locale.ENGLISH makes the lowercasing independent of the device locale. Example:
                // "com.Pack.Hearts" becomes "com.pack.hearts" with packageName "hearts", and an id
                // with no dot is used whole.
                packageBean.packageId = packageBean.packageId.toLowerCase(Locale.ENGLISH);
                int index = packageBean.packageId.lastIndexOf(".");
                packageBean.packageName = (index >= 0 ? packageBean.packageId.substring(index + 1)
                        : packageBean.packageId);
            }
            packageBean.packageUrl = jsonObject.optString("packageURL");
            packageBean.salePage = StoreSalePage.fromJson(jsonObject.optJSONObject("salePage"));
            // An activeType of 0 or -1 resets the preference flag named by packageName to false
            // every time this node is parsed.
            if (packageBean.activeType == 0 || packageBean.activeType == -1) {
                AppPreferences.setFlag(CollageMakerApplication.getContext(),
                        packageBean.packageName, false);
            }
        }
        return packageBean;
    }
}

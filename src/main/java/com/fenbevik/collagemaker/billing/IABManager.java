/*
 * Process-wide singleton that runs in-app billing with a new IabHelper for each operation.
 * startSetup binds a helper; on success, SetupFinishedListener posts an inventory query, and
 * QueryInventoryListener merges the results into ownedInventory (SKU details) and skuInventory
 * (purchases) before it disposes the helper. purchaseItem also rebuilds the helper, and
 * PurchaseSetupListener then calls launchPurchaseFlow, which posts the flow to the main looper.
 * Results go to the single purchaseListener and then to each entry of purchaseListeners. Each
 * operation starts with dispose, so a new call drops any helper an earlier call still uses, and
 * activity results must be forwarded through handleActivityResult.
 */
package com.fenbevik.collagemaker.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.baseutils.logging.Logger;
import com.fenbevik.collagemaker.activity.CollageMakerApplication;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.store.CloudStickerManager;
import com.fenbevik.collagemaker.store.model.StorePackageBean;

import java.util.LinkedList;
import java.util.List;

public final class IABManager {
    private static IABManager sInstance;
    Context context;
    /**
     * Bound to the main looper, so posted setup, query, purchase and dialog steps run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Single init callback that each setInitializationListener call replaces; every notify checks
     * it for null first.
     */
    InitializationListener initListener;
    PurchaseListener purchaseListener;
    /**
     * Extra listeners, notified in insertion order after purchaseListener.
     */
    LinkedList<PurchaseListener> purchaseListeners;
    /**
     * Current helper. It is null between operations, and every callback checks it because dispose
     * clears it.
     */
    IabHelper iabHelper;
    /**
     * Receives the skuMap of each successful query. Purchase handlers read SKU details from it and
     * erase any purchase entry for a SKU that was just bought.
     */
    BillingInventory ownedInventory = new BillingInventory();
    /**
     * Receives the purchaseMap of each successful query and each recorded purchase; shouldShowAds
     * reads the remove-ads entry here.
     */
    BillingInventory skuInventory = new BillingInventory();
    /**
     * Created once and shared by every QueryInventoryRunnable.
     */
    IabHelper.OnQueryInventoryListener queryInventoryListener = new QueryInventoryListener(this);

    /**
     * Callbacks for the outcome of each SKU purchase and for the remove-ads check that follows an
     * inventory query.
     */
    public interface PurchaseListener {
        void onPurchaseFinished(String sku, boolean success);

        void onRemoveAdsChecked(boolean removeAds);
    }

    public interface InitializationListener {
        void onInitFinished(boolean success);
    }

    // Stores the ad removal flag and resets the lock state of every store package.
    void removeAdsAndUnlockStickers(boolean fromPurchase) {
        if (fromPurchase) {
            CollageMakerApplication.getContext();
        }
        // The whole reset is skipped when the preference already reports removed ads.
        if (!AppPreferences.hasRemovedAds(this.context)) {
            Logger.info("IABManager", "removeAdsAndUnlockStickers");
            for (StorePackageBean bean : CloudStickerManager.getInstance().getAllStickers()) {
                if (bean != null) {
                    AppPreferences.setFlag(CollageMakerApplication.getContext(), bean.packageName, false);
                    AppPreferences.setTimestamp(CollageMakerApplication.getContext(), bean.packageName, 0L);
                }
            }
            // Written only after every package has been reset.
            AppPreferences.getIabPrefs(this.context).edit().putBoolean("bodyeditor.removeads", true).apply();
        }
    }

    public final void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public final void setInitializationListener(InitializationListener initializationListener) {
        this.initListener = initializationListener;
    }

    /**
     * Listeners are appended and never removed here, so a listener added twice is notified twice.
     */
    public final void addPurchaseListener(PurchaseListener purchaseListener) {
        if (this.purchaseListeners != null) {
            this.purchaseListeners.add(purchaseListener);
        }
    }

    private IABManager(Context context) {
        this.context = context;
        this.purchaseListeners = new LinkedList<>();
    }

    /**
     * Lazily builds the one instance from the application context, whatever context the caller
     * passes.
     */
    public static IABManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IABManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Returns true unless the preference reports removed ads or skuInventory holds a remove-ads
     * purchase with state 0. For example, a stored purchase with state 1 still returns true.
     */
    public final boolean shouldShowAds() {
        boolean z = false;
        if (!AppPreferences.hasRemovedAds(this.context)) {
            Purchase purchase = this.skuInventory.getPurchase("bodyeditor.removeads");
            if (purchase == null || purchase.purchaseState != 0) {
                z = true;
            }
        }
        return z;
    }

    public final BillingInventory getOwnedInventory() {
        return this.ownedInventory;
    }

    public final BillingInventory getSkuInventory() {
        return this.skuInventory;
    }

    /**
     * Disposes any earlier helper first, then sets up a new one with debug logging. Setup finishes
     * asynchronously in SetupFinishedListener, which keeps skus for the later query.
     */
    public final void startSetup(List<String> skus) {
        Logger.info("IABManager", System.currentTimeMillis() + " start setup");
        dispose();
        this.iabHelper = new IabHelper(this.context, "YOUR_BASE64_PUBLIC_KEY");
        this.iabHelper.enableDebug = true;
        this.iabHelper.startSetup(new SetupFinishedListener(this, skus));
    }

    /**
     * Each purchase sets up its own helper. PurchaseSetupListener either launches the flow or
     * shows the retry dialog, depending on the setup result.
     */
    public final void purchaseItem(Activity activity, String sku, int requestCode) {
        dispose();
        this.iabHelper = new IabHelper(this.context, "YOUR_BASE64_PUBLIC_KEY");
        this.iabHelper.enableDebug = true;
        this.iabHelper.startSetup(new PurchaseSetupListener(this, activity, sku, requestCode));
    }

    /**
     * Posted rather than called directly, so the flow starts on the main looper.
     */
    protected final void launchPurchaseFlow(Activity activity, String sku, int requestCode) {
        Logger.info("IABManager", "Launching purchase flow for item.");
        this.handler.post(new PurchaseFlowRunnable(this, activity, sku, requestCode));
    }

    /**
     * Built on the stored application context. A BadTokenException from showing the dialog is
     * caught and only printed.
     */
    protected final void showAlreadyPurchasedDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(R.string.message);
            builder.setMessage(R.string.have_purchased);
            builder.setPositiveButton(R.string.ok, new OkClickListener(this));
            builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
            builder.create();
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a helper exists and accepts the result; otherwise the caller keeps
     * handling it.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("IABManager", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (this.iabHelper == null || !this.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            return false;
        }
        Logger.info("IABManager", "onActivityResult handled by IABUtil.");
        return true;
    }

    // Tears down the billing helper and unbinds it from the billing service.
    protected final void dispose() {
        try {
            // Clears setupDone first, so the helper reports that it is not ready. A failed unbind
            // is caught so the fields are still nulled; any other exception leaves iabHelper set.
            if (this.iabHelper != null) {
                IabHelper helper = this.iabHelper;
                helper.logDebug("Disposing.");
                helper.setupDone = false;
                if (helper.serviceConnection != null) {
                    helper.logDebug("Unbinding from service.");
                    // Without a context, unbinding is skipped but the fields below are still
                    // cleared.
                    if (helper.context != null) {
                        try {
                            helper.context.unbindService(helper.serviceConnection);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    helper.serviceConnection = null;
                    helper.service = null;
                    helper.purchaseListener = null;
                }
                this.iabHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown on the given activity. Confirm restarts the whole purchase from setup, and Cancel
     * disposes the helper.
     */
    void showPurchaseFailedDialog(Activity activity, String sku, int requestCode) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.purchase_failed_tile);
            builder.setMessage(R.string.purchase_failed);
            builder.setPositiveButton(R.string.confirm, new RetryPurchaseClickListener(this, activity, sku, requestCode));
            builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Wraps the in-app billing service (API version 3) for one app context. startSetup must come
 * first: it binds the service and sets setupDone only after isBillingSupported returns 0, and the
 * other operations check that flag through ensureSetupDone. A purchase runs in two halves.
 * launchPurchaseFlow gets a buy intent, stores the request code, listener and item type, and
 * starts the intent; handleActivityResult later matches that request code, parses and verifies the
 * returned purchase and reports to the stored listener. queryInventory pages through owned
 * purchases, keeping only those whose signature verifies, then fetches SKU details in batches. The
 * asyncInProgress flag lets only one purchase or query run at a time.
 */
package com.fenbevik.collagemaker.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.fenbevik.baseutils.logging.Logger;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the Play in-app billing service (API 3): binds the service, queries purchases and SKU
 * details, and runs the buy flow. Purchases are accepted only with a signature that verifies
 * against the app's public key.
 */
public final class IabHelper {
    /**
     * Gates logDebug; it is off by default, so debug messages are dropped unless it is set.
     */
    boolean enableDebug = false;
    /**
     * Set only in onServiceConnected after billing support is confirmed and never reset here, so
     * startSetup cannot run twice on one helper.
     */
    boolean setupDone = false;
    /**
     * asyncInProgress and asyncOperation together stop overlapping operations; asyncOperation
     * names the running one for the error message and the log.
     */
    boolean asyncInProgress = false;
    String asyncOperation = "";
    Context context;
    /**
     * Null until the service connects, and set back to null when it disconnects.
     */
    IInAppBillingService service;
    ServiceConnection serviceConnection;
    /**
     * requestCode, purchasingItemType and purchaseListener hold the one pending purchase between
     * launchPurchaseFlow and handleActivityResult.
     */
    int requestCode;
    String purchasingItemType;
    /**
     * Base64 X.509 public key that verifyPurchase checks every purchase against.
     */
    String signatureBase64;
    OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnQueryInventoryListener {
        void onQueryInventoryFinished(IabResult result, BillingInventory inventory);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept rather than the caller's, so the helper does not hold on
        // to an activity.
        this.context = ctx.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    /**
     * The listener is called later from the service connection callbacks, or at once with code 3
     * when no service answers the bind intent.
     */
    public final void startSetup(final OnIabSetupFinishedListener listener) {
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        logDebug("Starting in-app billing setup.");
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A binder that yields no interface is reported as code 3, billing unavailable.
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    if (listener != null) {
                        listener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
                    }
                    return;
                }
                String packageName = context.getPackageName();
                try {
                    // 3 is the API version. Any nonzero response ends setup with that code, and
                    // setupDone stays false.
                    int response = service.isBillingSupported(3, packageName, "inapp");
                    if (response != 0) {
                        if (listener != null) {
                            listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        }
                        return;
                    }
                } catch (RemoteException e) {
                    if (listener != null) {
                        listener.onSetupFinished(new IabResult(-1001, "RemoteException while setting up in-app billing."));
                    }
                    e.printStackTrace();
                    return;
                }
                // Set before the success callback, so the listener can start other operations
                // right away.
                setupDone = true;
                if (listener != null) {
                    listener.onSetupFinished(new IabResult(0, "Setup successful."));
                }
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The intent is pinned to the Play Store package, and queryIntentServices confirms that a
        // service matches before binding.
        serviceIntent.setPackage("com.android.vending");
        if (!context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else if (listener != null) {
            listener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        }
    }

    /**
     * Throws IllegalStateException if setup is not done or another operation is running. On each
     * failure path the async flag is cleared and the listener gets a null purchase; on success the
     * flag stays set until handleActivityResult.
     */
    public final void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                         OnIabPurchaseFinishedListener listener, String extraData) {
        ensureSetupDone("launchPurchaseFlow");
        startAsyncOperation("launchPurchaseFlow");
        IabResult result;
        try {
            logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, itemType, extraData);
            int response = getResponseCodeFromBundle(buyIntentBundle);
            // Example: an item already owned returns 7, reported as "Unable to buy item (response:
            // 7:Item Already Owned)".
            if (response != 0) {
                Logger.error("IabHelper", "Unable to buy item, Error response: " + getResponseDesc(response));
                endAsyncOperation();
                result = new IabResult(response, "Unable to buy item");
                if (listener != null) {
                    listener.onIabPurchaseFinished(result, null);
                }
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored only after a buy intent was obtained, so handleActivityResult answers this
            // purchase; a later launch overwrites them.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            this.purchasingItemType = itemType;
            // The outcome comes back through the activity's result and reaches the listener only
            // when the activity passes it to handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            endAsyncOperation();
            result = new IabResult(-1004, "Failed to send intent.");
            if (listener != null) {
                listener.onIabPurchaseFinished(result, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            endAsyncOperation();
            result = new IabResult(-1001, "Remote exception while starting purchase flow");
            if (listener != null) {
                listener.onIabPurchaseFinished(result, null);
            }
        }
    }

    /**
     * Returns false for a request code that is not the pending purchase's.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before ensureSetupDone, so results meant for other requests are ignored without
        // throwing.
        if (requestCode != this.requestCode) {
            return false;
        }
        ensureSetupDone("handleActivityResult");
        // The async flag is cleared here, so it is cleared whatever the outcome below.
        endAsyncOperation();
        IabResult result;
        // The purchase activity returned no intent at all.
        if (data == null) {
            result = new IabResult(-1002, "Null data in IAB result");
            if (purchaseListener != null) {
                purchaseListener.onIabPurchaseFinished(result, null);
            }
            return true;
        }
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // Success needs both RESULT_OK and response code 0; a missing response code counts as 0
        // (see getResponseCodeFromIntent).
        if (resultCode == Activity.RESULT_OK && responseCode == 0) {
            if (purchaseData == null || dataSignature == null) {
                result = new IabResult(-1008, "IAB returned null purchaseData or dataSignature");
                if (purchaseListener != null) {
                    purchaseListener.onIabPurchaseFinished(result, null);
                }
                return true;
            }
            Purchase purchase;
            try {
                purchase = new Purchase(purchasingItemType, purchaseData, dataSignature);
                // When the signature fails, the parsed purchase is still passed with result -1003
                // so the caller can see which SKU it was; only isSuccess tells whether to grant
                // it.
                if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                    result = new IabResult(-1003, "Signature verification failed for sku " + purchase.sku);
                    if (purchaseListener != null) {
                        purchaseListener.onIabPurchaseFinished(result, purchase);
                    }
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = new IabResult(-1002, "Failed to parse purchase data.");
                if (purchaseListener != null) {
                    purchaseListener.onIabPurchaseFinished(result, null);
                }
                return true;
            }
            if (purchaseListener != null) {
                purchaseListener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            result = new IabResult(responseCode, "Problem purchashing item.");
            if (purchaseListener != null) {
                purchaseListener.onIabPurchaseFinished(result, null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(-1005, "User canceled.");
            if (purchaseListener != null) {
                purchaseListener.onIabPurchaseFinished(result, null);
            }
        } else {
            result = new IabResult(-1006, "Unknown purchase response.");
            if (purchaseListener != null) {
                purchaseListener.onIabPurchaseFinished(result, null);
            }
        }
        return true;
    }

    /**
     * Blocks: it makes remote calls on the calling thread. Owned purchases are queried first
     * because querySkuDetails also asks for details of every owned SKU. Nonzero codes become
     * IabException with that code; remote failures use -1001 and JSON failures -1002.
     */
    final BillingInventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        ensureSetupDone("queryInventory");
        try {
            BillingInventory inventory = new BillingInventory();
            int r = queryPurchases(inventory, "inapp");
            if (r != 0) {
                throw new IabException(r, "Error refreshing inventory (querying owned items).");
            }
            if (querySkuDetails) {
                r = querySkuDetails("inapp", inventory, moreSkus);
                if (r != 0) {
                    throw new IabException(r, "Error refreshing inventory (querying prices of items).");
                }
            }
            return inventory;
        } catch (RemoteException e) {
            throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
    }

    /**
     * Returns 0, or the first failing response code, or -1002 when any of the three lists is
     * missing. The first call passes a null token, and pages are fetched until the continuation
     * token is null or empty.
     */
    private int queryPurchases(BillingInventory inventory, String itemType) throws JSONException, RemoteException {
        String continueToken = null;
        do {
            Bundle ownedItems = service.getPurchases(3, context.getPackageName(), itemType, continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != 0) {
                return response;
            }
            if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST")
                    || !ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
                    || !ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                return -1002;
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The data and signature lists are read by the same index, so signature i belongs to
            // purchase i. A purchase that fails verification is skipped without making the query
            // fail.
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                if (verifyPurchase(signatureBase64, purchaseData, signature)) {
                    inventory.addPurchase(new Purchase(itemType, purchaseData, signature));
                } else {
                    logDebug("Purchase signature verification FAILED, not adding item.");
                }
            }
            continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continueToken));
        return 0;
    }

    private int querySkuDetails(String itemType, BillingInventory inventory, List<String> moreSkus)
            throws RemoteException, JSONException {
        // Owned SKUs come first, then each extra SKU not already present, so no SKU is asked for
        // twice. Example: owned [a] and moreSkus [a, b] give [a, b].
        ArrayList<String> skuList = new ArrayList<String>(inventory.purchaseMap.keySet());
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                if (!skuList.contains(sku)) {
                    skuList.add(sku);
                }
            }
        }
        // With no SKUs to ask for, no remote call is made and 0 is returned.
        if (skuList.isEmpty()) {
            return 0;
        }
        // The service takes at most 20 SKUs per call.
        for (int start = 0; start < skuList.size(); start += 20) {
            // Example: 45 SKUs give the batches 0–20, 20–40 and 40–45. Each sublist is copied
            // because putStringArrayList takes an ArrayList.
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST",
                    new ArrayList<String>(skuList.subList(start, Math.min(start + 20, skuList.size()))));
            Bundle skuDetails = service.getSkuDetails(3, context.getPackageName(), itemType, querySkus);
            // A reply without DETAILS_LIST fails with its response code if nonzero, else -1002;
            // batches already added stay in the inventory.
            if (!skuDetails.containsKey("DETAILS_LIST")) {
                int response = getResponseCodeFromBundle(skuDetails);
                return response != 0 ? response : -1002;
            }
            for (String json : skuDetails.getStringArrayList("DETAILS_LIST")) {
                inventory.addSkuDetails(new SkuDetails(itemType, json));
            }
        }
        return 0;
    }

    final void ensureSetupDone(String operation) {
        if (!setupDone) {
            Logger.error("IabHelper", "Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Throws while another operation runs. Each path that starts one must reach endAsyncOperation,
     * or every later start throws.
     */
    final void startAsyncOperation(String operation) {
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation(" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    final void endAsyncOperation() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = "";
        asyncInProgress = false;
    }

    final void logDebug(String msg) {
        if (enableDebug) {
            Logger.debug("IabHelper", msg);
        }
    }

    /**
     * A missing code counts as 0 (OK). A Long is narrowed to int, and any other type throws.
     */
    static int getResponseCodeFromBundle(Bundle b) {
        Object o = b.get("RESPONSE_CODE");
        if (o == null) {
            return 0;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
    }

    /**
     * Same rules as getResponseCodeFromBundle, applied to the intent's extras; an intent without
     * extras also gives 0.
     */
    static int getResponseCodeFromIntent(Intent i) {
        Object o = i.getExtras() != null ? i.getExtras().get("RESPONSE_CODE") : null;
        if (o == null) {
            return 0;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        throw new RuntimeException("Unexpected type for intent response code: " + o.getClass().getName());
    }

    static String getResponseDesc(int code) {
        String[] iabMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] iabHelperMsgs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/"
                + "-1005:User cancelled/-1006:Unknown purchase response/-1007:Missing token/"
                + "-1008:Unknown error").split("/");
        // Helper codes map by -1000 - code, so -1003 gives index 3, "-1003:Purchase signature
        // verification failed". Codes below -1008 fall past the array to the unknown text.
        if (code <= -1000) {
            int index = -1000 - code;
            if (index >= 0 && index < iabHelperMsgs.length) {
                return iabHelperMsgs[index];
            }
            return code + ":Unknown IAB Helper Error";
        } else if (code < 0 || code >= iabMsgs.length) {
            return code + ":Unknown";
        }
        return iabMsgs[code];
    }

    /**
     * RSA/SHA1 check of the signed purchase data against the base64 X.509 public key. Any key or
     * signature problem counts as not verified.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Null or empty inputs return false before any key is built.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // The signature covers the exact purchase JSON text, which is why Purchase keeps
            // originalJson.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Logger.error("IabHelper", "Signature verification failed: " + e);
            return false;
        }
    }
}

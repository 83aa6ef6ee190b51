/*
 * Receives the result of a consent info update and records in ConsentManager whether the request
 * location is in the EEA or unknown. A failed update is only logged and stores nothing, so the
 * stored EEA status stays as it was.
 */
package com.normevik.baseadlib;

import android.content.Context;

import com.normevik.baseadlib.log.AdLog;
import com.normevik.baseadlib.prefs.ConsentManager;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

final class ConsentUpdateListener implements ConsentInfoUpdateListener {

    final Context context;

    ConsentUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {

        AdLog.getInstance();
        AdLog.log(context, "Consent:" + consentStatus.name() + "#" + ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown());

        //Record whether the user is in the EEA (or the location is unknown)
        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
            ConsentManager.setEeaStatus(context, 0);
        } else {
            ConsentManager.setEeaStatus(context, 1);
        }
    }

    @Override
    public final void onFailedToUpdateConsentInfo(String errorDescription) {

        AdLog.getInstance();
        AdLog.log(context, "Consent:" + errorDescription);
    }
}

/*
 * Builds one analytics event per ad step: each public log method passes a fixed event name to log,
 * which builds a fresh parameter map from the fields set at construction and hands it to
 * MonsterLog. The shorter constructors chain to the five-argument one and leave placement and ad
 * unit id null when they are not given.
 */
package com.appsflyer.adx.ads;

import android.content.Context;

import com.appsflyer.adx.firebase.MonsterLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the steps of one ad (load, request success, error, open, close, click) as MonsterLog
 * events, tagged with its network, type and, when given, placement and ad unit id.
 */
public class LogAdsEvent {
    private Context context;
    private AdNetwork adNetwork;
    private AdsType adsType;
    private From from;
    private String adUnitId;

    public LogAdsEvent(Context context, AdNetwork adNetwork, AdsType adsType) {
        this(context, adNetwork, adsType, null, null);
    }

    public LogAdsEvent(Context context, AdNetwork adNetwork, AdsType adsType, From from) {
        this(context, adNetwork, adsType, from, null);
    }

    public LogAdsEvent(Context context, AdNetwork adNetwork, AdsType adsType, From from, String adUnitId) {
        // Holding the application context keeps an Activity passed in from being retained by this
        // logger.
        this.context = context.getApplicationContext();
        this.adNetwork = adNetwork;
        this.adsType = adsType;
        this.from = from;
        this.adUnitId = adUnitId;
    }

    public void logLoad() {
        log("ADS_LOAD");
    }

    public void logRequestSuccess() {
        log("ADS_REQUEST_SUCCESS");
    }

    public void logError() {
        log("ADS_ERROR");
    }

    public void logOpen() {
        log("ADS_OPEN");
    }

    public void logClose() {
        log("ADS_CLOSE");
    }

    public void logClick() {
        log("ADS_CLICK");
    }

    private void log(String event) {
        Map<String, String> params = new HashMap<>();
        params.put("network", adNetwork.toString());
        // The enum constant name, so "BANNER" or "FULL".
        params.put("type", adsType.toString());
        // Optional tags are left out of the event rather than sent as empty values. For example, a
        // logger built with the three-argument constructor sends only network and type.
        if (from != null) {
            params.put("from", from.toString());
        }
        if (adUnitId != null) {
            params.put("id", adUnitId);
        }
        MonsterLog.getInstance(context).logEvent(event, params);
    }
}

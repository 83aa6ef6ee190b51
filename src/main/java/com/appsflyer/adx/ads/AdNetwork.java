package com.appsflyer.adx.ads;

/**
 * Ad sources; toString gives the name used in the "network" field of the ad config, in the same
 * lower-case form as "admob".
 */
public enum AdNetwork {
    UNITY("unity"),
    STARTAPP("startapp"),
    APPNEXT("appnext"),
    BANNER("banner"),
    WEB("web");

    private final String name;

    AdNetwork(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

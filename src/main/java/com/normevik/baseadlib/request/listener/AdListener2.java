package com.normevik.baseadlib.request.listener;

/**
 * Common type of the listeners an AdRequestList carries; each ad view checks for its own kind.
 */
public interface AdListener2 {
}

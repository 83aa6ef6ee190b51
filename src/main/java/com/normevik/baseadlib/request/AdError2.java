/*
 * Wraps a failure message; toString turns a null message into the text null.
 */
package com.normevik.baseadlib.request;

public final class AdError2 {
    private String message;

    public AdError2(String message) {
        this.message = message;
    }

    @Override
    public final String toString() {
        return "" + this.message;
    }
}

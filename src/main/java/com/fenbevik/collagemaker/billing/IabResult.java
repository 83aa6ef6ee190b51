package com.fenbevik.collagemaker.billing;

/**
 * Outcome of a billing call: the Play response code (0 is OK, 7 already owned, negative values are
 * IabHelper's own errors) and its message.
 */
public final class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public final boolean isSuccess() {
        return response == 0;
    }

    @Override
    public final String toString() {
        return "IabResult: " + message;
    }
}

/*
 * Checked exception type for billing errors, with or without a message.
 */
package com.fenbevik.collagemaker.billing;

public final class BillingException extends Exception {
    public BillingException(String str) {
        super(str);
    }

    public BillingException() {
    }
}

/*
 * Exception that carries an IabResult built from a response code and message. The message becomes
 * the exception text, and an optional cause is chained.
 */
package com.fenbevik.collagemaker.billing;

public final class IabException extends Exception {
    IabResult result;

    private IabException(IabResult iabResult) {
        this(iabResult, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    private IabException(IabResult iabResult, Exception exception) {
        super(iabResult.message, exception);
        this.result = iabResult;
    }

    public IabException(int response, String message, Exception exception) {
        this(new IabResult(response, message), exception);
    }
}

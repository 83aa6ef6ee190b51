/*
 * Adds nothing to BaseParams, so its request code is -1 and its extras Bundle is empty.
 */
package com.fenbevik.collagemaker.params;

public final class BasicParams extends BaseParams {
}

/*
 * Adds nothing to BaseParams: its request code is -1 and its extras Bundle is empty.
 */
package com.fenbevik.collagemaker.params;

public final class SimpleParams extends BaseParams {
}

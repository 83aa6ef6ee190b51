package com.fenbevik.collagemaker.params;

/**
 * Asks the editor to clear the selection of the open background panel; it carries only the base
 * request code and extras.
 */
public final class ResetBackgroundParams extends BaseParams {
}

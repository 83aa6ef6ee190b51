/*
 * A mutable boolean holder whose public field starts as true.
 */
package com.fenbevik.collagemaker.params;

public final class ToggleFlag {
    public boolean enabled = true;
}

/*
 * Store list item that carries a name, a width and a height.
 */
package com.fenbevik.collagemaker.store.model;

public final class StoreSimpleBean extends StoreItemBase {
    public String name;
    public int width, height;
}

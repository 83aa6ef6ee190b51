/*
 * Store list item that adds nothing to the StoreItemBase fields.
 */
package com.fenbevik.collagemaker.store.model;

public final class StoreSpecialItem extends StoreItemBase {
}

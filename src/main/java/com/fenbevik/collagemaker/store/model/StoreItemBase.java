package com.fenbevik.collagemaker.store.model;

/**
 * Base class for item in StoreHome list.
 *        
 */
public abstract class StoreItemBase {
    /**
     * Shared by every item in the Store Home list. Subclasses that parse JSON fill the fields they
     * know.
     */
    public int type;
    public int startVersion;
    public StoreSalePage salePage;
}

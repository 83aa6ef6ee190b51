/*
 * Plain holder for the store home's version, package list, simple and special items, and item
 * count.
 */
package com.fenbevik.collagemaker.store.model;

import java.util.List;

/**
 * Data object packaged for Store Home.
 * 
 */
public final class StoreHomeData {
    public int version;
    public List<StorePackageBean> packages;
    public StoreSimpleBean simpleItem;
    public StoreSpecialItem specialItem;
    
    public int itemCount;
}

/*
 * Kinds of stored preference value that the image view's type attribute selects.
 */
package com.appsflyer.adx.ads.unlock_function;

public enum  TypeClass{
    STRING,
    BOOLEAN,
    INT
}

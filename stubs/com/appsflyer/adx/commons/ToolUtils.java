// Stand-in for the ad SDK's ToolUtils.decode, which turns the SDK's hidden (encoded) strings back
// into text. No decoder is written here: decode returns null for every input, so no hidden string
// is revealed and callers get no value (DomainConfig's getters then return null).
package com.appsflyer.adx.commons;

public class ToolUtils {
    public static String decode(String encoded) {
        return null;
    }
}

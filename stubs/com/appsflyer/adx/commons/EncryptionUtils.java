// Stand-in for the ad SDK's EncryptionUtils (encryption of the POST body sent to its server); the
// cipher and key of that protocol are not known and the server is not reachable (see ApiCaller),
// so the body is only form-encoded ("k=v&k2=v2"), not encrypted.
package com.appsflyer.adx.commons;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class EncryptionUtils {
    public static String getPostDataStringEncrypt(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append('=');
                result.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return result.toString();
    }
}

/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken (facebook-core). Facebook sign-in is
 * not available in this build: a token comes only from the local account data that LoginManager
 * reads (the file facebook/account.json in the app's files), and it remembers that file so that
 * GraphRequest can answer from it.
 */
package com.facebook;

import java.io.File;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final File account;

    public AccessToken(String token, File account) {
        this.token = token;
        this.account = account;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    File getAccountFile() {
        return account;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + "}";
    }
}

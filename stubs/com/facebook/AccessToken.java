/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken (facebook-core). Facebook sign-in is
 * not available in this build, so there is never a current token: the user is not logged in.
 */
package com.facebook;

public final class AccessToken {
    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + "}";
    }
}

/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager (facebook-login). Facebook
 * sign-in is not available in this build: a login reads the local account data, the file
 * facebook/account.json in the app's files ({"access_token": ..., "graph": {...}}), and answers
 * on the main thread with its token, or with an error when there is none. logOut forgets the token.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.io.File;
import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final File account = new File(new File(activity.getFilesDir(), "facebook"), "account.json");
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken token = readToken(account);
                if (target == null) {
                    return;
                }
                if (token == null) {
                    target.onError(new FacebookException("Facebook sign-in is not available"));
                    return;
                }
                AccessToken.setCurrentAccessToken(token);
                target.onSuccess(new LoginResult(token));
            }
        });
    }

    private static AccessToken readToken(File account) {
        try {
            java.io.InputStream in = new java.io.FileInputStream(account);
            try {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                String token = new org.json.JSONObject(out.toString("UTF-8")).optString("access_token", null);
                return token != null ? new AccessToken(token, account) : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

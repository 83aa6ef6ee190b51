/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest (facebook-core). The Graph API is
 * reachable only with a Facebook sign-in, which this build does not have: every request is
 * answered, on the main thread, with an error saying that the user is not logged in.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
            HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public final void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(new GraphResponse(null, new FacebookRequestError(-1,
                            "NotLoggedIn", "Facebook sign-in is not available: " + graphPath)));
                }
            }
        });
    }
}

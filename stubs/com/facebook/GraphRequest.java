/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest (facebook-core). The Graph API is not
 * reachable in this build: a request is answered, on the main thread, from the local account data
 * the access token was read from (the object "graph" of facebook/account.json, one reply per
 * Graph path). Without a token the reply is the Graph API's OAuthException; a path the data does
 * not hold gets the Graph API's "unsupported get request" error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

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
                    callback.onCompleted(execute());
                }
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError(2500, "OAuthException",
                    "An active access token must be used to query information about the current user."));
        }
        try {
            JSONObject graph = new JSONObject(read(accessToken.getAccountFile())).getJSONObject("graph");
            if (httpMethod == HttpMethod.GET && graph.has(graphPath)) {
                return new GraphResponse(graph.getJSONObject(graphPath), null);
            }
        } catch (Exception e) {
            return new GraphResponse(null, new FacebookRequestError(-1, "IOException", e.toString()));
        }
        return new GraphResponse(null, new FacebookRequestError(100, "GraphMethodException",
                "Unsupported get request: " + graphPath));
    }

    private static String read(File file) throws java.io.IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

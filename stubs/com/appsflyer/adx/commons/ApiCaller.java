// Stand-in for the ad SDK's ApiCaller (POST requests to its server, whose address is hidden);
// the server is not reachable in this build, so each call ends with an IOException.
package com.appsflyer.adx.commons;

import java.io.IOException;

import rx.Observable;

public class ApiCaller {
    public static Observable<String> loadAppsForSuggest(String postData) {
        return Observable.error(new IOException("suggest server not reachable"));
    }
}

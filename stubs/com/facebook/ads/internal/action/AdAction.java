// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.action.AdAction:
// something to do when an ad link is followed.
package com.facebook.ads.internal.action;

public interface AdAction {
    void execute();
}

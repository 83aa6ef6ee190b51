// Stand-in for Unity Ads monetization (com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent);
// never handed out by the UnityMonetization stand-in, which has no content to show.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public ShowAdPlacementContent() {
        super("SHOW_AD");
    }

    public void show(Activity activity, IShowAdListener listener) {
    }
}

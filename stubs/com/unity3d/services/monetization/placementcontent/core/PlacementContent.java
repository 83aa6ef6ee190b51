// Stand-in for Unity Ads monetization (com.unity3d.services.monetization.placementcontent.core.PlacementContent).
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
    private final String type;

    public PlacementContent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.view.video.events.VideoErrorEvent:
// the video failed to play.
package com.facebook.ads.internal.view.video.events;

import com.facebook.ads.internal.events.Event;

public class VideoErrorEvent extends Event {
}

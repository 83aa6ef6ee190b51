// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.view.video.events.VideoPlaybackEvent:
// playback progressed.
package com.facebook.ads.internal.view.video.events;

import com.facebook.ads.internal.events.Event;

public class VideoPlaybackEvent extends Event {
}

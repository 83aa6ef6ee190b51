// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.view.video.events.VideoReadyEvent:
// the video is ready to play.
package com.facebook.ads.internal.view.video.events;

import com.facebook.ads.internal.events.Event;

public class VideoReadyEvent extends Event {
}

// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.view.video.events.ImpressionEvent:
// the video ad's impression was logged.
package com.facebook.ads.internal.view.video.events;

import com.facebook.ads.internal.events.Event;

public class ImpressionEvent extends Event {
}

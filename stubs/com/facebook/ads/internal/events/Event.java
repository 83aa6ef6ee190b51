// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.events.Event:
// base of the events a player view sends to its subscribers.
package com.facebook.ads.internal.events;

public abstract class Event {
}

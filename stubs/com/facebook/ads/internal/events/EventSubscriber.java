// Stand-in for the Facebook Audience Network SDK's internal com.facebook.ads.internal.events.EventSubscriber:
// receives the events of one class.
package com.facebook.ads.internal.events;

public abstract class EventSubscriber<T extends Event> {
    public abstract Class<T> getEventClass();

    public abstract void onEvent(T event);
}

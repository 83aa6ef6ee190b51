/*
 * Gives each registered subscriber its own private EventBus inside a lazily created shared
 * instance. A post therefore reaches only the bus on which a given subscriber object is
 * registered.
 */
package com.fenbevik.collagemaker.utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class EventBusManager {
    private static EventBusManager instance;
    private ArrayList<EventBus> subscribers = new ArrayList();

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    public final void register(Object obj) {
        int i = 0;
        while (i < this.subscribers.size()) {
            if (!((EventBus) this.subscribers.get(i)).isRegistered(obj)) {
                i++;
            } else {
                return;
            }
        }
        EventBus eventBus = new EventBus();
        eventBus.register(obj);
        this.subscribers.add(eventBus);
    }

    /**
     * Drops every bus that holds obj; the bus is discarded without calling unregister on it.
     */
    public final void unregister(Object obj) {
        Iterator it = this.subscribers.iterator();
        while (it.hasNext()) {
            if (((EventBus) it.next()).isRegistered(obj)) {
                it.remove();
            }
        }
    }

    /**
     * Posts obj2 to the first bus registered with obj and stops there. If obj was never
     * registered, nothing is delivered.
     */
    public final void post(Object obj, Object obj2) {
        for (int i = 0; i < this.subscribers.size(); i++) {
            EventBus eventBus = (EventBus) this.subscribers.get(i);
            if (eventBus.isRegistered(obj)) {
                eventBus.post(obj2);
                return;
            }
        }
    }
}

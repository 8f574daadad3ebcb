/*
 * Process-wide bus: posts feed one serialized publish relay, and observe returns events of the
 * given class, subclasses included, posted after subscribing.
 */
package com.prisarel.LandKing.rx;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.prisarel.LandKing.event.EventBase;

import io.reactivex.Observable;

public class EventBus {
    private final Relay<Object> relay;

    private static volatile EventBus instance;
    public EventBus(){
        // Serialized so posts from several threads are delivered one at a time.
        relay = PublishRelay.create().toSerialized();
    }public static EventBus getInstance(){
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }
    public void post(Object object){
        relay.accept(object);
    }
    public <T> Observable<T> observe(Class<T> eventType){
        return relay.ofType(eventType);
    }

    /**
     * 事件（可继承）
     */
    public void post(EventBase event) {
        // The cast sends the call to the Object overload instead of back into this one.
        post((Object)event);
    }
}

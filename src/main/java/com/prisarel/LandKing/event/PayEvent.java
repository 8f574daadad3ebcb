/*
 * Holds a sender and a receiver Class reference through plain getters and setters; both start
 * null.
 */
package com.prisarel.LandKing.event;

public class PayEvent {
    private Class<?> sender;
    private Class<?> receiver;


    public Class<?> getSender() {
        return this.sender;
    }


    public void setSender(Class<?> sender) {
        this.sender = sender;
    }


    public Class<?> getReceiver() {
        return this.receiver;
    }


    public void setReceiver(Class<?> receiver) {
        this.receiver = receiver;
    }
}

/*
 * Holds one mutable status string, passed to the constructor and exposed as a public field with
 * accessors.
 */
package com.telretra.remote.app.event;

public class EventNotifySaveChanges {

    public String status;

    public EventNotifySaveChanges(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Wraps a single status string, set at construction and open to change through the public field or
 * setter.
 */
package com.telretra.remote.app.event;

public class EventRestartActivities {

    public String status;

    public EventRestartActivities(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

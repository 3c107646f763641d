/*
 * Carries one status string, supplied at construction and readable or writable directly or through
 * its accessors.
 */
package com.telretra.remote.app.event;

public class EventShowDialog {

    public String status;

    public EventShowDialog(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

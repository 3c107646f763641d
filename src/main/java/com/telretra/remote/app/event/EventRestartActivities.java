package com.telretra.remote.app.event;

public class EventRestartActivities {

    public String status;

    public EventRestartActivities(String status) {
        this.status = status;
    }

    /**
     * Returns status. Accessor names follow EventGetSystemInfo's pattern.
     */
    public String getGetSystemInfo() {
        return status;
    }

    public void setGetSystemInfo(String getSystemInfo) {
        this.status = getSystemInfo;
    }
}

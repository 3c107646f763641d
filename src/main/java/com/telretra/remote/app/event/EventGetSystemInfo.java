/*
 * Carries one string in the public field getSystemInfo, given at construction and changeable
 * through the field or accessors.
 */
package com.telretra.remote.app.event;

public class EventGetSystemInfo {

    public String getSystemInfo;

    public EventGetSystemInfo(String getSystemInfo) {
        this.getSystemInfo = getSystemInfo;
    }

    public String getGetSystemInfo() {
        return getSystemInfo;
    }

    public void setGetSystemInfo(String getSystemInfo) {
        this.getSystemInfo = getSystemInfo;
    }
}

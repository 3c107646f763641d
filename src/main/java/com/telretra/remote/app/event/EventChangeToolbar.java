/*
 * Wraps one mutable string naming a toolbar, set by the constructor and open to direct access or
 * the accessors.
 */
package com.telretra.remote.app.event;

public class EventChangeToolbar {

    public String toolbarName;

    public EventChangeToolbar(String toolbarName) {
        this.toolbarName = toolbarName;
    }

    public String getToolbarName() {
        return toolbarName;
    }

    public void setToolbarName(String toolbarName) {
        this.toolbarName = toolbarName;
    }
}

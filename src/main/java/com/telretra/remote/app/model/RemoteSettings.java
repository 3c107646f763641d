/*
 * Holds one remote's settings as plain values: a number, bypassed and added flags, and four flags
 * named for disarm, arm away, arm stay and option relay 1. Nothing is persisted or validated. The
 * package-private fields can be reached from this package or through getters and setters that
 * store values exactly as given.
 */
package com.telretra.remote.app.model;

public class RemoteSettings {

    /**
     * Any int is accepted; no range is checked here.
     */
    int remoteNumber;
    boolean byPassRemote;
    boolean addedRemote;
    boolean s0_Disarm;
    boolean s1_ArmAway;
    boolean s2_ArmStay;
    boolean s3_OptionRelay1;

    public boolean isByPassRemote() {
        return byPassRemote;
    }

    public void setByPassRemote(boolean byPassRemote) {
        this.byPassRemote = byPassRemote;
    }

    public boolean isAddedRemote() {
        return addedRemote;
    }

    public void setAddedRemote(boolean addedRemote) {
        this.addedRemote = addedRemote;
    }

    public boolean isS0_Disarm() {
        return s0_Disarm;
    }

    public void setS0_Disarm(boolean s0_Disarm) {
        this.s0_Disarm = s0_Disarm;
    }

    public boolean isS1_ArmAway() {
        return s1_ArmAway;
    }

    public void setS1_ArmAway(boolean s1_ArmAway) {
        this.s1_ArmAway = s1_ArmAway;
    }

    public boolean isS2_ArmStay() {
        return s2_ArmStay;
    }

    public void setS2_ArmStay(boolean s2_ArmStay) {
        this.s2_ArmStay = s2_ArmStay;
    }

    public boolean isS3_OptionRelay1() {
        return s3_OptionRelay1;
    }

    public void setS3_OptionRelay1(boolean s3_OptionRelay1) {
        this.s3_OptionRelay1 = s3_OptionRelay1;
    }

    public int getRemoteNumber() {
        return remoteNumber;
    }

    public void setRemoteNumber(int remoteNumber) {
        this.remoteNumber = remoteNumber;
    }
}

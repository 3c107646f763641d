package com.telretra.remote.app.statics;

/**
 * Keys of the values kept in the shared preferences, and the system info a newly registered
 * device starts with.
 */
public class Statics {
    public static final String FIRST = "FIRST";
    public static final String FIRST_RUN = "FIRST_RUN";
    public static final String ACCOUNT_ID = "ACCOUNT_ID";
    public static final String ADMIN_NUMBER = "ADMIN_NUMBER";
    public static final String GET_SYSTEM_INFO = "GET_SYSTEM_INFO";
    public static final String SOFTWARE_VERSION = "SOFTWARE_VERSION";
    public static final String LINE_ACCESS = "LINE_ACCESS";
    public static final String CITY_CODE = "CITY_CODE";
    public static final String DIAL_SEQUENCE = "DIAL_SEQUENCE";

    /**
     * A system-info frame ("&", map "A", then 107 bytes) in which every byte is '*' (decoded 1000000):
     * every field of the device reads as zero, that is nothing set yet.
     */
    public static String GET_SYSTEM_INFO_GUEST = "&A" + new String(new char[107]).replace('\0', '*');
}

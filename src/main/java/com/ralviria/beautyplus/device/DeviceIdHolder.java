/*
 * Static slot for the device token; null until assigned.
 */
package com.ralviria.beautyplus.device;

/**
 * The device token once it has been sent to the server.
 */
public class DeviceIdHolder {
    public static String token;
}

package com.welrinor.util;

import com.welrinor.model.data.model.devices.CSRDevice;

/**
 * Helpers for the app's model.
 */
public class WelrinorUtils {

    /**
     * The value of the device's attribute of that name, "" when it has none.
     */
    public static String getDeviceAttributeValue(CSRDevice device, String name) {
        String value = device.getAttributes().get(name);
        return value == null ? "" : value;
    }
}

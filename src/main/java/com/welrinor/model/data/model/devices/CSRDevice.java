package com.welrinor.model.data.model.devices;

import java.util.Map;

/**
 * A mesh device in a place, with its attributes by name. Flag 2 marks a removed device.
 */
public class CSRDevice {
    private int flag;
    private int placeId;
    private Map<String, String> attributes;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}

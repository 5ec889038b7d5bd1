package com.welrinor.model.data.model;

/**
 * A place of the home with its own mesh network key. The id stays 0 until the place is saved.
 */
public class Place {
    private int id;
    private String name;
    private String networkKey;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNetworkKey() {
        return networkKey;
    }

    public void setNetworkKey(String networkKey) {
        this.networkKey = networkKey;
    }
}

package com.welrinor.model.data.model;

/**
 * An area of the mesh. Flag 2 marks a removed area.
 */
public class Area {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

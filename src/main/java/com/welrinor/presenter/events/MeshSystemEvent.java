package com.welrinor.presenter.events;

/**
 * Tells the app's parts about a change of the whole system, such as the current place.
 */
public class MeshSystemEvent {
    public enum SystemEvent {
        PLACE_CHANGED
    }

    public final SystemEvent what;

    public MeshSystemEvent(SystemEvent what) {
        this.what = what;
    }
}

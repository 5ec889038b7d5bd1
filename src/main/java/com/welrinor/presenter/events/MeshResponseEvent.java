package com.welrinor.presenter.events;

/**
 * Tells the screens that something they show has changed.
 */
public class MeshResponseEvent {
    public enum ResponseEvent {
        CREATE_PLACE_SUCCESS, SWITCH_DEFAULT_PLACE, REFRESH_PAGE, REFRESH_GROUP, UPDATE_NETWORK,
        CHANGE_SELECTOR
    }

    public final ResponseEvent what;

    public MeshResponseEvent(ResponseEvent what) {
        this.what = what;
    }
}

package com.welrinor.view.material;

/**
 * Interface for callbacks corresponding to user's interaction with the controller.
 *
 */
public interface TemperatureControllerInterface {

    /**
     * Called when user touches the button that decreases the temperature.
     */
    public void buttonDownClicked();

    /**
     * Called when user touches the button that increases the temperature.
     */
    public void buttonUpClicked();

    /**
     * Called when user touches the temperature label.
     */
    public void buttonTextClicked();
}

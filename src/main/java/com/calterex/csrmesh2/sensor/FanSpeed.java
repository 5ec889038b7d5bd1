package com.calterex.csrmesh2.sensor;

/**
 * This class is used to represent the Current Fan Speed sensor.
 */
public final class FanSpeed extends SensorValue
{
    /**
     * Initializes the Current Fan Speed with the percentage of the fan speed.
     * @param percentage The current fan speed value, between 0 and 100.
     */
    public FanSpeed(int percentage)
    {
        // The type must be set first, because setValue looks up the byte size for it.
        super(SensorType.FAN_SPEED);
        // Narrower than the 1-byte range setValue allows, which would accept up to 255.
        if (percentage < 0 || percentage > 100)
        {
            throw new IllegalArgumentException("Value is out of range for type. FanSpeed value must be between 0 and 100.");
        }
        else
        {
            this.setValue(percentage);
        }
    }
}

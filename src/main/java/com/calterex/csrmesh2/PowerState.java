package com.calterex.csrmesh2;

/**
 * The power states of a device. The cloud's LightSetPowerLevelRequest.PowerEnum lists the same
 * states in the same order.
 */
public enum PowerState {
    OFF, ON, STANDBY, ON_FROM_STANDBY
}

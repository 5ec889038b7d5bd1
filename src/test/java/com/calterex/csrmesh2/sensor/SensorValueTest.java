/*
 * Checks SensorValue and its temperature and fan-speed subclasses. Temperatures keep a native
 * integer and convert it to kelvin and Celsius, each type refuses values outside its range, and a
 * Parcel round trip keeps type and value.
 */
package com.calterex.csrmesh2.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorValueTest {

    @Test
    public void temperaturesConvertBetweenKelvinCelsiusAndTheNativeValue() {
        InternalAirTemperature internal = new InternalAirTemperature(293.15f);
        // 293.15 K is stored as 9380 and reads back as 293.1 K and 20.0 °C, not the exact input.
        assertEquals(9380, internal.getValue());
        assertEquals(293.1, internal.getKelvinValue(), 1e-9);
        assertEquals(20.0, internal.getCelsiusValue(), 1e-9);

        DesiredAirTemperature desired = new DesiredAirTemperature(
                (float) SensorValue.convertCelsiusToKelvin(21.5));
        assertEquals(21.5, desired.getCelsiusValue(), 1e-9);
        assertEquals(294.6, desired.getKelvinValue(), 1e-9);
    }

    @Test
    public void valuesOutsideTheirTypeAreRefused() {
        // 0x10000 is one past the largest two-byte value, which the internal temperature's two
        // bytes cannot hold.
        assertThrows(IllegalArgumentException.class,
                () -> new SensorValue(SensorValue.SensorType.INTERNAL_AIR_TEMPERATURE, 0x10000));
        assertThrows(IllegalArgumentException.class,
                () -> new SensorValue(SensorValue.SensorType.FAN_SPEED, -1));
        // For fan speed, -1 through SensorValue and 101 through FanSpeed both throw, while 100 is
        // accepted.
        assertThrows(IllegalArgumentException.class, () -> new FanSpeed(101));
        assertEquals(100, new FanSpeed(100).getValue());
    }

    @Test
    public void aParcelCarriesTypeAndValue() {
        Parcel parcel = Parcel.obtain();
        new FanSpeed(42).writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        // SensorValue.CREATOR rebuilds a value from a FanSpeed's parcel with the same type and
        // value.
        SensorValue copy = SensorValue.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(SensorValue.SensorType.FAN_SPEED, copy.getType());
        assertEquals(42, copy.getValue());
    }
}

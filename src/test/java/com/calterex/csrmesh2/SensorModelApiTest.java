/*
 * Runs SensorModelApi over the CLOUD bearer against a GatewayStandIn gateway with device 5, and
 * calls decodeSensorValue directly on lists of byte values. The first test sets two values in one
 * call, reads them back in the other order, lists types, and sets and gets a repeat interval; each
 * answer is read as a handler message through Replies. The second test shows how decodeSensorValue
 * picks its decoding from the type's ordinal and returns null for the unused type and for ordinals
 * out of range.
 */
package com.calterex.csrmesh2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calterex.csrmesh2.sensor.DesiredAirTemperature;
import com.calterex.csrmesh2.sensor.FanSpeed;
import com.calterex.csrmesh2.sensor.InternalAirTemperature;
import com.calterex.csrmesh2.sensor.SensorValue;
import com.calterex.csrmesh2.sensor.SensorValue.SensorType;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SensorModelApiTest {
    private final GatewayStandIn gateway = new GatewayStandIn(5);
    private Replies replies;

    @Before
    public void setUp() {
        gateway.start();
        replies = Replies.overCloud(gateway.getBaseUrl());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void sensorCallsOverTheCloudSetAndReadValuesAndStates() throws Exception {
        // 293.15 K is held as the native value 9380 and comes back as 293.1 K, not 293.15.
        int id = SensorModelApi.setValue(5, new InternalAirTemperature(293.15f), new FanSpeed(42), true);
        Bundle set = replies.nextAfter(id, 217);
        assertEquals(5, set.getInt("DEVICEID"));
        assertEquals(293.1, ((InternalAirTemperature) set.getParcelable("SENSORVALUE1")).getKelvinValue(), 1e-9);
        assertEquals(42, ((SensorValue) set.getParcelable("SENSORVALUE2")).getValue());

        // The reply lists values in the order they were asked for, fan speed first, not in the
        // order they were set.
        Bundle read = replies.nextAfter(SensorModelApi.getValue(5, SensorType.FAN_SPEED, SensorType.INTERNAL_AIR_TEMPERATURE), 217);
        assertEquals(SensorType.FAN_SPEED, ((SensorValue) read.getParcelable("SENSORVALUE1")).getType());
        assertEquals(42, ((SensorValue) read.getParcelable("SENSORVALUE1")).getValue());
        // 9380 is the native value of the 293.15 K set above.
        assertEquals(9380, ((SensorValue) read.getParcelable("SENSORVALUE2")).getValue());

        // Asked with UNUSED_TYPE as the argument, the 218 reply still lists
        // INTERNAL_AIR_TEMPERATURE among the device's types.
        Bundle types = replies.nextAfter(SensorModelApi.getTypes(5, SensorType.UNUSED_TYPE), 218);
        assertTrue(types.getIntegerArrayList("SENSORTYPES").contains(SensorType.INTERNAL_AIR_TEMPERATURE.ordinal()));

        // setState and getState both answer with 219, carrying the type and the repeat interval.
        Bundle state = replies.nextAfter(SensorModelApi.setState(5, SensorType.FAN_SPEED, 30), 219);
        assertEquals(SensorType.FAN_SPEED.ordinal(), state.getInt("SENSORTYPE"));
        assertEquals(30, state.getInt("REPEAT_INTERVAL"));
        state = replies.nextAfter(SensorModelApi.getState(5, SensorType.FAN_SPEED), 219);
        assertEquals(5, state.getInt("DEVICEID"));
        assertEquals(30, state.getInt("REPEAT_INTERVAL"));
        replies.assertNoMore();
    }

    @Test
    public void decodeSensorValueReadsEachKindOfTypeAndRefusesTheRest() {
        // Little-endian, each entry one byte whether given signed or not: 0x24A4 = 9380 = 293.125 K
        SensorValue internal = SensorModelApi.decodeSensorValue(Arrays.asList(0xA4, 0x24), SensorType.INTERNAL_AIR_TEMPERATURE.ordinal());
        // getKelvinValue gives 293.1 for the native value 9380.
        assertEquals(293.1, ((InternalAirTemperature) internal).getKelvinValue(), 1e-9);
        // Two -1 entries give 0xFFFF, the largest two-byte value.
        SensorValue desired = SensorModelApi.decodeSensorValue(Arrays.asList(-1, -1), SensorType.DESIRED_AIR_TEMPERATURE.ordinal());
        assertEquals(0xFFFF, ((DesiredAirTemperature) desired).getValue());

        // Other types read as many bytes as their length, unsigned
        SensorValue generic = SensorModelApi.decodeSensorValue(Arrays.asList(200, 7), SensorType.GENERIC_1_BYTE.ordinal());
        // GENERIC_1_BYTE reads only the first entry, so the trailing 7 is ignored and 200 stays
        // unsigned.
        assertEquals(SensorType.GENERIC_1_BYTE, generic.getType());
        assertEquals(200, generic.getValue());
        // Low byte first: 1 then 0x80 gives 0x8001, with the high bit kept unsigned.
        assertEquals(0x8001, SensorModelApi.decodeSensorValue(Arrays.asList(1, 0x80), SensorType.GENERIC_2_BYTE.ordinal()).getValue());

        // UNUSED_TYPE, -1 and one past the last ordinal all give null rather than throwing.
        assertNull(SensorModelApi.decodeSensorValue(Arrays.asList(1, 2), SensorType.UNUSED_TYPE.ordinal()));
        assertNull(SensorModelApi.decodeSensorValue(Arrays.asList(1, 2), -1));
        assertNull(SensorModelApi.decodeSensorValue(Arrays.asList(1, 2), SensorType.values().length));
    }
}

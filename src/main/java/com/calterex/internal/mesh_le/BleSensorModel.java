package com.calterex.internal.mesh_le;

import com.calterex.csrmesh2.sensor.SensorValue;
import com.calterex.csrmesh2.sensor.SensorValue.SensorType;

/**
 * The sensor model over the Bluetooth bearer. Each call sends one command PDU (BearerRouter shows
 * the layout) and returns its request id; the device answers with 217, 218 or 219. Types are
 * SensorType ordinals, one byte each; a value is its type, its length and its bytes.
 */
public final class BleSensorModel
{
    // The sensor model number
    public static final int MODEL_NUMBER = 0x0004;

    private static final int GET_VALUE = 0x20;  // type (1), second type (1)
    private static final int SET_VALUE = 0x21;  // ack (1), value, and a second value when there is one
    private static final int GET_TYPES = 0x22;  // first type (1)
    private static final int SET_STATE = 0x23;  // type (1), repeat interval (2)
    private static final int GET_STATE = 0x24;  // type (1)

    // Get one or two sensor values
    public static int getValue(int deviceId, SensorType type1, SensorType type2)
    {
        return BearerRouter.send(deviceId, GET_VALUE, new byte[] {(byte)type1.ordinal(), (byte)type2.ordinal()});
    }

    // Set one or two sensor values; value2 may be null
    public static int setValue(int deviceId, SensorValue value1, SensorValue value2, boolean ack)
    {
        int length1 = SensorValue.getLengthByType(value1.getType());
        int length2 = (value2 != null) ? SensorValue.getLengthByType(value2.getType()) : 0;
        byte[] fields = new byte[3 + length1 + ((value2 != null) ? 2 + length2 : 0)];
        fields[0] = (byte)(ack ? 1 : 0);
        fields[1] = (byte)value1.getType().ordinal();
        fields[2] = (byte)length1;
        ByteUtils.writeInt(value1.getValue(), fields, 3, length1, true);
        if (value2 != null)
        {
            fields[3 + length1] = (byte)value2.getType().ordinal();
            fields[4 + length1] = (byte)length2;
            ByteUtils.writeInt(value2.getValue(), fields, 5 + length1, length2, true);
        }
        return BearerRouter.send(deviceId, SET_VALUE, fields);
    }

    // Get the sensor types, starting at firstType
    public static int getTypes(int deviceId, SensorType firstType)
    {
        return BearerRouter.send(deviceId, GET_TYPES, new byte[] {(byte)firstType.ordinal()});
    }

    // Set the state of one sensor type
    public static int setState(int deviceId, SensorType type, int repeatInterval)
    {
        byte[] fields = {(byte)type.ordinal(), 0, 0};
        ByteUtils.writeInt(repeatInterval, fields, 1, 2, true);
        return BearerRouter.send(deviceId, SET_STATE, fields);
    }

    // Get the state of one sensor type
    public static int getState(int deviceId, SensorType type)
    {
        return BearerRouter.send(deviceId, GET_STATE, new byte[] {(byte)type.ordinal()});
    }
}

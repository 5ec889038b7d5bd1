package com.calterex.internal.mesh_le;

import com.calterex.csrmesh2.PowerState;

/**
 * The light model over the Bluetooth bearer. Each call sends one command PDU (BearerRouter shows
 * the layout) and returns its request id; the device answers with a light state (207) or, for
 * the white calls, a white level (230). Flags are one byte, 1 for true.
 */
public final class BleLightModel
{
    private static final int SET_RGB = 0x01;         // red (1), green (1), blue (1), level (1), duration (2), ack (1)
    private static final int GET_STATE = 0x02;       // no fields
    private static final int SET_COLOR_TEMP = 0x03;  // colour temperature (2), duration (2)
    private static final int SET_LEVEL = 0x04;       // level (1), ack (1)
    private static final int SET_POWER_LEVEL = 0x05; // power (PowerState ordinal, 1), level (1), transition (2), sustain (2), decay (2), ack (1)
    private static final int SET_WHITE = 0x06;       // level (1), duration (2), ack (1)
    private static final int GET_WHITE = 0x07;       // no fields

    public static int setRgb(int deviceId, int red, int green, int blue, int level, int transitionTime, boolean ack)
    {
        byte[] fields = {(byte)red, (byte)green, (byte)blue, (byte)level, 0, 0, (byte)(ack ? 1 : 0)};
        ByteUtils.writeInt(transitionTime, fields, 4, 2, true);
        return BearerRouter.send(deviceId, SET_RGB, fields);
    }

    public static int getState(int deviceId)
    {
        return BearerRouter.send(deviceId, GET_STATE, new byte[0]);
    }

    public static int setColorTemperature(int deviceId, int colorTemperature, int transitionTime)
    {
        byte[] fields = new byte[4];
        ByteUtils.writeInt(colorTemperature, fields, 0, 2, true);
        ByteUtils.writeInt(transitionTime, fields, 2, 2, true);
        return BearerRouter.send(deviceId, SET_COLOR_TEMP, fields);
    }

    public static int setLevel(int deviceId, int level, boolean ack)
    {
        return BearerRouter.send(deviceId, SET_LEVEL, new byte[] {(byte)level, (byte)(ack ? 1 : 0)});
    }

    public static int setPowerLevel(int deviceId, PowerState powerState, int level, int transitionTime,
                                    int sustainTime, int decayTime, boolean ack)
    {
        byte[] fields = new byte[9];
        fields[0] = (byte)powerState.ordinal();
        fields[1] = (byte)level;
        ByteUtils.writeInt(transitionTime, fields, 2, 2, true);
        ByteUtils.writeInt(sustainTime, fields, 4, 2, true);
        ByteUtils.writeInt(decayTime, fields, 6, 2, true);
        fields[8] = (byte)(ack ? 1 : 0);
        return BearerRouter.send(deviceId, SET_POWER_LEVEL, fields);
    }

    public static int setWhite(int deviceId, int level, int duration, boolean ack)
    {
        byte[] fields = {(byte)level, 0, 0, (byte)(ack ? 1 : 0)};
        ByteUtils.writeInt(duration, fields, 1, 2, true);
        return BearerRouter.send(deviceId, SET_WHITE, fields);
    }

    public static int getWhite(int deviceId)
    {
        return BearerRouter.send(deviceId, GET_WHITE, new byte[0]);
    }
}

package com.calterex.internal.mesh_le;

/**
 * The group model over the Bluetooth bearer. Each call sends one command PDU (BearerRouter shows
 * the layout) and returns its request id; the device answers with 203 or 204.
 */
public final class LeGroupModelCommands
{
    private static final int GET_NUMBER_OF_MODEL_GROUPIDS = 0x10; // model (2)
    private static final int SET_MODEL_GROUPID = 0x11;            // model (2), group index (1), instance (1), group id (2)
    private static final int GET_MODEL_GROUPID = 0x12;            // model (2), group index (1)

    public static int getNumberOfModelGroupIds(int deviceId, int modelNo)
    {
        byte[] fields = new byte[2];
        ByteUtils.writeInt(modelNo, fields, 0, 2, true);
        return BearerRouter.send(deviceId, GET_NUMBER_OF_MODEL_GROUPIDS, fields);
    }

    public static int setModelGroupId(int deviceId, int modelNo, int groupIndex, int instance, int groupId)
    {
        byte[] fields = new byte[6];
        ByteUtils.writeInt(modelNo, fields, 0, 2, true);
        fields[2] = (byte)groupIndex;
        fields[3] = (byte)instance;
        ByteUtils.writeInt(groupId, fields, 4, 2, true);
        return BearerRouter.send(deviceId, SET_MODEL_GROUPID, fields);
    }

    public static int getModelGroupId(int deviceId, int modelNo, int groupIndex)
    {
        byte[] fields = new byte[3];
        ByteUtils.writeInt(modelNo, fields, 0, 2, true);
        fields[2] = (byte)groupIndex;
        return BearerRouter.send(deviceId, GET_MODEL_GROUPID, fields);
    }
}

package com.calterex.internal.mesh_le;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calterex.csrmesh2.MeshService;
import com.calterex.csrmesh2.SensorModelApi;

import java.util.ArrayList;

/**
 * Routes the bearer's packets: a PDU addressed to the phone is a reply, decoded and posted to
 * MeshService's handler; any other PDU goes to the bridges.
 *
 * The mesh PDU (multi-byte fields little-endian, 40 bytes at most, LeBearer's limit):
 *
 *   destination id (2) | source id (2) | opcode (1) | request id (1) | fields
 *
 * A command goes from the phone (OWN_ID) to a device; its opcode and fields are listed beside
 * each call in BleLightModel, LeGroupModelCommands and BleSensorModel. A device answers to OWN_ID
 * with the request id of the command, its own id as source, and the handler message code as
 * opcode:
 *   207 light state   power (PowerState ordinal, 1), level (1), red (1), green (1), blue (1),
 *                     colour temperature (2), supports (1)
 *   230 white level   level (1)
 *   203 group ids     model (2), number of group ids (1)
 *   204 group id      model (2), group index (1), group id (2)
 *   217 sensor values one or two of: type (SensorType ordinal, 1), value length (1), value bytes
 *   218 sensor types  one type (SensorType ordinal, 1) each
 *   219 sensor state  type (1), repeat interval (2)
 * The message carries the same Bundle keys as the CLOUD path of the same call.
 */
final class BearerRouter
{
    // The phone's own id on the mesh
    static final int OWN_ID = 0x8000;

    private static final BearerRouter instance = new BearerRouter();
    private static int lastRequestId = 0;

    static BearerRouter getInstance()
    {
        return instance;
    }

    // Builds a command PDU to deviceId, sends it and returns its request id (1 to 255)
    static int send(int deviceId, int opcode, byte[] fields)
    {
        int requestId;
        synchronized (BearerRouter.class)
        {
            requestId = lastRequestId = (lastRequestId % 255) + 1;
        }
        byte[] pdu = new byte[6 + fields.length];
        ByteUtils.writeInt(deviceId, pdu, 0, 2, true);
        ByteUtils.writeInt(OWN_ID, pdu, 2, 2, true);
        pdu[4] = (byte)opcode;
        pdu[5] = (byte)requestId;
        System.arraycopy(fields, 0, pdu, 6, fields.length);
        LeBearer.sendData(pdu, 0);
        return requestId;
    }

    void route(Packet packet)
    {
        byte[] pdu = packet.pdu;
        if ((pdu.length >= 6) && (ByteUtils.readInt(pdu, 0, 2, true) == OWN_ID))
            deliver(pdu);
        else
            LeBearer.sendBytes(pdu);
    }

    // Decode a reply and post it with the message code its opcode names
    private static void deliver(byte[] pdu)
    {
        Handler handler = MeshService.getInstance().getHandler();
        int opcode = pdu[4] & 0xff;
        if (handler == null)
            return;

        Bundle data = new Bundle();
        data.putInt("DEVICEID", ByteUtils.readInt(pdu, 2, 2, true));
        data.putInt("MESHREQUESTID", pdu[5] & 0xff);
        switch (opcode)
        {
            case 207:
                data.putInt("POWERSTATE", pdu[6] & 0xff);
                data.putInt("LEVEL", pdu[7] & 0xff);
                data.putInt("RED", pdu[8] & 0xff);
                data.putInt("GREEN", pdu[9] & 0xff);
                data.putInt("BLUE", pdu[10] & 0xff);
                data.putInt("COLORTEMP", ByteUtils.readInt(pdu, 11, 2, true));
                data.putInt("SUPPORTS", pdu[13] & 0xff);
                break;
            case 230:
                data.putInt("WHITELEVEL", pdu[6] & 0xff);
                break;
            case 203:
                data.putByte("MODELNO", pdu[6]);
                data.putByte("NUMGROUPIDS", pdu[8]);
                break;
            case 204:
                data.putByte("MODELNO", pdu[6]);
                data.putByte("GROUPINDEX", pdu[8]);
                data.putInt("GROUPID", ByteUtils.readInt(pdu, 9, 2, true));
                break;
            case 217:
                String[] keys = {"SENSORVALUE1", "SENSORVALUE2"};
                for (int i = 0, offset = 6; i < 2; i++)
                {
                    ArrayList<Integer> value = new ArrayList<Integer>();
                    int type = 0;
                    if (offset + 1 < pdu.length)
                    {
                        type = pdu[offset] & 0xff;
                        int length = pdu[offset + 1] & 0xff;
                        for (int j = 0; j < length; j++)
                            value.add((int)pdu[offset + 2 + j]);
                        offset += 2 + length;
                    }
                    data.putParcelable(keys[i], value.isEmpty() ? null : SensorModelApi.decodeSensorValue(value, type));
                }
                break;
            case 218:
                ArrayList<Integer> types = new ArrayList<Integer>();
                for (int i = 6; i < pdu.length; i++)
                    types.add(pdu[i] & 0xff);
                data.putIntegerArrayList("SENSORTYPES", types);
                break;
            case 219:
                data.putInt("SENSORTYPE", pdu[6] & 0xff);
                data.putInt("REPEAT_INTERVAL", ByteUtils.readInt(pdu, 7, 2, true));
                break;
            default:
                return;
        }
        Message msg = handler.obtainMessage(opcode);
        msg.setData(data);
        msg.sendToTarget();
    }
}

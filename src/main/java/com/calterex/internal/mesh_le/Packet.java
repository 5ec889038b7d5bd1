package com.calterex.internal.mesh_le;

/**
 * A PDU handed to the bearer, with its message type and the bridge it prefers.
 */
final class Packet
{
    enum MsgType
    {
        MTL
    }

    final MsgType type;
    final byte[] pdu;
    final int preferredBridgeIndex;

    Packet(MsgType type, byte[] pdu, int preferredBridgeIndex)
    {
        this.type = type;
        this.pdu = pdu;
        this.preferredBridgeIndex = preferredBridgeIndex;
    }
}

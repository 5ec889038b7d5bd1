package com.calterex.internal.mesh_le;

/**
 * A packet split for the bridges' 20-byte characteristics, with its write progress: the segment
 * being written (stage), the bridge it goes to, and the retries and acknowledged writes so far.
 */
final class PacketSegment
{
    final byte[][] segments = new byte[2][];
    int stage;
    int bridgeIndex;
    int retryCount;
    int ackCount;

    // segment1 is null when the packet fits in one segment
    PacketSegment(byte[] segment0, byte[] segment1)
    {
        segments[0] = segment0;
        segments[1] = segment1;
    }
}

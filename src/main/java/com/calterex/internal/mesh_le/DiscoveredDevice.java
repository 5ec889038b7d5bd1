package com.calterex.internal.mesh_le;

import android.bluetooth.BluetoothDevice;

/**
 * A bridge candidate seen in a scan, with its RSSI and when it was seen (elapsed realtime in
 * nanoseconds).
 */
final class DiscoveredDevice
{
    private final BluetoothDevice device;
    private final int rssi;
    private final long scanTimestamp;

    DiscoveredDevice(BluetoothDevice device, int rssi, long scanTimestamp)
    {
        this.device = device;
        this.rssi = rssi;
        this.scanTimestamp = scanTimestamp;
    }

    BluetoothDevice device()
    {
        return device;
    }

    int rssi()
    {
        return rssi;
    }

    long scanTimestamp()
    {
        return scanTimestamp;
    }
}

package com.calterex.internal.mesh_le;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.calterex.csrmesh2.LeScanCallback;
import com.calterex.csrmesh2.MeshService;

/**
 * Starts the Bluetooth bearer: one bridge, found by scans of 10 seconds repeated 5 seconds apart
 * until one is seen. Call it on a thread with a Looper.
 */
public final class BleBearer
{
    // Every scan result goes to MeshService's LeScanCallback; bridges go on to LeBearer
    private static final LeScanCallback scanCallback = new LeScanCallback()
    {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
        {
            LeScanCallback callback = MeshService.getInstance().getLeScanCallback();
            if (callback != null)
                callback.onLeScan(device, rssi, scanRecord);
            if (advertisesMeshService(scanRecord))
                LeBearer.onDeviceFound(new DiscoveredDevice(device, rssi, SystemClock.elapsedRealtimeNanos()));
        }
    };

    // handler receives the bearer's status messages
    public static void start(Context context, Handler handler)
    {
        LeBearer.initialize(context, handler);
        LeBearer.setScanCallback(scanCallback);
        LeBearer.start(1, 10000, 5000, 0);
    }

    // True when a 16-bit service UUID list of the advertisement holds the mesh service, 0xFEF1
    private static boolean advertisesMeshService(byte[] record)
    {
        for (int i = 0; (record != null) && (i + 1 < record.length) && (record[i] != 0); i += 1 + (record[i] & 0xff))
        {
            if ((record[i + 1] == 0x02) || (record[i + 1] == 0x03))
            {
                for (int j = i + 2; (j + 1 <= i + (record[i] & 0xff)) && (j + 1 < record.length); j += 2)
                {
                    if (ByteUtils.readInt(record, j, 2, true) == 0xFEF1)
                        return true;
                }
            }
        }
        return false;
    }
}

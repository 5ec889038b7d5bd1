package com.calterex.csrmesh2;

import android.bluetooth.BluetoothDevice;

/**
 * Does nothing by default; subclass and override onLeScan to receive each discovered device.
 */
public class LeScanCallback {
    /**
     * Called when a BLE device is discovered.
     *
     * @param device
     *            the device that was discovered.
     * @param rssi
     *            {@link Integer} representing the Received Signal Strength Indicator for the device
     * @param scanRecord
     *            The advertisement packet.
     */
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
    }
}

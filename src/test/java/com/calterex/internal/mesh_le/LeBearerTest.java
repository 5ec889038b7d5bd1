/*
 * Runs LeBearer end to end on Robolectric's Bluetooth shadows. A scan finds two devices and
 * connects only the one advertising the 0xFEF1 service, and that GATT then carries commands on its
 * two characteristics, with replies notified back and posted as the same handler messages the
 * CLOUD path gives. The steps run in a fixed order, each relying on the connections the one before
 * left: a dropped first connection, segmented sends and replies, light, group and sensor PDUs, a
 * retried write, a second bridge, Bluetooth going off and on, scans that give up, and a stop
 * inside a scan window.
 */
package com.calterex.internal.mesh_le;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;

import com.calterex.csrmesh2.GroupModelApi;
import com.calterex.csrmesh2.LeScanCallback;
import com.calterex.csrmesh2.LightModelApi;
import com.calterex.csrmesh2.MeshService;
import com.calterex.csrmesh2.Replies;
import com.calterex.csrmesh2.SensorModelApi;
import com.calterex.csrmesh2.sensor.FanSpeed;
import com.calterex.csrmesh2.sensor.InternalAirTemperature;
import com.calterex.csrmesh2.sensor.SensorValue;
import com.calterex.csrmesh2.sensor.SensorValue.SensorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The Bluetooth bearer with Robolectric's shadows as the bridge. LeBearer keeps its state in
 * statics for the life of the process, so one test runs the bearer from scan to replies.
 */
@RunWith(RobolectricTestRunner.class)
public class LeBearerTest {

    /**
     * Short packets and the tail of long ones go on DATA_OUT; the first 20 bytes of a long one go
     * on DATA_IN.
     */
    private static final UUID DATA_OUT = UUID.fromString("C4EDC000-9DAF-11E3-8004-00025B000B00");
    private static final UUID DATA_IN = UUID.fromString("C4EDC000-9DAF-11E3-8003-00025B000B00");

    /**
     * Receives the bearer's connection and reply messages once MeshService.setHandler is given it
     * below.
     */
    private final Replies replies = new Replies();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic out;
    private BluetoothGattCharacteristic in;

    @Test
    public void aScannedBridgeIsConnectedAndCarriesCommandsAndReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // Enabled first, so the bearer finds Bluetooth on when it starts.
        shadowOf(adapter).setEnabled(true);
        // Two devices: bridge will advertise the mesh service and other will not.
        BluetoothDevice bridge = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000FEF1-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        out = characteristic(service, DATA_OUT);
        in = characteristic(service, DATA_IN);
        // Each GATT opened to bridge gets the service on connection, so discovery finds both
        // characteristics.
        shadowOf(bridge).setGattConnectionInterceptor(g -> shadowOf(g).addDiscoverableService(service));
        // Heart rate (0x180D) and the mesh service (0xFEF1) in a 16-bit UUID list
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other,
                ScanRecord.parseFromBytes(new byte[] {2, 1, 6, 3, 3, 0x0D, 0x18}), -40, 0));
        // The bridge's list has length byte 5, the type byte plus two UUIDs, adding 0xF1, 0xFE low
        // byte first; its RSSI is -50.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(bridge,
                ScanRecord.parseFromBytes(new byte[] {2, 1, 6, 5, 3, 0x0D, 0x18, (byte) 0xF1, (byte) 0xFE}), -50, 0));

        // Collects "address rssi" for each scan result the bearer hands to the caller's callback.
        List<String> seen = new ArrayList<>();
        MeshService mesh = MeshService.getInstance();
        mesh.setHandler(replies);
        mesh.setLeScanCallback(new LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                seen.add(device.getAddress() + " " + rssi);
            }
        });
        // With BLUETOOTH active, the model API calls below go out through LeBearer writes rather
        // than REST.
        mesh.setActiveBearer(MeshService.Bearer.BLUETOOTH);
        mesh.startBluetoothBearer(app);

        // Every result reaches the caller's callback; only the mesh bridge is connected
        assertEquals(2, seen.size());
        // other, lacking 0xFEF1 in its record, got no GATT connection.
        assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());
        assertEquals(1, shadowOf(bridge).getBluetoothGatts().size());

        // The first attempt drops (GATT status 8): it is released, so connecting can start again
        BluetoothGatt dropped = shadowOf(bridge).getBluetoothGatts().get(0);
        // The drop posts message 2 with zero connections and closes that GATT.
        shadowOf(dropped).getGattCallback().onConnectionStateChange(dropped, 8, BluetoothGatt.STATE_DISCONNECTED);
        assertEquals(0, replies.next(2).getInt("NUMCONNECTIONS"));
        assertTrue(shadowOf(dropped).isClosed());
        // Reconnecting by hand opens a second GATT to the same device.
        LeBearer.connect(bridge);
        assertEquals(2, shadowOf(bridge).getBluetoothGatts().size());
        gatt = shadowOf(bridge).getBluetoothGatts().get(1);
        // notifyConnection completes the connection, after which message 1 carries the address and
        // a count of 1.
        shadowOf(gatt).notifyConnection(bridge.getAddress());
        Bundle connected = replies.next(1);
        assertEquals("00:11:22:33:44:55", connected.getString("DEVICEADDRESS"));
        assertEquals(1, connected.getInt("NUMCONNECTIONS"));

        // A packet over 20 bytes goes out as two segments: the first 20 bytes on DATA_IN, the rest on DATA_OUT
        byte[] packet = new byte[33];
        // Each byte holds its own index, so each segment's content shows where the packet was cut.
        for (int i = 0; i < packet.length; i++)
            packet[i] = (byte) i;
        LeBearer.sendData(packet, 0);
        assertArrayEquals(Arrays.copyOfRange(packet, 0, 20), in.getValue());
        assertArrayEquals(Arrays.copyOfRange(packet, 20, 33), out.getValue());

        // Light: the command's PDU goes out, the device's reply gives the CLOUD path's message
        int id = LightModelApi.setRgb(0x0102, 0x80FF4020, 3, true);
        // Header with destination 0x0102, source 0x8000, opcode 0x01 and the request id, then red,
        // green, blue and level taken from 0x80FF4020, then 3, 0, 1 from the remaining arguments.
        assertArrayEquals(pdu(0x0102, 0x8000, 0x01, id, 0xFF, 0x40, 0x20, 0x80, 3, 0, 1), out.getValue());
        // The reply flows from 0x0102 to 0x8000 with opcode 207, the same code as the handler
        // message; 0x10, 0x27 is 0x2710, or 10000, for COLORTEMP.
        notify(out, pdu(0x8000, 0x0102, 207, id, 1, 0x80, 0xFF, 0x40, 0x20, 0x10, 0x27, 7));
        Bundle state = next(207, id, "POWERSTATE", "LEVEL", "RED", "GREEN", "BLUE", "COLORTEMP", "SUPPORTS");
        assertEquals(0x80, state.getInt("LEVEL"));
        assertEquals(0x20, state.getInt("BLUE"));
        assertEquals(10000, state.getInt("COLORTEMP"));
        // getWhite's PDU is the header alone with opcode 0x07; the one field of the 230 reply is
        // the white level.
        id = LightModelApi.getWhite(0x0102);
        assertArrayEquals(pdu(0x0102, 0x8000, 0x07, id), out.getValue());
        notify(out, pdu(0x8000, 0x0102, 230, id, 77));
        assertEquals(77, next(230, id, "WHITELEVEL").getInt("WHITELEVEL"));

        // Group
        id = GroupModelApi.setModelGroupId(0x0102, 0x14, 1, 0, 0x1234);
        // Model 0x14 comes first and the group id 0x1234 goes last as 0x34, 0x12, low byte first.
        assertArrayEquals(pdu(0x0102, 0x8000, 0x11, id, 0x14, 0, 1, 0, 0x34, 0x12), out.getValue());
        // The 204 reply carries the model, index 1 and group id 0x1234 that next reads back.
        notify(out, pdu(0x8000, 0x0102, 204, id, 0x14, 0, 1, 0x34, 0x12));
        Bundle group = next(204, id, "MODELNO", "GROUPINDEX", "GROUPID");
        assertEquals(1, group.getByte("GROUPINDEX"));
        assertEquals(0x1234, group.getInt("GROUPID"));
        id = GroupModelApi.getNumberOfModelGroupIds(0x0102, 0x14);
        // Only the reply is checked here; its last byte, 4, becomes NUMGROUPIDS.
        notify(out, pdu(0x8000, 0x0102, 203, id, 0x14, 0, 4));
        assertEquals(4, next(203, id, "MODELNO", "NUMGROUPIDS").getByte("NUMGROUPIDS"));

        // Sensor: values travel as type, length and little-endian bytes
        id = SensorModelApi.setValue(0x0102, new InternalAirTemperature(293.15f), new FanSpeed(42), true);
        // After the header and a 1, each value goes as type, length and bytes: type 1 with length
        // 2 and 0xA4, 0x24 for 9380, then FAN_SPEED with length 1 and 42.
        assertArrayEquals(pdu(0x0102, 0x8000, 0x21, id, 1, 1, 2, 0xA4, 0x24, SensorType.FAN_SPEED.ordinal(), 1, 42), out.getValue());
        notify(out, pdu(0x8000, 0x0102, 217, id, 1, 2, 0xA4, 0x24, SensorType.FAN_SPEED.ordinal(), 1, 42));
        Bundle values = next(217, id, "SENSORVALUE1", "SENSORVALUE2");
        assertEquals(293.1, ((InternalAirTemperature) values.getParcelable("SENSORVALUE1")).getKelvinValue(), 1e-9);
        assertEquals(42, ((SensorValue) values.getParcelable("SENSORVALUE2")).getValue());
        id = SensorModelApi.setState(0x0102, SensorType.FAN_SPEED, 300);
        // A repeat interval of 300 goes as 0x2C, 0x01, since 0x012C is 300.
        assertArrayEquals(pdu(0x0102, 0x8000, 0x23, id, SensorType.FAN_SPEED.ordinal(), 0x2C, 1), out.getValue());
        notify(out, pdu(0x8000, 0x0102, 219, id, SensorType.FAN_SPEED.ordinal(), 0x2C, 1));
        assertEquals(300, next(219, id, "SENSORTYPE", "REPEAT_INTERVAL").getInt("REPEAT_INTERVAL"));

        // A reply over 20 bytes arrives in two notifications, the first on DATA_IN
        id = SensorModelApi.getTypes(0x0102, SensorType.UNUSED_TYPE);
        // The header plus twenty one-byte entries make 26 bytes: 20 notified on DATA_IN, the other
        // 6 on DATA_OUT, joined by the bearer into one message.
        byte[] types = pdu(0x8000, 0x0102, 218, id, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20);
        notify(in, Arrays.copyOfRange(types, 0, 20));
        notify(out, Arrays.copyOfRange(types, 20, types.length));
        // All twenty entries survive the join.
        assertEquals(20, next(218, id, "SENSORTYPES").getIntegerArrayList("SENSORTYPES").size());
        // Every request so far got exactly one message.
        replies.assertNoMore();

        // The bridge fails one write (GATT status 133): the retry writes the same bytes to the same characteristic
        List<String> writes = new ArrayList<>();
        // The bearer's own callback is kept, so each write result can be passed on to it.
        BluetoothGattCallback bearer = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                writes.add(c.getUuid() + " " + Arrays.toString(c.getValue()));
                // Only the first write reports 133; later ones pass the real status, so exactly
                // two writes are recorded.
                bearer.onCharacteristicWrite(g, c, writes.size() == 1 ? 133 : status);
            }
        });
        // getWhite's header-only PDU fits in one DATA_OUT write.
        id = LightModelApi.getWhite(0x0204);
        String sent = DATA_OUT + " " + Arrays.toString(pdu(0x0204, 0x8000, 0x07, id));
        // Both recorded writes are the same: same characteristic, same bytes.
        assertEquals(Arrays.asList(sent, sent), writes);

        // With a second bridge, an acknowledged write goes on to it
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:77");
        // The second bridge gets its own service with the same UUID, so its GATT finds both
        // characteristics.
        BluetoothGattService secondService = new BluetoothGattService(service.getUuid(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(secondService, DATA_OUT);
        characteristic(secondService, DATA_IN);
        shadowOf(second).setGattConnectionInterceptor(g -> shadowOf(g).addDiscoverableService(secondService));
        LeBearer.connect(second);
        BluetoothGatt secondGatt = shadowOf(second).getBluetoothGatts().get(0);
        shadowOf(secondGatt).notifyConnection(second.getAddress());
        // The connection count is now 2.
        assertEquals(2, replies.next(1).getInt("NUMCONNECTIONS"));
        LeBearer.sendData(new byte[] {1, 2, 3}, 0);
        // The same three bytes reach both GATTs.
        assertArrayEquals(new byte[] {1, 2, 3}, shadowOf(gatt).getLatestWrittenBytes());
        assertArrayEquals(new byte[] {1, 2, 3}, shadowOf(secondGatt).getLatestWrittenBytes());

        // Bluetooth goes off during a scan window, with a connection pending and a write unanswered;
        // once it is back, the scan ends when its window does, and connecting and writing go on
        LeBearer.start(3, 1000, 0, 2);
        LeBearer.connect(adapter.getRemoteDevice("00:11:22:33:44:88"));
        // An empty callback never passes the write result on, so the write to gatt goes
        // unanswered.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {});
        LeBearer.sendData(new byte[] {4, 5, 6}, 0);
        shadowOf(adapter).setEnabled(false);
        // The STATE_TURNING_OFF broadcast makes the bearer post message 4.
        adapterState(app, BluetoothAdapter.STATE_TURNING_OFF);
        replies.next(4);
        shadowOf(adapter).setEnabled(true);
        adapterState(app, BluetoothAdapter.STATE_ON);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty());
        // Once Bluetooth is back, the bearer opens a third GATT to bridge.
        assertEquals(3, shadowOf(bridge).getBluetoothGatts().size());
        gatt = shadowOf(bridge).getBluetoothGatts().get(2);
        shadowOf(gatt).notifyConnection(bridge.getAddress());
        // Count 1, not 3: connections from before Bluetooth went off are not counted.
        assertEquals(1, replies.next(1).getInt("NUMCONNECTIONS"));
        LeBearer.sendData(new byte[] {7, 8, 9}, 0);
        // The new GATT takes writes again.
        assertArrayEquals(new byte[] {7, 8, 9}, shadowOf(gatt).getLatestWrittenBytes());

        // Scans that keep finding no bridge end after the attempts given
        LeBearer.setScanCallback(new LeScanCallback());
        // Five seconds of looper time lets the remaining scan attempts run out; message 5 then
        // reports one connection.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, replies.next(5).getInt("NUMCONNECTIONS"));

        // Stopped during a scan window: no window opens after it
        LeBearer.start(3, 1000, 1000, 0);
        // Stopped right after start, inside the first window; message 3 follows.
        LeBearer.stop();
        replies.next(3);
        // 2.5 s reaches past the window's end, and still no scan is active.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty());
        replies.assertNoMore();
    }

    private static void adapterState(Application app, int state) {
        // Sends the state broadcast the bearer reacts to and runs the looper, so it is handled
        // before returning.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(getMainLooper()).idle();
    }

    // A PDU: destination, source, opcode, request id and one-byte fields
    private static byte[] pdu(int destination, int source, int opcode, int requestId, int... fields) {
        // A 6-byte header, then one byte per field, each field cut to its low 8 bits.
        byte[] pdu = new byte[6 + fields.length];
        pdu[0] = (byte) destination;
        // Addresses go low byte first.
        pdu[1] = (byte) (destination >> 8);
        pdu[2] = (byte) source;
        pdu[3] = (byte) (source >> 8);
        pdu[4] = (byte) opcode;
        // Only the request id's low byte is kept.
        pdu[5] = (byte) requestId;
        for (int i = 0; i < fields.length; i++)
            pdu[6 + i] = (byte) fields[i];
        return pdu;
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid) {
        // Write and notify properties with a 0x2902 descriptor, the descriptor used to enable
        // notifications.
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(c);
        return c;
    }

    // The bridge notifies a value
    private void notify(BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        // Calls the bearer's onCharacteristicChanged on the current gatt directly, as a
        // notification from the bridge would.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
    }

    // The data of the next handler message: its code, and the keys the CLOUD path puts in it
    private Bundle next(int what, int requestId, String... keys) throws InterruptedException {
        Bundle data = replies.nextAfter(requestId, what);
        Set<String> expected = new HashSet<>(Arrays.asList(keys));
        expected.addAll(Arrays.asList("DEVICEID", "MESHREQUESTID"));
        // Exact key set: any extra or missing key fails.
        assertEquals(expected, data.keySet());
        // Every reply in this test comes from device 0x0102.
        assertEquals(0x0102, data.getInt("DEVICEID"));
        return data;
    }
}

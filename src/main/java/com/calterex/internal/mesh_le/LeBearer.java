/*
 * Connects the mesh stack to Bluetooth LE bridges. It opens timed scan windows, collects scan
 * results, ranks them by RSSI and opens GATT connections one at a time, up to the requested number
 * of bridges. On each connected bridge it enables notifications on two characteristics, joins the
 * notified data into PDUs and routes them as MTL packets. Outgoing bytes are split into at most
 * two 20-byte segments, queued, and written one at a time; the write callback moves them across
 * bridges and retries them. All state is static and shared with the callbacks, initialize must run
 * before start, and status goes to the caller's handler as numbered messages.
 */
package com.calterex.internal.mesh_le;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import com.calterex.csrmesh2.LeScanCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicBoolean;

// Implement a BLE bearer for the mesh stack to send and receive MTL and other PDUs
public final class LeBearer
{
    // Optional address filter for scan results, null accepts every address
    private static final String targetAddress = null;

    /**
     * The service looked up on each connected device; its characteristics carry mesh data in both
     * directions.
     */
    private static final ParcelUuid meshServiceUuid = ParcelUuid.fromString("0000FEF1-0000-1000-8000-00805f9b34fb");
    /**
     * Default pair: getCharacteristicUuid maps index 0 to meshDataOutUuid and index 1 to
     * meshDataInUuid. On receive, a notification on meshDataInUuid is held as a first part, and
     * one on meshDataOutUuid completes it or carries a whole PDU.
     */
    private static final UUID meshDataOutUuid = UUID.fromString("C4EDC000-9DAF-11E3-8004-00025B000B00");
    private static final UUID meshDataInUuid = UUID.fromString("C4EDC000-9DAF-11E3-8003-00025B000B00");

    // Alternative characteristics, used when the mesh service of the device offers them
    private static final UUID pbDataInUuid = UUID.fromString("0000D011-D102-11E1-9B23-00025B00A5A5");
    /**
     * Index 1 of the alternative pair, with pbDataInUuid as index 0; the presence of pbDataInUuid
     * in the service selects this pair during service discovery.
     */
    private static final UUID pbDataOutUuid = UUID.fromString("0000D012-D102-11E1-9B23-00025B00A5A5");

        // GATT client descriptor used to configure notifications
    private static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");    

    // Internal state    
    private static boolean scanning = false;
    /**
     * The three scan flags differ. scanning means start has run and the adapter receiver is
     * registered. leScanActive means a radio scan was started. scanWindowOpen means onDeviceFound
     * is collecting results.
     */
    private static boolean leScanActive = false;
    private static boolean scanWindowOpen = false;
    /**
     * sendMessage and sendMessageWithData skip the send when the handler reference has been
     * cleared.
     */
    private static WeakReference<Context> contextRef;
    private static WeakReference<Handler> handlerRef;
    private static BluetoothAdapter adapter;
    /**
     * Receives raw LE scan results from both scan paths; updateScanState ignores requests while it
     * is null, so no scan starts before it is set.
     */
    private static LeScanCallback scanCallback;
    /**
     * These four are copied from start after its range checks: maxBridges 0..3, scanTimeMs
     * 1000..60000, scanDelayMs 0..3600000 and maxScanAttempts 0..100. A maxScanAttempts of 0 makes
     * empty scan windows repeat without limit.
     */
    private static int maxBridges;
    private static long scanTimeMs;
    private static long scanDelayMs;
    private static int maxScanAttempts;
    /**
     * Counts the windows opened by startScanWindow since the last window that found results, or
     * since the attempt limit was reported.
     */
    private static int scanAttempts;
    /**
     * Candidates gathered during the open scan window, unique by address; cleared when each new
     * window opens and sorted strongest first at the timeout.
     */
    private static ArrayList<DiscoveredDevice> scanResults = new ArrayList<DiscoveredDevice>();
    /**
     * Devices passed to connect while another connection was pending; connectNextDevice takes them
     * in arrival order, ahead of scan results.
     */
    private static ArrayList<BluetoothDevice> pendingDevices = new ArrayList<BluetoothDevice>();
    /**
     * The single connection being set up. connectGatt sets it, onConnected moves it into
     * connectedDevices, and a disconnect of that device closes and clears it.
     */
    private static GattConnection pendingConnection;
    /**
     * Set by stop and cleared by start and connect. While it is set, disconnects are not reported
     * as message 2, no replacement connection is started, and the last disconnect sends message 3.
     */
    private static boolean stopping = false;
    private static boolean initialized = false;
    /**
     * The bearer's own handler for timeouts and retries, separate from the caller's handler held
     * in handlerRef.
     */
    private static Handler handler;
    /**
     * This one flag covers every bridge: the latest successful service discovery sets it, and it
     * changes both the UUIDs getCharacteristicUuid returns and how writeSegment picks a
     * characteristic.
     */
    private static boolean useAltUuids = false;         // true when the connected service offers the alternative characteristics
    /**
     * Walks connectedDevices while notifications are switched for all bridges; currentConnection
     * is the bridge whose descriptor write is outstanding.
     */
    private static Iterator<GattConnection> connectionIterator;
    private static GattConnection currentConnection;
    /**
     * Read by service discovery to decide whether a new connection enables notifications, and by
     * onCharacteristicChanged to drop incoming data.
     */
    private static boolean receiveEnabled = true;
    /**
     * The first part of a two-part incoming PDU, held until the matching second notification
     * arrives.
     */
    private static byte[] pendingData;
    private static boolean scanAllowed = true;
    /**
     * The last direction passed to requestScan, so setScanAllowed(false) releases a start request
     * only once.
     */
    private static AtomicBoolean pendingScanRequest = new AtomicBoolean(false);
    /**
     * The number of outstanding start requests in updateScanState; the radio scan stops only when
     * this count returns to zero.
     */
    private static int scanRequests;
    /**
     * Set when message 4 is sent and cleared when the adapter reports STATE_ON, so each period
     * with the adapter off is reported at most once.
     */
    private static AtomicBoolean bearerOffNotified = new AtomicBoolean(false);
    /**
     * Connected bridges keyed by Bluetooth address. The skip-list map keeps its keys in string
     * order, so the bridge indexes used for sending follow address order, not connection order.
     */
    private static ConcurrentSkipListMap<String, GattConnection> connectedDevices = new ConcurrentSkipListMap<String, GattConnection>();
    /**
     * Guards scanRequests and leScanActive in updateScanState.
     */
    private static final Object scanLock = new Object();

    // Control who is doing the scanning in devices with API 21 or later
    private static Object scanCallback21 = null;

    // Handle devices with API 21 or later
    static
    {
        // ScanCallback exists only from API 21, so the object is created only there. On older
        // releases scanCallback21 stays null, and startLeScan and stopLeScan use the legacy
        // callback instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            createScanCallback();
    }

    // Initialize the bearer should be called before calling start()
    static void initialize(Context context, Handler handler) // handler receives the status messages of the bearer
    {
        // initialized is never cleared, so only the first call takes effect; later calls,
        // including ones that pass a different handler, are ignored.
        if (!initialized)
        {
            initialized = true;
            // The application context is stored rather than the one passed in, so an activity
            // passed by the caller is not held.
            contextRef = new WeakReference<Context>(context.getApplicationContext());
            handlerRef = new WeakReference<Handler>(handler);
            BluetoothManager btManager = (BluetoothManager)contextRef.get().getSystemService(Context.BLUETOOTH_SERVICE);
            // Handler() with no arguments binds to the looper of the calling thread, so the scan
            // and packet tasks run on that thread, and initialize needs a thread that has a
            // looper.
            LeBearer.handler = new Handler();
            stopping = false;
            scanAttempts = 0;
            scanWindowOpen = false;
            connectionIterator = null;
            adapter = btManager.getAdapter();
        }
    }
    
    // Start the bearer
    // numBridges is the number of bridges to connect to
    static void start(int numBridges, long scanTimeMs, long scanDelayTimeMs, int numScanAttempts)
    {
        // Validate arguments
        if ((numBridges < 0) || (numBridges > 3))
            throw new IllegalArgumentException("Range of numBridges is 0 to 3");
        if ((scanTimeMs < 1000) || (scanTimeMs > 60000))
            throw new IllegalArgumentException("Range of scanTimeMs is 1 second to 1 minute (specified in ms)");
        if ((scanDelayTimeMs < 0) || (scanDelayTimeMs > 3600000))
            throw new IllegalArgumentException("Range of scanDelayTimeMs is 0ms to 1 hour (specified in ms)");
        if ((numScanAttempts < 0) || (numScanAttempts > 100))
            throw new IllegalArgumentException("Range of numScanAttempts is 0 to 100");
        
            // Scan/reconnect parameters             
        LeBearer.maxBridges = numBridges;
        LeBearer.scanTimeMs = scanTimeMs;
        LeBearer.scanDelayMs = scanDelayTimeMs;
        LeBearer.maxScanAttempts = numScanAttempts;                        
                       
        // Clearing stopping lets disconnects be reported and reconnects continue again after an
        // earlier stop.
        stopping = false;
        
        // The receiver is registered only on the change from stopped to started, which keeps it
        // paired with the unregister in stop; a second start only updates the parameters.
        if (!scanning)
        {
            scanResults.clear();
            // Adapter state changes keep the scan and connection state in step with Bluetooth
            // turning off or on.
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            contextRef.get().registerReceiver(adapterStateReceiver, filter);
            scanning = true;
        }
        
        // Scanning resumes only when more bridges are wanted than are connected. For example,
        // numBridges 2 with one connection opens a window, while numBridges 0 opens none.
        if (numBridges > connectedDevices.size())
            resumeScan();
    }      
                
    // Shut down the bearer
    static void stop()
    {
        // stopping is set first, so the disconnect callbacks raised below see it and end with
        // message 3 once the last bridge is gone.
        stopping = true;
        
        if (scanning)
        {
            contextRef.get().unregisterReceiver(adapterStateReceiver);
            scanning = false;
        }
        
        // With no connection there is no disconnect callback to wait for, so message 3 is sent at
        // once.
        if (connectedDevices.size() == 0)
            sendMessage(handlerRef.get(), 3);
        else 
        {
            // Kill any pending connection
            if ((pendingConnection != null) && (pendingConnection.gatt != null))
                pendingConnection.gatt.disconnect();
                
            // Kill existing connections
            for (GattConnection connection : connectedDevices.values())
                connection.gatt.disconnect();
        }
    }          
        
    // Connect to the specified address
    // This ignores connection limits; the device is queued while another connection is pending
    static void connect(BluetoothDevice device)
    {
        stopping = false;
        // A pending connection blocks a second connectGatt, so the device waits in pendingDevices
        // until onConnected or a disconnect frees the slot. The connect uses limited false, so
        // maxBridges is not checked.
        if ((pendingConnection != null) && (pendingConnection.gatt != null))
            pendingDevices.add(device);
        else
            connectGatt(device, false);
    }         
          
    // Disconnect the device specified by bluetooth address
    static void disconnect(String address)
    {
        // Only the disconnect is requested here. Removal from connectedDevices, closing the GATT
        // object and message 2 all happen in onConnectionStateChange.
        if (!connectedDevices.containsKey(address))
            throw new IllegalArgumentException("Bluetooth address not found in list of connected devices.");

        BluetoothGatt gatt = connectedDevices.get(address).gatt;
        gatt.disconnect();
    }
                
    // Register the specified callback to receive LE scan results
    static void setScanCallback(LeScanCallback callback)
    {
        scanCallback = callback;
    }
        
    // Update LE scanning state and return true if it is in progress 
    // Requests are counted and scanning stops when the count returns to zero
    static boolean updateScanState(boolean start)
    {
        // Example: two start requests give scanRequests 2 and a single radio start. The first stop
        // lowers the count to 1 and scanning continues; the second lowers it to 0 and stops the
        // scan. A stop while leScanActive is false leaves the count unchanged.
        synchronized (scanLock)
        {
            if (scanCallback != null)
            {
                if (start)
                {
                    scanRequests++;

                    if (!leScanActive)
                    {
                        startLeScan();
                        leScanActive = true;
                    }
                }
                else if (leScanActive)
                {
                    if (scanRequests > 0)
                        scanRequests--;
                    
                    if (scanRequests == 0)
                    {
                        // If stopLeScan throws NullPointerException, the scan is still marked
                        // inactive, and message 3 goes to the caller's handler; stop uses the same
                        // id when the bearer has shut down.
                        try
                        {
                            stopLeScan();
                            leScanActive = false;
                        }
                        catch (NullPointerException npe) // the bluetooth adapter may already be gone when scanning is stopped
                        {
                            leScanActive = false;
                            sendMessage(handlerRef.get(), 3);
                        }
                    }
                }
            }

            return leScanActive;
        }
    }

    // Start scanning
    private static void startLeScan()
    {
        // Nothing starts while the adapter is disabled. The API level chooses between the legacy
        // adapter call and BluetoothLeScanner, matching the callback object built in the static
        // block.
        if (adapter.isEnabled())
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                adapter.startLeScan(legacyScanCallback);
            else
                adapter.getBluetoothLeScanner().startScan((ScanCallback)scanCallback21);
        }
    }

    // Stop scanning
    private static void stopLeScan()
    {
        // Uses the same callback objects as startLeScan, since each scan API stops the scan
        // registered with that exact callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            adapter.stopLeScan(legacyScanCallback);
        else
            adapter.getBluetoothLeScanner().stopScan((ScanCallback)scanCallback21);
    }

    // Create a callback for Android versions 21 and higher
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void createScanCallback()
    {
        // Results without a scan record are dropped. Others are forwarded as device, RSSI and raw
        // record bytes, the same form the legacy callback passes.
        scanCallback21 = new ScanCallback()
                                {
                                    @Override
                                    public void onScanResult(int callbackType, ScanResult result)
                                    {
                                        // Pass scan results which carry a scan record to the registered callback
                                        if (result.getScanRecord() != null)
                                            scanCallback.onLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                                    }

                                    // Retry after a delay when the scanner could not register the app
                                    @Override
                                    public void onScanFailed(int errorCode)
                                    {
                                        // Only a registration failure is handled: leScanActive is
                                        // cleared and a fresh scan window is tried after 5000 ms.
                                        // Other error codes are ignored, and removing the task
                                        // first keeps at most one retry queued.
                                        if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED)
                                        {
                                            leScanActive = false;
                                            handler.removeCallbacks(scanRetryTask); // just in case there were multiple timeouts
                                            handler.postDelayed(scanRetryTask, 5000);
                                        }
                                    }
                                };
    }
        
    // Request to start or stop scanning while scanning is allowed
    static void requestScan(boolean active)
    {
        // While scanning is not allowed, the request is dropped without being stored, so a start
        // asked for then is not replayed when scanning is allowed again.
        if (scanAllowed)
        {
            pendingScanRequest.set(active);
            updateScanState(active);
        }
    }
            
    // Enable or disable receiving data from the mesh
    static void setReceiveEnabled(boolean enable)
    {
        // Setting the current value again does nothing. A change starts a chain over all connected
        // bridges: stepNotifications handles the first bridge and onDescriptorWrite continues with
        // the rest. With no connections only the flag changes, and new connections follow it
        // during service discovery.
        if (enable != receiveEnabled)
        {
            receiveEnabled = enable;
            if (connectedDevices.size() != 0)        
            {
                connectionIterator = connectedDevices.values().iterator();
                stepNotifications(enable);
            }
        }
    }
    
    // Enable or disable notifications
    // Connected bridges are handled one at a time; the descriptor write callback moves on to the next one
    private static void stepNotifications(boolean enable)
    {
        // When enabling, the next connection must exist, so callers check that connectedDevices is
        // not empty or that hasNext is true. Both recorded UUIDs are cleared first, then filled
        // again by onDescriptorWrite, starting with index 0.
        if (connectionIterator != null)
        {
            if (enable)
            {
                currentConnection = connectionIterator.next();
                currentConnection.characteristicUuids[0] = null;
                currentConnection.characteristicUuids[1] = null;

                enableNotifications(currentConnection.gatt, getCharacteristicUuid(0));
            }
            else
            {
                while (connectionIterator.hasNext())
                {
                    // Connections with neither characteristic recorded are skipped. The loop stops
                    // at the first bridge with something to disable, and the chain ends when the
                    // iterator runs out.
                    currentConnection = connectionIterator.next();

                    // One of the two is enough to trigger the cycle through all connected boards
                    if (currentConnection.characteristicUuids[0] != null)
                    {
                        disableNotifications(currentConnection.gatt, currentConnection.characteristicUuids[0]);
                        break;
                    }
                    else if (currentConnection.characteristicUuids[1] != null)
                    {
                        disableNotifications(currentConnection.gatt, currentConnection.characteristicUuids[1]);
                        break;                
                    }                
                }
            }
        }
    }
    
    // Enable or disable scanning
    // Disabling scanning will stop active scanning and revoke permission to scan
    static void setScanAllowed(boolean allowed)
    {
        // Revoking scanning releases one start request, and only if the last requestScan asked to
        // start, which matches the single count that request added. Allowing scanning again starts
        // nothing by itself.
        if (allowed != scanAllowed)
        {
            scanAllowed = allowed;
            if (!allowed && pendingScanRequest.getAndSet(false))
                updateScanState(false);
        }
    }
    
    // Send data onto the mesh network
    static void sendData(byte [] pdu, int preferredBridgeIndex)
    {
        // Data is dropped while no bridge is connected; otherwise it is wrapped as an MTL packet
        // for BearerRouter.
        if (connectedDevices.size() > 0)
            sendPdu(pdu, preferredBridgeIndex);
    }
    
    // Send a mesh PDU
    static void sendPdu(byte [] pdu, int preferredBridgeIndex)
    {
        // PDUs received from a bridge also pass through here and are routed with bridge index 0; a
        // null PDU is dropped.
        if (pdu != null)
            sendPacket(new Packet(Packet.MsgType.MTL, pdu, preferredBridgeIndex));
    }
    
    // Send a packet
    static void sendPacket(Packet packet)
    {
        BearerRouter.getInstance().route(packet);
    }
    
    // Scan results should be used to connect to suitable devices for the relay
    static synchronized void onDeviceFound(DiscoveredDevice device)
    {
        // Results are collected only between startScanWindow and the scan timeout.
        if (scanWindowOpen)
        {
            // An immediate connection happens only when one bridge is wanted, no target address is
            // set and the RSSI is -55 or stronger. For example, RSSI -50 with maxBridges 1
            // connects at once, while -60, or any RSSI with maxBridges 2, is kept for the timeout.
            if ((maxBridges != 1) || (targetAddress != null) || (device.rssi() < -55))
            {                
                // Do not consider duplicates 
                for (DiscoveredDevice result : scanResults)
                {                
                    // Duplicates are matched by exact address string, and the first result seen
                    // for an address is kept with its RSSI and timestamp.
                    if (result.device().getAddress().compareTo(device.device().getAddress()) == 0)
                        return;
                }
                    
                // Add this result to the list if there is no filter for the target address specified
                if ((targetAddress == null) || (device.device().getAddress().equalsIgnoreCase(targetAddress)))
                    scanResults.add(device);
            }
            else // connect to this device immediately when a single bridge is wanted and the rssi is very high
            {
                // The timeout is cancelled and the window closed before connecting, so
                // scanTimeoutTask does not also pick a device; the connect goes through the
                // limited path.
                handler.removeCallbacks(scanTimeoutTask);
                scanWindowOpen = false;
                updateScanState(false);
                connectGatt(device.device(), true);
            }
        }
    }

    // Resume scanning after it has paused due to pending connects
    private static void resumeScan()
    {
        // Does nothing unless start has run. With the adapter missing or off, it reports through
        // notifyBearerOff instead of opening a window, and STATE_ON opens one later.
        if (scanning)
        {            
            if ((adapter == null) || !adapter.isEnabled())
                notifyBearerOff();
            else
                startScanWindow();
        }
    }
    
    // Connect to the next device from the list
    // If there are no more suitable scan results, scanning will occur until an appropriate device is found
    private static void connectNextDevice()
    {
        // Called after each connection completes or is lost, so this is where the next connect is
        // chosen. Queued pendingDevices come first and skip the bridge limit.
        if (pendingDevices.size() > 0)        
        {            
            connectGatt(pendingDevices.remove(0), false);
        }
        else
        {
            // Scan results older than five minutes and devices which are already connected are skipped
            if (scanning && (connectedDevices.size() < maxBridges) && (adapter != null) && adapter.isEnabled())
            {                                
                // retry stays true when the list empties without a usable entry, and a new scan
                // window is opened instead.
                boolean retry = true;

                while (!scanResults.isEmpty())
                {
                    final int _5minsInMs = 300000;
                    DiscoveredDevice nextResult = scanResults.remove(0);                    
                    long now = SystemClock.elapsedRealtimeNanos();
                    // scanTimestamp must be on the elapsedRealtimeNanos clock, in nanoseconds.
                    // Example: a difference of 400000000000 ns is 400000 ms, which is past the
                    // 300000 ms limit, so that entry is discarded.
                    long diffMs = (now - nextResult.scanTimestamp()) / 1000000;
                    
                    // Each entry is removed as it is examined, so stale or already connected
                    // devices are dropped for good, and a chosen device is not offered again.
                    if ((diffMs < _5minsInMs) && !connectedDevices.containsKey(nextResult.device().getAddress()))
                    {                                            
                        // Limited method is used when the number of bridges is greater than 1                    
                        connectGatt(nextResult.device(), true);
                        retry = false;
                        break;
                    }
                }

                if (retry && scanning)
                {                        
                    startScanWindow();
                }
            }
        }
    }       

    // Connect to the specified device
    // limited enforces the connection limit
    private static void connectGatt(BluetoothDevice device, boolean limited)
    {
        // getAndSet claims the single connect slot, so at most one GATT connection is set up at a
        // time, and limited adds the bridge-count check. The slot is freed by onConnected, by a
        // disconnect of the pending device, by status 133 on it, or by the adapter turning off.
        if (!connectInProgress.getAndSet(true) && (!limited || (connectedDevices.size() <= maxBridges)) && (device != null) && (adapter != null) && (adapter.isEnabled()))
        {
            pendingConnection = new GattConnection();
            // autoConnect is false. The outcome arrives in onConnectionStateChange, which matches
            // events to this connection by device address.
            pendingConnection.gatt = device.connectGatt(contextRef.get(), false, gattCallback);
        }
    }
    
    /**
     * Opens one scan window while the bearer is started. Each call counts an attempt and arms
     * scanTimeoutTask for scanTimeMs.
     */
    private static void startScanWindow()
    {
        // Nothing opens unless the bearer is started and the adapter is enabled. The previous
        // window's results are cleared, so only devices seen in this window can be chosen.
        if (scanning && (adapter != null) && (adapter.isEnabled()))
        {
            scanAttempts++;
            scanResults.clear(); 
            handler.postDelayed(scanTimeoutTask, scanTimeMs);
            scanWindowOpen = true;
            // Each window adds one start request to updateScanState; scanTimeoutTask, or an
            // immediate connect in onDeviceFound, removes it.
            updateScanState(true);
        }
    }

    // Enable notifications for the specified characteristic
    private static void enableNotifications(BluetoothGatt gatt, UUID characteristicUuid)
    {
        // Two steps are needed: setCharacteristicNotification enables delivery locally, and the
        // descriptor write asks the device to notify. Completion is reported in onDescriptorWrite,
        // which issues the next write, so each chain has one descriptor write outstanding.
        BluetoothGattCharacteristic characteristic = gatt.getService(meshServiceUuid.getUuid()).getCharacteristic(characteristicUuid);

        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(clientConfigUuid);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    // Disable notifications for the specified characteristic
    private static void disableNotifications(BluetoothGatt gatt, UUID characteristicUuid)
    {
        // The reverse of enableNotifications; onDescriptorWrite tells this completion apart by the
        // descriptor holding the disable value.
        BluetoothGattCharacteristic characteristic = gatt.getService(meshServiceUuid.getUuid()).getCharacteristic(characteristicUuid);
        
        gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(clientConfigUuid);
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);       
    }

    // Put the newly connected device in the list of connected devices and report success
    private static void onConnected()
    {
        // Reached from service discovery when receiving is off, or from onDescriptorWrite once
        // both notifications are enabled. The connection is put into connectedDevices before
        // pendingConnection is cleared.
        String address = pendingConnection.gatt.getDevice().getAddress();
        connectedDevices.put(address, pendingConnection);
        pendingConnection = null;

        Bundle bundle = new Bundle();
        bundle.putString("DEVICEADDRESS", address);
        bundle.putInt("NUMCONNECTIONS", connectedDevices.size());                
        // Message 1 carries the new bridge's address and the updated connection count.
        sendMessageWithData(handlerRef.get(), 1, bundle);        

        // The slot is freed before connectNextDevice so that the next connectGatt can claim it.
        connectInProgress.set(false);
        connectNextDevice();
    }        

    // Report once that the bearer is off while bluetooth is unavailable
    private static void notifyBearerOff()
    {
        // Message 4 is sent only while the bearer is started and Bluetooth is missing or disabled.
        if (bearerOffNotified.compareAndSet(false, true) && scanning && ((adapter == null) || !adapter.isEnabled()))
            sendMessage(handlerRef.get(), 4);
    }
        
    /**
     * Used before API 21; forwards each result unchanged to the registered LeScanCallback.
     */
    private static BluetoothAdapter.LeScanCallback legacyScanCallback = new BluetoothAdapter.LeScanCallback() 
    {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) 
        {
            scanCallback.onLeScan(device, rssi, scanRecord);
        }
    };  

    /**
     * Runs startScanWindow, so a retry counts as a new scan attempt and arms a new timeout.
     */
    static Runnable scanRetryTask = new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                startScanWindow();
                                            }
                                        };            
                                                       
                                                                      
    // Callback methods which handle outgoing connection requests
    private static final AtomicBoolean connectInProgress = new AtomicBoolean(false);    
    
    // Use RSSI to prioritize connection attempts
    private static Comparator<DiscoveredDevice> scanResultComparator = new Comparator<DiscoveredDevice>()
                                                                        {
                                                                            // The arguments are swapped so that higher RSSI
                                                                            // sorts first: -40 comes before -70, and
                                                                            // connectNextDevice takes entries from the front.
                                                                            public int compare(DiscoveredDevice g1, DiscoveredDevice g2)
                                                                            {
                                                                                return (Integer.valueOf(g2.rssi()).compareTo(Integer.valueOf(g1.rssi())));
                                                                            }
                                                                        };
   
    /**
     * Closes the window armed by startScanWindow. With results, the attempt count resets and the
     * strongest candidate is connected. With none, either the attempt limit has been reached and
     * message 5 reports the connection count, or another window opens after scanDelayMs. Example:
     * maxScanAttempts 3 with empty windows gives three windows, then message 5.
     */
    private static Runnable scanTimeoutTask = new Runnable()
                                                {
                                                    public void run()
                                                    {
                                                        // Takes the same lock as the synchronized
                                                        // onDeviceFound, so the list cannot change while it
                                                        // is sorted and consumed.
                                                        synchronized(LeBearer.class)
                                                        {
                                                            scanWindowOpen = false;
                                                            updateScanState(false);
                                                            if (!scanResults.isEmpty())
                                                            {
                                                                scanAttempts = 0;
                                                                Collections.sort(scanResults, scanResultComparator);    // prioritize candidates according to RSSI
                                                                connectNextDevice();
                                                            }
                                                            else if ((maxScanAttempts != 0) && (scanAttempts >= maxScanAttempts))      // end
                                                            {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putInt("NUMCONNECTIONS", connectedDevices.size());  
                                                                sendMessageWithData(handlerRef.get(), 5, bundle);
                                                                // The next start counts its attempts afresh.
                                                                scanAttempts = 0;
                                                            }
                                                            else                        // sleep and try scanning again                                                            
                                                            {
                                                                handler.postDelayed(scanRestartTask, scanDelayMs);
                                                            }
                                                        }
                                                    }
                                                };
                                                    
    /**
     * Runs after scanDelayMs through startScanWindow, so the window is counted, and it is skipped
     * if the bearer was stopped or the adapter turned off in the meantime.
     */
    private static Runnable scanRestartTask = new Runnable()
                                                { 
                                                    public void run()
                                                    {   
                                                        startScanWindow();
                                                    }
                                                };
                                                                
    /**
     * These callbacks are called by the Bluetooth stack, not through the bearer's handler, and
     * they read and change the same static fields as the other methods.
     */
    private static BluetoothGattCallback gattCallback = new BluetoothGattCallback()
                                                            {
                                                                @Override
                                                                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
                                                                {
                                                                    String address = gatt.getDevice().getAddress();
                                                                    // currentEvent is true only when the event's address
                                                                    // matches the pending connection; events from
                                                                    // bridges already connected give false.
                                                                    boolean currentEvent = ((pendingConnection != null) && (pendingConnection.gatt != null) && (pendingConnection.gatt.getDevice().getAddress().compareTo(address) == 0));
                                                                    
                                                                    // Status 133 on the pending connection frees the connect slot
                                                                    if ((status == 133) && currentEvent)
                                                                        connectInProgress.set(false);                                                                    
                                                                    
                                                                    switch (newState)
                                                                    {
                                                                        case BluetoothGatt.STATE_CONNECTED:
                                                                            // Services are discovered only for the pending
                                                                            // device; a connect event from any other device is
                                                                            // ignored.
                                                                            if (currentEvent)
                                                                                pendingConnection.gatt.discoverServices();                                                                       
                                                                            break;
                                                                        case BluetoothGatt.STATE_DISCONNECTED:
                                                                            // In this branch the event of a device that is not
                                                                            // pending is reported as message 2, and
                                                                            // connectedDevices is left as it is. A pending
                                                                            // attempt is always released below.
                                                                            if ((status != 133) && !currentEvent && (!adapter.isEnabled() || (connectedDevices.size() == 0)))
                                                                            {
                                                                                Bundle bundle = new Bundle();
                                                                                bundle.putString("DEVICEADDRESS", address);
                                                                                bundle.putInt("NUMCONNECTIONS", connectedDevices.size());                
                                                                                sendMessageWithData(handlerRef.get(), 2, bundle);                                                                               
                                                                            }                                                                            
                                                                            else
                                                                            {
                                                                                // Release the pending connection
                                                                                if (currentEvent)
                                                                                {
                                                                                    // close releases the GATT client object. Clearing
                                                                                    // pendingConnection and the slot afterwards lets
                                                                                    // connectNextDevice start another connection.
                                                                                    pendingConnection.gatt.close();
                                                                                    pendingConnection = null;
                                                                                    connectInProgress.set(false);
                                                                                }

                                                                                // A disconnected bridge is removed from the map and
                                                                                // closed. When the address was neither pending nor
                                                                                // connected, nothing below runs.
                                                                                BluetoothGatt connectedGatt = (connectedDevices.get(address) != null) ? connectedDevices.get(address).gatt : null;

                                                                                if (connectedGatt != null)
                                                                                {
                                                                                    connectedDevices.remove(address);
                                                                                    connectedGatt.close();
                                                                                }

                                                                                if (connectedGatt != null || currentEvent)
                                                                                {
                                                                                    // Not reported from here while stopping
                                                                                    if (!stopping)
                                                                                    {
                                                                                        Bundle bundle = new Bundle();
                                                                                        bundle.putString("DEVICEADDRESS", address);
                                                                                        bundle.putInt("NUMCONNECTIONS", connectedDevices.size());                
                                                                                        sendMessageWithData(handlerRef.get(), 2, bundle);
                                                                                    }

                                                                                    // While stopping, message 3 is sent once the map is
                                                                                    // empty; otherwise connectNextDevice tries to
                                                                                    // replace the bridge. Example: stop with two bridges
                                                                                    // sends no message 2, then message 3 after the
                                                                                    // second disconnect.
                                                                                    if (connectedDevices.size() == 0) // send this here if there are no devices left
                                                                                    {
                                                                                        if (stopping)
                                                                                            sendMessage(handlerRef.get(), 3);
                                                                                        else
                                                                                            connectNextDevice();
                                                                                    }
                                                                                    else if (!stopping)
                                                                                        connectNextDevice();
                                                                                }
                                                                            }
                                                                            break;
                                                                        default:
                                                                            Log.w("Mesh:LeBearer", "Unexpected BLE state change.");
                                                                            break;
                                                                    }                                                                
                                                                }

                                                                @Override
                                                                public void onServicesDiscovered(BluetoothGatt gatt, int status)
                                                                {
                                                                    // Only the pending connection is handled, matched by
                                                                    // address; discovery on any other device is ignored.
                                                                    if ((pendingConnection != null) && (pendingConnection.gatt != null) && (pendingConnection.gatt.getDevice().getAddress().compareTo(gatt.getDevice().getAddress()) == 0))
                                                                    {
                                                                        BluetoothGattService service = pendingConnection.gatt.getService(meshServiceUuid.getUuid());

                                                                        // A failed discovery or a missing mesh service ends
                                                                        // in a disconnect, after which
                                                                        // onConnectionStateChange closes and releases the
                                                                        // pending connection.
                                                                        if ((status == BluetoothGatt.GATT_SUCCESS) && (service != null))
                                                                        {
                                                                            // Use the alternative characteristics when the service offers them
                                                                            useAltUuids = (service.getCharacteristic(pbDataInUuid) != null);

                                                                            // With receiving on, setup continues in
                                                                            // onDescriptorWrite, and onConnected runs only after
                                                                            // both characteristics are enabled.
                                                                            if (receiveEnabled)
                                                                                enableNotifications(pendingConnection.gatt, getCharacteristicUuid(0));
                                                                            else
                                                                                onConnected();
                                                                        }
                                                                        else
                                                                            pendingConnection.gatt.disconnect();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
                                                                {
                                                                    BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
                                                                    // During setup the writes belong to
                                                                    // pendingConnection; otherwise they belong to the
                                                                    // bridge reached by stepNotifications. Writes from
                                                                    // any other device are ignored.
                                                                    GattConnection connection = (pendingConnection != null) ? pendingConnection : currentConnection;
                                                                    
                                                                    if ((connection != null) && (connection.gatt != null) && (connection.gatt.getDevice().getAddress().compareTo(gatt.getDevice().getAddress()) == 0))
                                                                    {
                                                                        // The written value tells enabling from disabling,
                                                                        // since both flows report through this one callback.
                                                                        if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE))                                                                    
                                                                        {                                                               
                                                                            if (status == BluetoothGatt.GATT_SUCCESS)
                                                                            {
                                                                                // Index 0 is enabled before index 1, and each
                                                                                // success records its UUID in characteristicUuids.
                                                                                // Example with the default pair: meshDataOutUuid is
                                                                                // enabled, then meshDataInUuid, then the connection
                                                                                // completes or the next bridge is handled.
                                                                                if (characteristic.getUuid().compareTo(getCharacteristicUuid(0)) == 0)
                                                                                {
                                                                                    connection.characteristicUuids[0] = characteristic.getUuid();
                                                                                    enableNotifications(connection.gatt, getCharacteristicUuid(1));
                                                                                }
                                                                                else if (descriptor.getCharacteristic().getUuid().compareTo(getCharacteristicUuid(1)) == 0)
                                                                                {
                                                                                    connection.characteristicUuids[1] = characteristic.getUuid();
                                                                                    
                                                                                    // pendingConnection is checked first, so a bridge
                                                                                    // being set up completes through onConnected, while
                                                                                    // a pass over connected bridges moves on while more
                                                                                    // remain.
                                                                                    if (pendingConnection != null)
                                                                                        onConnected();                                                                                       
                                                                                    else if ((connectionIterator != null) && connectionIterator.hasNext())
                                                                                        stepNotifications(true);
                                                                                }
                                                                            }
                                                                            else
                                                                            {
                                                                                // A failed enable drops the bridge, and the
                                                                                // disconnect callback then removes it or releases
                                                                                // the pending slot.
                                                                                connection.gatt.disconnect();
                                                                            }
                                                                        }
                                                                        else if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE))
                                                                        {
                                                                            // stepIfAllDisabled becomes false while the other
                                                                            // characteristic of the same bridge still needs a
                                                                            // write, so the chain moves on only after both are
                                                                            // off. Example: index 0 done with index 1 still
                                                                            // recorded disables index 1; that callback then
                                                                            // finds index 0 null and steps on.
                                                                            boolean stepIfAllDisabled = true;
                                                                            
                                                                            if (status == BluetoothGatt.GATT_SUCCESS)
                                                                            {
                                                                                // Disable the other characteristic too before moving on to the next bridge
                                                                                if (descriptor.getCharacteristic().getUuid().compareTo(getCharacteristicUuid(0)) == 0)
                                                                                {
                                                                                    connection.characteristicUuids[0] = null;
                                                                                    if (connection.characteristicUuids[1] != null)
                                                                                    {
                                                                                        disableNotifications(connection.gatt, getCharacteristicUuid(1));
                                                                                        stepIfAllDisabled = false;
                                                                                    }
                                                                                }
                                                                                else if (descriptor.getCharacteristic().getUuid().compareTo(getCharacteristicUuid(1)) == 0)
                                                                                {
                                                                                    connection.characteristicUuids[1] = null;
                                                                                    if (connection.characteristicUuids[0] != null)
                                                                                    {
                                                                                        disableNotifications(connection.gatt, getCharacteristicUuid(0));
                                                                                        stepIfAllDisabled = false;
                                                                                    }                                                                                        
                                                                                }

                                                                                if (stepIfAllDisabled)
                                                                                    stepNotifications(false);
                                                                            }
                                                                            else
                                                                                Log.e("Mesh:LeBearer", "Failed to disable notifications for " + gatt.getDevice().getAddress());
                                                                        }
                                                                    }                                                                    
                                                                }

                                                                @Override
                                                                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) 
                                                                {
                                                                    byte [] byteValue;

                                                                    // Notifications are dropped while receiving is off,
                                                                    // including those arriving before the disable chain
                                                                    // has reached every bridge.
                                                                    if (receiveEnabled)
                                                                    {
                                                                        byteValue = characteristic.getValue();                                                    

                                                                        // A PDU may arrive in two parts: the first part on meshDataInUuid is held
                                                                        // and joined with the next notification on meshDataOutUuid
                                                                        if (characteristic.getUuid().compareTo(meshDataOutUuid) == 0)
                                                                        {                                  
                                                                            // Example: 20 bytes on meshDataInUuid are held, and
                                                                            // a following 13-byte notification on
                                                                            // meshDataOutUuid gives one 33-byte PDU. A
                                                                            // meshDataOutUuid notification with nothing held is
                                                                            // routed by itself.
                                                                            if (pendingData == null)
                                                                            {    
                                                                                sendPdu(byteValue, 0);
                                                                            }
                                                                            else
                                                                            {
                                                                                // A null second part sends the held first part
                                                                                // alone.
                                                                                if (byteValue == null)
                                                                                {
                                                                                    sendPdu(pendingData, 0);
                                                                                    pendingData = null;
                                                                                }
                                                                                else
                                                                                {
                                                                                    byte [] tempBuffer = new byte [pendingData.length + byteValue.length];
                                                                                    System.arraycopy(pendingData, 0, tempBuffer, 0, pendingData.length);
                                                                                    System.arraycopy(byteValue, 0, tempBuffer, pendingData.length, byteValue.length);
                                                                                    sendPdu(tempBuffer, 0);
                                                                                    pendingData = null;
                                                                                }                                                                           
                                                                            }
                                                                        }
                                                                        else if (characteristic.getUuid().compareTo(meshDataInUuid) == 0)
                                                                        {
                                                                            // Only the first part is kept; another
                                                                            // meshDataInUuid notification before the second part
                                                                            // does not replace it.
                                                                            if (pendingData == null)
                                                                                pendingData = byteValue;
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
                                                                {
                                                                    // Drives the outgoing queue. Each write result
                                                                    // decides whether the segment goes to the next
                                                                    // bridge, is written again, moves on to the second
                                                                    // segment, or lets the next queued packet start.
                                                                    if (currentPacket != null)
                                                                    {
                                                                        // The 5000 ms timeout armed by writeSegment is
                                                                        // cancelled because the result has arrived.
                                                                        handler.removeCallbacks(packetTimeoutTask);
                                                                        // ackCount counts successful writes of the
                                                                        // current packet across bridges.
                                                                        if (status == BluetoothGatt.GATT_SUCCESS)
                                                                            currentPacket.ackCount++;

                                                                        // retryNextBridge runs first, so a segment goes to
                                                                        // every bridge from bridgeIndex up before success is
                                                                        // judged; ackCount is then the number of bridges
                                                                        // that accepted it.
                                                                        if (!retryNextBridge(currentPacket))
                                                                        {
                                                                            // With no acknowledgement, the same segment is
                                                                            // retried up to three times. Once the retries are
                                                                            // spent, the packet is dropped, the next one starts
                                                                            // and message 226 is sent.
                                                                            if (currentPacket.ackCount == 0)
                                                                            {
                                                                                if (!retryWrite(currentPacket))
                                                                                {
                                                                                    sendNextSegment();
                                                                                    sendMessage(handlerRef.get(), 226);
                                                                                }
                                                                            }
                                                                            else if ((currentPacket.stage == 1) || (currentPacket.segments[1] == null))
                                                                                sendNextSegment();
                                                                            else
                                                                            {
                                                                                // Stage 1 keeps ackCount, bridgeIndex and
                                                                                // retryCount. Example with two bridges and
                                                                                // bridgeIndex 0: segment 0 goes to bridge 0 and then
                                                                                // bridge 1, and ackCount reaches 2. Segment 1 then
                                                                                // goes to bridge 1 only, because bridgeIndex is
                                                                                // already 1.
                                                                                currentPacket.stage++;
                                                                                writeSegment(currentPacket);
                                                                            }
                                                                        }
                                                                    }
                                                                    else
                                                                        sendNextSegment();
                                                                }                                                                
                                                            };
                                          
    // Receive bluetooth adapter state change messages and keep track of any ongoing scan processes
    private static final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver()
                                                                    {
                                                                        @Override
                                                                        public void onReceive(Context context, Intent intent)
                                                                        {
                                                                            final String action = intent.getAction();

                                                                            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
                                                                            {
                                                                                // On STATE_TURNING_OFF, all scan, connection and
                                                                                // write state is reset here without waiting for GATT
                                                                                // callbacks, and removeCallbacksAndMessages(null)
                                                                                // drops every queued timeout and retry task.
                                                                                // scanning stays set, so STATE_ON can open a new
                                                                                // window.
                                                                                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                                                                                
                                                                                if (state == BluetoothAdapter.STATE_TURNING_OFF)
                                                                                {
                                                                                    leScanActive = false;
                                                                                    scanRequests = 0;
                                                                                    scanWindowOpen = false;
                                                                                    pendingConnection = null;
                                                                                    connectInProgress.set(false);
                                                                                    currentPacket = null;
                                                                                    currentConnection = null;
                                                                                    connectedDevices.clear();
                                                                                    handler.removeCallbacksAndMessages(null);
                                                                                    notifyBearerOff();
                                                                                }
                                                                                else if (state == BluetoothAdapter.STATE_ON)
                                                                                {
                                                                                    // Clearing the flag lets the next off period be
                                                                                    // reported again, and a window opens only if the
                                                                                    // bearer is still started.
                                                                                    bearerOffNotified.compareAndSet(true, false);

                                                                                    if (adapter != null)
                                                                                    {
                                                                                        if (scanning && adapter.isEnabled())
                                                                                            startScanWindow();
                                                                                    }
                                                                                    else
                                                                                        Log.e("Mesh:LeBearer", "Failed to get Bluetooth adapter object!");
                                                                                }
                                                                            }
                                                                        }
                                                                    };                
    
    // Connection state storage
    private static class GattConnection
    {
        /**
         * The client object returned by connectGatt, closed when the bridge disconnects.
         */
        public BluetoothGatt gatt;
        /**
         * Slots 0 and 1 hold the UUID enabled at getCharacteristicUuid(0) and (1), or null when
         * off or not yet enabled; the disable chain uses them to skip bridges.
         */
        public UUID[] characteristicUuids = new UUID[2];                // characteristic notification enable/disable status
    }        
        
    // Control point write queue
    private static ConcurrentLinkedQueue<PacketSegment> packetQueue = new ConcurrentLinkedQueue<PacketSegment>();
    /**
     * The segment whose write is in flight. Null means nothing is being written, and sendBytes
     * then writes directly instead of queueing.
     */
    private static PacketSegment currentPacket = null;    
   
    // Routines related to packet senders
    private static Runnable packetTimeoutTask = new Runnable()
                                                {
                                                    // Runs 5000 ms after a write that got no result; the
                                                    // in-flight packet is abandoned without a message
                                                    // and the next queued one starts.
                                                    public void run()
                                                    {
                                                        sendNextSegment();
                                                    }
                                                };
      
    private static void sendNextSegment()
    {                    
        // poll returns null on an empty queue, which also resets currentPacket to null and lets
        // the next sendBytes write at once.
        if ((currentPacket = packetQueue.poll()) != null)
            writeSegment(currentPacket);
    }        
               
    public static void writeSegment(PacketSegment packet)
    {
        // Defaults are an empty buffer and index 0. Stage 0 writes the first segment: with the
        // default pair, a two-part packet goes to index 1 (meshDataInUuid) and a one-part packet
        // to index 0 (meshDataOutUuid), matching the receive rule that a part on meshDataInUuid is
        // followed by one on meshDataOutUuid.
        byte buffer[] = new byte[0];
        int characteristicIndex = 0;
        
        // Select the segment and the index of the characteristic to write it to
        if (packet.stage == 0)
        {
            buffer = packet.segments[0];
            if (!useAltUuids && (packet.segments[1] != null))
                characteristicIndex = 1;
        }
        else if (packet.stage == 1)
        {
            // With no second segment, stage 1 writes the empty buffer to index 1 only for the
            // alternative pair and a first segment of exactly 20 bytes; otherwise the packet is
            // finished and the next one starts.
            if (packet.segments[1] == null)
            {                
                if (useAltUuids && (packet.segments[0].length == 20))
                    characteristicIndex = 1;
                else
                {
                    sendNextSegment();
                    return;
                }
            }
            else
            {                
                // With the default pair the second segment goes to index 0, and with the
                // alternative pair to index 1. Example: 33 bytes split 20 and 13 go to
                // meshDataInUuid then meshDataOutUuid, or to pbDataInUuid then pbDataOutUuid.
                buffer = packet.segments[1];
                if (useAltUuids)
                        characteristicIndex = 1;
            }                
        }
        
        BluetoothGatt gatt = null;
        
        // Use the last connection with a GATT object among the first bridgeIndex + 1 connected devices
        Iterator<GattConnection> iterator = connectedDevices.values().iterator();
        // bridgeIndex counts positions in the address-ordered map. Example: with three bridges and
        // bridgeIndex 1, the first two entries are checked and the second is used, or the first if
        // the second has no GATT object. An index past the end falls back to the last bridge.
        for (int i = 0; (i <= packet.bridgeIndex) && (i < connectedDevices.values().size()); i++)
        {
            GattConnection connection = iterator.next();
            
            if (connection.gatt != null)
                gatt = connection.gatt;
        }
                
        if (gatt != null)
        {        
            // The timeout is armed before writing, so a write callback that never arrives still
            // moves the queue on after 5000 ms.
            handler.postDelayed(packetTimeoutTask, 5000);

            // A write that cannot be issued reports message 226, and the next packet starts.
            if (!writeControlPoint(gatt, buffer, characteristicIndex))
            {
                sendMessage(handlerRef.get(), 226);
                sendNextSegment();
            }
        }
    }
    
    // Write data to one of the control points on the specified connected device
    private static boolean writeControlPoint(BluetoothGatt gatt, byte [] buffer, int index)
    {
        // Validate parameters
        if (index < 0 || index > 1)
            throw new IndexOutOfBoundsException("Control point index must be 0 or 1");
        
        // Returns false when the service or characteristic is missing on this device, or when
        // writeCharacteristic refuses the write. True only means the write was issued; its result
        // arrives in onCharacteristicWrite.
        if (gatt != null)
        {
            BluetoothGattService service = gatt.getService(meshServiceUuid.getUuid());
            
            if (service != null)
            {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(getCharacteristicUuid(index));
                
                if (characteristic != null)
                {
                    characteristic.setValue(buffer);
                    return gatt.writeCharacteristic(characteristic);
                }
            }
        }
        
        return false;
    }
    
    // Write the current segment again using the next bridge index
    private static boolean retryNextBridge(PacketSegment packet)
    {
        boolean retriedOnNextBridge = false;
        
        // Moves on while a later bridge exists. Example: with three bridges bridgeIndex goes 0, 1,
        // 2, giving three writes of the same segment; at 2 it returns false.
        if (packet.bridgeIndex < (connectedDevices.values().size() - 1))
        {
            // stage is left as it is: writeSegment reads it as the segment to write again.
            packet.bridgeIndex++;
            // The 100 ms sleep blocks the thread running the write callback before the next write
            // is issued.
            try {Thread.sleep(100);} catch (Exception e) {}

            writeSegment(packet);            
            retriedOnNextBridge = true;
        }     
        
        return retriedOnNextBridge;
    }
    
    // Retry a segment which failed to write, up to three times
    private static boolean retryWrite(PacketSegment packet)
    {
        boolean retrying = false;
        
        // retryCount belongs to the packet and is shared by both stages. After three retries in
        // total, the next failure logs and returns false, and the caller drops the packet.
        if (packet.retryCount < 3)
        {
            packet.retryCount++;
            writeSegment(packet);            
            retrying = true;
        }     
        else
            Log.e("Mesh:LeBearer", "Failed to write to bridge. Packet not sent!");
        
        return retrying;
    }
    
    // Allow access to the GATT characteristic UUID which is being used for mesh PDU transport
    private static UUID getCharacteristicUuid(int index)
    {
        // Indexes 0 and 1 map to meshDataOutUuid and meshDataInUuid, or to pbDataInUuid and
        // pbDataOutUuid when useAltUuids is set; any other index gives null. The result depends on
        // the shared flag at the moment of the call.
        UUID uuid = null;

          if (useAltUuids)
          {
              if (index == 0)
                  uuid = pbDataInUuid;
              else if (index == 1)
                  uuid = pbDataOutUuid;             
          } 
          else
          {
              if (index == 0)
                  uuid = meshDataOutUuid;
              else if (index == 1)
                  uuid = meshDataInUuid;             
          }

        return uuid;
    }              
    
    // Message helper function
    private static void sendMessage(Handler uihandler, int id)
    {
        // A cleared weak reference gives null, and the message is dropped.
        if (uihandler != null)
            Message.obtain(uihandler, id).sendToTarget();
    }
        
    // Message helper with data
    private static void sendMessageWithData(Handler uihandler, int id, Bundle bundle)
    {    
        // Same null rule as sendMessage; the bundle is attached as the message data.
        if (uihandler != null)
        {
            Message msg = Message.obtain(uihandler, id);
            msg.setData(bundle);            
            msg.sendToTarget();
        }
    }    
    
    // Enqueue packets for transmission, one write with response at a time
    public static void sendBytes(byte [] packet)
    {
        // Packets sent while no bridge is connected are dropped without a log.
        if (connectedDevices.size() != 0)
        {
            // At most two 20-byte segments fit, so the limit is 40 bytes; a packet of 41 or more
            // bytes is dropped with a log.
            if (packet.length > 40)
                Log.e("Mesh:LeBearer", "Packet too long for this bearer. Dropped.");  
            else
            {
                PacketSegment segment;

                // Path for very short packets, only one segment
                if (packet.length <= 20)
                   segment = new PacketSegment(packet, null);
                // Path for slightly longer packets
                else
                {                    
                    // Example: 33 bytes give segment0 with bytes 0..19 and segment1 with bytes
                    // 20..32, which is 13 bytes. A packet of 20 bytes or fewer, including 0, stays
                    // one segment.
                    byte [] segment0 = new byte[20];
                    System.arraycopy(packet, 0, segment0, 0, segment0.length);

                    byte [] segment1 = new byte[packet.length - 20];
                    System.arraycopy(packet, 20, segment1, 0, segment1.length);
                    segment = new PacketSegment(segment0, segment1);
                }

                // Only a packet that finds nothing in flight is written here. The others wait in
                // packetQueue and leave it through sendNextSegment, called from
                // onCharacteristicWrite, the timeout or a failed write.
                if (currentPacket == null)     // nothing in flight, send this packet immediately
                {
                    currentPacket = segment;
                    writeSegment(currentPacket);
                }
                else
                    packetQueue.add(segment);                                    
            }
        }
    }    
}

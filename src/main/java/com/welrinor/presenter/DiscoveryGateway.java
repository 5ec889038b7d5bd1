/*
 * The worker field marks the one live search. start first stops any previous search, reads the
 * address and port once, and runs search on a new thread that loops only while worker still points
 * at that thread. stop clears worker and closes the socket, which unblocks a pending receive so
 * the thread ends without logging. Answers are parsed on the worker thread and checked against
 * worker again on the main thread before onResp, so a reply queued before stop is dropped.
 */
package com.welrinor.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.calterex.internal.mesh.client.api.model.GetGatewayProfileResponse;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welrinor.util.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Finds the mesh gateway on the local network: sends a UDP probe about once a second to the
 * discovery address and port kept in the preferences, and hands the gw_cgi_basepath of each
 * answer (the JSON of GetGatewayProfileResponse) to onResp on the main thread, until stop().
 */
public abstract class DiscoveryGateway {
    public static final String ADDRESS_KEY = "discovery_address";
    public static final String PORT_KEY = "discovery_port";
    private static final String DEFAULT_ADDRESS = "255.255.255.255";
    private static final int DEFAULT_PORT = 8302;
    private static final byte[] PROBE = "getGatewayProfile".getBytes(StandardCharsets.UTF_8);
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread worker;
    /**
     * Set by the worker thread, so that stop, called on another thread, can close it.
     */
    private volatile DatagramSocket socket;

    public DiscoveryGateway(Context context) {
        preferences = context.getSharedPreferences("welrinor_user_info", Context.MODE_PRIVATE);
    }

    public abstract void onResp(String url);

    public void start() {
        stop();
        final String address = preferences.getString(ADDRESS_KEY, DEFAULT_ADDRESS);
        final int port = preferences.getInt(PORT_KEY, DEFAULT_PORT);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                search(Thread.currentThread(), address, port);
            }
        }, "DiscoveryGateway");
        worker.start();
    }

    public void stop() {
        worker = null;
        if (socket != null) {
            socket.close();
        }
    }

    private void search(final Thread self, String address, int port) {
        try (DatagramSocket probeSocket = new DatagramSocket()) {
            socket = probeSocket;
            probeSocket.setBroadcast(true);
            // receive waits at most one second, so after each silent second the loop resends the
            // probe and rechecks worker.
            probeSocket.setSoTimeout(1000);
            InetAddress target = InetAddress.getByName(address);
            byte[] buffer = new byte[2048];
            while (worker == self) {
                probeSocket.send(new DatagramPacket(PROBE, PROBE.length, target, port));
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    probeSocket.receive(answer);
                } catch (SocketTimeoutException e) {
                    // With no answer, the loop skips the sleep and probes again at once.
                    continue;
                }
                // An answer that Jackson cannot read as GetGatewayProfileResponse throws
                // IOException, which leaves the loop and ends the search.
                final String url = mapper.readValue(buffer, 0, answer.getLength(),
                        GetGatewayProfileResponse.class).getGwCgiBasepath();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (worker == self) {
                            onResp(url);
                        }
                    }
                });
                // After an answer, the loop waits a second before the next probe; if the thread is
                // interrupted, sleep throws InterruptedException and the search ends.
                Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException e) {
            // Errors raised after stop come from the closed socket and are not logged.
            if (worker == self) {
                LogUtils.e("gateway discovery failed: " + e);
            }
        }
    }
}

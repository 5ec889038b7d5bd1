package com.calterex.csrmesh2;

import android.content.Context;
import android.os.Handler;

import com.calterex.internal.mesh.client.api.ApiClient;
import com.calterex.internal.mesh_le.BleBearer;
import com.calterex.internal.mesh_le.MeshKeyStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The SDK's entry point. Its caller hands in the handler that gets every reply message, the
 * bearer the calls go over, the REST URL with the tenant, site and application code for the
 * CLOUD bearer, and the network passphrase.
 */
public class MeshService {

    /**
     * The two ways a call can reach the mesh.
     */
    public enum Bearer {
        BLUETOOTH, CLOUD
    }

    private static final MeshService instance = new MeshService();

    private Handler handler;
    private Bearer activeBearer;
    private String restUrl;
    private String tenantId;
    private String siteId;
    private String applicationCode;
    private LeScanCallback leScanCallback;

    private MeshService() {
    }

    public static MeshService getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Bearer getActiveBearer() {
        return activeBearer;
    }

    public void setActiveBearer(Bearer bearer) {
        this.activeBearer = bearer;
    }

    public void setRestUrl(String restUrl) {
        this.restUrl = restUrl;
    }

    /**
     * Points the REST clients at the REST URL, or throws when none has been handed in.
     */
    public void checkCloudSession() {
        if (restUrl == null) {
            throw new CloudApiException("No REST URL set.");
        }
        ApiClient.setBasePath(restUrl);
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    /**
     * The mesh id, derived from the network key; null while no key is set.
     */
    public String getMeshId() {
        return NetworkKeyUuid.deriveNetworkKeyUuid();
    }

    /**
     * Sets the network key: the first 16 bytes of the SHA-256 of the passphrase.
     */
    public void setNetworkPassPhrase(String passPhrase) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(passPhrase.getBytes(StandardCharsets.UTF_8));
            MeshKeyStore.put("NETKEY", Arrays.copyOf(hash, 16));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the Bluetooth bearer: it scans for a bridge and connects to it. Its status messages
     * go to the handler too. Call it on a thread with a Looper, after setHandler.
     */
    public void startBluetoothBearer(Context context) {
        BleBearer.start(context, handler);
    }

    public LeScanCallback getLeScanCallback() {
        return leScanCallback;
    }

    public void setLeScanCallback(LeScanCallback callback) {
        this.leScanCallback = callback;
    }
}

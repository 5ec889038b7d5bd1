package com.welrinor.presenter.csrapi;

import android.content.Context;

import com.calterex.csrmesh2.MeshService;
import com.welrinor.application.WelrinorApplication;
import com.welrinor.presenter.DiscoveryGateway;

/**
 * The app's side of the mesh library: hands it the network key, and finds the local gateway
 * whose REST URL it then uses.
 */
public class MeshLibraryManager {
    private static final MeshLibraryManager instance = new MeshLibraryManager();
    private DiscoveryGateway discoveryGateway;

    public static MeshLibraryManager getInstance() {
        return instance;
    }

    public void setNetworkPassPhrase(String passPhrase) {
        MeshService.getInstance().setNetworkPassPhrase(passPhrase);
    }

    /**
     * Stops the running gateway search and starts a new one. Each answer is stored as "localUrl"
     * and becomes the mesh library's REST URL.
     */
    public synchronized void restartBonjour() {
        if (discoveryGateway != null) {
            discoveryGateway.stop();
        }
        final Context context = WelrinorApplication.getInstance();
        discoveryGateway = new DiscoveryGateway(context) {
            @Override
            public void onResp(String url) {
                context.getSharedPreferences("welrinor_user_info", Context.MODE_PRIVATE).edit()
                        .putString("localUrl", url).apply();
                MeshService.getInstance().setRestUrl(url);
            }
        };
        discoveryGateway.start();
    }
}

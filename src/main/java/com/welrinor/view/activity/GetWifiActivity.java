/*
 * Lists the Wi-Fi access points a gateway reports over local HTTP, and sends it the one the user
 * picks with a password so the gateway joins that network. A broadcast receiver, registered only
 * between onResume and onPause, loads the list when the phone's Wi-Fi connects to a network that
 * passes isNormalSSID. For any other network it offers the system Wi-Fi settings instead. Each
 * request runs on its own thread through LocalRequest and its XML is parsed into ApWiFi records;
 * results come back through a listener whose UI work is posted to the main thread. A 30-second
 * handler timeout guards each operation, and a successful switch opens SwitchPhoneWifiActivity,
 * whose result is relayed upward.
 */
package com.welrinor.view.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrinor.R;
import com.welrinor.application.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GetWifiActivity extends BaseActivity {
    private static final String TAG = "SwitchToCloudActivity";
    /**
     * Base CGI path used when the launching intent carries no localUrl extra; endpoint names such
     * as getApList are appended directly, so any base, including one passed in, must end with a
     * slash.
     */
    private static final String ADDRESS = "http://192.168.151.1/cgi-bin/";
    private SwipeRefreshLayout refreshLayout;
    private ListView wifiList;
    private ProgressDialog dialog;
    private AlertDialog alertDialog;
    private WifiManager wifiManager;
    private IntentFilter wiFiChangeFilter;
    private WiFiChangeReceiver wiFiChangeReceiver;
    /**
     * Every configWifi request is kept here so that cancelling the progress dialog can disconnect
     * all of them at once.
     */
    private List<LocalRequest> requests;
    /**
     * Created with the activity, so timeout runnables posted to it run on the main thread and can
     * show toasts and finish the activity directly.
     */
    private Handler handler = new Handler();
    private String localUrl;
    /**
     * Retry counters shared by every loadApList call; each is reset to zero when a load succeeds,
     * gives up or times out, so the limit of four applies to one load at a time.
     */
    private int resetRetryCount = 0;
    private int badGatewayRetryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_gateway_wifi);
        // The value is used as the prefix of every request URL built by loadApList and switchWiFi.
        localUrl = getIntent().getStringExtra("localUrl");
        if (null == localUrl) {
            localUrl = ADDRESS;
        }
        initActionbar();

        refreshLayout = findViewById(R.id.atySwitchGatewayWifiRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright);
        refreshLayout.setOnRefreshListener(wifiRefreshListener);

        List<ApWiFi> wifis = new ArrayList<>();
        wifiList = findViewById(R.id.atyWifiList);
        wifiList.setOnItemClickListener(wifiItemClickListener);
        wifiList.setAdapter(new WiFiAdapter(wifis));
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.wait_message));
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(dialogCancelListener);

        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.connect_wifi))
                .setMessage(getString(R.string.connect_beginning))
                .setPositiveButton(getString(R.string.config_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.config_cancel), null)
                .create();

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wiFiChangeReceiver = new WiFiChangeReceiver();
        // Only NETWORK_STATE_CHANGED_ACTION is acted on in WiFiChangeReceiver; the other two
        // actions reach onReceive and are ignored.
        wiFiChangeFilter = new IntentFilter();
        wiFiChangeFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wiFiChangeFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wiFiChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        requests = new ArrayList<>();

        // Wi-Fi is switched on so that a later connection broadcast can trigger the first list
        // load.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    private void initActionbar() {
        View actionBar = findViewById(R.id.barWifiSettingContent);
        View backView = actionBar.findViewById(R.id.barSettingBack);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so list loads and the settings prompt are triggered by network
        // changes only while this screen is in the foreground.
        registerReceiver(wiFiChangeReceiver, wiFiChangeFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wiFiChangeReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the phone switch's result up as the screens above do.
        switch (resultCode) {
            case 144:
                setResult(resultCode, data);
                finish();
                break;
            // Result 145 finishes this screen only when no data came back; with data the screen
            // stays open.
            case 145:
                if (null == data) {
                    setResult(resultCode);
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes the SSID as WifiInfo reports it, wrapped in double quotes; a reported value of
     * "MGW_home", quotes included, becomes MGW_home and passes. The check is contains, so the
     * marker may sit anywhere in the name, and input shorter than two characters makes substring
     * throw.
     */
    private boolean isNormalSSID(String SSID) {
        // Strip the surrounding quotes before checking for the gateway prefix.
        SSID = SSID.substring(1, SSID.length() - 1);
        return SSID.contains("MGW_");
    }

    /**
     * Guarded so that repeated connect broadcasts do not stack copies of the same dialog.
     */
    private void showNoConnectDialog() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Called both from the swipe gesture and from the receiver; the spinner is started by posting
     * to the layout, so it shows in both cases.
     */
    private void loadApList() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                }
            }
        });
        final LocalRequest request = new LocalRequest(localUrl + "getApList");
        // The timeout is posted once and not restarted by retries, so all attempts together share
        // one 30-second budget; cancel disconnects whichever connection the request opened last.
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                request.cancel();
                resetRetryCount = badGatewayRetryCount = 0;
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                });
                Toast.makeText(getApplicationContext(), getString(R.string.load_timeout), Toast.LENGTH_SHORT).show();
            }
        };
        handler.postDelayed(timeoutRunnable, 30000);
        LocalRequest.RequestListener requestListener = new LocalRequest.RequestListener() {
            @Override
            public void onSuccess(XmlPullParser parser) {
                Log.i(TAG, "load apList ok.");
                // Callbacks arrive on the request's worker thread, so the parsed list is handed to
                // the adapter inside runOnUiThread.
                handler.removeCallbacks(timeoutRunnable);
                resetRetryCount = badGatewayRetryCount = 0;
                final List<ApWiFi> wifis = XMLParserFactory.parserAPWifiList(parser);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        WiFiAdapter wiFiAdapter = (WiFiAdapter) wifiList.getAdapter();
                        wiFiAdapter.setWifis(wifis);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                /**
                 * Retry up to four times each on a connection reset or a Bad Gateway response.
                 */
                Log.e(TAG, "load apList fail:" + msg);
                if (msg.equals("recvfrom failed: ECONNRESET (Connection reset by peer)") && resetRetryCount < 4) {
                    Log.i(TAG, "recall loadApList by 1");
                    resetRetryCount++;
                    // Retrying reuses the same LocalRequest and this listener, so a new worker
                    // thread opens a fresh connection to the same URL. Resets and Bad Gateway
                    // replies are counted separately, so one load can make up to 1 + 4 + 4 = 9
                    // attempts.
                    request.execute(this);
                } else if (msg.equals("<h1>Bad Gateway</h1>The process did not produce any response") && badGatewayRetryCount < 4) {
                    Log.i(TAG, "recall loadApList by 2");
                    badGatewayRetryCount++;
                    request.execute(this);
                } else {
                    handler.removeCallbacks(timeoutRunnable);
                    resetRetryCount = badGatewayRetryCount = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                            Toast.makeText(getApplicationContext(), getString(R.string.config_load_failure), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
        request.execute(requestListener);
    }

    /**
     * Sends the chosen network's settings to configWifi while a cancellable progress dialog shows.
     * Success moves on to SwitchPhoneWifiActivity with the SSID, while failure or the 30-second
     * timeout closes this screen.
     */
    private void switchWiFi(final ApWiFi wifi) {
        dialog.show();

        // Every field is URL-encoded, so values containing spaces or ampersands stay single query
        // parameters.
        final LocalRequest request = new LocalRequest(localUrl + "configWifi?channel=" + encodeParam(wifi.getChannel()) +
                "&encryption=" + encodeParam(wifi.getEncryption()) + "&ssid=" + encodeParam(wifi.getSsid()) + "&bssid=" +
                encodeParam(wifi.getBssid()) + "&password=" + encodeParam(wifi.getPassword()));
        requests.add(request);
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                request.cancel();
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.switch_timeout), Toast.LENGTH_SHORT).show();
                // A switch timeout closes the screen after disconnecting, unlike a list-load
                // timeout, which only stops the spinner.
                finish();
            }
        };
        handler.postDelayed(timeoutRunnable, 30000);
        request.execute(new LocalRequest.RequestListener() {
            @Override
            public void onSuccess(XmlPullParser parser) {
                handler.removeCallbacks(timeoutRunnable);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.config_switch_success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(GetWifiActivity.this, SwitchPhoneWifiActivity.class);
                        intent.putExtra("ssid", wifi.getSsid());
                        // The child's result comes back through onActivityResult, which decides
                        // whether this screen closes too.
                        startActivityForResult(intent, 0);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                Log.i(TAG, "onFail: " + msg);
                handler.removeCallbacks(timeoutRunnable);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.config_switch_failure), Toast.LENGTH_SHORT).show();
                    }
                });
                // The screen closes on any failure, after the dismiss and toast have been queued
                // to the main thread.
                finish();
            }
        });
    }

    /**
     * Encodes as UTF-8 form data; a null value becomes the text null through String.valueOf, and
     * for example my pass&1 becomes my+pass%261. UTF-8 is always supported, so the catch only
     * rewraps the checked exception.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener wifiRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadApList();
        }
    };
    private AdapterView.OnItemClickListener wifiItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The typed text is stored on the ApWiFi taken from the adapter's current list before
            // switchWiFi reads it; an empty entry is sent as an empty password.
            final ApWiFi wifi = (ApWiFi) wifiList.getItemAtPosition(position);
            View dialogInputView = getLayoutInflater().inflate(R.layout.dialog_input, null);
            final EditText codeEdit = dialogInputView.findViewById(R.id.input_edit);
            new AlertDialog.Builder(GetWifiActivity.this)
                    .setView(dialogInputView)
                    .setTitle(getString(R.string.config_switch_wifi))
                    .setPositiveButton(getString(R.string.config_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            wifi.setPassword(codeEdit.getText().toString());
                            switchWiFi(wifi);
                        }
                    })
                    .setNegativeButton(getString(R.string.config_cancel), null)
                    .create()
                    .show();
        }
    };
    private DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Disconnects every configWifi request this screen has created so far.
            for (LocalRequest request : requests) {
                request.cancel();
            }
        }
    };

    /**
     * Caches a row's two text views in its tag so that recycled rows skip repeated findViewById
     * lookups.
     */
    final class ViewHolder {
        TextView ssidTxt;
        TextView signalTxt;

        public ViewHolder(View view) {
            ssidTxt = view.findViewById(R.id.ssid_txt);
            signalTxt = view.findViewById(R.id.signal_txt);
        }
    }

    /**
     * Backed by a list reference that setWifis swaps as a whole; positions double as item ids.
     */
    final class WiFiAdapter extends BaseAdapter {
        List<ApWiFi> wifis;

        public WiFiAdapter(List<ApWiFi> wifis) {
            this.wifis = wifis;
        }

        @Override
        public int getCount() {
            return wifis.size();
        }

        @Override
        public ApWiFi getItem(int position) {
            return wifis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no row to recycle, so a new row and holder are
            // made; recycled rows carry their holder in the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.adapter_wifi, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ApWiFi wifi = wifis.get(position);
            holder.ssidTxt.setText(wifi.getSsid());
            holder.signalTxt.setText(wifi.getSignal());
            return convertView;
        }

        /**
         * Replaces the list instead of merging into it, so each successful load shows exactly what
         * the gateway reported.
         */
        public void setWifis(List<ApWiFi> wifis) {
            this.wifis = wifis;
            notifyDataSetChanged();
        }
    }

    final class WiFiChangeReceiver extends BroadcastReceiver {

        public WiFiChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    // Only a CONNECTED state triggers anything; disconnects and other states are
                    // ignored.
                    if (state == NetworkInfo.State.CONNECTED) {
                        Log.i(TAG, "收到WiFi连接...");
                        // The current connection's SSID decides between loading the gateway's list
                        // and prompting the user to join the right network in settings.
                        if (isNormalSSID(wifiManager.getConnectionInfo().getSSID())) {
                            loadApList();
                        } else {
                            showNoConnectDialog();
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps one GET URL. Each execute starts a new thread that overwrites connection, and the
     * listener is called on that worker thread.
     */
    final static class LocalRequest {
        HttpURLConnection connection;
        String address;

        // A failed read is passed on to the caller; a missing stream (no body) reads as empty.
        public String bufferToString(InputStream inputStream) throws IOException {
            StringBuilder sb = new StringBuilder();
            if (inputStream == null) {
                return "";
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            try {
                String line;
                // readLine strips line breaks, so lines are joined with no separator; the reader
                // uses the platform default charset.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                br.close();
            }
            return sb.toString();
        }

        public LocalRequest(String address) {
            this.address = address;
            // The query may carry the Wi-Fi password, so only the path is logged.
            int queryStart = address.indexOf('?');
            Log.i(TAG, "address:" + (queryStart < 0 ? address : address.substring(0, queryStart)));
        }

        public void execute(final RequestListener requestListener) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(address);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(30000);
                        connection.setDoOutput(true);
                        connection.setDoInput(true);
                        connection.connect();
                        // Only HTTP 200 is parsed as XML; any other status passes the error body
                        // text to onFail, which is how the Bad Gateway text reaches loadApList.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            String responseString = bufferToString(connection.getInputStream());
                            try {
                                requestListener.onSuccess(XMLParserFactory.fromString(responseString));
                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                                requestListener.onFail(e.getMessage());
                            }
                        } else {
                            String errorString = bufferToString(connection.getErrorStream());
                            Log.e(TAG, "errorString" + errorString);
                            requestListener.onFail(errorString);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        requestListener.onFail(e.getMessage());
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                        requestListener.onFail(e.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                        requestListener.onFail(e.getMessage());
                    }
                }
            }.start();
        }

        /**
         * Has no effect before the worker thread has opened a connection.
         */
        public void cancel() {
            if (connection != null) {
                connection.disconnect();
            }
        }

        public interface RequestListener {
            void onSuccess(XmlPullParser parser);

            void onFail(String msg);
        }
    }

    static final class XMLParserFactory {
        /**
         * Returns a parser set to read the whole string from its start; the reader wraps the
         * string held in memory.
         */
        public static XmlPullParser fromString(String xml) throws XmlPullParserException {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser pull = factory.newPullParser();
            pull.setInput(new StringReader(xml));
            return pull;
        }

        /**
         * Walks the events flat. An ApList start tag opens a new record, ssid, bssid, signal,
         * encryption and channel tags fill it from their text, and an ApList end tag appends it,
         * so two ApList blocks give a two-element list. Any exception ends the walk and returns
         * the records completed so far, for example when a field tag comes before the first
         * ApList.
         */
        public static List<ApWiFi> parserAPWifiList(XmlPullParser pull) {
            List<ApWiFi> wifis = new ArrayList<>();
            ApWiFi wifi = null;
            try {
                int eventType = pull.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String nodeName = pull.getName();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if ("ApList".equals(nodeName)) {
                                wifi = new ApWiFi();
                            } else if ("ssid".equals(nodeName)) {
                                // nextText leaves the parser on the field's end tag, so the next()
                                // call below moves past it.
                                wifi.setSsid(pull.nextText());
                            } else if ("bssid".equals(nodeName)) {
                                wifi.setBssid(pull.nextText());
                            } else if ("signal".equals(nodeName)) {
                                wifi.setSignal(pull.nextText());
                            } else if ("encryption".equals(nodeName)) {
                                wifi.setEncryption(pull.nextText());
                            } else if ("channel".equals(nodeName)) {
                                wifi.setChannel(pull.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("ApList".equals(nodeName)) {
                                wifis.add(wifi);
                            }
                            break;
                    }
                    eventType = pull.next();
                }
            } catch (Exception e) {
            }
            return wifis;
        }
    }

    /**
     * The parser does not fill password; switchWiFi reads the password typed in the item dialog.
     */
    static final class ApWiFi {
        String ssid;
        String bssid;
        String password;
        String signal;
        String encryption;
        String channel;

        public ApWiFi() {
        }

        public ApWiFi(String ssid, String signal) {
            this.ssid = ssid;
            this.signal = signal;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getBssid() {
            return bssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getSignal() {
            return signal;
        }

        public void setSignal(String signal) {
            this.signal = signal;
        }

        public String getEncryption() {
            return encryption;
        }

        public void setEncryption(String encryption) {
            this.encryption = encryption;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}

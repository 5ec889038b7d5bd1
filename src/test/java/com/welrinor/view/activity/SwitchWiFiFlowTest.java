/*
 * Runs the gateway Wi-Fi flow under Robolectric against a GatewayStandIn server on loopback. The
 * prompt screen searches for the gateway and opens the access-point list with its base URL. The
 * list loads the gateway's networks once the phone joins the gateway's own network. Picking one
 * and entering a password sends both to the gateway and opens the phone Wi-Fi screen, which waits
 * and then opens the result screen. Each result then passes back up the chain to the prompt. Other
 * tests cover the prompt's five-second and the phone screen's seventy-second limits, the waits
 * ending with the screen, load retries, error replies, and joining a foreign network. The await
 * helper polls the main looper while the server's threads answer.
 */
package com.welrinor.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrinor.R;
import com.welrinor.presenter.DiscoveryGateway;

import com.sun.net.httpserver.HttpServer;

import gateway.GatewayStandIn;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The gateway Wi-Fi flow, run against the gateway stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SwitchWiFiFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private GatewayStandIn gateway;
    /**
     * A bound UDP socket that never replies. It is set only by silenceDiscovery and closed in
     * tearDown.
     */
    private DatagramSocket silent;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server with one access point, HomeNet, and the gateway search
        // aimed at the server's discovery port.
        gateway = new GatewayStandIn();
        gateway.start();
        gateway.addAccessPoint("HomeNet", "aa:bb:cc:dd:ee:01", 80, "psk2", 6);
        pointDiscoveryAt(gateway.getDiscoveryPort());
    }

    @After
    public void tearDown() {
        // Stopping the server frees its ports for the next test.
        gateway.stop();
        if (silent != null) {
            silent.close();
        }
    }

    @Test
    public void gatewayMovesToHomeWifiAndSuccessReachesPrompt() throws Exception {
        SwitchWiFiPromptActivity prompt = Robolectric.buildActivity(SwitchWiFiPromptActivity.class).setup().get();
        // Tapping next starts the gateway search. When the gateway answers, the prompt opens the
        // list for a result, with the gateway's base URL as localUrl.
        prompt.findViewById(R.id.next).performClick();
        // The answer comes on another thread, so the started screen is polled for rather than read
        // once.
        IntentForResult toList = awaitStarted(prompt);
        assertEquals(GetWifiActivity.class.getName(), toList.intent.getComponent().getClassName());
        assertEquals(gateway.getBaseUrl(), toList.intent.getStringExtra("localUrl"));

        GetWifiActivity list = Robolectric.buildActivity(GetWifiActivity.class, toList.intent).setup().get();
        final ListView aps = list.findViewById(R.id.atyWifiList);
        // MGW_0042 stands for the gateway's own network, so joining it starts the first load,
        // which lists only HomeNet.
        joinWifi("MGW_0042");
        await(() -> aps.getCount() == 1);
        // The second access point is added on the server after the first load. It appears only
        // after a pull-to-refresh, which shows that the pull reloads from the gateway.
        gateway.addAccessPoint("Office", "aa:bb:cc:dd:ee:02", 60, "psk2", 11);
        pullToRefresh(list);
        await(() -> aps.getCount() == 2);
        // The test does not rely on the list's order, so the Office row's position is looked up.
        int office = "Office".equals(((GetWifiActivity.ApWiFi) aps.getItemAtPosition(0)).getSsid()) ? 0 : 1;

        // Clicking the Office row opens a password dialog. Accepting it sends the SSID and
        // password to the server and opens the phone screen for a result.
        aps.performItemClick(aps.getAdapter().getView(office, null, aps), office, office);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.input_edit)).setText("s3cret pass");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        IntentForResult toPhone = awaitStarted(list);
        assertEquals("Office", gateway.getConfiguredSsid());
        assertEquals("s3cret pass", gateway.getConfiguredPassword());
        assertEquals(SwitchPhoneWifiActivity.class.getName(), toPhone.intent.getComponent().getClassName());

        SwitchPhoneWifiActivity phone = Robolectric.buildActivity(SwitchPhoneWifiActivity.class, toPhone.intent).setup().get();
        // The phone screen's hint must name the network that was chosen.
        assertTrue(((TextView) phone.findViewById(R.id.hint_text)).getText().toString().contains("Office"));
        phone.findViewById(R.id.next).performClick();
        // Twenty seconds of looper time run the phone screen's timed waits. It then opens the
        // result screen with action 144 and the gateway's URL.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        IntentForResult toResult = awaitStarted(phone);
        assertEquals(144, toResult.intent.getIntExtra("action", 0));
        assertEquals(gateway.getBaseUrl(), toResult.intent.getStringExtra("url"));

        SwitchWiFiResultActivity result = Robolectric.buildActivity(SwitchWiFiResultActivity.class, toResult.intent).setup().get();
        assertShows(result, R.drawable.success, R.string.switch_success);
        // The success screen hides its second button, leaving only the one that finishes it.
        assertEquals(View.GONE, result.findViewById(R.id.action_btn2).getVisibility());
        result.findViewById(R.id.action_btn).performClick();

        // Each finished screen's result goes to its opener, bottom up. The prompt then finishes
        // with code 144 and an Intent carrying Office and the gateway's URL, which shows that
        // these values travel through all three screens.
        passUp(result, phone, toResult.intent);
        passUp(phone, list, toPhone.intent);
        passUp(list, prompt, toList.intent);
        assertTrue(prompt.isFinishing());
        assertEquals(144, shadowOf(prompt).getResultCode());
        assertEquals("Office", shadowOf(prompt).getResultIntent().getStringExtra("ssid"));
        assertEquals(gateway.getBaseUrl(), shadowOf(prompt).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void promptGivesUpFiveSecondsAfterTapWhenNoGatewayAnswers() throws Exception {
        // With no discovery answer, only the prompt's timer can end the wait.
        silenceDiscovery();
        SwitchWiFiPromptActivity prompt = Robolectric.buildActivity(SwitchWiFiPromptActivity.class).setup().get();
        prompt.findViewById(R.id.next).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // No toast exists at 4.9 s after the tap, and the timeout toast appears at 5.0 s. This
        // pins the limit at five seconds counted from the tap; the wait dialog closes too.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(ShadowToast.getLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(context.getString(R.string.time_out_by_local), ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        // A timeout opens no access-point list.
        assertNull(shadowOf(prompt).getNextStartedActivityForResult());
    }

    @Test
    public void phoneScreenReportsFailureAfterItsWaitsAndOnlyClosesWithoutAnIntent() throws Exception {
        silenceDiscovery();
        Intent start = new Intent(context, SwitchPhoneWifiActivity.class).putExtra("ssid", "Office");
        SwitchPhoneWifiActivity phone = Robolectric.buildActivity(SwitchPhoneWifiActivity.class, start).setup().get();
        phone.findViewById(R.id.next).performClick();
        // No result screen exists at 69 s and one exists at 70 s, so the phone screen gives up
        // after seventy seconds with action 145.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(69));
        assertNull(shadowOf(phone).peekNextStartedActivityForResult());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        IntentForResult toResult = shadowOf(phone).getNextStartedActivityForResult();
        assertEquals(145, toResult.intent.getIntExtra("action", 0));

        SwitchWiFiResultActivity retry = Robolectric.buildActivity(SwitchWiFiResultActivity.class, toResult.intent).setup().get();
        assertShows(retry, R.drawable.failure, R.string.switch_failure);
        // The failure screen's second button finishes with an Intent, and the phone screen stays
        // open after receiving it.
        retry.findViewById(R.id.action_btn2).performClick();
        assertNotNull(passUp(retry, phone, toResult.intent));
        assertFalse(phone.isFinishing());

        SwitchWiFiResultActivity close = Robolectric.buildActivity(SwitchWiFiResultActivity.class, toResult.intent).setup().get();
        // The first button finishes without an Intent. The phone screen then finishes itself with
        // code 145.
        close.findViewById(R.id.action_btn).performClick();
        assertNull(passUp(close, phone, toResult.intent));
        assertTrue(phone.isFinishing());
        assertEquals(145, shadowOf(phone).getResultCode());
    }

    @Test
    public void leavingThePhoneScreenDuringItsWaitsEndsThem() throws Exception {
        silenceDiscovery();
        Intent start = new Intent(context, SwitchPhoneWifiActivity.class).putExtra("ssid", "Office");
        ActivityController<SwitchPhoneWifiActivity> controller = Robolectric.buildActivity(SwitchPhoneWifiActivity.class, start).setup();
        SwitchPhoneWifiActivity phone = controller.get();
        phone.findViewById(R.id.next).performClick();
        // The screen is destroyed 30 s into its waits. A further 60 s, past the 70 s mark, must
        // not open a result screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(shadowOf(phone).getNextStartedActivityForResult());
    }

    @Test
    public void phoneHintShowsTheNetworkNameAsItIs() {
        // The SSID holds $ and a backslash, which carry meaning in Java regex replacement text.
        // The hint must still show the name unchanged.
        Intent start = new Intent(context, SwitchPhoneWifiActivity.class).putExtra("ssid", "Cafe $1 \\ net");
        SwitchPhoneWifiActivity phone = Robolectric.buildActivity(SwitchPhoneWifiActivity.class, start).setup().get();
        assertTrue(((TextView) phone.findViewById(R.id.hint_text)).getText().toString().contains("Cafe $1 \\ net"));

        // With no ssid extra at all, the hint must not contain the word "place".
        phone = Robolectric.buildActivity(SwitchPhoneWifiActivity.class, new Intent(context, SwitchPhoneWifiActivity.class)).setup().get();
        assertFalse(((TextView) phone.findViewById(R.id.hint_text)).getText().toString().contains("place"));
    }

    @Test
    public void joiningANetworkThatIsNotTheGatewaysShowsTheDialogInsteadOfALoad() throws Exception {
        Intent start = new Intent(context, GetWifiActivity.class).putExtra("localUrl", gateway.getBaseUrl());
        GetWifiActivity list = Robolectric.buildActivity(GetWifiActivity.class, start).setup().get();
        // HomeNet is not the gateway's network, so the screen shows a connect dialog instead of
        // loading and no refresh spinner runs. The dialog's accept button opens the system Wi-Fi
        // settings.
        joinWifi("HomeNet");
        AlertDialog connect = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(connect.isShowing());
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.atySwitchGatewayWifiRefreshLayout)).isRefreshing());
        connect.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
    }

    @Test
    public void badGatewayLoadIsRetriedFourTimesThenReported() throws Exception {
        Intent start = new Intent(context, GetWifiActivity.class).putExtra("localUrl", gateway.getBaseUrl());
        GetWifiActivity list = Robolectric.buildActivity(GetWifiActivity.class, start).setup().get();
        final ListView aps = list.findViewById(R.id.atyWifiList);
        // With the first four loads failing, one load still ends in a filled list and no toast,
        // which means a first try plus four retries.
        gateway.failApList(4);
        joinWifi("MGW_0042");
        await(() -> aps.getCount() == 1);
        assertNull(ShadowToast.getLatestToast());

        // Five failures exhaust those five tries, so the failure toast shows and the spinner
        // stops.
        gateway.failApList(5);
        pullToRefresh(list);
        final String failure = context.getString(R.string.config_load_failure);
        await(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.atySwitchGatewayWifiRefreshLayout)).isRefreshing());
    }

    @Test
    public void loadAnsweredWithAnErrorAndNoBodyIsReported() throws Exception {
        // This server answers every request with 503 and, through the length -1, no body at all.
        // The list must report that reply as a load failure too.
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bare.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        bare.start();
        try {
            Intent start = new Intent(context, GetWifiActivity.class)
                    .putExtra("localUrl", "http://127.0.0.1:" + bare.getAddress().getPort() + "/cgi-bin/");
            Robolectric.buildActivity(GetWifiActivity.class, start).setup();
            joinWifi("MGW_0042");
            final String failure = context.getString(R.string.config_load_failure);
            await(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            bare.stop(0);
        }
    }

    private void pointDiscoveryAt(int port) {
        // The gateway search takes its address and port from these keys. commit writes them at
        // once, before any screen is built.
        context.getSharedPreferences("welrinor_user_info", Context.MODE_PRIVATE).edit()
                .putString(DiscoveryGateway.ADDRESS_KEY, "127.0.0.1").putInt(DiscoveryGateway.PORT_KEY, port).commit();
    }

    /** Discovery probes go to a socket that never answers. */
    private void silenceDiscovery() throws Exception {
        // Port 0 binds any free port, which is then stored as the discovery port.
        silent = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        pointDiscoveryAt(silent.getLocalPort());
    }

    /** Calls the listener that a pull on the list's refresh layout calls. */
    private static void pullToRefresh(Activity list) {
        SwipeRefreshLayout refresh = list.findViewById(R.id.atySwitchGatewayWifiRefreshLayout);
        // mListener is SwipeRefreshLayout's private listener field. Calling its onRefresh does
        // what a user's pull would, without a touch gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    private void joinWifi(String ssid) {
        // Sets the shadow WifiManager's current SSID, then broadcasts a connected Wi-Fi state
        // change; idling the looper delivers it to the list screen.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(changed);
        shadowOf(getMainLooper()).idle();
    }

    private static void assertShows(Activity result, int drawable, int text) {
        ImageView image = result.findViewById(R.id.action_img);
        // Checks which resource the image was created from, and checks the text.
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(result.getString(text), ((TextView) result.findViewById(R.id.action_txt)).getText().toString());
    }

    /** Hands a finished screen's result to the screen that opened it; returns that result's Intent. */
    private static Intent passUp(Activity from, Activity to, Intent request) {
        // The sender must already be finishing. receiveResult hands its result code and Intent to
        // the opener, as onActivityResult would.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        return shadowOf(from).getResultIntent();
    }

    static IntentForResult awaitStarted(Activity activity) throws InterruptedException {
        IntentForResult[] started = new IntentForResult[1];
        // getNextStartedActivityForResult removes each Intent it returns, so the first one found
        // is kept in the array and later polls never replace it.
        await(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Runs the main looper's due tasks until done holds, for at most about ten seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeping between idles lets the server and HTTP threads post their work; 1000 rounds of
        // 10 ms give about ten seconds. The final assert fails the test if done never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}

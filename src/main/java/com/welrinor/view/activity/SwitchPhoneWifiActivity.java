/*
 * Runs a timed search for the gateway after the user moves the phone to the network named by the
 * "ssid" extra. Pressing next waits 10 s and then another 10 s, starts discovery, and posts the
 * timeout runnable 50 s later. The first gateway reply cancels that timeout, saves the URL and
 * network name, and opens SwitchWiFiResultActivity with action 144. If the timeout fires first,
 * the same screen opens with 145. The handler, the timeout runnable and the discovery object are
 * shared by next, the callbacks and onDestroy, which clears all three.
 */
package com.welrinor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrinor.R;
import com.welrinor.application.BaseActivity;
import com.welrinor.presenter.DiscoveryGateway;
import com.welrinor.util.LogUtils;
import com.welrinor.view.widget.LoadingDialog;

public class SwitchPhoneWifiActivity extends BaseActivity implements View.OnClickListener {
	private String              ssid;
	private TextView            hintText;
	private DiscoveryGateway    discoveryGateway;
	private LoadingDialog       loadingDialog;
	private Handler             handler = new Handler();
	/**
	 * Fires only if no reply came in time, because onResp removes it first; it stops the search
	 * and opens the failure screen under request code 49.
	 */
	private Runnable            timeout = new Runnable() {
		@Override
		public void run() {
			LogUtils.e("find gateway timeout...");
			discoveryGateway.stop();
			Intent intent = new Intent(SwitchPhoneWifiActivity.this, SwitchWiFiResultActivity.class);
			intent.putExtra("action", 145);
			startActivityForResult(intent, 49);
			loadingDialog.close();
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_phone_wifi);
		// The hint's "place" token is replaced by this value as plain text; a missing extra
		// leaves it empty.
		ssid = getIntent().getStringExtra("ssid");
		initActionBar();
		initView();
	}
	
	private void initActionBar() {
		View barLayout = findViewById(R.id.actionbar_connection_prompt).findViewById(R.id.barLeftBackLayout);
		barLayout.setOnClickListener(this);
	}
	
	private void initView() {
		loadingDialog = new LoadingDialog(this);
		Button nextBtn = findViewById(R.id.next);
		nextBtn.setOnClickListener(this);
		Button notConnectedBtn = findViewById(R.id.not_connected_btn);
		notConnectedBtn.setOnClickListener(this);
		hintText = findViewById(R.id.hint_text);
		hintText.setText(hintText.getText().toString().replace("place", null == ssid ? "" : ssid));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.barLeftBackLayout:
			exit();
			break;
		case R.id.next:
			next();
			break;
		case R.id.not_connected_btn:
			notConnected();
			break;
		}
	}
	
	private void exit() {
		finish();
	}
	
	private void next() {
		loadingDialog.show(R.string.please_wait_a_moment);
		// Both delays run on this screen's main-thread handler. They add up to 20 s before
		// discovery starts, and with the 50 s timeout the loading dialog can stay up for about 70
		// s.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtils.i("start switch phone wifi...");
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						LogUtils.i("start find gateway...");
						// A new instance is made on every press of next, replacing the field, and
						// it is built on the application context.
						discoveryGateway = new DiscoveryGateway(getApplicationContext()) {
							
							@Override
							public void onResp(String url) {
								LogUtils.i("find gateway ok...");
								// The timeout is removed before anything else so it cannot also
								// report failure after this success.
								handler.removeCallbacks(timeout);
								discoveryGateway.stop();
								// commit() writes synchronously, so the saved URL and network name
								// are stored before the result screen opens.
								sharedPreferences.edit().putString("localUrl", url).putString("wifiName", ssid).commit();
								Intent intent = new Intent(SwitchPhoneWifiActivity.this, SwitchWiFiResultActivity.class);
								intent.putExtra("action", 144);
								intent.putExtra("url", url);
								intent.putExtra("ssid", ssid);
								startActivityForResult(intent, 49);
								loadingDialog.close();
							}
						};
						discoveryGateway.start();
						// The 50 s count starts only after discovery has begun.
						handler.postDelayed(timeout, 50000);
					}
				}, 10000);
			}
		}, 10000);
	}
	
	private void notConnected() {
		Intent intent = new Intent();
		// This system action opens the Wi-Fi network picker so the user can join the network by
		// hand.
		intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// The waits and the search end with the screen.
		handler.removeCallbacksAndMessages(null);
		if (null != discoveryGateway) {
			discoveryGateway.stop();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on the result code, which SwitchWiFiResultActivity sets to its action
		// value. 144 passes the URL and ssid up and closes. 145 with no data closes with just the
		// code. 145 with an empty Intent comes from that screen's second button and keeps this
		// screen open so next can be pressed again.
		switch (resultCode) {
		case 144:
			LogUtils.i("connectionPrompt page result");
			setResult(resultCode, data);
			finish();
			break;
		case 145:
			if (null == data) {
				setResult(resultCode);
				finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}

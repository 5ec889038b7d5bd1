/*
 * Checks that the gateway can be found on the local network before moving on, allowing 5 s per
 * attempt. Each press of next shows the loading dialog, posts the timeout and starts one discovery
 * object that is made on the first press and reused afterwards. On a reply, the timeout is
 * cancelled and GetWifiActivity opens with the URL. On timeout, the search stops and a toast
 * leaves the user here to try again. Result codes 144 and 145 coming back are handled the same way
 * as in SwitchPhoneWifiActivity.
 */
package com.welrinor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.welrinor.R;
import com.welrinor.application.BaseActivity;
import com.welrinor.presenter.DiscoveryGateway;
import com.welrinor.util.LogUtils;
import com.welrinor.util.ToastUtils;
import com.welrinor.view.widget.LoadingDialog;

/**
 * Checks that the gateway answers locally before opening GetWifiActivity with the URL it
 * reports.
 */
public class SwitchWiFiPromptActivity extends BaseActivity implements View.OnClickListener {
	
	private DiscoveryGateway    discoveryGateway;
	private LoadingDialog 		loadingDialog;
	
	private Handler             handler = new Handler();
	/**
	 * Runs 5 s after a press of next unless onResp removed it. It closes the dialog and shows a
	 * toast but does not finish, so the user can retry.
	 */
	private Runnable            timeout = new Runnable() {
		@Override
		public void run() {
			discoveryGateway.stop();
			loadingDialog.close();
			ToastUtils.show(R.string.time_out_by_local);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_wifi_prompt);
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
		// The object is made once per activity instance with the activity as its context, and each
		// later press restarts the same one.
		if (null == discoveryGateway) {
			discoveryGateway = new DiscoveryGateway(SwitchWiFiPromptActivity.this) {
				
				@Override
				public void onResp(String url) {
					handler.removeCallbacks(timeout);
					discoveryGateway.stop();
					loadingDialog.close();
					Intent intent = new Intent(SwitchWiFiPromptActivity.this, GetWifiActivity.class);
					intent.putExtra("localUrl", url);
					startActivityForResult(intent, 0);
				}
			};
		}
		// The timeout is posted before start, so even a reply delivered during start finds it
		// queued and can remove it.
		handler.postDelayed(timeout, 5000);
		discoveryGateway.start();
	}
	
	private void notConnected() {
		Intent intent = new Intent();
		intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// The timeout is the only runnable this screen posts, so removing it and stopping the
		// search ends all pending work.
		handler.removeCallbacks(timeout);
		if (null != discoveryGateway) {
			discoveryGateway.stop();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 144 is forwarded with its data before finishing. 145 finishes only when no data Intent
		// came back and is otherwise ignored.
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

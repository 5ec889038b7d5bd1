/*
 * Shows a success or failure result for the "action" extra, where 144 means success and any other
 * value, including a missing extra, means failure. Each button returns the action value itself as
 * the result code, so callers branch on resultCode. Back does nothing, so the screen closes only
 * through a button.
 */
package com.welrinor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrinor.R;
import com.welrinor.application.BaseActivity;

public class SwitchWiFiResultActivity extends BaseActivity implements View.OnClickListener {

	private int			action;
	private String		localUrl;
	private String		wifiName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_wifi_result);
		// A missing extra gives -1, which is shown as failure.
		action = getIntent().getIntExtra("action", -1);
		localUrl = getIntent().getStringExtra("url");
		wifiName = getIntent().getStringExtra("ssid");
		TextView actionTxt = findViewById(R.id.action_txt);
		ImageView actionImg = findViewById(R.id.action_img);
		Button actionBtn = findViewById(R.id.action_btn);
		Button actionBtn2 = findViewById(R.id.action_btn2);
		actionTxt.setText(action == 144 ? R.string.switch_success : R.string.switch_failure);
		actionImg.setImageResource(action == 144 ? R.drawable.success : R.drawable.failure);
		// The second button appears only on failure and acts as a retry choice.
		actionBtn2.setVisibility(action == 144 ? View.GONE : View.VISIBLE);
		actionBtn.setOnClickListener(this);
		actionBtn2.setOnClickListener(this);
	}
	
	// Back is disabled; the user must choose one of the buttons
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_btn:
			if (action == 144) {
				Intent data = new Intent();
				data.putExtra("action", action);
				data.putExtra("url", localUrl);
				data.putExtra("ssid", wifiName);
				// On success the caller receives the action, URL and ssid, so it can pass them
				// further up.
				setResult(action, data);
				finish();
			} else {
				setResult(action);
				finish();
			}
			break;
		case R.id.action_btn2:
			// The empty but non-null Intent marks a retry. Callers finish on 145 only when data is
			// null, so this answer keeps them open.
			setResult(action, new Intent());
			finish();
			break;
		}
	}
	
}

/*
 * Loads the device named by the "device_id" extra from DBManager, finds its image view and adds an
 * MtmSensorFragment titled with the roll-history string, then exposes the device and image view
 * through getters for code that holds this activity.
 */
package com.welrinor.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.welrinor.R;
import com.welrinor.application.BaseActivity;
import com.welrinor.model.data.database.DBManager;
import com.welrinor.model.data.model.devices.CSRDevice;
import com.welrinor.view.fragment.MtmSensorFragment;

/**
 * Shows the device whose id the intent carries as "device_id": its image, and its sensor fragment.
 */
public class ShowDeviceActivity extends BaseActivity 
{
	private CSRDevice 	currentDevice;
	private ImageView 	deviceImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_device);
		// With no extra the id is 0, and whatever getDevice returns for 0 becomes currentDevice.
		currentDevice = DBManager.getDBManagerInstance(getApplicationContext())
				.getDevice(getIntent().getIntExtra("device_id", 0));
		deviceImg = findViewById(R.id.atyDeviceImg);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.atyDeviceFragment, new MtmSensorFragment(getString(R.string.roll_history)))
				.commit();
	}
	
	public CSRDevice getCurrentDevice() 
	{
		return currentDevice;
	}
	
	public ImageView getDeviceImg() 
	{
		return deviceImg;
	}

}//end of ShowDeviceActivity

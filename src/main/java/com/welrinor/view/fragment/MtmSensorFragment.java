/*
 * Shows a die face on the host device image for the current device's "roll" attribute. The host
 * must be a ShowDeviceActivity, whose device and image view are read in onViewCreated. An empty
 * attribute is shown as face 1.
 */
package com.welrinor.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welrinor.R;
import com.welrinor.util.WelrinorUtils;
import com.welrinor.view.activity.ShowDeviceActivity;

public class MtmSensorFragment extends HistoryFragment 
{
	private ShowDeviceActivity 	parent = null;
	
	public MtmSensorFragment(String historyName) 
	{
		super(historyName);
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		// The cast throws ClassCastException if the fragment is attached to any other activity,
		// and it is stored before super runs.
		parent = (ShowDeviceActivity)activity;
		
		super.onAttach(activity);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		String value = WelrinorUtils.getDeviceAttributeValue(parent.getCurrentDevice(), "roll");
		// An empty attribute falls back to face 1, which is index 0.
		if(value.equals("")) value = Integer.toString(1);
		
		ImageView imgView = parent.getDeviceImg();
		
		int imgIDs [] = { R.drawable.dice1, 
							R.drawable.dice2, 
							R.drawable.dice3, 
							R.drawable.dice4, 
							R.drawable.dice5, 
							R.drawable.dice6 };
		
		// Non-numeric text throws NumberFormatException. The roll, 1 to 6, less one is the array
		// index.
		int i = Integer.parseInt(value) - 1;
		// For example, roll "4" gives index 3, which is dice4. A number outside 1 to 6 throws
		// ArrayIndexOutOfBoundsException here.
		imgView.setBackgroundResource(imgIDs[i]);
	}

}//end of MtmSensorFragment

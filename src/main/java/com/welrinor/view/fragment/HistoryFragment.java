package com.welrinor.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the device screen's fragments: its view shows the name of the history it is about.
 */
public class HistoryFragment extends Fragment 
{
	private String 	historyName;
	
	public HistoryFragment(String historyName) 
	{
		this.historyName = historyName;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TextView view = new TextView(getActivity());
		view.setText(historyName);
		return view;
	}

}//end of HistoryFragment

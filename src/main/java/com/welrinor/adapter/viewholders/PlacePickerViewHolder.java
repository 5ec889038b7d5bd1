package com.welrinor.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrinor.R;

/**
 * One row of the place picker: the place's name, its number of devices and the selection marker.
 */
public class PlacePickerViewHolder extends RecyclerView.ViewHolder {
    public TextView placeName;
    public TextView numberOfDevice;
    public TextView deviceText;
    public View selectView;

    public PlacePickerViewHolder(View itemView) {
        super(itemView);
        placeName = itemView.findViewById(R.id.placeName);
        numberOfDevice = itemView.findViewById(R.id.numberOfDevice);
        deviceText = itemView.findViewById(R.id.deviceText);
        selectView = itemView.findViewById(R.id.selectView);
    }
}

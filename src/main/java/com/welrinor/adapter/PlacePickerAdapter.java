/*
 * Lists the places from DBManager in a RecyclerView, showing each place's name and device count,
 * and highlights one selected row. The highlight starts on the row whose place id matches the
 * hosting HomeActivity's current place. A tap moves it to the tapped row, redraws every row, then
 * passes the position to the click listener. Listeners must be set before rows are bound, since
 * binding is the only place they are attached. The context must be a HomeActivity, because binding
 * casts it to one.
 */
package com.welrinor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrinor.R;
import com.welrinor.adapter.viewholders.PlacePickerViewHolder;
import com.welrinor.model.data.database.DBManager;
import com.welrinor.model.data.model.Place;
import com.welrinor.view.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class PlacePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private List<Place> mPlaces;
    private Context mContext;
    private DBManager mDBManager;
    /**
     * Static, so every instance shares one inflater, and each new adapter replaces it with one
     * from its own context.
     */
    private static LayoutInflater mInflater = null;
    /**
     * Position of the highlighted row; -1 means no row is highlighted until a matching place is
     * bound or a row is tapped.
     */
    private int layoutPosition = -1;

    public PlacePickerAdapter(Context context, DBManager dbManager) {
        mContext = context;
        mDBManager = dbManager;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setData(dbManager.getAllPlacesList());
    }

    /**
     * set item click listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * set long item cick listener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setData(List<Place> places) {
        // Copies the list, so later changes to the caller's list stay hidden until setData is
        // called again.
        mPlaces = new ArrayList<>(places);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View placeView = mInflater.inflate(R.layout.adapter_place_picker, parent, false);
        return new PlacePickerViewHolder(placeView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Place placeInfo = mPlaces.get(position);
        PlacePickerViewHolder placePickerViewHolder = (PlacePickerViewHolder) holder;
        placePickerViewHolder.placeName.setText(placeInfo.getName());
        // Whenever the row matching the activity's current place is rebound, it takes the
        // highlight back, so a tapped highlight only sticks if mPlace changes to match.
        if (mPlaces.get(position).getId() == ((HomeActivity) mContext).mPlace.getId()) {
            layoutPosition = position;
        }
        // Runs a database query for each row every time that row is bound.
        placePickerViewHolder.numberOfDevice.setText(String.valueOf(mDBManager.getDevicesInPlace(placeInfo.getId()).size()));
        //向外开放holder.itemView
        holder.itemView.setTag(mPlaces.get(position));
        //绑定事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the click happens rather than capturing it at bind
                    // time, since the holder may be recycled to another row.
                    layoutPosition = holder.getLayoutPosition();
                    // Redraws all rows so the previously highlighted one turns black and hides its
                    // selection mark.
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                    return true;
                }
            });
        }
        //改变背景以及文字颜色
        int color;
        // The highlighted row gets blue text and a visible selection view; every other row gets
        // black text with the view gone.
        if (position == layoutPosition) {
            color = mContext.getResources().getColor(R.color.color_blue);
        } else {
            color = mContext.getResources().getColor(R.color.black);
        }
        placePickerViewHolder.placeName.setTextColor(color);
        placePickerViewHolder.numberOfDevice.setTextColor(color);
        placePickerViewHolder.deviceText.setTextColor(color);
        placePickerViewHolder.selectView.setVisibility(position == layoutPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // An empty place list shows no rows.
        return mPlaces.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}

/*
 * Shows the stored network key of the place with id 1 and lets the user reveal it and save a new
 * one. Editing and saving are enabled only when no devices or areas remain after those with flag 2
 * are dropped. A successful save posts an UPDATE_NETWORK MeshResponseEvent on RxBus and closes the
 * screen; the activity registers on RxBus in onCreate and unregisters in onDestroy.
 */
package com.welrinor.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrinor.R;
import com.welrinor.application.BaseActivity;
import com.welrinor.model.data.database.DBManager;
import com.welrinor.model.data.model.Area;
import com.welrinor.model.data.model.Place;
import com.welrinor.model.data.model.devices.CSRDevice;
import com.welrinor.presenter.events.MeshResponseEvent;
import com.welrinor.presenter.rxbus.RxBus;
import com.welrinor.util.ToastUtils;

import java.util.Iterator;
import java.util.List;

public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {
    private EditText networkKeyEdit;
    private ImageButton showNetworkView;
    private Button updateBtn;
    private Place mPlace;
    private DBManager dbManager;
    /**
     * True means the key is currently masked, so the next tap on the eye button reveals it.
     */
    private boolean showOrHide = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        RxBus.get().register(this);
        dbManager = DBManager.getDBManagerInstance(getApplicationContext());
        mPlace = dbManager.getPlace(1L);
        initActionBar();
        initView();
    }

    //设置标题栏信息
    private void initActionBar() {
        View content = findViewById(R.id.barAccountContent);
        final TextView titleTxt = content.findViewById(R.id.barAccountTitleTxt);
        TextView cancelGroup = content.findViewById(R.id.barCancel);
        titleTxt.setText(getString(R.string.security_setting));
        cancelGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        networkKeyEdit = findViewById(R.id.atyNetworkKeyEdit);
        networkKeyEdit.setText(mPlace.getNetworkKey());
        List<CSRDevice> devices = dbManager.getAllDevicesList();
        List<Area> areas = dbManager.getAllAreaList();
        // Records with flag 2 are removed from the loaded lists before counting, so they do not
        // lock the key.
        Iterator<CSRDevice> deviceIterator = devices.iterator();
        Iterator<Area> areaIterator = areas.iterator();
        while (deviceIterator.hasNext()) {
            CSRDevice device = deviceIterator.next();
            if (device.getFlag() == 2) {
                deviceIterator.remove();
            }
        }
        while (areaIterator.hasNext()) {
            Area area = areaIterator.next();
            if (area.getFlag() == 2) {
                areaIterator.remove();
            }
        }
        //如果已有设备或区域，则不能再修改Network 密码了
        networkKeyEdit.setEnabled(!(devices.size() != 0 || areas.size() != 0));
        showNetworkView = findViewById(R.id.showNetworkKey);
        updateBtn = findViewById(R.id.updateNetworkKey);
        showNetworkView.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        // Uses the same condition as the edit field, so the key cannot be saved once it is locked.
        updateBtn.setEnabled(!(devices.size() != 0 || areas.size() != 0));
        networkKeyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The reveal button shows only while the key field has focus.
                showNetworkView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showNetworkKey:
                showNetworkView.setImageResource(showOrHide ? R.drawable.show_password :
                        R.drawable.hide_password);
                // The icon and input type are chosen from the state before it flips; a masked key
                // switches to visible-password text, and a visible one switches back.
                networkKeyEdit.setInputType(showOrHide ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) :
                        (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                showOrHide = !showOrHide;
                break;
            case R.id.updateNetworkKey:
                updateNetworkKey();
                break;
        }
    }

    /*** 保存新的Network密码*/
    private void updateNetworkKey() {
        // Whitespace is trimmed before the empty check, so an entry of only spaces is rejected.
        String networkKeyTxt = networkKeyEdit.getText().toString().trim();
        if (networkKeyTxt.isEmpty()) {
            ToastUtils.show(getString(R.string.network_key_not_empty));
        } else {
            mPlace.setNetworkKey(networkKeyTxt);
            // A null result means the write failed, although the key on mPlace has already changed
            // in memory.
            Place result = dbManager.createOrUpdatePlace(mPlace);
            if (result != null) {
                ToastUtils.show(getString(R.string.network_key_update_success));
                // Subscribers to UPDATE_NETWORK hear of the new key before this screen closes.
                RxBus.get().post(new MeshResponseEvent(MeshResponseEvent.ResponseEvent.UPDATE_NETWORK));
                finish();
            } else {
                ToastUtils.show(getString(R.string.network_key_update_failure));
            }
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}

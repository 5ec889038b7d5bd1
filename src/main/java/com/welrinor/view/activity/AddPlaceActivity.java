/*
 * Lets the user create a new place or edit an existing one, with the mode chosen by the integer
 * intent extra: 0 builds a fresh Place, and any other value loads that place from DBManager and
 * shows a delete action. Confirm requires a non-empty name and network key, saves through
 * createOrUpdatePlace and posts CREATE_PLACE_SUCCESS on RxBus. If the edited place is the current
 * one stored in shared preferences, the new key is also pushed to the mesh library. Delete goes
 * through a confirmation dialog, refuses place 1 and places that still hold devices, and on
 * success makes place 1 current and broadcasts refresh events.
 */
package com.welrinor.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrinor.R;
import com.welrinor.application.BaseActivity;
import com.welrinor.model.data.database.DBManager;
import com.welrinor.model.data.model.Place;
import com.welrinor.presenter.csrapi.MeshLibraryManager;
import com.welrinor.presenter.events.MeshResponseEvent;
import com.welrinor.presenter.events.MeshSystemEvent;
import com.welrinor.presenter.rxbus.RxBus;
import com.welrinor.util.ToastUtils;
import com.welrinor.view.material.DialogMaterial;

/**
 * 添加地方
 */
public class AddPlaceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Toggles masking of the network key; it is visible only while the key field has focus.
     */
    private ImageButton showNetworkView;
    private EditText placeNameEdit, networkKeyEdit;
    private Button confirmButton;
    //是否点击显示按钮
    private boolean showOrHide = true;
    /**
     * Shared database access, used to load, save and remove places and to count a place's devices.
     */
    private DBManager dbManager;
    //SharedPreferences
    private SharedPreferences sp;
    //当前添加或者编辑区域的Id
    private int placeId;
    //Place
    private Place place;
    //DialogMaterial
    private DialogMaterial dialogMaterial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_place);
        RxBus.get().register(this);
        dbManager = DBManager.getDBManagerInstance(getApplicationContext());
        sp = getSharedPreferences("welrinor_user_info", MODE_PRIVATE);
        // Read before initActionBar and initView because both branch on it; a missing extra yields
        // 0, which means add mode.
        placeId = getIntent().getIntExtra("add_or_edit_place", 0);
        initActionBar();
        initView();
    }

    /**
     * Title and delete button depend on the mode, e.g. placeId 3 shows the edit title and the
     * delete button, while 0 hides delete.
     */
    private void initActionBar() {
        View content = findViewById(R.id.actionBarPlace);
        TextView titleTxt = content.findViewById(R.id.barShowPlaceTitleTxt);
        RelativeLayout cancelGroup = content.findViewById(R.id.barShowPlaceBack);
        RelativeLayout deleteGroup = content.findViewById(R.id.barShowGroupDelete);
        titleTxt.setText(placeId != 0 ? getString(R.string.edit_place) :
                getString(R.string.add_place));
        deleteGroup.setVisibility(placeId != 0 ? View.VISIBLE : View.GONE);
        cancelGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePlace();
            }
        });
    }

    private void initView() {
        placeNameEdit = findViewById(R.id.atyPlaceNameEdit);
        networkKeyEdit = findViewById(R.id.atyNetworkKeyEdit);
        showNetworkView = findViewById(R.id.showNetworkKey);
        confirmButton = findViewById(R.id.atyConfirmBtn);
        confirmButton.setOnClickListener(this);
        showNetworkView.setOnClickListener(this);
        // Losing focus hides the toggle, so the key can only be revealed while it is being edited.
        networkKeyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showNetworkView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        // In edit mode the loaded object is kept in the place field, so createPlace writes the new
        // name and key onto it instead of onto a new Place.
        if(placeId != 0) {
            place = dbManager.getPlace(placeId);
            placeNameEdit.setText(place.getName());
            networkKeyEdit.setText(place.getNetworkKey());
            confirmButton.setText(getString(R.string.update));
        } else {
            place = new Place();
            confirmButton.setText(getString(R.string.create));
        }
    }

    /**
     * Only the key toggle and the confirm button route here; the bar buttons have their own
     * listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showNetworkKey:
                // showOrHide starts true while the field is masked, so the first tap switches to
                // visible-password input and the show icon, and the second tap (false) restores
                // password input.
                showNetworkView.setImageResource(showOrHide ? R.drawable.show_password :
                        R.drawable.hide_password);
                networkKeyEdit.setInputType(showOrHide ?
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showOrHide = !showOrHide;
                break;
            case R.id.atyConfirmBtn:
                createPlace();
                break;
        }
    }


    /**
     * Trimming first means input of only spaces counts as empty and is rejected with a toast.
     */
    private void createPlace() {
        String placeName = placeNameEdit.getText().toString().trim();
        String networkKey = networkKeyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(placeName) || TextUtils.isEmpty(networkKey)) {
            ToastUtils.show(getString(R.string.place_name_and_network_not_empty));
        } else {
            place.setName(placeName);
            place.setNetworkKey(networkKey);
            Place result = dbManager.createOrUpdatePlace(place);
            // A null result leaves the activity open with a failure toast. A missing place_id
            // preference reads as 1, so editing place 1 then also updates the mesh key.
            if (result != null) {
                // Only the current place, once edited and saved, has its key sent to the mesh
                // library and Bonjour restarted.
                if(placeId != 0 && placeId == sp.getInt("place_id", 1)) {
                    MeshLibraryManager.getInstance().setNetworkPassPhrase(place.getNetworkKey());
                    MeshLibraryManager.getInstance().restartBonjour();
                }
                // Posted for both new and edited places before the activity closes.
                RxBus.get().post(new MeshResponseEvent(MeshResponseEvent.ResponseEvent
                        .CREATE_PLACE_SUCCESS));
                finish();
            } else {
                ToastUtils.show(getString(R.string.failure));
            }
        }
    }

    /**
     * The place-1 and device checks run only when the user accepts, not when the dialog opens.
     */
    private void deletePlace() {
        dialogMaterial = new DialogMaterial(this, getString(R.string.delete_place_title), null);
        dialogMaterial.setCancelable(true);
        dialogMaterial.setCanceledOnTouchOutside(true);
        TextView tv = new TextView(this);
        tv.setTextSize(20);
        tv.setText(getString(R.string.confirm_delete_place_message));
        dialogMaterial.setBodyView(tv);
        dialogMaterial.addCancelButton(getString(R.string.cancel));
        dialogMaterial.addAcceptButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogMaterial != null) {
                    dialogMaterial.dismiss();
                }
                // Place 1 can never be removed, because deletion falls back to it as the current
                // place.
                if (placeId == 1) { //默认初始化的区域
                    ToastUtils.show(getString(R.string.default_place_not_delete));
                } else {
                    //判断该区域下没有设备
                    if (dbManager.getDevicesInPlace(placeId).size() == 0) {
                        // Reached only when the place has zero devices; if removePlace returns
                        // false, nothing is shown and the activity stays open.
                        boolean result = dbManager.removePlace(placeId);
                        if (result) {
                            // The current place is reset to 1 even if the deleted place was not
                            // the current one, and the events that follow tell listeners to
                            // switch, reload and refresh.
                            sp.edit().putInt("place_id", 1).apply();
                            RxBus.get().post(new MeshResponseEvent(MeshResponseEvent
                                    .ResponseEvent.SWITCH_DEFAULT_PLACE));
                            RxBus.get().post(new MeshResponseEvent(MeshResponseEvent
                                    .ResponseEvent.CREATE_PLACE_SUCCESS));
                            RxBus.get().post(new MeshResponseEvent(MeshResponseEvent
                                    .ResponseEvent.REFRESH_PAGE));
                            RxBus.get().post(new MeshResponseEvent(MeshResponseEvent
                                    .ResponseEvent.REFRESH_GROUP));
                            RxBus.get().post(new MeshSystemEvent(MeshSystemEvent.SystemEvent
                                    .PLACE_CHANGED));
                            finish();
                        }
                    } else {
                        ToastUtils.show(getString(R.string.not_delete));
                    }
                }
            }
        });
        dialogMaterial.show();
    }

    /**
     * Dismisses a dialog that is still showing so it does not outlive the activity, then drops the
     * RxBus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        if(dialogMaterial != null) {
            dialogMaterial.dismiss();
        }
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}

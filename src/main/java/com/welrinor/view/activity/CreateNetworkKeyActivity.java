/*
 * Asks for a network key, then saves a new Place named "simple house" with it and opens
 * HomeActivity. The back action leaves instead: it posts CHANGE_SELECTOR, stores remote and cloud
 * login settings in the inherited sharedPreferences and opens LoginActivity with the "exit" extra.
 * The activity stays registered with RxBus from onCreate until onDestroy.
 */
package com.welrinor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrinor.R;
import com.welrinor.application.BaseActivity;
import com.welrinor.model.data.database.DBManager;
import com.welrinor.model.data.model.Place;
import com.welrinor.presenter.events.MeshResponseEvent;
import com.welrinor.presenter.rxbus.RxBus;
import com.welrinor.util.ToastUtils;

/**
 * 创建网络密钥
 */
public class CreateNetworkKeyActivity extends BaseActivity implements View.OnClickListener {
    private EditText networkEdit;
    private Button createKey;
    private DBManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_network_key);
        RxBus.get().register(this);
        initActionBar();
        initView();
    }

    private void initActionBar() {
        View content = findViewById(R.id.barSearchContent);
        RelativeLayout backLayout = content.findViewById(R.id.barSearchBack);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(new MeshResponseEvent(MeshResponseEvent
                        .ResponseEvent.CHANGE_SELECTOR));
                // Two separate edits, each applied asynchronously; LoginActivity reads these
                // values.
                sharedPreferences.edit().putBoolean("isRemote", true).apply();
                sharedPreferences.edit().putInt("loginMode", R.id.atyLoginCloudBtn).apply();
                Intent intent = new Intent(CreateNetworkKeyActivity.this, LoginActivity.class);
                intent.putExtra("exit", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                finish();
            }
        });
        TextView barText = content.findViewById(R.id.barSearchTitleTxt);
        ProgressBar progressBar = content.findViewById(R.id.barSearchBar);
        // The shared search bar layout is reused here, so its progress bar is hidden and its title
        // replaced.
        progressBar.setVisibility(View.GONE);
        barText.setText(getString(R.string.create_key));
    }

    private void initView() {
        // Uses the application context, so the manager is not tied to this activity.
        dbManager = DBManager.getDBManagerInstance(getApplicationContext());
        networkEdit = findViewById(R.id.atyNetworkKey);
        createKey = findViewById(R.id.atyCreateKey);
        createKey.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atyCreateKey:
                // Trimmed, so a key of only spaces is treated as empty.
                String networkKey = networkEdit.getText().toString().trim();
                if (networkKey.isEmpty()) {
                    ToastUtils.show(R.string.network_key_not_empty);
                } else {
                    Place place =  new Place();
                    place.setName("simple house");
                    place.setNetworkKey(networkKey);
                    // A null result does nothing: no message, and the user stays on this screen.
                    Place result = dbManager.createOrUpdatePlace(place);
                    if(result != null) {
                        // The key screen is finished after HomeActivity starts, so back does not
                        // return to it.
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}

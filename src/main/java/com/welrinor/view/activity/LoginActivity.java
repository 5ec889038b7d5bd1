package com.welrinor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrinor.R;
import com.welrinor.application.BaseActivity;
import com.welrinor.model.data.database.DBManager;

/**
 * The launcher: local or cloud login. Cloud sign-in is a service not rebuilt here, so both buttons
 * only record the mode, then open the first place's key screen, or home once a place exists.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.atyLoginLocalBtn).setOnClickListener(this);
        findViewById(R.id.atyLoginCloudBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The stored login mode is the view id of the button used.
        sharedPreferences.edit().putInt("loginMode", v.getId())
                .putBoolean("isRemote", v.getId() == R.id.atyLoginCloudBtn).apply();
        boolean noPlace = DBManager.getDBManagerInstance(getApplicationContext()).getAllPlacesList().isEmpty();
        startActivity(new Intent(this, noPlace ? CreateNetworkKeyActivity.class : HomeActivity.class));
        finish();
    }
}

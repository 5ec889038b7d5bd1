/*
 * Subclasses can use sharedPreferences only after super.onCreate has run; before then it is null.
 * DiscoveryGateway and MeshLibraryManager open the same preferences file by name.
 */
package com.welrinor.application;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: opens the "welrinor_user_info" preferences as sharedPreferences.
 */
public class BaseActivity extends AppCompatActivity {
    protected SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("welrinor_user_info", MODE_PRIVATE);
    }
}

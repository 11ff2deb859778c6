/*
 * Activity that only runs the base onCreate; it sets no content view and keeps no state.
 */
package com.welnetec.clearpro.adclosedcyclehelper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CleanInsertMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Compose host screen: onCreate makes sure the window's decor view exists, runs the base setup,
 * and then attaches the shared ComposeContent through ContentHost.
 */
package com.drasavik.mks.compose.activities;

import android.os.Bundle;

import app.compat.CompatActivity;
import app.compose.ContentHost;
import app.screens.ComposeContent;

public final class ComposeActivity extends CompatActivity {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // getDecorView creates the decor view if it does not exist yet, so it is in place before
        // super.onCreate runs.
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);
        getIntent().getBooleanExtra("openVault", false);
        ComposeContent content = ComposeContent.INSTANCE;
        ContentHost.attach(this, content);
    }
}

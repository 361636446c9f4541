/*
 * Premium screen whose onCreate, after the base setup, sets PremiumContent.INSTANCE directly as
 * its Compose content, with no parent composition.
 */
package com.downloader.videos.ninja.activities.premium;

import androidx.activity.compose.ComponentActivityKt;
import app.premium.PremiumContent;

import android.os.Bundle;

import com.downloader.videos.ninja.activities.base.BaseActivity;

public final class PremiumActivity extends BaseActivity {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentActivityKt.setContent(this, null, PremiumContent.INSTANCE);
    }
}

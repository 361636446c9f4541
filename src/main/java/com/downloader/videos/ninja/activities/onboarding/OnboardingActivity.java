package com.downloader.videos.ninja.activities.onboarding;

import app.callbacks.ActivityContentLambda;
import app.collections.ComposableContent;
import app.compose.ContentHost;

import android.os.Bundle;

import com.downloader.videos.ninja.activities.base.BaseActivity;

/**
 * Hosts the onboarding content, which is opened only while "firstTimeOpen" is unset or true.
 */
public final class OnboardingActivity extends BaseActivity {
    
    public static final int defaultStep = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContentLambda content = new ActivityContentLambda(this, 1);
        ContentHost.attach(this, new ComposableContent(true, 1299050662, content));
    }
}

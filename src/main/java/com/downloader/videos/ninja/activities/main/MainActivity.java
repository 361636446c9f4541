package com.downloader.videos.ninja.activities.main;

import android.os.Bundle;

import app.callbacks.ActivityContentLambda;
import app.collections.ComposableContent;
import app.compose.ContentHost;
import app.initializers.LazyInitializer;
import app.lazy.LazyMode;
import app.state.AppState;

import com.downloader.videos.ninja.activities.base.BaseActivity;

public final class MainActivity extends BaseActivity {
    
    /**
     * Created on first access under a lock, not during onCreate.
     */
    public final Object dependencyLazy = AppState.lazy(LazyMode.SYNCHRONIZED, new LazyInitializer(2, this));
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OnboardingActivity uses the same lambda class but passes 1 instead of 0.
        ActivityContentLambda content = new ActivityContentLambda(this, 0);
        ContentHost.attach(this, new ComposableContent(true, 1584398348, content));
    }
}

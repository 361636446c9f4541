/*
 * Main screen: onCreate runs the base setup, then sets Compose content built from
 * ActivityContentLambda with 0 and this activity. A dependency sits behind a synchronized lazy
 * holder and is created on first access.
 */
package com.downloader.videos.ninja.activities.main;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.callbacks.ActivityContentLambda;
import app.initializers.LazyInitializer;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function2;

import com.downloader.videos.ninja.activities.base.BaseActivity;

public final class MainActivity extends BaseActivity {
    
    /**
     * SYNCHRONIZED mode runs the initializer at most once, even when several threads read it first
     * at the same moment.
     */
    public final Object dependencyLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyInitializer(2, this));
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OnboardingActivity builds the same class with 1 in place of 0.
        ActivityContentLambda content = new ActivityContentLambda(this, 0);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(1584398348, true, content));
    }
}

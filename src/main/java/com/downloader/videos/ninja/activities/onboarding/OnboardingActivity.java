/*
 * Onboarding screen: onCreate runs the base setup, then sets Compose content built from
 * ActivityContentLambda with 1 and this activity, the same class MainActivity uses with 0.
 */
package com.downloader.videos.ninja.activities.onboarding;

import app.callbacks.ActivityContentLambda;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

import android.os.Bundle;

import com.downloader.videos.ninja.activities.base.BaseActivity;

public final class OnboardingActivity extends BaseActivity {
    
    public static final int defaultStep = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base setup runs before setContent attaches the composition.
        super.onCreate(savedInstanceState);
        ActivityContentLambda content = new ActivityContentLambda(this, 1);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(1299050662, true, content));
    }
}

/*
 * Language-choice screen: onCreate reads the fromSplash extra and sets a Compose content built
 * from LanguageContent with that flag and this activity. openNextScreen moves on to
 * OnboardingActivity while the stored firstTimeOpen preference is true or missing, and to
 * MainActivity otherwise, then finishes this screen. The preferences store is built on first
 * access through a synchronized lazy holder.
 */
package com.downloader.videos.ninja.activities.language;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.initializers.LazyInitializer;
import app.language.LanguageContent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function2;
import app.media.PreferencesStore;

import com.downloader.videos.ninja.activities.base.BaseActivity;
import com.downloader.videos.ninja.activities.main.MainActivity;
import com.downloader.videos.ninja.activities.onboarding.OnboardingActivity;

public final class LanguageActivity extends BaseActivity {
    
    /**
     * Typed as Object but holds a kotlin Lazy; openNextScreen casts it, and then its value, to
     * PreferencesStore.
     */
    public final Object preferencesLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyInitializer(1, this));
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads as false when the extra is missing.
        boolean fromSplash = getIntent().getBooleanExtra("fromSplash", false);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1082670065, true, new LanguageContent(this, fromSplash)));
    }
    
    public static final void openNextScreen(LanguageActivity activity) {
        Intent intent;
        // A missing firstTimeOpen key reads as true, so a first launch goes to onboarding.
        if (((PreferencesStore) ((Lazy) activity.preferencesLazy).getValue()).preferences.getBoolean("firstTimeOpen", true)) {
            intent = new Intent(activity, OnboardingActivity.class);
        } else {
            intent = new Intent(activity, MainActivity.class);
        }
        activity.startActivity(intent);
        // finish removes this screen, so Back from the next screen does not return here.
        activity.finish();
    }
}

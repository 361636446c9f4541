/*
 * Closes onboarding: it opens MainActivity from the stored OnboardingActivity, uses the
 * Koin-provided PreferencesRepository to set the first-time-open flag to false, then finishes the
 * onboarding activity and returns Unit. The kind value picks a switch branch, but both branches
 * run the same steps, so every kind behaves alike.
 */
package app.ui.onboarding;

import android.content.Intent;

import com.downloader.videos.ninja.activities.main.MainActivity;
import com.downloader.videos.ninja.activities.onboarding.OnboardingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.koin.java.KoinJavaComponent;

import v4.PreferencesRepository;

public final class OnboardingFinishAction implements Function0<Object> {
    public final int kind;
    public final OnboardingActivity activity;

    public OnboardingFinishAction(OnboardingActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        OnboardingActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    final int i = OnboardingActivity.defaultStep;
                    // Calling getClass on a null activity throws NullPointerException, so a
                    // missing activity fails here, before any Intent is built or any preference is
                    // changed.
                    activity.getClass();
                    Intent intent = new Intent(activity, MainActivity.class);
                    // Onboarding is done: later launches go straight to the main screen.
                    KoinJavaComponent.<PreferencesRepository>get(PreferencesRepository.class).setFirstTimeOpen(false);
                    activity.startActivity(intent);
                    // Runs after startActivity, so the main screen is requested first and the
                    // onboarding activity is then removed instead of staying behind it.
                    activity.finish();
                    return unit;
                }
            default:
                {
                    final int i = OnboardingActivity.defaultStep;
                    activity.getClass();
                    Intent intent = new Intent(activity, MainActivity.class);
                    KoinJavaComponent.<PreferencesRepository>get(PreferencesRepository.class).setFirstTimeOpen(false);
                    activity.startActivity(intent);
                    activity.finish();
                    return unit;
                }
        }
    }
}

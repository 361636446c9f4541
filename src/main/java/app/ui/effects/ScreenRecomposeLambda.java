/*
 * Re-invokes one of eleven screen composables, chosen by kind, passing the Composer received as
 * invoke's first argument plus two stored arguments cast to that target's parameter types. The
 * changed bits are OR-ed with 1 and run through ChangedFlags.update once before dispatch, and
 * every branch returns Unit. Kinds 0 through 9 each map to a fixed target, and any other kind
 * falls through to DialogComposables.PromptDialog.
 */
package app.ui.effects;

import app.navigation.NavigationAction;
import app.progress.ui.ProgressState;
import app.util3.AppUtils;

import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;

import com.cynero.presentation.screens.onboarding.HowToDownloadModel;
import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import core.Unit;

import detailmodels.DetailModel;
import details.DetailComposables;
import dialogs.DialogComposables;
import entries.Entry;

import functions.Callback0;
import functions.Callback1;
import functions.SuspendFunction2;

import java.util.List;

import models.ScreenModel;
import onboarding.HowToDownloadComposables;
import options.OptionModel;
import player.PlayerState;
import progress.ProgressComposables;
import prompts.PromptModel;

import runtime.ChangedFlags;
import runtime.Composer;

import state.AppState;

import texts.TextComposables;

public final class ScreenRecomposeLambda implements SuspendFunction2 {
    /**
     * Selects the target in invoke; first and second must match that target's parameter types, or
     * the casts there throw ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * The arguments come in the order changed, kind, first, second, which differs from the field
     * order, so call sites must follow this signature.
     */
    public ScreenRecomposeLambda(int changed, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Computed once before the switch so every branch gets the same flags; for example, a
        // changed value of 4 becomes 5 before the update call.
        int flags = ChangedFlags.update(this.changed | 1);
        switch (this.kind) {
            case 0:
                AppUtils.LifecycleObserverEffect((u_2) this.first, (SuspendFunction2) this.second, composer, flags);
                return Unit.INSTANCE;
            case 1:
                AppUtils.VideoPlayerScreen((NavigationAction) this.first, (PlayerState) this.second, composer, flags);
                return Unit.INSTANCE;
            case 2:
                d_2.c((Callback0) this.first, (ScreenModel) this.second, composer, flags);
                return Unit.INSTANCE;
            case 3:
                AppState.Content((Callback0) this.first, (Callback1) this.second, composer, flags);
                return Unit.INSTANCE;
            case 4:
                ProgressComposables.ProgressContent((Callback0) this.first, (ProgressState) this.second, composer, flags);
                return Unit.INSTANCE;
            case 5:
                DetailComposables.DetailContent((DetailModel) this.first, (Callback1) this.second, composer, flags);
                return Unit.INSTANCE;
            case 6:
                c_2.d((OptionModel) this.first, (Callback0) this.second, composer, flags);
                return Unit.INSTANCE;
            case 7:
                HowToDownloadComposables.Page((String) this.first, (HowToDownloadModel) this.second, composer, flags);
                return Unit.INSTANCE;
            case 8:
                TextComposables.EntryList((List) this.first, (n_2) this.second, composer, flags);
                return Unit.INSTANCE;
            case 9:
                TextComposables.EntryItem((Entry) this.first, (n_2) this.second, composer, flags);
                return Unit.INSTANCE;
            // Reached for kind 10 and also for any unexpected kind such as -1, which must then
            // carry a PromptModel and a Callback0.
            default:
                DialogComposables.PromptDialog((PromptModel) this.first, (Callback0) this.second, composer, flags);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Compose item-content lambda that renders one ActionButton for downloads[index], keeping its four
 * callbacks in the composer so each is rebuilt only when its inputs change. The changed bits for
 * scope and index are filled in first, so the item can be skipped when neither changed. Click
 * comes from ItemClickAction, share and select from ActionLambda kinds 0 and 1, and the last
 * action from ViewModelAction.
 */
package app.download.ui

import actions.ViewModelAction
import android.content.Context
import androidx.compose.runtime.Composer
import app.navigation.NavigationAction
import com.example.framework.core.models.DownloadsModel
import components.ActionButton
import kotlin.jvm.internal.Lambda

class DownloadItemComposable( private val downloads: List<DownloadsModel>,  private val viewModel: AppConfig,  private val callback: NavigationAction,  private val context: Context) : Lambda<Unit>(4), Function4<Any?, Int, Composer, Int, Unit> {

    override fun invoke(scope: Any?, index: Int, composer: Composer, changedFlags: Int) {
        var changed = changedFlags
        // When the caller left scope's bits (mask 6) at 0, the composer is asked and 4 is recorded
        // for changed, 2 for unchanged.
        if (changedFlags and 6 == 0) {
            changed =
                changed or if (composer.changed(scope)) 4 else 2
        }
        // Same for index in mask 48: 32 for changed, 16 for unchanged.
        if (changedFlags and 48 == 0) {
            changed =
                changed or if (composer.changed(index)) 32 else 16
        }
        // Skipping needs the flags under mask 147 to equal 146, which includes scope recorded as 2
        // and index as 16 (both unchanged), and the composer must allow skipping.
        if ((changed and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {

            // index must lie within downloads, or the read throws.
            val download: DownloadsModel = downloads[index]
            composer.startReplaceGroup(1519187985)
            composer.startReplaceGroup(-2029200638)
            val viewModelChanged: Boolean = composer.changedInstance(viewModel)
            // The click callback captures index, so it is rebuilt when index, the view model
            // instance or the callback changes; index counts as changed when recorded as 32, or
            // when its bits are unsettled and the composer reports a change.
            val invalidClick = ((changed and 112 xor 48 > 32
                   && composer.changed(index)) || changed and 48 == 32) or viewModelChanged or composer.changed(callback)

            var onClick: Any? =
                composer.rememberedValue()
            // Composer.Empty marks a slot with nothing remembered yet, so the first composition
            // always creates the callback.
            if (invalidClick || onClick == Composer.Empty) {
                onClick = ItemClickAction(viewModel, index, callback)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-2029194507)
            // Share and select capture only the view model and context, so only those two trigger
            // a rebuild.
            val invalidShare = composer.changedInstance(viewModel) or composer.changedInstance(context)

            var onShare: Any? = composer.rememberedValue()
            if (invalidShare || onShare == Composer.Empty) {
                onShare = ActionLambda(viewModel, 0, context)
                composer.updateRememberedValue(onShare)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-2029189713)
            val invalidSelect = composer.changedInstance(viewModel) or composer.changedInstance(context)

            var onSelect: Any? = composer.rememberedValue()
            if (invalidSelect || onSelect == Composer.Empty) {
                onSelect = ActionLambda(viewModel, 1, context)
                composer.updateRememberedValue(onSelect)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-2029183984)
            val invalidAction = composer.changedInstance(viewModel)

            var onAction: Any? =
                composer.rememberedValue()
            if (invalidAction || onAction == Composer.Empty) {
                onAction = ViewModelAction(1, viewModel)
                composer.updateRememberedValue(onAction)
            }
            composer.endReplaceGroup()

            ActionButton(
                null,
                download,
                onClick as () -> Unit,
                onShare as (String) -> Unit,
                onSelect as (DownloadsModel) -> Unit,
                onAction as (DownloadsModel) -> Unit,
                composer,
                DownloadsModel.`$stable` shl 3
            )
            // Closes the outer group opened before the four inner ones; every start needs its
            // matching end.
            composer.endReplaceGroup()
        }
    }
}

package app.ui.actions;

import com.cynero.domain.models.TabUiModel;
import com.cynero.domain.use_cases.tabs.TabSheetEvents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A tab's close icon: reports a delete event for the tab (moved here from TabDeleteOrFrameReader,
 * whose other variant is OkHttp's HTTP/2 reader).
 */
public final class TabDeleteAction implements Function0<Object> {
    public final Object callbackOrReader;

    public final Object tabOrWriter;

    public TabDeleteAction(Function1 onEvent, TabUiModel tab) {
        this.callbackOrReader = onEvent;
        this.tabOrWriter = tab;
    }

    @Override
    public final Object invoke() {
        // The fields are set only by the constructor, from a Function1 and a TabUiModel, so these
        // casts always hold.
        TabSheetEvents.DeleteTab deleteTab = new TabSheetEvents.DeleteTab(((TabUiModel) this.tabOrWriter).getId());
        ((Function1) this.callbackOrReader).invoke(deleteTab);
        return Unit.INSTANCE;
    }
}

/*
 * Handles a tap on a tab by first sending a SelectTab event built from the tab's id to onEvent,
 * then giving the tab itself to onTabSelected.
 */
package app.ui.actions;

import com.cynero.domain.models.TabUiModel;
import com.cynero.domain.use_cases.tabs.TabSheetEvents;

import kotlin.Unit;

public final class SelectTabAction implements kotlin.jvm.functions.Function0<Object> {
    public final kotlin.jvm.functions.Function1 onTabSelected;
    public final TabUiModel tab;
    public final kotlin.jvm.functions.Function1 onEvent;

    public SelectTabAction(kotlin.jvm.functions.Function1 onEvent, TabUiModel tab, kotlin.jvm.functions.Function1 onTabSelected) {
        this.onEvent = onEvent;
        this.tab = tab;
        this.onTabSelected = onTabSelected;
    }

    @Override
    public final Object invoke() {
        TabUiModel tab = this.tab;
        // The event carries only the id; the full TabUiModel goes to onTabSelected afterwards,
        // once the event has been delivered.
        TabSheetEvents.SelectTab selectTab = new TabSheetEvents.SelectTab(tab.getId());
        this.onEvent.invoke(selectTab);
        this.onTabSelected.invoke(tab);
        return Unit.INSTANCE;
    }
}

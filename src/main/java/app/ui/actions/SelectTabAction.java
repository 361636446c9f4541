package app.ui.actions;

import com.cynero.domain.models.TabUiModel;
import com.cynero.domain.use_cases.tabs.TabSheetEvents$SelectTab;

import core.Unit;

/**
 * Click action that first reports a select event for the tab and then passes the tab itself to the
 * selection callback.
 */
public final class SelectTabAction implements functions.Callback0 {
    public final functions.BooleanCallback onTabSelected;
    public final TabUiModel tab;
    public final functions.BooleanCallback onEvent;

    public SelectTabAction(functions.BooleanCallback onEvent, TabUiModel tab, functions.BooleanCallback onTabSelected) {
        this.onEvent = onEvent;
        this.tab = tab;
        this.onTabSelected = onTabSelected;
    }

    @Override
    public final Object invoke() {
        TabUiModel tab = this.tab;
        // The event carries only the tab id; the full model goes to the second callback
        // afterwards.
        TabSheetEvents$SelectTab selectTab = new TabSheetEvents$SelectTab(tab.getId());
        this.onEvent.invoke(selectTab);
        this.onTabSelected.invoke(tab);
        return Unit.INSTANCE;
    }
}

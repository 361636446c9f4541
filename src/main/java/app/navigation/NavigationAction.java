package app.navigation;

import com.downloader.videos.ninja.navigation.Routes;

import core.UnitValue;
import functions.Callback0;
import nav.NavigationController;

/**
 * One class serves many no-argument callbacks; index chooses the action and is fixed at
 * construction.
 */
public final class NavigationAction implements Callback0 {
    public final int index;
    public final NavActions owner;

    public NavigationAction(NavActions navActions, int i10) {
        this.index = i10;
        this.owner = navActions;
    }

    @Override // functions.Callback0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Pops only when there is a current entry, so an empty stack is left alone.
                if (this.owner.navController.currentEntry() != null) {
                    this.owner.navController.pop();
                }
                return UnitValue.INSTANCE;
            case 1:
                // Each route case passes 6 with no options; the same form repeats for every fixed
                // screen.
                NavigationController.navigate$default(this.owner.navController, Routes.PrivacyPolicyScreen.INSTANCE, null, 6);
                return UnitValue.INSTANCE;
            case 2:
                NavigationController.navigate$default(this.owner.navController, Routes.FeedbackScreen.INSTANCE, null, 6);
                return UnitValue.INSTANCE;
            case 3:
                NavigationController.navigate$default(this.owner.navController, Routes.SettingScreen.INSTANCE, null, 6);
                return UnitValue.INSTANCE;
            case 4:
                NavigationController.navigate$default(this.owner.navController, Routes.InnerProgressScreen.INSTANCE, null, 6);
                return UnitValue.INSTANCE;
            case 5:
                NavigationController.navigate$default(this.owner.navController, Routes.VideoPlayerScreen.INSTANCE, null, 6);
                return UnitValue.INSTANCE;
            case 6:
                // History opens with false here and with true in case 9; the two flags are the
                // only difference.
                this.owner.onHistoryClick.invoke(Boolean.FALSE);
                return UnitValue.INSTANCE;
            case 7:
                this.owner.onSearchClick.invoke();
                return UnitValue.INSTANCE;
            case 8:
                this.owner.onSettingsClick.invoke();
                return UnitValue.INSTANCE;
            case 9:
                this.owner.onHistoryClick.invoke(Boolean.TRUE);
                return UnitValue.INSTANCE;
            case 10:
                this.owner.onBrowseClick.invoke();
                return UnitValue.INSTANCE;
            // Cases 8, 11, 13 and 14 all open settings, and 12 and 15 both show videos from 0.
            case 11:
                this.owner.onSettingsClick.invoke();
                return UnitValue.INSTANCE;
            case 12:
                this.owner.onShowVideos.invoke(0, null);
                return UnitValue.INSTANCE;
            case 13:
                this.owner.onSettingsClick.invoke();
                return UnitValue.INSTANCE;
            case 14:
                this.owner.onSettingsClick.invoke();
                return UnitValue.INSTANCE;
            case 15:
                this.owner.onShowVideos.invoke(0, null);
                return UnitValue.INSTANCE;
            case 16:
                this.owner.onTabClick.invoke();
                return UnitValue.INSTANCE;
            // Any index above 16 opens the menu, so an unexpected index still does something.
            default:
                this.owner.onMenuClick.invoke();
                return UnitValue.INSTANCE;
        }
    }
}

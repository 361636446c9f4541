/*
 * Packs many parameterless navigation callbacks into one Function0 type. The index fixed at
 * construction picks a branch, and every branch works on the shared NavActions owner, either
 * through its navController or through one of its callback fields. Index 0 goes back, 1 to 4 open
 * fixed screens with no options or extras, 5 always throws, and 6 upward forward to owner
 * callbacks. Several indices share a target; for example, 8, 11, 13 and 14 all call
 * onSettingsClick. Every branch that returns gives Unit.
 */
package app.navigation;

import com.downloader.videos.ninja.navigation.Routes;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0<Object> {
    /**
     * Chooses the branch on each invoke; any value outside 0 to 16, including a negative one,
     * reaches the default and calls onMenuClick.
     */
    public final int index;
    /**
     * Shared owner whose navController and callbacks every branch uses; its fields are read when
     * invoke runs, not when the action is built.
     */
    public final NavActions owner;

    public NavigationAction(NavActions navActions, int i10) {
        this.index = i10;
        this.owner = navActions;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Pops only when a current back-stack entry exists, so with no entry the
                // controller is left untouched.
                if (this.owner.navController.getCurrentBackStackEntry() != null) {
                    this.owner.navController.popBackStack();
                }
                return Unit.INSTANCE;
            case 1:
                this.owner.navController.navigate(Routes.PrivacyPolicyScreen.INSTANCE, (NavOptions) null, (Navigator.Extras) null);
                return Unit.INSTANCE;
            case 2:
                this.owner.navController.navigate(Routes.FeedbackScreen.INSTANCE, (NavOptions) null, (Navigator.Extras) null);
                return Unit.INSTANCE;
            case 3:
                this.owner.navController.navigate(Routes.SettingScreen.INSTANCE, (NavOptions) null, (Navigator.Extras) null);
                return Unit.INSTANCE;
            case 4:
                this.owner.navController.navigate(Routes.InnerProgressScreen.INSTANCE, (NavOptions) null, (Navigator.Extras) null);
                return Unit.INSTANCE;
            case 5:
                // The player needs a folder and a file's index, which this callback has not.
                throw new IllegalStateException("the player opens at a folder's file: NavActions.folderAction");
            case 6:
                // Index 6 and index 9 both call onHistoryClick and differ only in the flag: 6
                // passes false and 9 passes true.
                this.owner.onHistoryClick.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.owner.onSearchClick.invoke();
                return Unit.INSTANCE;
            case 8:
                this.owner.onSettingsClick.invoke();
                return Unit.INSTANCE;
            case 9:
                this.owner.onHistoryClick.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 10:
                this.owner.onBrowseClick.invoke();
                return Unit.INSTANCE;
            case 11:
                this.owner.onSettingsClick.invoke();
                return Unit.INSTANCE;
            case 12:
                // Indices 12 and 15 make the same call, onShowVideos with 0 and a null second
                // argument.
                this.owner.onShowVideos.invoke(0, null);
                return Unit.INSTANCE;
            case 13:
                this.owner.onSettingsClick.invoke();
                return Unit.INSTANCE;
            case 14:
                this.owner.onSettingsClick.invoke();
                return Unit.INSTANCE;
            case 15:
                this.owner.onShowVideos.invoke(0, null);
                return Unit.INSTANCE;
            case 16:
                this.owner.onTabClick.invoke();
                return Unit.INSTANCE;
            default:
                this.owner.onMenuClick.invoke();
                return Unit.INSTANCE;
        }
    }
}

package app.navigation;

import android.util.Log;

import com.downloader.videos.ninja.navigation.Routes;

import core.UnitValue;
import functions.Callback2;
import nav.NavigationController;
import app.network.ConfigBlock;

/**
 * Navigation callback taking an Integer and a String; index picks the target screen.
 */
public final class NavigationActionWithArgs implements Callback2 {
    public final int index;
    public final NavActions owner;

    public NavigationActionWithArgs(NavActions navActions, int i10) {
        this.index = i10;
        this.owner = navActions;
    }

    @Override // functions.Callback2
    public final Object invoke(Object obj, Object obj2) {
        int i10 = this.index;
        // Unboxing throws if the first argument is null or not an Integer.
        int intValue = (Integer) obj;
        String str = (String) obj2;
        switch (i10) {
            case 0:
                NavigationController.navigate$default(this.owner.navController, new Routes.PasteUrlScreen(intValue, str), null, 6);
                return UnitValue.INSTANCE;
            case 1:
                NavigationController navController = this.owner.navController;
                Routes.PasteUrlScreen pasteUrlScreen = new Routes.PasteUrlScreen(intValue, str);
                // Same screen as case 0 but sent with a ConfigBlock of options in place of the
                // defaults.
                navController.navigateTo(pasteUrlScreen, new ConfigBlock(23));
                return UnitValue.INSTANCE;
            default:
                Log.d("AppDestinations", "moveToHowToDownloadScreen(" + intValue + ") url=" + str);
                NavigationController.navigate$default(this.owner.navController, new Routes.HowToDownloadScreen(intValue, str), null, 6);
                return UnitValue.INSTANCE;
        }
    }
}

/*
 * Packs navigation callbacks that take an Integer and a String into one Function2 type, with the
 * index chosen at construction picking the branch. Both arguments are cast before the switch, so
 * every index needs an Integer first argument; a null there fails when it is unboxed into
 * intValue. Each branch navigates the owner's navController and returns Unit.
 */
package app.navigation;

import android.util.Log;

import com.downloader.videos.ninja.navigation.Routes;

import androidx.navigation.NavHostController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.network.ConfigBlock;

public final class NavigationActionWithArgs implements Function2<Object, Object, Object> {
    public final int index;
    public final NavActions owner;

    public NavigationActionWithArgs(NavActions navActions, int i10) {
        this.index = i10;
        this.owner = navActions;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i10 = this.index;
        int intValue = (Integer) obj;
        String str = (String) obj2;
        switch (i10) {
            case 0:
                // Index 0 and index 1 build the same PasteUrlScreen route; 0 passes no options,
                // while 1 configures the navigation through a ConfigBlock builder.
                this.owner.navController.navigate(new Routes.PasteUrlScreen(intValue, str), (NavOptions) null, (Navigator.Extras) null);
                return Unit.INSTANCE;
            case 1:
                NavHostController navController = this.owner.navController;
                Routes.PasteUrlScreen pasteUrlScreen = new Routes.PasteUrlScreen(intValue, str);
                navController.navigate(pasteUrlScreen, (kotlin.jvm.functions.Function1) new ConfigBlock(23));
                return Unit.INSTANCE;
            case 3:
                // The player of folder str, starting at the file at intValue.
                this.owner.navController.navigate(new Routes.VideoPlayerScreen(str, intValue), (NavOptions) null, (Navigator.Extras) null);
                return Unit.INSTANCE;
            // Index 2 and every other index not matched above land here, logging the index and url
            // before opening HowToDownloadScreen with the same two values.
            default:
                Log.d("AppDestinations", "moveToHowToDownloadScreen(" + intValue + ") url=" + str);
                this.owner.navController.navigate(new Routes.HowToDownloadScreen(intValue, str), (NavOptions) null, (Navigator.Extras) null);
                return Unit.INSTANCE;
        }
    }
}

package com.stone.dudufreightdriver.ui.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.stone.dudufreightdriver.App;

/** The drawer menu on home, opened by its top-left button as a user does. */
final class HomeMenu {

    private HomeMenu() {
    }

    /**
     * Taps the menu button and taps the entry once the drawer is open. The drawer slides only
     * while the screen is drawn, so the screen is drawn until it is open.
     */
    static void open(App app, String entry) {
        app.tap("top_back");
        DrawerLayout drawer = (DrawerLayout) app.view("drawerLayout");
        View screen = app.top().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        app.waitFor("the drawer to open", () -> {
            screen.draw(canvas);
            return drawer.isDrawerOpen(Gravity.LEFT) && drawer.isDrawerVisible(Gravity.LEFT);
        });
        app.tapText(entry);
    }
}

/*
 * Test helpers that put a driver's orders into the wanted state through server calls, count a
 * list's rows, and switch tabs the way a finger would.
 */
package com.stone.dudufreightdriver.ui.user;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.ServerApi;

import java.util.Map;

/** Test helper: orders put in place over the server for the driver's lists, and the list gestures. */
final class Orders {

    private Orders() {
    }

    /** Takes boss order 501 and cancels it before paying. */
    static void cancelled(String token) {
        // Each call takes a new driver order from the same boss order 501, so repeated calls give
        // separate cancelled rows.
        String id = ServerApi.takeOrder(token, "501");
        ServerApi.post("order/driver/canCelOrder", token, Map.of("driver_order_id", id, "reason", "不想去了"));
    }

    /** Takes boss order 501, pays the fee from the balance; the cargo owner withdraws (fee refunded). */
    static void refunded(String token) {
        String id = ServerApi.takeOrder(token, "501");
        ServerApi.payFee(token, id);
        // The withdrawal is posted without a driver token, as the cargo owner's action.
        ServerApi.post("boss/cancel", null, Map.of("driver_order_id", id));
    }

    static int rows(View list) {
        RecyclerView rows = list.findViewById(R.id.pull_refresh_recycler);
        // Counts the adapter's items, not the visible cells, so rows scrolled out of view still
        // count.
        return rows.getAdapter().getItemCount();
    }

    /** Taps the tab at the index, as a finger on the tab strip. */
    static void tab(App app, OrderActivity orders, int index) {
        ((ViewGroup) orders.tabLayout.getChildAt(0)).getChildAt(index).performClick();
        // Waits for the tab switch and the page it loads to finish before the caller checks
        // anything.
        app.settle();
    }
}

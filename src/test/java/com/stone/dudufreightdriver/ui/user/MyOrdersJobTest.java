/*
 * Robolectric tests of the driver's order list screen, run against the test backend that the class
 * rule starts. Each test logs in with its own phone number, creates orders over the server before
 * opening the screen, and then reaches the list from the home screen. The tests check the three
 * tabs, rows opening their detail screens, and 10-row paging with load-more and refresh.
 */
package com.stone.dudufreightdriver.ui.user;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.stone.dudufreightdriver.App;
import com.stone.dudufreightdriver.Backend;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.ServerApi;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.ui.map.ConfirmanOrderActivity;
import com.stone.dudufreightdriver.ui.map.OrderMapActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyOrdersJobTest {

    @ClassRule
    public static final TestRule SERVER = Backend.SERVER;

    /**
     * Fetches the tab's fragment view fresh on every call. Because it is used inside waitFor
     * lambdas, each poll reads the current page.
     */
    private static View page(OrderActivity orders, int index) {
        return ((OrderActivity.MyAdapter) orders.viewpager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void listsMyOrdersByStatusWithPaging() throws Exception {
        // Each test uses a phone number of its own, so server-side orders from other tests never
        // land in its lists.
        App app = Backend.login("13800138101");
        String token = FastData.getToken();
        // Twelve cancelled orders fill the cancelled tab's first page of 10 and put 2 more on the
        // second page.
        for (int i = 0; i < 12; i++) Orders.cancelled(token);
        String finished = ServerApi.order(token, "503", 800);
        String delivered = ServerApi.order(token, "503", 500);

        app.tap("top_back").frames(Duration.ofSeconds(1)).tapText("电子提煤单").waitForActivity(OrderActivity.class);
        OrderActivity orders = app.top(OrderActivity.class);
        assertEquals(3, orders.tabLayout.getTabCount());
        assertEquals("已取消", orders.tabLayout.getTabAt(2).getText().toString());
        // The ongoing tab holds only the delivered order, and the finished tab only the finished
        // one.
        app.waitFor("ongoing row", () -> Orders.rows(page(orders, 0)) == 1);
        app.shot(new File("target/screens"), "j23-ongoing");

        Orders.tab(app, orders, 1);
        assertEquals(1, orders.viewpager.getCurrentItem());
        app.waitFor("finished row", () -> Orders.rows(page(orders, 1)) == 1);
        app.tapText("订单完成").waitForActivity(ConfirmanOrderActivity.class);
        // The screen opened from the finished row shows the code that ServerApi.order returned
        // when the order was created.
        assertEquals(finished, app.text("tv_order_code"));
        app.back().waitForActivity(OrderActivity.class);

        Orders.tab(app, orders, 2);
        app.waitFor("first page of cancelled", () -> Orders.rows(page(orders, 2)) == 10);
        // Pulling with false loads the next page, so the count goes from 10 to 12.
        app.pull(page(orders, 2), false);
        app.waitFor("second page of cancelled", () -> Orders.rows(page(orders, 2)) == 12);
        app.shot(new File("target/screens"), "j23-cancelled");

        Orders.tab(app, orders, 0);
        app.tapText("已送达").waitForActivity(OrderMapActivity.class);
        // Tapping the ongoing row passes the order's id to the map screen as the "id" extra.
        assertEquals(delivered, app.top().getIntent().getStringExtra("id"));
    }

    @Test
    public void firstPageReplacesTheRowsAndLaterPagesAppend() throws Exception {
        App app = Backend.login("13800138102");
        String token = FastData.getToken();
        // Eleven cancelled orders make a first page of 10 and a second page of 1, and no orders
        // exist in the other two tabs.
        for (int i = 0; i < 11; i++) Orders.cancelled(token);
        app.tap("top_back").frames(Duration.ofSeconds(1)).tapText("电子提煤单").waitForActivity(OrderActivity.class);
        OrderActivity orders = app.top(OrderActivity.class);
        app.waitFor("the ongoing tab's empty view", () -> page(orders, 0).findViewById(R.id.pull_refresh_empty).isShown());
        Orders.tab(app, orders, 1);
        app.waitFor("the finished tab's empty view", () -> page(orders, 1).findViewById(R.id.pull_refresh_empty).isShown());
        assertEquals("暂无订单", ((TextView) page(orders, 1).findViewById(R.id.pull_refresh_empty_text)).getText().toString());
        app.shot(new File("target/screens"), "j23-empty");

        Orders.tab(app, orders, 2);
        View cancelled = page(orders, 2);
        app.waitFor("the first page", () -> Orders.rows(cancelled) == 10);
        app.pull(cancelled, false);
        app.waitFor("the second page added", () -> Orders.rows(cancelled) == 11);
        // A refresh must drop back to 10 rows, not grow to 21, because the first page replaces the
        // rows. The next load-more then gives 11 again, which shows that paging restarted from
        // page two.
        app.pull(cancelled, true);
        app.waitFor("the first page alone", () -> Orders.rows(cancelled) == 10);
        app.pull(cancelled, false);
        app.waitFor("the second page added again", () -> Orders.rows(cancelled) == 11);
    }
}

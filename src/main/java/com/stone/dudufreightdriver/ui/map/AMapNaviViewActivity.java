/*
 * Opens for a result, reads the status, carNum and the matching point from the extras to label the
 * screen, and answers only through the arrive button.
 */
package com.stone.dudufreightdriver.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.Util;

import org.jetbrains.annotations.Nullable;

/**
 * Truck navigation screen. There is no in-app navigation engine here: the screen shows where the
 * truck is going (the loading place at status 200, the unloading place otherwise) and an
 * "arrived" action, which stands for the engine's arrival callback. Arriving finishes with result
 * 10086 and the int extra "status" set to the status given, which the caller then moves on.
 */
public class AMapNaviViewActivity extends BasePresenterActivity {

    /**
     * toPoint and fromPoint are "lng,lat" strings.
     */
    public static void open(Activity activity, String id, String carNum, String toPoint, String fromPoint,
                            int status, String toAdcode, String fromAdcode) {
        Intent intent = new Intent(activity, AMapNaviViewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("carNum", carNum);
        intent.putExtra("toPoint", toPoint);
        intent.putExtra("fromPoint", fromPoint);
        intent.putExtra("status", status);
        intent.putExtra("toAdcode", toAdcode);
        intent.putExtra("fromAdcode", fromAdcode);
        // Started for a result, so the caller's onActivityResult receives request code 200 once
        // this screen finishes.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_amap_navi;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "导航");
        // A missing extra reads as 0, which is not 200, so the screen then targets the unloading
        // place.
        int status = getIntent().getIntExtra("status", 0);
        // With status 200 the point shown is fromPoint, the loading place; any other status shows
        // toPoint, the unloading place.
        boolean toLoad = status == 200;
        ((TextView) findViewById(R.id.tv_navi_target)).setText(toLoad ? "前往装货地" : "前往卸货地");
        ((TextView) findViewById(R.id.tv_navi_point)).setText("目的地坐标："
                + getIntent().getStringExtra(toLoad ? "fromPoint" : "toPoint"));
        ((TextView) findViewById(R.id.tv_navi_car_num)).setText("车牌号：" + getIntent().getStringExtra("carNum"));

        findViewById(R.id.btn_navi_arrive).setOnClickListener(v -> {
            Intent data = new Intent();
            // The status is passed back unchanged, so the caller sees the same value it sent.
            data.putExtra("status", status);
            // Leaving by back sets no result, so the caller then gets the default cancelled code
            // instead of 10086.
            setResult(10086, data);
            finish();
        });
    }
}

/*
 * Shows two weighing-slip entries for one driver order and opens the matching edit screen when
 * either is tapped. On every onResume it reloads the order detail and stores the amount, both
 * weights and both picture paths in fields. Because of this, coming back from an edit screen
 * refreshes the values that the next tap will pass on. Until the first successful response, the
 * fields hold 0 and empty strings.
 */
package com.stone.dudufreightdriver.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.utiles.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class TonOrderActivity extends BasePresenterActivity {
    @BindView(R.id.lin_tuo1)
    LinearLayout lin_tuo1;
    @BindView(R.id.lin_tuo2)
    LinearLayout lin_tuo2;

    /**
     * These defaults stay until orderDetail succeeds. An unsuccessful response or a request error
     * leaves the previous values unchanged.
     */
    String uriStr1 = "";
    String uriStr2 = "";
    double ton = 0;
    double tonAfter = 0;
    double amount = 0;

    public static void open(Context context, String id) {
        Intent intent = new Intent(context, TonOrderActivity.class);
        intent.putExtra("id", id);
        ((AppCompatActivity) context).startActivityForResult(intent, 200);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "查看过磅单");

        lin_tuo1.setOnClickListener(view -> {
            // ton + "" turns the double into text such as "12.5", or "0.0" before any load.
            // LookWeighActivity only puts that text in its weight field when uriStr1 is non-empty.
            LookWeighActivity.open(getCurrentActivity(), getIntent().getStringExtra("id"), amount, ton + "", uriStr1);
        });
        lin_tuo2.setOnClickListener(view -> {
            LookWeigh2Activity.open(getCurrentActivity(), getIntent().getStringExtra("id"), tonAfter + "", uriStr2);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initView runs the request on the first show and again each
        // time the screen returns to the foreground, for example after an edit screen closes.
        getData();
    }

    public void getData() {
        Map map = new HashMap();
        map.put("driver_order_id", getIntent().getStringExtra("id"));
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where the fields are written. A failure is only logged.
        addDisposable(new Api().getInstanceGson().orderDetail(Util.body(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        amount = entity.getData().getAmount();
                        ton = entity.getData().getTon();
                        tonAfter = entity.getData().getTon_after();
                        uriStr1 = entity.getData().getTon_pic();
                        uriStr2 = entity.getData().getTon_pic_after();
                    }
                }, throwable -> {
                    Log.d("TAG", "", throwable);
                }));
    }


    @Override
    public int getContentView() {
        return R.layout.activity_ton_order;
    }
}

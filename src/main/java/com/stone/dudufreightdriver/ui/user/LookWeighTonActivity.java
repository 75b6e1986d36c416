/*
 * Shows a ton value as text and a picture loaded from the "ton_pic" path, both taken from the
 * intent that open builds, and lets a tap on the picture open it in ImageActivity.
 */
package com.stone.dudufreightdriver.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.ImageUtil;
import com.stone.dudufreightdriver.common.utiles.Util;

import org.jetbrains.annotations.Nullable;

public class LookWeighTonActivity extends BasePresenterActivity {

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.et_ton)
    AppCompatTextView et_ton;

    /**
     * The context must be an Activity, since it is cast before startActivity; any other Context
     * throws ClassCastException.
     */
    public static void open(Context context, String ton, String ton_pic) {
        Intent intent = new Intent(context, LookWeighTonActivity.class);
        intent.putExtra("ton", ton);
        intent.putExtra("ton_pic", ton_pic);
        ((Activity) context).startActivity(intent);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "查看过磅单");

        String imagePath = getIntent().getStringExtra("ton_pic");
        String ton = getIntent().getStringExtra("ton");

        ImageUtil imageUtil = new ImageUtil();

        imageUtil.setImageUrl(image, imagePath);

        et_ton.setText(ton);

        // The lambda captures imagePath as read above, so the viewer gets the same path;
        // ImageActivity itself skips loading when that path is empty.
        image.setOnClickListener(view -> {
            ImageActivity.open(getCurrentActivity(), imagePath);
        });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_look_weigh_ton;
    }
}

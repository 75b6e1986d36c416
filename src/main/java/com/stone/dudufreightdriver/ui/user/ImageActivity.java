/*
 * Shows one image whose path arrives in the "url" extra; open writes that key and initView reads
 * it back, so both must keep using the same key.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.ImageUtil;
import com.stone.dudufreightdriver.common.utiles.Util;

import org.jetbrains.annotations.Nullable;

public class ImageActivity extends BasePresenterActivity {

    public static void open(Context context, String path) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("url", path);
        context.startActivity(intent);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "查看");

        String imagePath = getIntent().getStringExtra("url");
        // A null or empty path skips loading, leaving the ImageView as the layout defines it, so
        // callers may pass a missing path without a load being tried.
        if (!TextUtils.isEmpty(imagePath)) {
            ImageView image_shop_view = findViewById(R.id.image_shop_view);
            ImageUtil imageUtil = new ImageUtil();
            imageUtil.setImageUrl(image_shop_view, imagePath);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_image;
    }
}

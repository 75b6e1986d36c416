/*
 * Edits the user's name: the current name arrives as the "path" extra, is shown in the edit field,
 * and on confirm the trimmed text is sent through UsePresenter.uploadUserNick. A successful save
 * returns the new name to the caller under "name" with result code 200 and closes the screen.
 */
package com.stone.dudufreightdriver.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;

import org.jetbrains.annotations.Nullable;

public class UploadUserNameActivity extends BasePresenterActivity {
    @BindView(R.id.et_user_name)
    AppCompatEditText et_user_name;
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;

    UsePresenter userPresentation;

    /**
     * Started for result with request code 200, so the caller's onActivityResult receives the new
     * name on success.
     */
    public static void open(Activity activity, String currentName) {
        Intent intent = new Intent(activity, UploadUserNameActivity.class);
        intent.putExtra("path", currentName);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_upload_user_name;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "修改");
        userPresentation = new UsePresenter(this);
        et_user_name.setText(getIntent().getStringExtra("path"));
        btn_ok.setOnClickListener(view -> uploadUserNick());
    }

    private void uploadUserNick() {
        String stringUserNick = et_user_name.getText().toString().trim();
        // Blank or whitespace-only input is rejected with a toast before any request is sent.
        if (TextUtils.isEmpty(stringUserNick)) {
            ToastUtil.show("用户名不可以为空！！！");
            return;
        }
        if (userPresentation != null) {
            userPresentation.uploadUserNick(stringUserNick, baseRepsonse -> {
                if (baseRepsonse.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("name", stringUserNick);
                    getCurrentActivity().setResult(200, intent);
                    finish();
                }
                // The server message is toasted after both success and failure, while a network
                // error shows a fixed text instead.
                ToastUtil.show(baseRepsonse.getMessage());
            }, throwable -> ToastUtil.show("网络错误"));
        }
    }
}

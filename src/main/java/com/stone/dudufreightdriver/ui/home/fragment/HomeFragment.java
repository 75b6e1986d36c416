/*
 * Shows the user's home page: a settings list, the phone number and an avatar or a placeholder.
 * onCreateView inflates the layout, creates the presenter and binds the views, so initView must
 * run after it. initView asks the presenter for the list and builds the adapter in the callback,
 * so the list stays empty until that data arrives. onEvent receives a UserBean on the main thread,
 * keeps it in userBean and fills the header. The header click reads that same field. ClickListener
 * turns a tapped item's title into an activity launch, a phone call or, for an unknown title,
 * nothing.
 */
package com.stone.dudufreightdriver.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterFragment;
import com.stone.dudufreightdriver.common.base.IEventBus;
import com.stone.dudufreightdriver.common.utiles.DeviceUtil;
import com.stone.dudufreightdriver.common.utiles.ImageUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.adpater.UserSettingAdapter;
import com.stone.dudufreightdriver.ui.home.bean.UserBean;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.CertifiedActivity;
import com.stone.dudufreightdriver.ui.user.DriverCertificationActivity;
import com.stone.dudufreightdriver.ui.user.ImageActivity;
import com.stone.dudufreightdriver.ui.user.MoneybagActivity;
import com.stone.dudufreightdriver.ui.user.MoreSettingsActivity;
import com.stone.dudufreightdriver.ui.user.OrderActivity;
import com.stone.dudufreightdriver.ui.user.UserAuthenticationActivity;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BasePresenterFragment implements IEventBus {
    @BindView(R.id.epoxy_recycler)
    RecyclerView epoxy_recycler;
    @BindView(R.id.line)
    LinearLayout line;
    @BindView(R.id.im_header)
    CircleImageView im_header;
    @BindView(R.id.rel_default_head)
    RelativeLayout rel_default_head;
    @BindView(R.id.tv_xing)
    AppCompatTextView tvXing;
    @BindView(R.id.uer_phone)
    AppCompatTextView uer_phone;
    /**
     * Created in onCreateView with this fragment as its view; initView depends on it being set.
     */
    private UsePresenter usePresenter;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the bound view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Stays null until the presenter's callback delivers the list data.
     */
    private UserSettingAdapter userSettingAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        usePresenter = new UsePresenter(this);
        // Fills every @BindView field from the inflated view; none of them can be used before this
        // line.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // The layout manager is set right away, while the adapter is attached later, when the data
        // callback fires.
        this.epoxy_recycler.setLayoutManager(new LinearLayoutManager(getCurrentActivity()));
        usePresenter.getUserList(data -> {
            // Each time the callback fires it builds a new adapter from the delivered data and
            // attaches the shared click listener to it.
            userSettingAdapter = new UserSettingAdapter(data);
            epoxy_recycler.setAdapter(userSettingAdapter);
            userSettingAdapter.setOnClickListener(new ClickListener());
        });
        // Top padding equal to the status bar height pushes the content below the status bar.
        line.setPadding(0, DeviceUtil.getStatusBarHeight(getCurrentActivity()), 0, 0);
        im_header.setOnClickListener(v -> {
            // userBean stays null until the first UserBean event, so an earlier tap does nothing;
            // an empty icon also opens nothing.
            if (userBean == null)
                return;
            if (!TextUtils.isEmpty(userBean.getIcon())) {
                ImageActivity.open(getCurrentActivity(), userBean.getIcon());
            }

        });
    }

    // 按设置项标题跳转到对应页面
    private class ClickListener implements UserSettingAdapter.OnClickListener {

        @Override
        public void onClickListener(String name) {
            // Titles are matched as exact strings, so a title that matches no case falls through
            // without any action.
            switch (name) {
                case "账户余额":
                    MoneybagActivity.open(getCurrentActivity());
                    break;
                case "司机认证":
                    // Only a known user whose auth_status is 0 goes to
                    // DriverCertificationActivity; a null user or any other status opens
                    // CertifiedActivity.
                    if (UserStaticBean.getUserBean() != null && UserStaticBean.getUserBean().getAuth_status() == 0)
                        DriverCertificationActivity.open(getCurrentActivity());
                    else
                        CertifiedActivity.open(getCurrentActivity());
                    break;
                case "个人信息":
                    UserAuthenticationActivity.open(getCurrentActivity());
                    break;
                case "电子提煤单":
                    OrderActivity.open(getCurrentActivity());

                    break;
                case "联系客服":
                    // The contact value from the shared common config is passed on to
                    // Util.callPhone.
                    String data = UserStaticBean.getCommonConfigBean().getContact();
                    Util.callPhone(getCurrentActivity(), data);

                    break;
                case "更多设置":
                    MoreSettingsActivity.open(getCurrentActivity());

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind nulls the view fields and throws if it runs a second time.
        unbinder.unbind();
    }

    /**
     * The last UserBean received by onEvent, shared with the header click handler.
     */
    UserBean userBean;

    /**
     * MAIN thread mode makes the event bus deliver this on the UI thread, because the body changes
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBean userBean) {
        this.userBean = userBean;
        uer_phone.setText(userBean.getMobile());
        // If an icon exists, the network image is shown and the placeholder hidden. Otherwise the
        // placeholder shows the name, or the fixed fallback text when the name is empty.
        if (!TextUtils.isEmpty(userBean.getIcon())) {
            ImageUtil imageUtil = new ImageUtil();
            imageUtil.setImageUrl(im_header, userBean.getIcon());
            rel_default_head.setVisibility(View.GONE);
            im_header.setVisibility(View.VISIBLE);
        } else {
            rel_default_head.setVisibility(View.VISIBLE);
            im_header.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userBean.getName()))
                tvXing.setText(userBean.getName());
            else
                tvXing.setText("姓");

        }

    }
}

/*
 * Tabbed order list: the three titles build three tabs and three fragments, the first an
 * OrderOngoingFragment and the rest OrderFragment instances. The TabLayout and ViewPager are kept
 * in step by two listeners, one moving the pager to the picked tab and the other selecting the tab
 * for the page shown. Page swipes are animated by DepthPageTransformer, and MyAdapter serves
 * fragments by index from the same list initView fills.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.user.fragment.OrderFragment;
import com.stone.dudufreightdriver.ui.user.fragment.OrderOngoingFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class OrderActivity extends BasePresenterActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Tab order follows this array, and index 0 decides which fragment type is built, so
     * reordering changes which tab gets the ongoing view.
     */
    private String[] mTitle = {"进行中", "已完成", "已取消"};
    private List<Fragment> fragments = new ArrayList<>();

    public static void open(Context context) {
        context.startActivity(new Intent(context, OrderActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "提煤单列表");
        // Tabs and fragments are added in the same loop, so tab position i always matches fragment
        // i.
        for (int i = 0; i < mTitle.length; i++) {
            if (i == 0) {
                fragments.add(OrderOngoingFragment.newInstance(mTitle[i]));
            } else {
                fragments.add(OrderFragment.newInstance(mTitle[i]));
            }

            tabLayout.addTab(tabLayout.newTab().setText(mTitle[i]));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 选中了tab的逻辑
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is set after the loop, so its count comes from the filled list, which holds
        // 3 fragments.
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragments));
        // true makes the pager draw pages from last to first, so the left page sits on top of the
        // one to its right while this transformer fades and shrinks the right-hand page.
        viewpager.setPageTransformer(true, new DepthPageTransformer());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab also fires onTabSelected, which asks the pager for the page it
                // already shows, so the two listeners settle instead of bouncing.
                tabLayout.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Animates pages by their offset: position is -1 for one page left, 0 for centred and 1 for
     * one page right.
     */
    class DepthPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left; it is left untouched.
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                page.setAlpha(1 - position);

                // Counteract the default slide transition
                page.setTranslationX(pageWidth * -position);
                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // Worked example at position 0.5: alpha 0.5, translation of minus half the page
                // width so the page stays in place, and scale 0.75 + 0.25 * 0.5 = 0.875; at 1 it
                // is invisible at 0.75 scale.
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager and reuses them by
     * position, so getItem is called only for a position that has no fragment yet.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> mfragmentList;

        public MyAdapter(FragmentManager fm, List<Fragment> mfragmentList) {
            super(fm);
            this.mfragmentList = mfragmentList;

        }

        @Override
        public Fragment getItem(int position) {
            return mfragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mfragmentList.size();
        }
    }
}

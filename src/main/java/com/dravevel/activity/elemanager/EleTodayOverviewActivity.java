/*
 * Shows today's overview as tabbed pages in a ViewPager linked to a TabLayout, each page an
 * EleTodayOverviewFragment built for a different Consts category, opening on the tab given by an
 * intent extra. The adapter keeps its fragments in a fixed list and shows or hides them instead of
 * letting the pager remove them.
 */
package com.dravevel.activity.elemanager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ConstUtils;
import com.dravevel.util.Consts;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 总览
 */
public class EleTodayOverviewActivity extends BaseFragmentActivity {

    @BindView(R.id.headerBackIV)
    ImageView headerBackIV;
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.activity_electron_toatalnew_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.activity_electron_toatalnew_tablayout)
    TabLayout mTabLayout;
    private FragmentPagerAdapter adapter;
    private String[] titles;
    /**
     * Order must match the titles array, since position n takes its fragment from here and its tab
     * label from titles[n].
     */
    List<EleTodayOverviewFragment> mFgList = new ArrayList<>();
    private int page=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initViews runs after it and dereferences
        // the @BindView fields, so they must be bound by then.
        setContentView(R.layout.activity_ele_today_overview);
        super.onCreate(savedInstanceState);
        initViews();
    }



    private void initViews() {
        // Defaults to the first tab when the extra is absent; the value is not checked here, and
        // ViewPager clamps it into the range of pages.
        page=getIntent().getIntExtra(Consts.Ele_Toaday_Page,0);
        headerTitleTV.setText("今日总览");
        // getCount returns this array's length while getItem indexes the four-element fragment
        // list, so the array must not have more than four entries or getItem throws.
        titles = ConstUtils.toadayArr;
        EleTodayOverviewFragment planFragment = EleTodayOverviewFragment.newInstance(Consts.planPeople);
        EleTodayOverviewFragment routeFragment = EleTodayOverviewFragment.newInstance(Consts.planRoute);
        EleTodayOverviewFragment unfinishFragment = EleTodayOverviewFragment.newInstance(Consts.unfinishRoute);
        EleTodayOverviewFragment clloectFragment = EleTodayOverviewFragment.newInstance(Consts.newEvent);
        mFgList.add(planFragment);
        mFgList.add(routeFragment);
        mFgList.add(unfinishFragment);
        mFgList.add(clloectFragment);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFgList.get(position);
            }
            @Override
            public int getCount() {
                return titles.length;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The base class reuses a fragment already in the manager for this position or
                // adds the one from getItem; it is then shown in case destroyItem hid it earlier.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                getSupportFragmentManager().beginTransaction()
                        .show(fragment)
                        .commit();
                return fragment;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                Fragment fragment = mFgList.get(position);
                getSupportFragmentManager().beginTransaction()
                        .hide(fragment)
                        .commit();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        // With four pages and a limit of three, every page lies within three positions of any
        // current page, so all four stay loaded and destroyItem is not normally reached.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setAdapter and setupWithViewPager so the requested page exists and its tab is
        // selected with it.
        mViewPager.setCurrentItem(page);
    }

    @OnClick(R.id.headerBackIV)
    public void onViewClicked() {
        finish();
    }
}

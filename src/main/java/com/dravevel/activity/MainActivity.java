/*
 * Hosts four tab fragments in one container and switches between them by hiding all but the
 * selected one. The switching is driven by a RadioGroup whose child order matches the fragment
 * order. The first tab, EntryFragment, lists ENTRIES; a tap calls openEntry(), which maps the
 * entry's text to the screen to start, or for 指挥中心 first fetches the newest alarm. The activity
 * registers itself in SmartApplication.mainActivity while alive and removes itself on destroy, and
 * getFragments() hands the tab list to other code.
 */
package com.dravevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dravevel.activity.advice.AdviceListActivity;
import com.dravevel.activity.ele.ElectronManageListActivity;
import com.dravevel.activity.ele.ElectronicPatrolActivity;
import com.dravevel.activity.elemanager.EleManagerActivity;
import com.dravevel.activity.police.CommandCentreActivity;
import com.dravevel.activity.police.OnePoliceActivity;
import com.dravevel.activity.police.bean.PoliceListBean;
import com.dravevel.android.Config;
import com.dravevel.fragment.ChannelFragment;
import com.dravevel.fragment.ContactFragment;
import com.dravevel.fragment.MeFragment;
import com.dravevel.http.Api;
import com.dravevel.http.BaseResponse;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.Consts;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: four tabs (home entries, message channels, contacts, my page). The home tab
 * lists the entries that open the app's screens.
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Order matters: EntryFragment shows the entries in this order, and openEntry() looks up the
     * tapped position here and then switches on the text. A new entry therefore needs both an
     * element here and a matching case.
     */
    public static final String[] ENTRIES = {"数字景区", "视频会议", "签到", "投诉建议", "电子巡更", "巡更轨迹", "巡更事件",
            "意见建议", "一键报警", "值班表", "指挥中心", "巡更管理"};

    /**
     * Tab fragments in tab order: index i is tagged "tab" + i and must match the i-th RadioGroup
     * child.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        SmartApplication.getInstance().mainActivity = this;
        // Fresh instances are used only for tags the fragment manager does not already hold.
        Fragment[] tabs = {new EntryFragment(), new ChannelFragment(), new ContactFragment(), new MeFragment()};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // A recreated screen gets its tabs back from the fragment manager.
            Fragment f = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (f == null) {
                f = tabs[i];
                ft.add(R.id.mainFL, f, "tab" + i);
            }
            // Every tab starts hidden and then only the first is shown, so a recreated screen also
            // opens on the home tab.
            ft.hide(f);
            fragments.add(f);
        }
        ft.show(fragments.get(0)).commit();
        ((RadioGroup) findViewById(R.id.tabRG)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's index among the group's children selects the fragment; for
                // example, the third button shows fragments.get(2).
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Shows exactly one fragment and hides the rest in one transaction; an index outside the
        // list hides them all.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Opens the screen of the home tab's entry at this position.
     */
    public void openEntry(int position) {
        // A position outside ENTRIES throws, and a text without a case does nothing.
        switch (ENTRIES[position]) {
            case "数字景区":
                // The web screen gets its page in the htmlUrl extra, built from Config.HTML_URL
                // plus index.html.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("htmlUrl", Config.HTML_URL + "index.html"));
                break;
            case "视频会议":
                SmartApplication.showDialog();
                break;
            case "签到":
                startActivity(new Intent(this, SigninActivity.class));
                break;
            case "投诉建议":
                startActivity(new Intent(this, ComplainActivity.class));
                break;
            case "电子巡更":
                startActivity(new Intent(this, EleFollowListActivity.class));
                break;
            case "巡更轨迹":
                startActivity(new Intent(this, ElectronicPatrolActivity.class));
                break;
            case "巡更事件":
                startActivity(new Intent(this, ElectronManageListActivity.class).putExtra(Consts.ELELISTTYPE, Consts.ELEANBAO));
                break;
            case "意见建议":
                startActivity(new Intent(this, AdviceListActivity.class));
                break;
            case "一键报警":
                startActivity(new Intent(this, OnePoliceActivity.class));
                break;
            case "值班表":
                startActivity(new Intent(this, DutyActivity.class));
                break;
            case "指挥中心":
                openNewestAlarm();
                break;
            case "巡更管理":
                startActivity(new Intent(this, EleManagerActivity.class));
                break;
        }
    }

    /** The command centre of the newest alarm. */
    private void openNewestAlarm() {
        // The request runs on an IO thread, and its answer is handled on the main thread, where
        // starting an activity and showing a toast are allowed.
        Api.getInstance(0).getPoliceList("1", "1", SmartApplication.getInstance().getLoginUser().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<PoliceListBean>>() {
                    @Override
                    public void accept(BaseResponse<PoliceListBean> response) throws Exception {
                        // A non-zero code and an empty list both end in the 暂无报警 toast; otherwise
                        // the first item's id becomes the eventId extra.
                        if (response.getCode() != 0 || EmptyUtils.isEmpty(response.getData())) {
                            ToastUtils.showShortToast("暂无报警");
                        } else {
                            startActivity(new Intent(MainActivity.this, CommandCentreActivity.class).putExtra("eventId", response.getData().get(0).getId()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing errors end here as a toast instead of reaching the
                        // subscriber as an unhandled error.
                        ToastUtils.showShortToast("请求错误!");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points here, so a newer MainActivity created
        // before this one is destroyed keeps its registration.
        if (SmartApplication.getInstance().mainActivity == this) {
            SmartApplication.getInstance().mainActivity = null;
        }
        super.onDestroy();
    }

    /**
     * The home tab: the list of entries.
     */
    public static class EntryFragment extends ListFragment {
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Set in onActivityCreated because the adapter needs the hosting activity as its
            // context.
            setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, ENTRIES));
        }

        /**
         * Casts the host to MainActivity, so this fragment works only inside it; the position is
         * an ENTRIES index because the adapter wraps ENTRIES directly.
         */
        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            ((MainActivity) getActivity()).openEntry(position);
        }
    }
}

/*
 * Shows a month's duty roster twice: as marked days on a CustomCalendar and as text rows in a
 * list. onCreate picks the header from the logged-in user's type, decides whether only the user's
 * own duties are wanted, sets year and month to today, then calls getData(). The scope drop-down
 * and the month picker's OK button change mine, year or month and call getData() again. Those
 * three fields are the shared state every request is built from, and each successful answer
 * replaces the calendar marks and the list.
 */
package com.dravevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.entity.User;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ToastUtils;
import com.dravevel.view.CustomCalendar;
import com.dravevel.view.PickTimeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 值班表: the duties of a month on a calendar and in a list. A leader picks the month and whether
 * to see everyone's duties or only their own; others see their own duties of this month.
 */
public class DutyActivity extends BaseFragmentActivity {

    /**
     * Index 0 is everyone's duties and index 1 the user's own; the drop-down position is used both
     * as an index here and to set mine.
     */
    private static final String[] SCOPES = {"全部值班", "我的值班"};

    @BindView(R.id.normalRL)
    RelativeLayout headerNormalRL;
    @BindView(R.id.leaderRL)
    RelativeLayout headerLeaderRL;
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.dropDownLV)
    ListView dropDownLV;
    @BindView(R.id.duty_list)
    ListView dutyList;
    @BindView(R.id.ll_duty_list)
    LinearLayout llDutyList;
    @BindView(R.id.headerTitleTV2)
    TextView headerTitleTV2;
    @BindView(R.id.dropDownIV)
    ImageView dropDownIV;
    @BindView(R.id.calendarLL)
    LinearLayout calendarLL;
    @BindView(R.id.pickDatePV)
    PickTimeView pickDatePV;
    @BindView(R.id.dutyCC)
    CustomCalendar dutyCC;

    private int year;
    /**
     * Month shown and requested, from 1 to 12, because onCreate adds one to Calendar's 0-based
     * month.
     */
    private int month;
    /**
     * True when the request is filtered by the logged-in person's id; false sends an empty id,
     * which asks for all duties.
     */
    private boolean mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duty);
        super.onCreate(savedInstanceState);
        // Only users whose type equals "appUserType1" get the leader header with the scope and
        // month controls. Everyone else sees the plain header and is fixed to their own duties.
        boolean leader = "appUserType1".equals(SmartApplication.getInstance().getLoginUser().getAppUserType());
        headerLeaderRL.setVisibility(leader ? View.VISIBLE : View.GONE);
        headerNormalRL.setVisibility(leader ? View.GONE : View.VISIBLE);
        // Each header's title matches the starting scope: the plain header always shows own
        // duties, and the leader header starts on everyone's.
        headerTitleTV.setText(SCOPES[1]);
        headerTitleTV2.setText(SCOPES[0]);
        mine = !leader;
        dropDownLV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SCOPES));
        dropDownLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 (我的值班) filters by the user; position 0 removes the filter.
                mine = position == 1;
                headerTitleTV2.setText(SCOPES[position]);
                dropDownLV.setVisibility(View.GONE);
                getData();
            }
        });
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        getData();
    }

    /** The duties of the shown month, marked on the calendar and listed by day. */
    private void getData() {
        User user = SmartApplication.getInstance().getLoginUser();
        // %02d pads the month, so month 3 is sent as the year, a hyphen and "03". Locale.US keeps
        // the digits ASCII whatever the device locale is.
        String time = String.format(Locale.US, "%d-%02d", year, month);
        RequestData.getDutyList(time, mine ? user.getPersonId() : "", new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSONObject.parseObject(result);
                // A non-zero code means the server refused: its message is shown, and the calendar
                // and the list keep their previous content.
                if (answer.getIntValue("code") != 0) {
                    ToastUtils.showShortToast(answer.getString("message"));
                    return;
                }
                JSONArray datas = answer.getJSONArray("datas");
                Set<Integer> days = new HashSet<>();
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    JSONObject duty = datas.getJSONObject(i);
                    String date = duty.getString("date");
                    // The characters from index 8 on are taken as the day, which fits dates
                    // written yyyy-MM-dd, so "...-07" yields 7. Several duties on one day collapse
                    // in the set and mark that day once.
                    days.add(Integer.parseInt(date.substring(8)));
                    rows.add(date + "  " + duty.getString("name") + "  " + duty.getString("shift") + "  " + duty.getString("phone"));
                }
                // Marks and rows are replaced as a whole, so an empty datas array clears both.
                dutyCC.setMarkedDays(days);
                dutyList.setAdapter(new ArrayAdapter<>(DutyActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFail() {
                ToastUtils.showShortToast("请求错误!");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @OnClick({R.id.headerTitleTV2, R.id.dropDownIV})
    void showOrHideList() {
        dropDownLV.setVisibility(dropDownLV.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.headerRightIV2)
    void showOrHideDatepicker() {
        if (pickDatePV.getVisibility() == View.VISIBLE) {
            pickDatePV.setVisibility(View.GONE);
        } else {
            // The picker is reset to the shown month each time it opens, so a cancelled choice is
            // not carried over.
            pickDatePV.setDate(year, month);
            pickDatePV.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.cancelTV)
    void cancelDatepicker() {
        pickDatePV.setVisibility(View.GONE);
    }

    @OnClick(R.id.okTV)
    void saveDatepicker() {
        pickDatePV.setVisibility(View.GONE);
        // year and month change only on OK; cancelling leaves them and the data alone. The
        // calendar moves to the new month at once, and its marks follow when the answer arrives.
        year = pickDatePV.getYear();
        month = pickDatePV.getMonth();
        dutyCC.setMonth(year, month);
        getData();
    }

    @OnClick({R.id.headerBackIV, R.id.headerBackIV2})
    void back() {
        finish();
    }
}

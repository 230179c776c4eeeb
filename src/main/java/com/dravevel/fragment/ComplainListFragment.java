/*
 * Shows one filtered page of the complaints handed in through the fragment arguments and opens a
 * detail screen on tap. initView copies the matching records from complains into data, which the
 * adapter displays and onClick indexes, so positions always refer to the filtered list. Opening an
 * unread record also posts a read-status update whose response asks the hosting ComplainActivity
 * to refresh.
 */
package com.dravevel.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.ComplainActivity;
import com.dravevel.activity.ComplainDetailActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.adapter.ComplainAdapter;
import com.dravevel.android.Config;
import com.dravevel.entity.Complain;
import com.dravevel.net.SuiNingAsynRequest;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.scenic.zjy.R;

import java.util.ArrayList;
import java.util.List;

public class ComplainListFragment extends BaseV4Fragment implements ComplainAdapter.OnDetailClicked{
    /**
     * Filtered records shown by the adapter; built fresh in initView.
     */
    List<Complain> data;

    List<Complain> complains = new ArrayList<>();

    @BindView(R.id.complainLV)
    ListView complainLV;
    @BindView(R.id.remindTV)
    TextView remindTV;

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.complan_list_fragment_layout, null);
    }

    @Override
    public void initView(View view) {
        // The arguments must hold a Parcelable list under "complains" and an int "page"; a missing
        // page key reads as 0, which shows everything.
        complains = getArguments().getParcelableArrayList("complains");

        data = new ArrayList<>();

        int page = getArguments().getInt("page");

        // Page 0 shows all records, 1 only isHandle 0, 2 only isHandle 1; any other page leaves
        // data empty, so the reminder text shows instead of the list.
        if (page == 0) {
            data.addAll(complains);
        } else if (page == 1) {
            for (int i = 0; i < complains.size(); i++) {
                Complain complain = complains.get(i);
                if (complain.getIsHandle() == 0) {
                    data.add(complain);
                }
            }
        } else if (page == 2) {
            for (int i = 0; i < complains.size(); i++) {
                Complain complain = complains.get(i);
                if (complain.getIsHandle() == 1) {
                    data.add(complain);
                }
            }
        }

        if (data!=null&&data.size()>0){
            complainLV.setVisibility(View.VISIBLE);
            remindTV.setVisibility(View.GONE);
            ComplainAdapter adapter = new ComplainAdapter(getActivity(), R.layout.msg_item, data);
            // Registers this fragment so the adapter's detail callback reaches onClick with the
            // row position.
            adapter.setOnDetailClicked(this);
            complainLV.setAdapter(adapter);
        }else {
            complainLV.setVisibility(View.GONE);
            remindTV.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(int position) {
        final Complain complain = data.get(position);
        // Only unread records trigger the request; the detail screen opens in either case without
        // waiting for the reply.
        if (complain.getRead() == 0) {
            //更新已读、未读
            NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest(Config.BASE_URL + "rest/appcommon/updateReadStatus", "POST", new NetCallback() {
                @Override
                public void onResponse(JSONObject data) {
                    // The refresh is posted to the UI thread, and the cast means this fragment
                    // must be hosted by ComplainActivity.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ComplainActivity) getActivity()).refreshData(complain.getId());
                        }
                    });
                }
            }, getActivity()) {
                @Override
                public ContentValues getRequestValues() {
                    // The id is sent as a string, so id 42 becomes "42"; vcode and personId come
                    // from the application's login user, so getLoginUser must return a user here.
                    values.put("id", "" + complain.getId());
                    values.put("vcode", SmartApplication.getInstance().getLoginUser().getVcode());
                    values.put("type", "jq_complaints");
                    values.put("personId", SmartApplication.getInstance().getLoginUser().getPersonId());
                    return values;
                }
            });

        }
        Intent intent = new Intent(getActivity(), ComplainDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("complain", complain);
        intent.putExtra("bundle", bundle);

        startActivity(intent);

    }
}

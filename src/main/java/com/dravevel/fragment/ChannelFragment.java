/*
 * Loads the channel list once the host activity exists, keeps the raw array, and shows only the
 * names in a plain list. The rows and the array share one order, so a tapped position indexes the
 * array directly to get the channel's name and type for WebSiteActivity.
 */
package com.dravevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.WebSiteActivity;
import com.dravevel.net.RequestData;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's message tab: the channels the server lists. A tap opens the channel's
 * messages (WebSiteActivity with its "name" and "type").
 */
public class ChannelFragment extends ListFragment {

    /**
     * Replaced by the answer's data; row positions refer into this array.
     */
    private JSONArray channels = new JSONArray();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RequestData.getDitchList(new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject obj = JSONObject.parseObject(result);
                // A nonzero code leaves the list as it was. A null activity means the fragment was
                // detached while the request was running, and the adapter needs the activity as
                // its context.
                if (obj.getIntValue("code") != 0 || getActivity() == null) {
                    return;
                }
                channels = obj.getJSONArray("data");
                List<String> names = new ArrayList<>();
                for (int i = 0; i < channels.size(); i++) {
                    names.add(channels.getJSONObject(i).getString("name"));
                }
                setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // position equals the array index, because the names were added in array order.
        JSONObject channel = channels.getJSONObject(position);
        startActivity(new Intent(getActivity(), WebSiteActivity.class)
                .putExtra("name", channel.getString("name"))
                .putExtra("type", channel.getString("type")));
    }
}

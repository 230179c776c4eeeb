/*
 * Shows the login user's name, position and phone, and keeps a map of profile fields for the
 * profile screen. The map starts with those three, then loadInfo merges in every field of the
 * profile answer, so a tap opens the profile with whatever has arrived by then. The switch starts
 * and stops the location service and keeps SmartApplication.isFirstLocation set to the opposite of
 * its state. setPhone keeps the label, the map and the login user in agreement after a phone
 * change.
 */
package com.dravevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.SettingActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.UserInfoActivity;
import com.dravevel.entity.User;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;

import java.util.HashMap;

/**
 * My page: the user's name, position and phone, the profile and settings, and the switch of the
 * location upload.
 */
public class MeFragment extends Fragment {

    private TextView phoneTV;
    /**
     * Keys are the profile screen's field names. HashMap is Serializable, so the whole map can go
     * into the Intent as one extra.
     */
    private final HashMap<String, String> infoJo = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        User user = SmartApplication.getInstance().getLoginUser();
        ((TextView) view.findViewById(R.id.nameTV)).setText(user.getName());
        ((TextView) view.findViewById(R.id.positionTV)).setText(user.getPosition());
        phoneTV = (TextView) view.findViewById(R.id.phoneTV);
        phoneTV.setText(user.getPhone());
        infoJo.put("name", user.getName());
        infoJo.put("duty", user.getPosition());
        infoJo.put("phone", user.getPhone());
        view.findViewById(R.id.infoLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is copied when the activity starts, so later changes to the map do not
                // reach a profile screen that is already open.
                startActivity(new Intent(getActivity(), UserInfoActivity.class).putExtra("infoJo", infoJo));
            }
        });
        view.findViewById(R.id.settingLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        Switch locationSW = (Switch) view.findViewById(R.id.locationSW);
        // isFirstLocation true means the switch is off; the flag is always the inverse of the
        // upload being on.
        locationSW.setChecked(!SmartApplication.isFirstLocation);
        locationSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SmartApplication.isFirstLocation = !isChecked;
                if (isChecked) {
                    // Starting and stopping both use the intent from SmartApplication, so stopping
                    // reaches the service that starting began.
                    getActivity().startService(SmartApplication.getIntent());
                } else {
                    getActivity().stopService(SmartApplication.getIntent());
                }
            }
        });
        loadInfo();
        return view;
    }

    private void loadInfo() {
        RequestData.getPersonInfo(new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject obj = JSONObject.parseObject(result);
                if (obj.getIntValue("code") == 0) {
                    JSONObject data = obj.getJSONObject("data");
                    // Each key of data overwrites the map's entry, so server values replace the
                    // login values for name, duty or phone whenever the server sends them.
                    for (String key : data.keySet()) {
                        infoJo.put(key, data.getString(key));
                    }
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void setPhone(String phone) {
        // phoneTV is set in onCreateView, so this needs the view to have been created.
        phoneTV.setText(phone);
        infoJo.put("phone", phone);
        // Updating the login user makes later requests use the new number, such as the phone that
        // insertEvent sends.
        SmartApplication.getInstance().getLoginUser().setPhone(phone);
    }
}

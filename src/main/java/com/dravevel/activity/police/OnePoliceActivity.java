/*
 * Sends a one-tap police report made of the typed phone number and the device's current location.
 * initView starts a location request behind a loading dialog, and only the first result is stored
 * in the lat, lng, address and adCode fields. Tapping the report area checks the phone and the
 * stored location, then upPolice posts them with fixed report fields through Api on an IO thread
 * and handles the response on the main thread. onDestroy stops location updates and disposes any
 * request still running.
 */
package com.dravevel.activity.police;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.police.bean.SaveReponse;
import com.dravevel.android.Config;
import com.dravevel.base.BaseActivity;
import com.dravevel.base.IBasePresenter;
import com.dravevel.coordinate.vo.Coordinate;
import com.dravevel.http.Api;
import com.dravevel.scenic.zjy.R;
import com.dravevel.services.GaoDeLocation;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.TimeUtils;
import com.dravevel.util.ToastUtils;
import com.dravevel.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class OnePoliceActivity extends BaseActivity {

    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;

    @BindView(R.id.userNameET)
    EditText mEtPhone;

    private GaoDeLocation gaoDeLocation;

    /**
     * Stays true until the first location result arrives, so later updates from the same listener
     * do not overwrite the stored location.
     */
    private boolean isFirst = true;

    /**
     * Kept as text because they go straight into the request map. Empty address or adCode means no
     * location fix has been received yet.
     */
    private String lat = "";
    private String lng = "";
    private String address = "";
    private String adCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_police;
    }

    @Override
    public void initView() {
        headerTitleTV.setText("一键报警");
        initLocation();
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @OnClick({R.id.headerBackIV, R.id.police_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headerBackIV:
                finish();
                break;
            case R.id.police_ll:
                String phone = mEtPhone.getText().toString().trim();
                // A report is sent only when all four hold: the phone is non-empty, matches the
                // exact mobile-number pattern, and both address and adCode are non-empty.
                if (EmptyUtils.isNotEmpty(phone) && RegexUtils.isMobileExact(phone) && EmptyUtils.isNotEmpty
                        (address) && EmptyUtils.isNotEmpty
                        (adCode)) {
                    upPolice();
                } else {
                    // The checks run in the same order as the condition above, so only the first
                    // failing one shows a toast; the phone is reported before the location.
                    if (EmptyUtils.isEmpty(phone)) {
                        ToastUtils.showShortToast("请输入手机号!");
                    } else if (!RegexUtils.isMobileExact(phone)) {
                        ToastUtils.showShortToast("请输入正确的手机号!");

                    } else if (EmptyUtils.isEmpty(address) || EmptyUtils.isEmpty(adCode)) {
                        ToastUtils.showShortToast("获取当前位置失败!");
                    }
                }
                break;
        }
    }

    private void upPolice() {
        showLoadingDialog("");
        String phone = mEtPhone.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        // When Config.CITYNAME matches this name, lat and lng are parsed back to doubles and
        // converted by Utils.GaoToTian before sending. Otherwise the strings from the location
        // callback are sent unchanged.
        if(Config.CITYNAME.equals("园博园")){
            Coordinate coordinate = Utils.GaoToTian(Double.parseDouble(lat),Double.parseDouble(lng));
            map.put("lng", "" + coordinate.getLongitude());
            map.put("lat", "" + coordinate.getLatitude());
        }else {
            map.put("lng", "" + lng);
            map.put("lat", "" + lat);
        }
        map.put("address", address);
        map.put("region", adCode);
        map.put("telephone", phone);
        // The login user's resource code and the current time are added so each report carries its
        // source and the time it was sent.
        map.put("resourcecode", SmartApplication.getInstance().getLoginUser().getResourceCode());
        map.put("reportchannel", "2");
        map.put("reportdate", TimeUtils.getNowTimeString());
        // doOnSubscribe registers the Disposable with the activity, so unDisposable in onDestroy
        // can cancel a request still running. Both callbacks run on the main thread and first
        // close the loading dialog.
        Api.getInstance(0).upOnePolice(map).subscribeOn(Schedulers.io()).doOnSubscribe
                (new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SaveReponse>() {
            @Override
            public void accept(SaveReponse saveReponse) throws Exception {
                dismissLoadingDialog();
                // Code 0 is treated as success and closes the screen; any other code shows the
                // server's message and keeps the screen open for a retry.
                if (saveReponse.getCode() == 0) {
                    ToastUtils.showShortToast("报警成功!");
                    finish();
                } else {
                    ToastUtils.showShortToast(saveReponse.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoadingDialog();
                ToastUtils.showShortToast("请求错误!");
            }
        });
    }

    private void initLocation() {
        showLoadingDialog("请稍后...");
        gaoDeLocation = new GaoDeLocation();
        gaoDeLocation.init(this, new GaoDeLocation.OnGetCurrentLocationLisner() {
            @Override
            public void onResult(String adCode_, String result, double lat_, double lon_, String adcode) {
                LogUtils.e("定位成功",result + lat_ + "--" + lon_ + adcode);

                // Only the first location fix is kept
                if (isFirst) {
                    dismissLoadingDialog();
                    isFirst = false;
                    // A result that contains this place name is replaced with a fixed park address
                    // before it is stored.
                    if (result.contains("建安驾校培训基地")) {
                        address = "广西壮族自治区南宁市园博园";
                    } else {
                        address = result;
                    }
                    adCode = adCode_;
                    lat = "" + lat_;
                    lng = "" + lon_;

                }

            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                ToastUtils.showShortToast("定位失败！");
                LogUtils.e("定位失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client started in initLocation; gaoDeLocation is set in initView, so
        // this assumes initView has run.
        gaoDeLocation.stop();
        gaoDeLocation = null;
        unDisposable();
    }
}

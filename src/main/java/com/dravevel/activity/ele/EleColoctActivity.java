/*
 * Collects an event report: text content, a type picked from ConstUtils.RightStrArr, up to five
 * photos and a location. The location comes from intent extras or, when they are absent, from the
 * first result of a GaoDeLocation that initLocation starts and onDestroy stops. The photos list is
 * shared with UploadImageAdapter and always ends in a null add tile, because onActivityResult puts
 * new paths in front of it. Submitting checks the content and the location, shows a dialog,
 * uploads the photos if there are any, and then reports the event with the returned addresses. The
 * dialog closes on every failure and when the report ends.
 */
package com.dravevel.activity.ele;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.BaseFragmentActivity;
import com.dravevel.activity.ele.adapter.UploadImageAdapter;
import com.dravevel.activity.police.bean.UpImgEntity;
import com.dravevel.http.Api;
import com.dravevel.net.RequestData;
import com.dravevel.scenic.zjy.R;
import com.dravevel.services.GaoDeLocation;
import com.dravevel.util.ComUtils;
import com.dravevel.util.ConstUtils;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.ToastUtils;
import com.dravevel.util.UpFileUtils;
import com.dravevel.view.imgselect.MultiImageSelector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 事件采集: an event's content, type and photos, reported where the user stands. The fix comes as
 * the "latitude", "longitude" and "address" extras, or from the first location when they are
 * missing. The photos go to the file server first, then the event with their addresses.
 */
public class EleColoctActivity extends BaseFragmentActivity {

    /**
     * Counts real photos only; the add tile is not included.
     */
    private static final int MAX_PHOTOS = 5;
    /**
     * Request codes that tell onActivityResult whether a result came from the camera or from the
     * multi-image selector.
     */
    private static final int REQUEST_CAMERA = 200;
    private static final int REQUEST_IMAGE = 2;

    private EditText mEtContent;
    private TextView mTvType;
    private TextView mTvAddress;
    /**
     * Starts at the code for the first type, matching the label set in onCreate, so a report sent
     * without picking still carries a type.
     */
    private String eventType = ComUtils.getEventStr(ConstUtils.RightStrArr[0]);
    private String latitude;
    private String longitude;
    private String address;
    private GaoDeLocation location;
    /** The picked photos' paths, then null for the tile that adds one. */
    private final LinkedList<String> photos = new LinkedList<>();
    private UploadImageAdapter adapter;
    /**
     * Set just before the camera starts and read back when it returns, since the capture is
     * written to this file.
     */
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ele_coloct);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.headerTitleTV)).setText("事件采集");
        mEtContent = findViewById(R.id.ele_coloct_content);
        mTvType = findViewById(R.id.ele_coloct_type);
        mTvAddress = findViewById(R.id.ele_coloct_address);
        mTvType.setText(ConstUtils.RightStrArr[0]);
        initLocation();
        // The add tile goes in before the adapter exists, so the grid always starts with exactly
        // one tile.
        photos.add(null);
        adapter = new UploadImageAdapter(this, photos);
        GridView grid = findViewById(R.id.ele_coloct_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the null tile reacts to a tap; tapping a photo does nothing.
                if (parent.getItemAtPosition(position) == null) {
                    addPhoto();
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press removes a photo; its grid position is its index in photos, and the
                // add tile itself cannot be removed. Returning true consumes the press, so no
                // click follows it.
                if (parent.getItemAtPosition(position) != null) {
                    photos.remove(position);
                    adapter.update(photos);
                }
                return true;
            }
        });
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.headerBackIV:
                        finish();
                        break;
                    case R.id.ele_coloct_type:
                        ComUtils.showPicker(EleColoctActivity.this, ConstUtils.RightStrArr, new ComUtils.onBackListener() {
                            @Override
                            public void getItem(int pos, String item) {
                                // The label stays on screen, while its code from
                                // ComUtils.getEventStr is what the report sends.
                                eventType = ComUtils.getEventStr(item);
                                mTvType.setText(item);
                            }
                        });
                        break;
                    case R.id.ele_coloct_submit:
                        submit();
                        break;
                    default:
                        break;
                }
            }
        };
        findViewById(R.id.headerBackIV).setOnClickListener(clicks);
        mTvType.setOnClickListener(clicks);
        findViewById(R.id.ele_coloct_submit).setOnClickListener(clicks);
    }

    private void initLocation() {
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        address = getIntent().getStringExtra("address");
        mTvAddress.setText(address);
        // When both coordinates are given, no location service is started and location stays null.
        if (EmptyUtils.isNotEmpty(latitude) && EmptyUtils.isNotEmpty(longitude)) {
            return;
        }
        location = new GaoDeLocation();
        location.init(this, new GaoDeLocation.OnGetCurrentLocationLisner() {
            @Override
            public void onResult(String adCode, String result, double lat, double lon, String adcode) {
                // Only the first fix is used: once latitude is filled in, later results are
                // ignored.
                if (EmptyUtils.isEmpty(latitude)) {
                    latitude = String.valueOf(lat);
                    longitude = String.valueOf(lon);
                    address = result;
                    mTvAddress.setText(address);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void addPhoto() {
        // Free slots are MAX_PHOTOS minus the real photos; for example, three photos plus the tile
        // make size 4, so room is 5 - 3 = 2.
        final int room = MAX_PHOTOS - (photos.size() - 1);
        if (room <= 0) {
            ToastUtils.showShortToast("最多" + MAX_PHOTOS + "张图片");
            return;
        }
        ComUtils.showPicker(this, ConstUtils.photoArr, new ComUtils.onBackListener() {
            @Override
            public void getItem(int pos, String item) {
                // The first picker entry starts the camera, writing to a new timestamp-named file
                // in the app's pictures folder. Any other entry opens the selector, limited to
                // room pictures and with its own camera button turned off.
                if (pos == 0) {
                    File photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                    cameraPath = photo.getAbsolutePath();
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), REQUEST_CAMERA);
                } else {
                    MultiImageSelector.create(EleColoctActivity.this).showCamera(false).count(room).multi().start(EleColoctActivity.this, REQUEST_IMAGE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or selector leaves the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // Each new path goes in front, so the add tile stays last; several selected pictures
            // end up in reverse order of selection.
            photos.addFirst(cameraPath);
        } else if (requestCode == REQUEST_IMAGE) {
            for (String path : data.getStringArrayListExtra("select_result")) {
                photos.addFirst(path);
            }
        }
        adapter.update(photos);
    }

    private void submit() {
        String content = mEtContent.getText().toString().trim();
        if (EmptyUtils.isEmpty(content)) {
            ToastUtils.showShortToast("请填写事件内容!");
        } else if (EmptyUtils.isEmpty(latitude) || EmptyUtils.isEmpty(longitude)) {
            ToastUtils.showShortToast("获取当前位置失败!");
        } else {
            showDiaLog();
            // A size of 1 means only the add tile is present, so the event is reported at once
            // with an empty photo string.
            if (photos.size() == 1) {
                report(content, "");
            } else {
                upload(content);
            }
        }
    }

    /** All photos in one request; the answer holds their addresses separated by commas. */
    private void upload(final String content) {
        // Builds one multipart form: a fixed path field, then one Filedata part per real photo,
        // sent as JPEG; the add tile is skipped.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("path", "SmartScenicmanas");
        for (String path : photos) {
            if (path != null) {
                File file = UpFileUtils.getFileformpathandsave(path);
                builder.addFormDataPart("Filedata", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
        }
        // The upload runs on an io thread and answers on the main thread, where the dialog and the
        // toasts are touched.
        Api.getInstance(1).upImg(new ArrayList<>(builder.build().parts()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpImgEntity>() {
                    @Override
                    public void accept(UpImgEntity upImgEntity) {
                        // An empty address string counts as failure; the dialog is closed here
                        // because report is never reached.
                        if (EmptyUtils.isNotEmpty(upImgEntity.getFileUrl())) {
                            report(content, upImgEntity.getFileUrl());
                        } else {
                            dimisDiaLog();
                            ToastUtils.showShortToast("图片上传失败!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dimisDiaLog();
                        ToastUtils.showShortToast("图片上传失败!");
                    }
                });
    }

    private void report(String content, String photoUrls) {
        // A null address is sent as an empty string.
        RequestData.insertEvent(eventType, content, latitude, longitude, address == null ? "" : address, photoUrls, new RequestData.OnDataBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSONObject.parseObject(result);
                // Code 0 closes the screen; any other code shows the server's message and keeps
                // the form for another try.
                if (answer.getIntValue("code") == 0) {
                    ToastUtils.showShortToast("上报成功");
                    finish();
                } else {
                    ToastUtils.showShortToast(answer.getString("message"));
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showShortToast("接口异常!");
            }

            @Override
            public void onFinish() {
                dimisDiaLog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Present only when initLocation had to start it.
        if (location != null) {
            location.stop();
        }
        super.onDestroy();
    }
}

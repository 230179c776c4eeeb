package com.dravevel.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dravevel.activity.SmartApplication;
import com.dravevel.android.Config;
import com.dravevel.coordinate.vo.Coordinate;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class LocationService extends Service {
    private MediaPlayer mediaPlayer;
    /**
     * 配置通知管理器
     */
    private NotificationManager notificationManager = null;
    /**
     * 判断是否创建了通知渠道
     */
    boolean isCreateChannel = false;
    /**
     * 通知渠道的名称
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    GaoDeLocation gaoDeLocation = null;
    private boolean isFirst = true;
    private List<LatLng> mLatList = new ArrayList<>();
    private float distance;
    // 保存前一次定位的地址名称
    private String lastName = "";

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("locationservice--onCreate");
        FileUtil.writeLog(FileUtil.LOG_FILE_PATH, "locationservice--onCreate", true, "utf-8");
        try {
            AssetFileDescriptor fileDescriptor = getAssets().openFd("bg.m4a");
            play(fileDescriptor);
            fileDescriptor.close();
        } catch (Exception e) {
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("locationservice--onStartCommand");
        FileUtil.writeLog(FileUtil.LOG_FILE_PATH, "locationservice--onStartCommand", true, "utf-8");
        gaoDeLocation = new GaoDeLocation();
        gaoDeLocation.init(getApplicationContext(), new GaoDeLocation.OnGetCurrentLocationLisner() {
            @Override
            public void onResult(String adCode, String result, double lat_, double lon_, String adcode) {
                double lat;
                double lon;
                if (Config.CITYNAME.equals("园博园")) {
                    Coordinate coordinate = Utils.GaoToTian(lat_, lon_);
                    lat = coordinate.getLatitude();
                    lon = coordinate.getLongitude();
                } else {
                    lat = lat_;
                    lon = lon_;
                }
                LogUtils.e(result);
                FileUtil.writeLog(FileUtil.LOG_FILE_PATH, "" + lat + lon + result, true, "utf-8");
                // 要在子线程进行请求数据
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Fixes are taken one at a time: isFirst and mLatList are shared by these threads.
                        synchronized (LocationService.this) {
                            if (isFirst) {
                                LogUtils.e("执行第一次");
                                LatLng latLngLeftFirst = new LatLng(lat, lon);
                                LogUtils.e("上传，，，，，，，，，，，，，");
                                lastName = result;
                                // 上传数据
                                commitData(0, FileUtil.formatDate(new Date()), "" + lat, "" + lon, result);
                                mLatList.add(latLngLeftFirst);
                                isFirst = false;
                            } else {
                                LogUtils.e("执行第二次");
                                distance = AMapUtils.calculateLineDistance(mLatList.get(0), new LatLng(lat, lon));
                                if (distance > 10) {
                                    lastName = result;
                                    // 上传数据
                                    commitData(1, FileUtil.formatDate(new Date()), "" + lat, "" + lon, result);
                                    mLatList.clear();
                                    mLatList.add(new LatLng(lat, lon));
                                }
                            }
                        }
                    }


                }.start();


            }

            @Override
            public void onError() {
                LogUtils.e("获取定位位置出错了");
                FileUtil.writeLog(FileUtil.LOG_FILE_PATH, "获取定位位置出错了", true, "utf-8");
            }
        });
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                AssetFileDescriptor fileDescriptor = getAssets().openFd("bg.m4a");
                play(fileDescriptor);
                fileDescriptor.close();
            }
        } catch (Exception e) {
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (SmartApplication.isFirstLocation) {
            LogUtils.e("locationservice--onDestory");
            if (!EmptyUtils.isEmpty(mediaPlayer)) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            if (!EmptyUtils.isEmpty(gaoDeLocation))
                gaoDeLocation.stop();
            // 上传数据(上传离开位置)，尚未定位过则无位置可传
            if (!mLatList.isEmpty())
                commitData(2, FileUtil.formatDate(new Date()), "" + mLatList.get(0).latitude, "" + mLatList.get(0).longitude, lastName);
            stopService(new Intent(this, ActivateService.class));
            isFirst = true;
        } else {
            FileUtil.writeLog(FileUtil.LOG_FILE_PATH, "locationservice--onDestory", true, "utf-8");
            // The restarted service plays and locates anew, so this one lets go of its own.
            if (!EmptyUtils.isEmpty(mediaPlayer))
                mediaPlayer.release();
            if (!EmptyUtils.isEmpty(gaoDeLocation))
                gaoDeLocation.stop();
            startService(new Intent(this, ActivateService.class));
            isFirst = true;
        }
        LogUtils.e("结束");
        super.onDestroy();
    }

    /**
     * 上传数据
     *
     * @param status    标识是第几次上传数据0-进入位置，1移动到位置，2离开位置
     * @param time      时间
     * @param latitude  纬度
     * @param longitude 经度
     * @param location  位置
     */
    public void commitData(final int status, final String time, final String latitude, final String longitude, String location) {
        LogUtils.e("传的vcode-->" + SmartApplication.getInstance().getLoginUser().getVcode());
        String locationName = location;
        if (location.contains("建安驾校培训基地"))
            locationName = "广西壮族自治区南宁市园博园";
        // 上传数据
        OkHttpUtils.post().url("http://service-a.example/api/rest/personPosition/insertLocation")
                .addParams("vcode", SmartApplication.getInstance().getLoginUser().getVcode())
                .addParams("personId", SmartApplication.getInstance().getLoginUser().getPersonId())
                .addParams("latitude", latitude)
                .addParams("longitude", longitude)
                .addParams("locationName", locationName)
                .addParams("status", "" + status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("数据上传", e.toString());
                        FileUtil.writeLog(FileUtil.LOG_FILE_PATH, time + "数据上传失败" + e.toString(), true, "utf-8");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("数据上传", "" + response);
                        FileUtil.writeLog(FileUtil.LOG_FILE_PATH, time + "数据上传成功", true, "utf-8");
                    }
                });
    }

    public void play(AssetFileDescriptor fileDescriptor) {
        if (fileDescriptor == null) {
            return;
        }
        try {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
            }
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (!this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            }
            this.mediaPlayer.setLooping(true);
            this.mediaPlayer.prepare();
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    FileUtil.writeLog(FileUtil.LOG_FILE_PATH, "播放音乐", true, "utf-8");
                    mp.start();
                }
            });
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    FileUtil.writeLog(FileUtil.LOG_FILE_PATH, "停止音乐", true, "utf-8");
                }
            });
            this.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
            this.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

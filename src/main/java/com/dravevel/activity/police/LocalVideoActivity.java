/*
 * Plays a local video whose path comes from the "videoPath" intent extra, with standard media
 * controls. initView sets the title, parses the path into a Uri, attaches a completion listener
 * that shows a "finished" toast, and starts playback at once. The header back button finishes the
 * activity. There is no presenter; initPresenter returns null.
 */
package com.dravevel.activity.police;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.base.BaseActivity;
import com.dravevel.base.IBasePresenter;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ToastUtils;

public class LocalVideoActivity extends BaseActivity  {
    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;

    private String videoPath = "";

    @BindView(R.id.videoView)
    VideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video;
    }

    @Override
    public void initView() {
        headerTitleTV.setText("应急报警");
        try {
            videoPath = getIntent().getStringExtra("videoPath");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // videoPath keeps its initial empty value only if reading the extra throws; a missing
        // extra returns null.
        Uri uri = Uri.parse(videoPath);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        // The URI must be set before start(); the MediaController is attached first so the
        // controls are ready once playback begins.
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @OnClick(R.id.headerBackIV)
    public void onViewClicked() {
        finish();
    }

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            ToastUtils.showShortToast("播放完成");
        }
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }
}

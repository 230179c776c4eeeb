/*
 * Screen for one alarm event, named by the "eventId" extra. initView loads the event's details and
 * its chat. The event is kept in a field that the video and live-stream buttons read, so those
 * buttons only act after getEvent succeeds. Holding the voice button records an AMR file with
 * MediaRecorder. Releasing it stops the recording, and sendVoice uploads the file, posts its
 * address as a type "2" chat message with its length in seconds, and reloads the chat. Tapping a
 * type "2" message streams it with MediaPlayer. The recorder and player are released in onDestroy.
 */
package com.dravevel.activity.police;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.police.bean.ChatListEnty;
import com.dravevel.activity.police.bean.EventUpdateBean;
import com.dravevel.activity.police.bean.SaveReponse;
import com.dravevel.activity.police.bean.UpImgEntity;
import com.dravevel.base.BaseActivity;
import com.dravevel.base.IBasePresenter;
import com.dravevel.http.Api;
import com.dravevel.http.BaseResponse;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.LogUtils;
import com.dravevel.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 指挥中心: one alarm event (the "eventId" extra), its voice chat, its live stream and its video.
 */
public class CommandCentreActivity extends BaseActivity {

    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.chat_rv)
    RecyclerView mRv;
    @BindView(R.id.audio_layout)
    RelativeLayout audioLayout;
    @BindView(R.id.time_display)
    Chronometer chronometer;
    @BindView(R.id.tv_info)
    TextView info;
    @BindView(R.id.mic_icon)
    ImageView micIcon;
    @BindView(R.id.btn_voice)
    Button mBtnVoice;

    /**
     * Read once in initView and used as the key of every request on this screen.
     */
    private String eventId;
    /**
     * First item of the event detail response; it is null until getEvent succeeds, and its
     * streaming flag is updated locally after a successful switch.
     */
    private EventUpdateBean event;
    private BaseQuickAdapter<ChatListEnty, BaseViewHolder> mAdapter;
    /**
     * Non-null only while a recording runs, which lets stopRecord tell whether there is anything
     * to stop.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * At most one player exists, because playing another message releases the previous one.
     */
    private MediaPlayer player;

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_centre;
    }

    @Override
    public void initView() {
        headerTitleTV.setText("指挥中心");
        eventId = getIntent().getStringExtra("eventId");
        // Asks for microphone access with request code 1; startRecord's catch turns any recorder
        // setup failure into a toast.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<ChatListEnty, BaseViewHolder>(R.layout.item_chat, null) {
            @Override
            protected void convert(BaseViewHolder helper, ChatListEnty item) {
                helper.setText(R.id.chat_name, item.getUsername() + "   " + item.getCreatetime());
                // Type "2" items are voice messages whose content is the audio address, so the
                // line shows the duration instead; for example, duration 5 gives [语音] 5".
                helper.setText(R.id.chat_content, "2".equals(item.getType()) ? "[语音] " + item.getDuration() + "\"" : item.getContent());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatListEnty item = mAdapter.getItem(position);
                // Only voice items react to a tap, and the tap streams the stored address.
                if ("2".equals(item.getType())) {
                    play(item.getContent());
                }
            }
        });
        mRv.setAdapter(mAdapter);
        mBtnVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // A press starts recording, and a release or cancel stops it; returning true
                // consumes the events, so the button itself never sees this touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                return true;
            }
        });
        getEvent();
        getChatList();
    }

    private void getEvent() {
        request(Api.getInstance(0).getEventXq(eventId), new Consumer<BaseResponse<EventUpdateBean>>() {
            @Override
            public void accept(BaseResponse<EventUpdateBean> response) throws Exception {
                // A non-zero code or an empty list shows the server's message and leaves event as
                // it was.
                if (response.getCode() != 0 || EmptyUtils.isEmpty(response.getData())) {
                    ToastUtils.showShortToast(response.getMessage());
                    return;
                }
                // Only the first entry of the returned list is used.
                event = response.getData().get(0);
                info.setText("报警电话: " + event.getTelephone() + "\n报警地点: " + event.getAddress() + "\n报警时间: " + event.getReportdate());
            }
        });
    }

    private void getChatList() {
        String userId = SmartApplication.getInstance().getLoginUser().getUserId();
        request(Api.getInstance(0).getChatList(userId, eventId), new Consumer<BaseResponse<ChatListEnty>>() {
            @Override
            public void accept(BaseResponse<ChatListEnty> response) throws Exception {
                if (response.getCode() == 0) {
                    // Replaces the whole list and scrolls to the last message; a response with a
                    // non-zero code keeps the old list.
                    mAdapter.setNewData(response.getData());
                    mRv.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }
        });
    }

    private void startRecord() {
        try {
            // createTempFile picks a fresh name each time, so a new recording does not overwrite
            // one that is still uploading.
            voiceFile = File.createTempFile("voice", ".amr", getCacheDir());
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtils.e(e.toString());
            // Clearing recorder makes the coming finger-up call to stopRecord return at once, with
            // no upload.
            recorder = null;
            ToastUtils.showShortToast("录音失败!");
            return;
        }
        audioLayout.setVisibility(View.VISIBLE);
        // The chronometer's base doubles as the recording start time that stopRecord measures
        // from.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        chronometer.stop();
        audioLayout.setVisibility(View.GONE);
        // Whole seconds since the base, rounded down: 1.9 s gives 1, and 0.8 s gives 0, which is
        // rejected below as too short.
        int seconds = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
        try {
            // MediaRecorder.stop throws when no valid data was recorded, for example on a release
            // right after the press; that case is forced to 0 seconds so it is rejected as too
            // short.
            recorder.stop();
        } catch (RuntimeException e) {
            seconds = 0;
        }
        // Released on every path past the null check, so the next press always builds a fresh
        // recorder.
        recorder.release();
        recorder = null;
        if (seconds < 1) {
            ToastUtils.showShortToast("录音时间太短!");
            return;
        }
        sendVoice(seconds);
    }

    /** Uploads the recording, then sends its address to the event's chat. */
    private void sendVoice(final int seconds) {
        showLoadingDialog("");
        // The file goes in a multipart field named "Filedata" with type audio/amr, through the
        // client from Api.getInstance(1), while the chat calls use Api.getInstance(0).
        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", voiceFile.getName(),
                RequestBody.create(MediaType.parse("audio/amr"), voiceFile));
        request(Api.getInstance(1).upImg(Collections.singletonList(part)), new Consumer<UpImgEntity>() {
            @Override
            public void accept(UpImgEntity upImgEntity) throws Exception {
                // An empty returned address counts as a failed upload, and the dialog is closed
                // here because no second request follows.
                if (EmptyUtils.isEmpty(upImgEntity.getFileUrl())) {
                    dismissLoadingDialog();
                    ToastUtils.showShortToast("上传失败!");
                    return;
                }
                // Body of the chat message: type "2" marks a voice message, content is the
                // uploaded address, and duration is the number of seconds measured in stopRecord.
                Map<String, String> map = new HashMap<>();
                map.put("userid", SmartApplication.getInstance().getLoginUser().getUserId());
                map.put("eventid", eventId);
                map.put("type", "2");
                map.put("content", upImgEntity.getFileUrl());
                map.put("duration", String.valueOf(seconds));
                request(Api.getInstance(0).sendChatMsg(map), new Consumer<SaveReponse>() {
                    @Override
                    public void accept(SaveReponse saveReponse) throws Exception {
                        // Closes the dialog opened in sendVoice whatever the code; on success the
                        // chat is reloaded from the server rather than updated locally.
                        dismissLoadingDialog();
                        if (saveReponse.getCode() == 0) {
                            getChatList();
                        } else {
                            ToastUtils.showShortToast(saveReponse.getMessage());
                        }
                    }
                });
            }
        });
    }

    private void play(String url) {
        try {
            // Releasing the previous player stops whatever message was still playing.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(url);
            // Preparation is asynchronous, so playback starts in onPrepared once the stream is
            // ready; setup errors such as a bad address are only logged.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /** Turns the event's live stream on when it is off, off when it is on. */
    private void switchStream() {
        // Requests the opposite of the current streaming flag: 1 asks for 0, and any other value
        // asks for 1.
        final int status = event.getStreaming() == 1 ? 0 : 1;
        Map<String, String> map = new HashMap<>();
        map.put("eventid", eventId);
        map.put("status", String.valueOf(status));
        request(Api.getInstance(0).policeSwitch(map), new Consumer<SaveReponse>() {
            @Override
            public void accept(SaveReponse saveReponse) throws Exception {
                if (saveReponse.getCode() == 0) {
                    // The local flag changes only after the server accepts, so the next tap asks
                    // for the opposite of the confirmed state.
                    event.setStreaming(status);
                    ToastUtils.showShortToast(status == 1 ? "直播已开启" : "直播已关闭");
                } else {
                    ToastUtils.showShortToast(saveReponse.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.headerTitleTV, R.id.headerBackIV, R.id.img_sp, R.id.img_lv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headerTitleTV:
                // Tapping the title reloads both the event and its chat.
                getEvent();
                getChatList();
                break;
            case R.id.headerBackIV:
                finish();
                break;
            case R.id.img_sp:
                // Needs both a loaded event and a video address before opening LocalVideoActivity;
                // otherwise it shows a toast.
                if (event == null || EmptyUtils.isEmpty(event.getVideourl())) {
                    ToastUtils.showShortToast("暂无视频");
                } else {
                    startActivity(new Intent(this, LocalVideoActivity.class).putExtra("videoPath", event.getVideourl()));
                }
                break;
            case R.id.img_lv:
                // Before the event is loaded the live button does nothing, since switchStream
                // reads the event's streaming flag.
                if (event != null) {
                    switchStream();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a recording still in progress and the last player, so neither keeps the
        // microphone or the stream after the screen closes.
        if (recorder != null) {
            recorder.release();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initUIandEvent() {
    }

    @Override
    protected void deInitUIandEvent() {
    }

    @Override
    public IBasePresenter initPresenter() {
        // This screen has no presenter; it makes its calls itself through request.
        return null;
    }
}

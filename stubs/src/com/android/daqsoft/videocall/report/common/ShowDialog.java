// Stand-in for the video-call module's meeting dialog: shows the meeting's name and host; entering hands it to the call stand-in (AGApplication).
package com.android.daqsoft.videocall.report.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.daqsoft.videocall.openvcall.AGApplication;
import com.android.daqsoft.videocall.report.entity.Meeting;

public class ShowDialog {

    public AlertDialog EnterMeetingDialog(final Activity activity, final Meeting meeting) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(meeting.getName())
                .setMessage("主持人: " + meeting.getHostName())
                .setNegativeButton("取消", null)
                .setPositiveButton("进入会议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((AGApplication) activity.getApplication()).joinMeeting(meeting);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}

// Stand-in for the video-call module's application: it keeps the meeting that was entered, in place of the call service.
package com.android.daqsoft.videocall.openvcall;

import android.app.Application;

import com.android.daqsoft.videocall.report.entity.Meeting;

public class AGApplication extends Application {

    private Meeting meeting;

    /** Hands the meeting to the call service; here it is only kept. */
    public void joinMeeting(Meeting meeting) {
        this.meeting = meeting;
    }

    public Meeting getMeeting() {
        return meeting;
    }
}

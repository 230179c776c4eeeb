/*
 * Declares the contract between the patrol screen and its presenter. The presenter loads task,
 * own-trajectory and plan-trajectory data, raises alarms, and pushes results into the view. The
 * view offers map centring, position and address strings, layout toggles and a progress dialog.
 */
package com.dravevel.activity.ele.contact;

import com.dravevel.activity.ele.bean.ElePlanEty;
import com.dravevel.activity.ele.bean.EleTaskMeBean;
import com.dravevel.base.IBasePresenter;
import com.dravevel.base.IBaseView;
import com.dravevel.entity.EleTaskFuture;

public interface EleContact {
    interface view extends IBaseView {
        void setTaskFuture(EleTaskFuture eleTaskFuture);

        void setMeTrajectory(EleTaskMeBean eleTaskMeBean);

        /**
         * Writes a screen position into the caller's array; the map fragment passes a new int[2]
         * and reads index 1.
         */
        void getLocationOnScreen(int[] location);

        void addPlanMarker(ElePlanEty data);

        String getLat();

        String getLnt();

        String getAdress();

        void showMettint();

        void showBottomAndTop();

        void dismisBottomAndTop();

        void showDialog();

        void dismisDialog();

        void initTopTag();

        void centerPlanMap();

        void centerMeMap();

        void scrollTotop();

        void getTaskCompleteInfo();

    }

    interface presenter extends IBasePresenter {
        void getTaskFuture();

        void getMeTrajectory();

        void policeNow();

        void getPlanTrajectory();

    }
}

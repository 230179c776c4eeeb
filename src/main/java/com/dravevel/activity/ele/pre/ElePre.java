/*
 * Loads the patrol screen's data and sends the alarm, handing each answer to EleContact.view.
 * Every request goes through call, which runs it on an io thread, delivers on the main thread and
 * stores the subscription in one CompositeDisposable. detach clears that set, so no answer reaches
 * a view that is gone. The two map requests centre their map on both success and failure before
 * drawing anything. The alarm request shows a dialog that every outcome closes.
 */
package com.dravevel.activity.ele.pre;

import com.dravevel.activity.SmartApplication;
import com.dravevel.activity.ele.bean.ElePlanEty;
import com.dravevel.activity.ele.bean.EleTaskMeBean;
import com.dravevel.activity.ele.contact.EleContact;
import com.dravevel.activity.police.bean.SaveReponse;
import com.dravevel.entity.EleTaskFuture;
import com.dravevel.entity.User;
import com.dravevel.http.Api;
import com.dravevel.util.ComUtils;
import com.dravevel.util.EmptyUtils;
import com.dravevel.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * The patrol screen's presenter: today's plan, the user's track, the future tasks and the alarm,
 * from the business service.
 */
public class ElePre implements EleContact.presenter {

    /** How many days of future tasks, today included. */
    private static final String FUTURE_DAYS = "3";

    private final EleContact.view view;
    /**
     * Holds every live subscription; it outlives a clear, so requests started after detach are
     * still tracked.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    public ElePre(EleContact.view view) {
        this.view = view;
    }

    /**
     * Read on every call, so each request uses whoever is logged in at that moment.
     */
    private static User user() {
        return SmartApplication.getInstance().getLoginUser();
    }

    /**
     * Subscribing on io and observing on the main thread makes every answer arrive where the view
     * may be touched.
     */
    private <T> void call(Observable<T> request, Consumer<T> onAnswer, Consumer<Throwable> onError) {
        requests.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onAnswer, onError));
    }

    /** The map is centred first; the plan's markers, line and fitted camera come after it. */
    @Override
    public void getPlanTrajectory() {
        // Asks for this user's plan for today, with the date taken from ComUtils.getNowYearNoMill.
        call(Api.getInstance(2).getPlanData(user().getVcode(), user().getPersonId(), ComUtils.getNowYearNoMill()),
                new Consumer<ElePlanEty>() {
                    @Override
                    public void accept(ElePlanEty plan) {
                        view.centerPlanMap();
                        // A non-zero code or empty datas leaves only the centred map.
                        if (plan.getCode() == 0 && EmptyUtils.isNotEmpty(plan.getDatas())) {
                            view.addPlanMarker(plan);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.centerPlanMap();
                    }
                });
    }

    @Override
    public void getMeTrajectory() {
        call(Api.getInstance(2).getMeRouteData(user().getVcode(), user().getPersonId(), ComUtils.getNowYearNoMill()),
                new Consumer<EleTaskMeBean>() {
                    @Override
                    public void accept(EleTaskMeBean track) {
                        view.centerMeMap();
                        // Follows the same rule as the plan: code 0 and a non-empty datas list, or
                        // else only centring.
                        if (track.getCode() == 0 && EmptyUtils.isNotEmpty(track.getData().getDatas())) {
                            view.setMeTrajectory(track);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.centerMeMap();
                    }
                });
    }

    @Override
    public void getTaskFuture() {
        call(Api.getInstance(2).getTaskFuture(user().getVcode(), user().getPersonId(), FUTURE_DAYS),
                new Consumer<EleTaskFuture>() {
                    @Override
                    public void accept(EleTaskFuture tasks) {
                        // Passed on without checking its code; an error shows a toast and leaves
                        // the view as it was.
                        view.setTaskFuture(tasks);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showShortToast("接口异常!");
                    }
                });
    }

    /** Sends the last fix as an emergency event; without a fix nothing is sent. */
    @Override
    public void policeNow() {
        // Both coordinates are needed; if either is empty, the method stops here before any dialog
        // opens.
        if (EmptyUtils.isEmpty(view.getLat()) || EmptyUtils.isEmpty(view.getLnt())) {
            ToastUtils.showShortToast("获取当前位置失败!");
            return;
        }
        view.showDialog();
        // The form fields the alarm request sends; the event location is whatever address the view
        // returns at this moment.
        HashMap<String, String> map = new HashMap<>();
        map.put("walkId", user().getPersonId());
        map.put("phone", user().getPhone());
        map.put("latitude", view.getLat());
        map.put("longitude", view.getLnt());
        map.put("eventContent", "紧急报警");
        map.put("eventLocation", view.getAdress());
        map.put("eventType", "protalEvent_7");
        map.put("vcode", user().getVcode());
        map.put("eventName", "紧急报警");
        call(Api.getInstance(2).upNowPolice(map), new Consumer<SaveReponse>() {
            @Override
            public void accept(SaveReponse answer) {
                // The dialog is closed before the code is checked, so it closes for failures too.
                view.dismisDialog();
                if (answer.getCode() == 0) {
                    // Only code 0 shows the confirmation; any other code shows the server's
                    // message.
                    view.showMettint();
                } else {
                    ToastUtils.showShortToast(answer.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.dismisDialog();
                ToastUtils.showShortToast("接口异常!");
            }
        });
    }

    @Override
    public void detach() {
        // Disposes every pending request so their callbacks never run; the presenter can still be
        // used afterwards.
        requests.clear();
    }
}

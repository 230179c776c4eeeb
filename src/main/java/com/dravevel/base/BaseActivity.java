/*
 * Gives every screen the same startup order and cleanup. The layout is set before ButterKnife
 * binds it, the presenter is made after binding, and initView runs last so it can use both.
 * request runs an Observable on the IO scheduler, records its Disposable and delivers the answer
 * on the main thread. onDestroy then closes the dialog, detaches the presenter and clears the
 * recorded requests.
 */
package com.dravevel.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravevel.scenic.zjy.R;
import com.dravevel.util.LogUtils;
import com.dravevel.util.ToastUtils;
import com.dravevel.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A screen with its layout, bound views and presenter: onCreate sets getLayoutId(), binds it,
 * makes the presenter and then calls initView(). It also keeps a loading dialog and the requests
 * to drop when the screen goes.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends com.android.daqsoft.videocall.openvcall.ui.BaseActivity {

    protected P presenter;
    private Unbinder unbinder;
    /**
     * Created on first use by addDisposable, so it stays null on screens that never make a
     * request.
     */
    private CompositeDisposable disposables;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = initPresenter();
        initView();
    }

    public void showLoadingDialog(String msg) {
        ((TextView) LoadingDialog.showDialogForLoading(this).findViewById(R.id.id_tv_loading_dialog_text)).setText(msg);
    }

    public void dismissLoadingDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    /** Runs the request on the IO scheduler and hands its answer to the main thread. */
    protected <T> void request(Observable<T> call, Consumer<T> onAnswer) {
        call.subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Recording the request when it is subscribed lets onDestroy stop one still in
                // flight.
                addDisposable(disposable);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(onAnswer, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On an error the loading dialog closes, the error is logged and one fixed toast
                // shows; onAnswer is not called.
                dismissLoadingDialog();
                LogUtils.e(throwable.toString());
                ToastUtils.showShortToast("请求错误!");
            }
        });
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void unDisposable() {
        if (disposables != null) {
            // clear disposes every held request but leaves the container usable.
            disposables.clear();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.detach();
        }
        unDisposable();
        super.onDestroy();
        // Unbinding comes after super.onDestroy, so the views stay bound for the rest of the
        // teardown.
        unbinder.unbind();
    }
}

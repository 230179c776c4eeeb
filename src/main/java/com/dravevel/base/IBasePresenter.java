/*
 * Lets BaseActivity call detach in onDestroy without knowing the presenter's type.
 */
package com.dravevel.base;

/**
 * A screen's presenter; detach drops the requests it still has running when the screen goes.
 */
public interface IBasePresenter {
    void detach();
}

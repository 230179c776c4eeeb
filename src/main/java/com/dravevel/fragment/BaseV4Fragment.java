/*
 * Gives fragments one setup order: the subclass builds its view, ButterKnife binds the annotated
 * fields to that view, and then initView runs with those fields ready.
 */
package com.dravevel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment whose view comes from getView(inflater); its views are bound, then initView runs.
 */
public abstract class BaseV4Fragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getView(inflater);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the view is gone, so the bound fields stop holding views of a destroyed
        // layout.
        unbinder.unbind();
    }

    /**
     * This is an overload, not an override, so Fragment.getView() still returns the root view.
     */
    public abstract View getView(LayoutInflater inflater);

    public abstract void initView(View view);
}

/*
 * Base fragment that inflates the subclass's layout in onCreateView. Once the host activity is
 * created, it stores that activity as a Context and runs initViews, which binds ButterKnife to the
 * fragment's root view.
 */
package com.prisavo.prisavo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected Context activity;
    public String simpleName = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity(); //存下当前activity, 后期使用
        initViews();
    }

    public void initViews() {
        // getView() returns the root created in onCreateView, which already exists by
        // onActivityCreated, so the binding finds its views.
        ButterKnife.bind(this, getView());
        simpleName = getClass().getSimpleName();
    }

    public abstract int getLayoutId();


}

/*
 * Gives fragments the same pattern as BaseActivity. It inflates getLayoutId without attaching and
 * binds with ButterKnife in onCreateView, then runs initViews and initData in onViewCreated once
 * the view exists. context and activity are kept from onAttach for subclasses.
 */
package com.ixbebex.attendance.hseven.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId, binds it through ButterKnife and runs the init hooks in onViewCreated.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected FragmentActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The default id 0 is not a layout, so every subclass must override getLayoutId or
        // inflation fails.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initData() {
    }
}

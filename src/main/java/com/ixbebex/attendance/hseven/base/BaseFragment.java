/*
 * Extends the ui BaseFragment. triggerEvent and requestPendingTask call their hooks bindEvents and
 * runPendingTask at once, so a subclass overrides the hooks and calls the triggers. The feed
 * methods do nothing, and showTip shows a Toast through the inherited context.
 */
package com.ixbebex.attendance.hseven.base;

import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Tab base: with no ads in this build, deferred actions run at once and the feed slots stay empty.
 */
public class BaseFragment extends com.ixbebex.attendance.hseven.ui.BaseFragment {

    protected void triggerEvent() {
        bindEvents();
    }

    protected void bindEvents() {
    }

    protected void requestPendingTask() {
        runPendingTask();
    }

    protected void runPendingTask() {
    }

    protected void loadFeed(ViewGroup container) {
    }

    protected void showFeed(ViewGroup container) {
    }

    public void showTip(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

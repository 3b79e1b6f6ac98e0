/*
 * Builds its view in onCreate from dialog_commom, which Dialog runs on first show, so setTitleText
 * takes effect only if called before that. A single onClick handles both the cancel and submit
 * views by id.
 */
package com.ixbebex.attendance.hseven.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cengxhg.ianoauy.dnga.R;

/**
 * A message dialog with an optional title; confirm leaves dismissing to the listener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final OnCloseListener listener;
    private String title;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touching outside does nothing. Back still cancels, since setCancelable isn't changed,
        // and that path doesn't call the listener.
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(R.id.tv_dialog_title);
        // Without a title, the title view keeps whatever visibility the layout gives it.
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_submit) {
            if (listener != null) {
                // The listener receives this dialog so that it can dismiss it; if the listener
                // doesn't, the dialog stays open.
                listener.onClick(this, true);
            }
        } else {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        }
    }

    public interface OnCloseListener {
        /**
         * confirm is true only for the submit view.
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}

/*
 * Builds a dialog from the dialog_protocol layout: it sets the title, lets addContentView fill the
 * centre area, then wires the two buttons. Button clicks are forwarded to the listener stored by
 * setOnclickListener. The listener is read when a button is clicked, so it can be set before or
 * after show. With no listener set, clicks do nothing here.
 */
package com.quavoto.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A dialog with a title, a center area and confirm/cancel buttons whose clicks go to a
 * BaseDialogClickListener. Subclasses fill the center area in addContentView.
 */
public class ProtocolBaseDialog extends Dialog {
    protected Context mContext;
    private final String titleStr;
    private final View centerView;
    private BaseDialogClickListener clickListener;

    public ProtocolBaseDialog(Context context, String titleStr, View centerView) {
        // Opens the dialog with the dialog style from this library's resources.
        super(context, R.style.dialog);
        this.mContext = context;
        this.titleStr = titleStr;
        this.centerView = centerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which would otherwise return null.
        setContentView(R.layout.dialog_protocol);
        ((TextView) findViewById(R.id.uniform_dialog_title)).setText(titleStr);
        // Runs after the title is set and before the buttons are wired, and subclasses override it
        // to add their own centre content.
        addContentView();
        findViewById(R.id.base_okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no listener set is ignored.
                if (clickListener != null) {
                    clickListener.performConfirm(v);
                }
            }
        });
        findViewById(R.id.base_cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.performCancel(v);
                }
            }
        });
    }

    protected void addContentView() {
        // A null centre view leaves the centre area empty.
        if (centerView != null) {
            addCenterView(centerView);
        }
    }

    /**
     * Adds the view to center_layout, so a view that already has a parent cannot be passed.
     */
    protected void addCenterView(View view) {
        ((ViewGroup) findViewById(R.id.center_layout)).addView(view);
    }

    public void setOnclickListener(BaseDialogClickListener listener) {
        clickListener = listener;
    }

    /**
     * Receives the clicked button view for confirm and for cancel.
     */
    public interface BaseDialogClickListener {
        void performConfirm(View v);

        void performCancel(View v);
    }
}

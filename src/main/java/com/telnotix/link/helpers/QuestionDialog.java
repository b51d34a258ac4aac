/*
 * Builds a two-button confirmation dialog from strings passed through newInstance's argument
 * bundle and reports the user's choice to a listener. onCreateDialog reads those arguments, so
 * setCanCenel must be called before the dialog is created to have any effect. The listener is kept
 * in a static field, so every instance shares it and the last setListener call wins. A button
 * press calls onConfirm or onCancel and then dismiss, after which onDismiss notifies the listener
 * as well.
 */
package com.telnotix.link.helpers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util.DebugLog;

public class QuestionDialog extends DialogFragment {

    private static final String TAG = "QuestionDialog";

    /**
     * True from dialog creation until a button press or dismissal; it is exposed through
     * isIsShowing.
     */
    private boolean mIsShowing;

    /**
     * Read only while the dialog is being built.
     */
    private boolean mCanCancel = true;

    private static QuestionDialogListener mListener;

    public static QuestionDialog newInstance(String title, String question, String cancelBtnText, String confirmBtntext) {

        QuestionDialog dialog = new QuestionDialog();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("question", question);
        args.putString("cancelBtnText", cancelBtnText);
        args.putString("actionBtnText", confirmBtntext);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DebugLog.INSTANCE.debug(TAG,"onCreateDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        mIsShowing = true;

        String title = getArguments().getString("title");
        String question = getArguments().getString("question");
        String cancelBtnText = getArguments().getString("cancelBtnText");
        String actionBtnText = getArguments().getString("actionBtnText");

        if(title != null){
            builder.setTitle(title);
        }

        if(question != null){
            builder.setMessage(question);
        }

        // Both the builder and the fragment are set non-cancelable, so back presses and outside
        // touches do not close the dialog and only the buttons do.
        builder.setCancelable(false);
        setCancelable(false);

        builder.setPositiveButton(actionBtnText, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(mListener != null)
                    mListener.onConfirm();
                mIsShowing = false;
                dismiss();
            }
        });

        // With mCanCancel false there is no negative button, and confirming is the only way to
        // close the dialog.
        if(mCanCancel)
            builder.setNegativeButton(cancelBtnText, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if(mListener != null)
                        mListener.onCancel();
                    mIsShowing = false;
                    dismiss();
                }
            });


        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DebugLog.INSTANCE.debug(TAG,"onDismiss");

        mIsShowing = false;

        if(mListener != null)
            mListener.onDismiss();
    }

    public boolean isIsShowing() {
        return mIsShowing;
    }

    public void setCanCenel(boolean mCanCancel) {
        this.mCanCancel = mCanCancel;
    }

    public void setListener(QuestionDialogListener mListener) {
        // Assigns the shared static field, which replaces the listener for every instance of this
        // dialog.
        QuestionDialog.mListener = mListener;
    }

    public interface  QuestionDialogListener{
        void onConfirm();
        void onCancel();
        void onDismiss();
    }

}

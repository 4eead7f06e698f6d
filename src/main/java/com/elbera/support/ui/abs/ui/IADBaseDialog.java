package com.elbera.support.ui.abs.ui;

/**
 * Common operations for the SDK dialogs.
 */
public interface IADBaseDialog {

    /**
     * Set the dialog title from a resource ID
     */
    public void setTitle(int titleId);

    /**
     * Setting a listener also shows the button with the given label.
     */
    public void setOnNegativeButtonClickListener(String content, OnNegativeButtonClickListener negativeButtonClickListener);

    public void setOnPositiveButtonClickListener(String content, OnPositiveButtonClickListener positiveButtonClickListener);

    /**
     * Set the dialog title from String
     */
    public void setTitle(CharSequence title);

    /**
     * Set the dialog message from a resource ID
     */
    public void setMessage(int messageId);

    /**
     * Set the dialog message from String
     */
    public void setMessage(CharSequence message);

    /**
     * ADBaseDialogView always passes which = 1.
     */
    public interface OnPositiveButtonClickListener {
        void onClick(IADBaseDialog dialog, int which);
    }


    public interface OnNegativeButtonClickListener {
        void onClick(IADBaseDialog dialog);
    }

}

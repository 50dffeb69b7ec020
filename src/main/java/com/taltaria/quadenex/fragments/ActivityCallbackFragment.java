/*
 * Reports a fragment's visibility and title to its host through Callback. onAttach captures the
 * host, and each onResume then calls either onShow, followed by onTitleChanged when titles are
 * enabled, or onHide when the fragment is not ready to show.
 */
package com.taltaria.quadenex.fragments;

import android.content.Context;

public class ActivityCallbackFragment extends BaseFragment {

    public interface Callback {

        void onTitleChanged(String title);

        void onShow();

        void onHide();
    }

    protected Callback callback;

    @Override
    protected String getTitle() {
        return "";
    }
    protected boolean shouldSendTitle() {
        return true;
    }
    protected boolean isReadyToShow() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement Callback, or attach fails with a ClassCastException. This
        // guarantees callback is non-null by the time onResume uses it.
        if (context instanceof Callback) {
            callback = ((Callback) context);
        } else {
            throw new ClassCastException();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isReadyToShow()) {
            callback.onShow();
            if (shouldSendTitle()) {
                callback.onTitleChanged(getTitle());
            }
        } else {
            callback.onHide();
        }
    }
}

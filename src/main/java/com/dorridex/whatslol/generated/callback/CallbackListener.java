package com.dorridex.whatslol.generated.callback;

import android.view.View;

/**
 * Click listener that reports to its Callback together with the source id it was built with.
 */
public final class CallbackListener implements View.OnClickListener {

    final Callback mListener;
    final int mSourceId;

    public CallbackListener(Callback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Callback {
        void onClick(int sourceId, View view);
    }
}

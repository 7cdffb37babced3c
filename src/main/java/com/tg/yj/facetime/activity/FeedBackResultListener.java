/*
 * Progress-dialog listener for submitting feedback, with the request text as its label. It tells
 * the user the outcome, and on any nonzero code FeedBackActivity stays open so the feedback can be
 * sent again.
 */
package com.tg.yj.facetime.activity;

import com.tg.yj.facetime.R;
import com.tg.yj.facetime.adapter.PDialogListener;
import com.tg.yj.facetime.utils.ToolUtils;

class FeedBackResultListener extends PDialogListener {
    final FeedBackActivity activity;

    FeedBackResultListener(FeedBackActivity feedBackActivity) {
        super(feedBackActivity, feedBackActivity.getString(R.string.request));
        activity = feedBackActivity;
    }

    /**
     * 0 means the feedback was stored; the page then closes.
     */
    @Override
    public void onPostExecute(int result) {
        super.onPostExecute(result);
        if (result == 0) {
            ToolUtils.showTip(activity, R.string.submit_successfully);
            activity.finish();
        } else {
            ToolUtils.showTip(activity, R.string.submit_false);
        }
    }
}

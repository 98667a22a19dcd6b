/*
 * Drives press-and-hold voice search on the voice button. A press starts the recognizer and
 * records where and when it began. Moving the finger above the voice icon's bottom edge cancels
 * recognition, and moving back below it restarts it. On release below that edge the recognizer is
 * stopped. All positions are measured up from the top of searchLineView, and state is kept in
 * activity fields shared across events.
 */
package com.calmebex.market.search.activity;

import android.view.MotionEvent;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.utils.H5Helper;

class SearchVoiceTouchListener implements View.OnTouchListener {
    private final SearchActivity activity;

    SearchVoiceTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // flagR is recomputed on every event: true only while the network is available, and it is
        // passed to each view update.
        activity.flagR = true;
        if (!H5Helper.isNetworkAvailable(activity.mContext)) {
            activity.flagR = false;
        }
        int marginJ = 0;
        int[] location = new int[2];
        activity.searchLineView.getLocationOnScreen(location);
        // marginJ is the screen y of the top of searchLineView; every finger distance below is
        // measured up from it.
        marginJ = location[1];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.bottomBarText.setText(R.string.search_select_bottom_bar);
                activity.bottomBarLayout.setBackgroundResource(R.drawable.search_select_bottom_bar);
                activity.updateVoiceView(true, false, activity.flagR);
                activity.voiceRecognizer.start();
                activity.firstLoad = false;
                activity.layoutIndexG = (int) event.getRawY();
                activity.timeStampL = event.getDownTime();
                // 获取屏幕上的可视位置
                int l[] = new int[2];
                activity.voiceIconLayout.getLocationOnScreen(l);
                // pendingPosition is the gap between the line's top and the icon's bottom; with
                // the line at 1500 and the icon bottom at 1300 it is 200.
                int currentHeight = l[1] + activity.voiceIconLayout.getMeasuredHeight();
                activity.pendingPosition = marginJ - currentHeight;
                break;
            case MotionEvent.ACTION_UP:
                activity.updateVoiceView(false, null, activity.flagR);
                activity.bottomBarText.setText(R.string.search_bottom_bar);
                activity.bottomBarLayout.setBackgroundResource(R.drawable.search_bottom_bar);
                activity.layoutIndexJ = (int) event.getRawY();
                activity.layoutIndexK = marginJ - activity.layoutIndexJ;
                activity.timeStampM = event.getEventTime();
                // timeStampN is the press length in ms, from the down time saved on ACTION_DOWN to
                // this event's time.
                activity.timeStampN = activity.timeStampM - activity.timeStampL;
                // A finger at rawY 1400 gives 1500 − 1400 = 100, below the 200 gap, so release
                // here counts as inside the button region and stops the recognizer.
                if (activity.layoutIndexK < activity.pendingPosition) {
                    // The prompt is shown only when flagS was already true; flagS is then set true
                    // on every release.
                    if (activity.flagS) {
                        activity.showVoicePrompt(true, false, activity.flagR, activity.mContext.getResources().getString(R.string.search_voice_spot));
                        activity.flagS = true;
                    }
                    activity.voiceRecognizer.stop();
                }
                activity.flagS = true;
                break;
            case MotionEvent.ACTION_MOVE:
                activity.layoutIndexH = (int) event.getRawY();
                // At rawY 1200 the distance is 300, above the 200 gap, so the finger has left the
                // region and the else branch cancels recognition.
                activity.layoutIndexI = marginJ - activity.layoutIndexH;
                if (activity.layoutIndexI < activity.pendingPosition) {
                    // firstLoad is false while recording and true after a cancel, so each crossing
                    // of the edge starts or cancels the recognizer only once.
                    if (activity.firstLoad) {
                        activity.firstLoad = false;
                        activity.updateVoiceView(true, false, activity.flagR);
                        activity.voiceRecognizer.start();
                    }
                    break;
                } else {
                    if (!activity.firstLoad) {
                        activity.firstLoad = true;
                        activity.updateVoiceView(true, true, activity.flagR);
                        activity.voiceRecognizer.cancel();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view keeps getting the move and up events of
        // the gesture.
        return true;
    }
}

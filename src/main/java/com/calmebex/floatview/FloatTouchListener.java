/*
 * Callbacks BaseFloat fires on press, click release and drag end.
 */
package com.calmebex.floatview;

import android.view.View;

public interface FloatTouchListener {
  public void onEventDragDown(View view);
  public void onEventClickUp(View view);
  public void onDragStateChanged(boolean state, View view);
}

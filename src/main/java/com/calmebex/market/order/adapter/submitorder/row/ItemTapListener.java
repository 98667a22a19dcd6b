/*
 * Turns a touch on a package item into a tap. It records the raw screen position on press and, on
 * release, gives the package's index and the row's logo URL to the owner's controller only if the
 * pointer barely moved. It returns false for every event, so the view's own touch handling still
 * runs.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import com.calmebex.market.order.adapter.submitorder.data.PackageData;

import android.view.MotionEvent;
import android.view.View;

import com.calmebex.market.order.bean.PackageWithTimeInfo;

class ItemTapListener implements View.OnTouchListener {

  private final static float TAP_SLOP = 5.0f;
  private float downRawX;
  private float downRawY;
  final PackageWithTimeInfo info;
  final SubmitOrderPackageRow owner;

  ItemTapListener(SubmitOrderPackageRow owner, PackageWithTimeInfo info) {
    this.owner = owner;
    this.info = info;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        break;

      case MotionEvent.ACTION_UP:
        if (null != owner.controller) {
          // The distance is horizontal plus vertical movement in pixels: 3 right and 2 down gives
          // 5, still a tap, while 4 and 2 gives 6, which is ignored.
          float tapDistance = Math.abs(event.getRawX() - downRawX)
              + Math.abs(event.getRawY() - downRawY);
          if (Float.compare(tapDistance, TAP_SLOP) <= 0) {
            owner.controller.onPackageClick(info.getIndex(), ((PackageData) owner.getHolder()).getLogoUrl());
          }
        }
        break;

      default:
        break;
    }
    return false;
  }
}

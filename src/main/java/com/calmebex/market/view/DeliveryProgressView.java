/*
 * Draws a horizontal shipment timeline with one equal-width column per ShipDetail.
 * setShipDetailList stores the list and requests layout; onMeasure splits every description into
 * two-character lines through ShipTextLayout and sizes the height from them. onDraw reads those
 * lines by ship index, so drawing relies on a measure having run for the current list. Columns are
 * joined by solid or dashed lines, with date and time above entries of state 1 and an icon plus
 * the description lines below each column.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.ShipDetail;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeliveryProgressView extends View {

	private Paint solidLinePaint, dashedLinePaint;
	private Paint bitmapPaint;
	private Paint darkTextPaint;
	private Paint lightTextPaint;
	private Paint highlightTextPaint;

	private Bitmap truckIconDone; // 完成状态图标
	private Bitmap truckIconCurrent; // 当前状态图标
	private Bitmap truckIconPending; // 等待状态图标

	/**
	 * Set only through setShipDetailList; onDraw draws a shipState of 1 with solid lines and the
	 * done or current icon, and any other state as pending.
	 */
	private List<ShipDetail> shipList;

	private final ShipTextLayout textLayout = new ShipTextLayout();

	public DeliveryProgressView(Context context) {
		super(context);
		init(context);
	}

	public DeliveryProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// setLayerType exists only from API 11, hence the version check.
		if (Build.VERSION.SDK_INT > 10) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}

		truckIconDone = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_wl1);
		truckIconCurrent = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_wl2);
		truckIconPending = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_wl3);

		bitmapPaint = new Paint();

		solidLinePaint = new Paint();
		solidLinePaint.setStyle(Paint.Style.STROKE);
		solidLinePaint.setARGB(255, 213, 213, 213);
		solidLinePaint.setStrokeWidth(dpToPx(1));

		dashedLinePaint = new Paint();
		dashedLinePaint.setStyle(Paint.Style.STROKE);
		dashedLinePaint.setAntiAlias(true);
		dashedLinePaint.setARGB(255, 213, 213, 213);
		dashedLinePaint.setStrokeWidth(dpToPx(1));
		dashedLinePaint.setAntiAlias(false);
		// Dashes 4 dp long with 2 dp gaps, starting at phase 1.
		int dashedIntervals = dpToPx(4);
		int dashedSpacing = dpToPx(2);
		dashedLinePaint.setPathEffect(new DashPathEffect(new float[] {
				dashedIntervals, dashedSpacing, dashedIntervals, dashedSpacing }, 1));

		darkTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		darkTextPaint.setTypeface(Typeface.DEFAULT);
		darkTextPaint.setTextSize(dpToPx(12));
		darkTextPaint.setStyle(Paint.Style.FILL);
		darkTextPaint.setARGB(0xff, 0x66, 0x66, 0x66);

		lightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lightTextPaint.setTypeface(Typeface.DEFAULT);
		lightTextPaint.setTextSize(dpToPx(12));
		lightTextPaint.setStyle(Paint.Style.FILL);
		lightTextPaint.setARGB(0xff, 0x99, 0x99, 0x99);

		highlightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightTextPaint.setTypeface(Typeface.DEFAULT);
		highlightTextPaint.setTextSize(dpToPx(12));
		highlightTextPaint.setStyle(Paint.Style.FILL);
		highlightTextPaint.setARGB(0xff, 0x66, 0x79, 0xb3);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Descriptions are broken every 2 characters and measured with the highlight paint.
		if (shipList != null) {
			textLayout
					.measureShips(shipList, 2, highlightTextPaint);
		}
		// Height is a fixed 112 dp plus room for lines beyond the first: a longest description of
		// 3 lines at a 16 px line height adds 48 - 16 = 32 px. Before any list is set both heights
		// are -1 and add nothing.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dpToPx(112) + textLayout.getMaxHeight() - textLayout.getMinHeight(),
				MeasureSpec.EXACTLY));
	}

	public void setShipDetailList(List<ShipDetail> shipList) {
		// A list Utils.isEmpty reports as empty hides the view and leaves the stored list
		// unchanged.
		if (Utils.isEmpty(shipList)) {
			setVisibility(View.GONE);
		} else {
			this.shipList = shipList;
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (shipList == null || shipList.size() == 0) {
			return;
		}
		// A single null entry cancels the whole drawing.
		for (ShipDetail detail : shipList) {
			if (detail == null) {
				return;
			}
		}

		int width = getWidth();
		int height = getHeight();

		int dateY = dpToPx(16.0f);
		int timeY = dpToPx(32.0f);
		int iconY = dpToPx(70);
		int textY = dpToPx(88);

		int segmentCount = shipList.size();
		// Each entry gets width / count pixels and is centred in its column; 300 px over 3 entries
		// gives centres at 50, 150 and 250.
		float segmentWidth = ((float) width) / segmentCount;

		// 图标的高度
		int iconCurrentHeight = truckIconCurrent.getHeight();
		int iconDoneHeight = truckIconDone.getHeight();
		int iconPendingHeight = truckIconPending.getHeight();

		// Icons of any height are centred vertically on the 70 dp line.
		float currentIconTop = iconY - iconCurrentHeight / 2.0f;
		float doneIconTop = iconY - iconDoneHeight / 2.0f;
		float pendingIconTop = iconY - iconPendingHeight / 2.0f;

		for (int i = 0; i < segmentCount; i++) {
			// 画连接直线
			if (i != 0) {
				// The segment before column i runs from the previous centre to this one, 50 to 150
				// for i = 1; it is solid when entry i has state 1 and dashed otherwise.
				float lineLeft = (i - 0.5f) * segmentWidth;
				float lineRight = lineLeft + segmentWidth;
				Paint currentLinePaint = (shipList.get(i).getShipState() == 1) ? solidLinePaint
						: dashedLinePaint;
				canvas.drawLine(lineLeft, iconY, lineRight, iconY,
						currentLinePaint);
			}
		}

		for (int i = 0; i < segmentCount; i++) {
			float labelX = segmentWidth / 2.0f + i * segmentWidth;
			// Date and time appear only for state-1 entries whose shipTime has two space-separated
			// parts; a date of three dash-separated fields keeps its second and third.
			if (shipList.get(i) != null && shipList.get(i).getShipState() == 1
					&& !StringHelper.getInstance().isEmpty(shipList.get(i).getShipTime())) {
			    String tempTime = shipList.get(i).getShipTime();
				String[] timeParts = tempTime.split(" ");
				// 画时间
				if (timeParts != null && timeParts.length == 2) {
					// 画日期
					String[] date = timeParts[0].split("-");
					if (date != null && date.length == 3) {
						drawLabel(canvas, darkTextPaint, date[1] + "-" + date[2], (int) labelX, dateY);
					}
					// The pattern strips the last colon and the digits after it, so a three-field
					// time keeps only its first two fields.
					String segRE = ":\\d*$";
					drawLabel(canvas, darkTextPaint, timeParts[1].replaceAll(segRE, ""), (int) labelX, timeY);
				}
			}

            // && binds tighter than ||, so this picks the current stage: the last entry when it
            // has state 1, or any state-1 entry followed by a state-0 one. On the last index get(i
            // + 1) is never read, since either the first test holds or the entry's state is not 1,
            // which ends the second test early.
            if (i + 1 == segmentCount && shipList.get(i).getShipState() == 1
                    || shipList.get(i).getShipState() == 1
                    && shipList.get(i + 1).getShipState() == 0) {
				drawLabelLines(canvas, highlightTextPaint, textLayout.getLines().get(i), (int) labelX, textY);
				canvas.drawBitmap(truckIconCurrent, labelX - truckIconCurrent.getWidth() / 2.0f, currentIconTop, bitmapPaint);
			} else if (shipList.get(i).getShipState() == 1) {
				drawLabelLines(canvas, lightTextPaint, textLayout.getLines().get(i), (int) labelX, textY);
				canvas.drawBitmap(truckIconDone, labelX - truckIconDone.getWidth() / 2.0f, doneIconTop, bitmapPaint);
			} else {
				drawLabelLines(canvas, darkTextPaint, textLayout.getLines().get(i), (int) labelX, textY);
				canvas.drawBitmap(truckIconPending, labelX - truckIconPending.getWidth() / 2.0f, pendingIconTop, bitmapPaint);
			}
		}
	}

	/**
	 * Centres text horizontally on x and adds its bound height to y so the glyphs start near y;
	 * returns the measured bounds.
	 */
	private Rect drawLabel(Canvas canvas, Paint paint, String text, int x, int y) {
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		canvas.drawText(text, x - rect.width() / 2, y + rect.height(), paint);
		return rect;
	}

	private Rect drawLabelLines(Canvas canvas, Paint paint, String[] lines,
			int x, int y) {
		Rect rect = new Rect();
		// Lines stack downward, each placed its bound height plus 3 dp below the previous; the
		// returned rect holds the last line's bounds, or stays empty when there are no lines.
		for (String line : lines) {
			paint.getTextBounds(line, 0, line.length(), rect);
			canvas.drawText(line, x - rect.width() / 2, y + rect.height(), paint);
			y += rect.height() + dpToPx(3);
		}
		return rect;
	}

	private int dpToPx(float dp) {
		final float density = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel, so 12 dp at density 1.5 gives
		// 18.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Holds the per-ship wrapped descriptions plus the one-line and tallest-block heights that
	 * onMeasure turns into extra space; -1 marks a height not yet measured.
	 */
	private final class ShipTextLayout {

		private List<Integer> lineCounts;
		private List<String[]> lines;

		private int minHeight;
		private int maxHeight;

		public ShipTextLayout() {
			super();

			lineCounts = new ArrayList<Integer>();
			lines = new ArrayList<String[]>();

			this.minHeight = -1;
			this.maxHeight = -1;
		}

		/**
		 * Splits each description into chunks of lineChars characters: "abcde" with 2 gives "ab",
		 * "cd", "e". A null description gets no lines, keeping each later entry at its ship's index,
		 * and a lineChars of 0 splits nothing. The lines of an earlier measure are dropped first.
		 */
		public void measureShips(List<ShipDetail> list, int lineChars,
				Paint textPaint) {

			lineCounts.clear();
			lines.clear();
			if (list != null && lineChars != 0) {
				for (ShipDetail ship : list) {
					String desc = ship.getShipDesc();
					if (desc != null) {
						int length = desc.length();
						// Ceiling division, so a partial chunk still counts as a line.
						int lineCount = length / lineChars
								+ (length % lineChars == 0 ? 0 : 1);
						String[] wordArray = new String[lineCount];
						int i = 0, offset = 0;
						for (; i < length / lineChars; i++) {
							wordArray[i] = desc.substring(offset,
									offset + lineChars);
							offset += lineChars;
						}
						if (length % lineChars != 0) {
							wordArray[i] = desc.substring(offset, offset
									+ (length % lineChars));
						}
						this.lineCounts.add(lineCount);
						this.lines.add(wordArray);
					} else {
						this.lineCounts.add(0);
						this.lines.add(new String[0]);
					}
				}
			}
			// Heights are recomputed even when no ship was split, leaving maxHeight at -1 for an
			// empty list.
			minHeight = measureLineHeight(textPaint);
			maxHeight = computeMaxHeight(minHeight, lineCounts);
		}

		public int getMinHeight() {
			return minHeight;
		}

		public int getMaxHeight() {
			return maxHeight;
		}

		public List<Integer> getLineCounts() {
			return lineCounts;
		}

		public List<String[]> getLines() {
			return lines;
		}

		private int measureLineHeight(Paint textPaint) {
			int lineHeight = -1;
			if (textPaint != null) {
				Paint.FontMetricsInt fmi = new Paint.FontMetricsInt();
				textPaint.getFontMetricsInt(fmi);
				// Full line height from the top to the bottom of the font metrics; -1 without a
				// paint.
				lineHeight = fmi.bottom - fmi.top;
			}
			return lineHeight;
		}

		private int computeMaxHeight(int lineHeight, List<Integer> list) {
			int maxHeight = -1;
			// The tallest block is the largest line count times the line height, 3 × 16 = 48; it
			// stays -1 when there are no counts, the largest is 0, or the line height is not
			// positive.
			if (lineHeight > 0 && !Utils.isEmpty(list)) {
				int maxLines = Collections.max(list);
				if (maxLines > 0) {
					maxHeight = maxLines * lineHeight;
				}
			}
			return maxHeight;
		}
	}
}

/*
 * Lays out tag TextViews inside a RelativeLayout, placing each one absolutely through its left and
 * top margins. The constructor reads styling attributes and derives maxWidth, the usable width,
 * from layout_width minus the horizontal margins. setTextViews first breaks items into rows
 * against that width, then a second pass spreads each row's leftover width through padding and
 * shifts. Each view carries its index as a tag and gets a MultipleTextViewClickListener that is
 * given this view.
 */
package com.calmebex.market.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.utils.TagSpanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多个tag标签比如 正品，促销，赠品等
 * */
public class MultipleTextView extends RelativeLayout {

	private int textColor;
	private float textSize;
	private int horizontalSpacing; // 每个文字之间水平距离的间距
	private int verticalSpacing; // 每个文字之间垂直距离的间距
	private int textBackground; // 每个文字背景
	private int textPaddingLeft;
	private int textPaddingRight;
	private int textPaddingTop;
	private int textPaddingBottom;
	/**
	 * This starts from the styled attribute, but setTextViews overwrites it with each item's
	 * measured width.
	 */
	private float measuredItemWidth;
	private float itemHeight;
	private boolean fixedWidth; // 是否显示多余的布局

	private Context context; // 上下文
	OnItemClickListener itemClickListener; // 点击事件
	private int maxWidth;

	public MultipleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.multipleTextView);
		// Indices follow the entry order of R.styleable.multipleTextView. The defaults are opaque
		// green text and an opaque white background.
		textColor = typedArray.getColor(0, 0xff00ff00);
		textSize = typedArray.getDimension(1, 24);
		// The pixel size is converted to sp because TextView.setTextSize(float) takes sp. For
		// example, 24px at scaledDensity 2 gives (int)(12 + 0.5) = 12.
		textSize = pxToSp(context, textSize);
		horizontalSpacing = typedArray.getDimensionPixelSize(2, 0);
		verticalSpacing = typedArray.getDimensionPixelSize(3, 0);
		textBackground = typedArray.getColor(4, 0xffffffff);
		textPaddingLeft = typedArray.getDimensionPixelSize(5, 0);
		textPaddingRight = typedArray.getDimensionPixelSize(6, 0);
		textPaddingTop = typedArray.getDimensionPixelSize(7, 0);
		textPaddingBottom = typedArray.getDimensionPixelSize(8, 0);
		measuredItemWidth = typedArray.getDimension(9, 0);
		itemHeight = typedArray.getDimension(10, 0);
		typedArray.recycle();

		TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.id,
				android.R.attr.background,
				android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_marginLeft,
				android.R.attr.layout_marginRight });

		// 可用宽度 = layout_width - marginLeft - marginRight
		try {
			// When layout_width is missing, the default -1 is kept. If reading it as a pixel size
			// throws, the screen width is used instead.
			maxWidth = attributes.getDimensionPixelSize(2, -1);
		} catch (Exception e) {
			maxWidth = getResources().getDisplayMetrics().widthPixels;
		}
		// For example, a width of 1080 with left and right margins of 30 gives maxWidth 1020.
		maxWidth = maxWidth - attributes.getDimensionPixelSize(4, 0) - attributes.getDimensionPixelSize(5, 0);
		attributes.recycle();
	}

	/**
	 * 条目点击事件
	 */
	public OnItemClickListener getOnMultipleTVItemClickListener() {
		return itemClickListener;
	}

	public void setOnMultipleTVItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 设置内容
	 */
	@SuppressLint("UseSparseArrays")
	public void setTextViews(ArrayList<MTag> stringList) {
		// A null or empty list returns early. Existing children are never removed, so each call
		// with data appends more views.
		if (stringList == null || stringList.size() == 0) {
			return;
		}
		Map<Integer, List<TextView>> tvLayoutMap = new HashMap<Integer, List<TextView>>();
		int rowIndex = 0; // 行Index
		int leftMargin = 0; // 左边距离
		int topMargin = 0; // 上面距离
		tvLayoutMap.put(rowIndex, new ArrayList<TextView>());
		for (int i = 0, size = stringList.size(); i < size; i++) {

			TextView textView = new TextView(context);
			textView.setTextSize(textSize);
			textView.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
			textView.setGravity(android.view.Gravity.CENTER);
			// Each TextView is given a one-element sublist, so it renders exactly one tag through
			// TagSpanHelper.
			List<MTag> tagList = stringList.subList(i, i + 1);

			TagSpanHelper.setLeadingTags(context, textView, tagList, "");// 处理标签
			// measure(0, 0) uses UNSPECIFIED specs, which yields the text's natural size before
			// any row fitting.
			textView.measure(0, 0);
			measuredItemWidth = textView.getMeasuredWidth();// 处理比matchparent大的情况
			if (maxWidth != 0) {
				textView.setMaxWidth(maxWidth);
				textView.setSingleLine(true);
			}
			textView.setTag(i);
			textView.setOnClickListener(new MultipleTextViewClickListener(this));
			int height = textView.getMeasuredHeight();
			int width = textView.getMeasuredWidth();
			LayoutParams lp = null;
			// 是否显示按钮为同一尺寸
			if (measuredItemWidth > 0) {
				this.fixedWidth = true;
				width = (int) measuredItemWidth;
				if (itemHeight > 0)
					height = (int) itemHeight;
				lp = new LayoutParams(width, height);
			} else {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}

			// A row breaks only when it already has an item, so an item wider than maxWidth still
			// gets a row of its own. For example, with maxWidth 1000, leftMargin 820 and width
			// 200, the sum 1020 is too wide, so the item moves down by height + verticalSpacing.
			if (leftMargin + width > maxWidth && !tvLayoutMap.get(rowIndex).isEmpty()) { // 换行
				rowIndex++;
				leftMargin = 0;
				topMargin += (height + verticalSpacing);
				tvLayoutMap.put(rowIndex, new ArrayList<TextView>());
			}
			lp.leftMargin = leftMargin;
			lp.topMargin = topMargin;
			leftMargin += (width + horizontalSpacing);

			textView.setLayoutParams(lp);
			tvLayoutMap.get(rowIndex).add(textView);
		}

		// The second pass hands each row's slack out evenly. For example, 3 items with 120px spare
		// give avgExtraPadding 20. Each item grows by 20px on both sides and item j shifts right
		// by j * 40, so the last item ends exactly at maxWidth.
		for (int i = 0; i <= rowIndex; i++) {
			int row = tvLayoutMap.get(i).size();
			// 每行最后一个TextView有多余的空间，每个平均分
			TextView lastTextView = tvLayoutMap.get(i).get(row - 1);
			int lastTextViewLeft = ((LayoutParams) lastTextView.getLayoutParams()).leftMargin;
			// This uses the width measured in the first pass, before any extra padding is added.
			int lastTextViewWidth = measureWidth(lastTextView) + lastTextViewLeft;
			// 每行多余的padding就是这么多
			int extraPadding = maxWidth - lastTextViewWidth;
			int avgExtraPadding = 0;
			if (!this.fixedWidth) {
				avgExtraPadding = extraPadding / (row * 2);
			}
			int leftBlank = 0;
			for (int j = 0; j < tvLayoutMap.get(i).size(); j++) {
				TextView textView = tvLayoutMap.get(i).get(j);
				LayoutParams lp = (LayoutParams) textView.getLayoutParams();
				lp.leftMargin += leftBlank; // 每行第一个TextView没有BlankLeft,最后一个获得多余padding的一半
				leftBlank = (j + 1) * 2 * avgExtraPadding; // 左边li的TextView会像靠拢
				int paddingLeft = textView.getPaddingLeft();
				int paddingTop = textView.getPaddingTop();
				int paddingRight = textView.getPaddingRight();
				int paddingBottom = textView.getPaddingBottom();

				textView.setPadding(paddingLeft + avgExtraPadding, paddingTop, paddingRight + avgExtraPadding,
						paddingBottom);
				// Views are added to the layout only here, after their final margins and padding
				// are set.
				this.addView(textView);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public int measureWidth(View view) {
		int result = 0;
		result = view.getMeasuredWidth();
		return result;
	}

	/**
	 * 将px值转换为sp值，保证文字大小不变
	 */
	public static int pxToSp(Context context, float pxValue) {
		// The 0.5 rounds to the nearest whole sp before the cast truncates.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 设置固定的width，显示空白
	 */
	public void setRightBlank(boolean fixedWidth) {
		this.fixedWidth = fixedWidth;
	}

	/** 点击事件监听 */
	interface OnItemClickListener {
		/**
		 * @param parent
		 *            被点击事件的View
		 * @param position
		 *            MultipleTextView 中的每一个TextView的索引
		 */
		void onItemClick(View parent, int position);
	}
}

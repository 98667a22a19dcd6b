/*
 * A quantity stepper made of minus and plus buttons around an EditText. Its package-visible fields
 * num, minLimit, maxLimit, listener and pendingMinApply are shared with the NumControl* listener
 * classes, each of which is given this instance. Within this class, applyNum is where num and the
 * text are brought into agreement, clamped to minLimit and never above 99. A limit of -1 means
 * none has been set. onLayout applies a pending minimum once, when pendingMinApply has been set.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

/**
 * 数量加减控件
 */
public class NumControl extends LinearLayout {

	private Context context;
	private Button minButton;
	private Button plusButton;
	EditText editNum;

	int maxLimit = -1; // 限制输入的最大数值
	int minLimit = -1; // 限制输入的最小数值
	/**
	 * num can differ from the text. getNum reads the text, while commitInput and the state
	 * callbacks use this field.
	 */
	int num = 1; // 输入框的实际值
	OnNumChangeListener listener;
	Object listenerTag;
	boolean pendingMinApply;
	int pendingValue = -1;

	public NumControl(Context context) {
		this(context, null);
	}

	public NumControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.num_control, this, true);
		bindViews(rootView);
	}

	private void bindViews(View rootView) {
		minButton = (Button) rootView.findViewById(R.id.min);
		plusButton = (Button) rootView.findViewById(R.id.plus);
		editNum = (EditText) rootView.findViewById(R.id.editNum);

		minButton.setOnClickListener(new NumControlMinusClickListener(this));
		plusButton.setOnClickListener(new NumControlPlusClickListener(this));
		editNum.addTextChangedListener(new NumControlTextWatcher(this));
		editNum.setOnEditorActionListener(new NumControlEditorActionListener(this));
		editNum.setOnFocusChangeListener(new NumControlFocusChangeListener(this));
		editNum.setOnKeyListener(new NumControlKeyListener(this));
		editNum.setOnClickListener(new NumControlClickListener(this));
	}

	/**
	 * An empty field becomes "1". Then, if num is at or below minLimit, the text is set to
	 * minLimit. For example, minLimit 3 and num 2 give "3". Each setText also fires the attached
	 * text watcher.
	 */
	final void commitInput() {
		editNum.setCursorVisible(false);
		if (Utils.isEmpty(editNum.getText().toString())) {
			editNum.setText("1");
		}
		if (num <= minLimit) {
			editNum.setText("" + minLimit);
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editNum.getWindowToken(), 0);
	}

	/** 数量更新接口 **/
	public interface OnNumChangeListener {
		/** 文本内容正常的接口返回 **/
		void onNumChanged(int num, Object tag);

		/** 小于最小值时返回 **/
		void onMinReached(int min);

		/** 大于最大值时返回 **/
		void onMaxReached(int max);
	}

	public void setOnNumChangeListener(OnNumChangeListener listener, Object tag) {
		this.listener = listener;
		this.listenerTag = tag;
	}

	/**
	 * When reducing is not allowed, the listener receives the current num, not minLimit. The
	 * callback fires only when shouldShowToast is true.
	 */
	public void updateMinState(boolean canReduce, boolean shouldShowToast) {
		if (canReduce) {
			editNum.setTextColor(context.getResources().getColor(R.color.color_black));
		} else {
			editNum.setTextColor(context.getResources().getColor(R.color.color_light_grey));
			if (listener != null && shouldShowToast) {
				listener.onMinReached(num);
			}
		}
	}

	public void updateMaxState(boolean canAdd, boolean shouldShowToast) {
		if (canAdd) {
			editNum.setTextColor(context.getResources().getColor(R.color.color_black));
		} else {
			editNum.setTextColor(context.getResources().getColor(R.color.color_light_grey));
			if (listener != null && shouldShowToast) {
				listener.onMaxReached(num);
			}
			// Moves the cursor to the end of the text so the user keeps typing after the number.
			Selection.setSelection(editNum.getText(), editNum.getText().length());
		}
	}

	/** 真正更新数据 **/
	final void applyNum(int newNum, boolean playAnim) {
		// Values above 99 are dropped, and num and the text stay as they were.
		if (newNum > 99) {
			return;
		}
		String realNum = editNum.getText().toString();
		// With an empty field, num falls back to minLimit, or 1 if no minimum is set. The text
		// stays empty and no animation plays.
		if (Utils.isEmpty(realNum)) {
			if (minLimit != -1) {
				num = minLimit;
			} else {
				num = 1;
			}
		} else {
			// For example, minLimit 2 and newNum 0 store 2 and rewrite the text to "2".
			if (minLimit != -1 && newNum < minLimit) {// 最小值
				newNum = minLimit;
			}
			num = newNum;
			// The text is rewritten only when it differs, which avoids an extra text-change
			// callback.
			if (newNum != Integer.parseInt(realNum)) {
				editNum.setText(String.valueOf(newNum));
			}
			if (playAnim) {
				playScaleAnimation();
			}
		}
	}

	public void setNum(int num) {
		applyNum(num, false);
	}

	/**
	 * 数字变化时播放一个放大缩小动画
	 */
	private void playScaleAnimation() {
		com.nineoldandroids.animation.ValueAnimator scaleXAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(editNum, "scaleX", new float[] { 1.0f, 1.5f, .7f, 1.0f });
		scaleXAnim.setDuration(800L);
		scaleXAnim.setInterpolator(new DecelerateInterpolator());
		com.nineoldandroids.animation.ValueAnimator scaleYAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(editNum, "scaleY", new float[] { 1.0f, 1.5f, .7f, 1.0f });
		scaleYAnim.setDuration(800L);
		scaleYAnim.setInterpolator(new DecelerateInterpolator());
		com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();
		animSet.play(scaleXAnim).with(scaleYAnim);
		animSet.start();
	}

	public void setMaxlimit(int max) {
		// For example, a max of 150 is stored as 99, and a max of 1 with minLimit 3 is raised to
		// 3.
		maxLimit = max > 99 ? 99 : max;
		if (max < minLimit) {
			maxLimit = minLimit;
		}
	}

	public void setMinlimit(int min) {
		// A minimum above 99 is ignored entirely, including the colour update below.
		if (min <= 99) {
			minLimit = min;
		} else {
			return;
		}
		// Only the text colour is refreshed here. Passing false means no onMinReached callback is
		// fired.
		if (num > min) {
			updateMinState(true, false);
		} else {
			updateMinState(false, false);
		}
		if (maxLimit < minLimit) {
			maxLimit = minLimit;
		}
	}

	public int getNum() {
		String realNum = editNum.getText().toString();
		// An empty field reads as 0, even though num may hold another value.
		if (Utils.isEmpty(realNum)) {
			return 0;
		}
		return Integer.parseInt(realNum);
	}

	public void removeFocusListener() {
		editNum.setOnFocusChangeListener(null);
	}

	public Button getPlus() {
		return this.plusButton;
	}

	public Button getMin() {
		return this.minButton;
	}

	public EditText getEditNum() {
		return this.editNum;
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The pending minimum is applied only when a minimum exists and num is at or below it. The
		// flag is then cleared so this happens just once.
		if (minLimit != -1 && num <= minLimit && pendingMinApply) {
			editNum.setText("" + minLimit);
			editNum.setCursorVisible(false);
			pendingMinApply = false;
		}
	}
}

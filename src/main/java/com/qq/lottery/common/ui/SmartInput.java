/*
 * Wraps an AutoCompleteTextView and a clear icon laid over its right edge in one FrameLayout, with
 * a string list for the drop-down suggestions. startInput and cancelInput switch between editing
 * and idle states: they move focus, show or hide the soft keyboard and cursor, and apply one of
 * three rules to the existing text. The clear icon's visibility is set only by startInput,
 * cancelInput and setText, so clearKeyword alone leaves it as it was. The other methods pass
 * listeners through to the inner views or change the suggestion list.
 */
package com.qq.lottery.common.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.lottery.R;
import com.qq.lottery.util.StringUtils;

import java.util.List;

/***
 * 智能输入框控件
 */
public class SmartInput extends FrameLayout {
	private static final String TAG = "SmartInput";
	private AutoCompleteTextView input;
	private ImageView iconBtn;
	private ArrayAdapter<String> stringAdapter;
	/**
	 * Rules for the existing text: NONE keeps it, SELECT selects all of it, CLEAR empties it; any
	 * other value acts like NONE.
	 */
	public static final int OLD_TEXT_STRATEGY_NONE = 1;
	public static final int OLD_TEXT_STRATEGY_SELECT = 2;
	public static final int OLD_TEXT_STRATEGY_CLEAR = 3;

	public SmartInput(Context context) {
		this(context, null);
	}

	public SmartInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		input = new AutoCompleteTextView(context);
		input.setSingleLine();
		stringAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line);
		input.setAdapter(stringAdapter);
		// Added first so the icon, added after it, is drawn on top at the right edge.
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		iconBtn = new ImageView(context);
		iconBtn.setImageResource(R.drawable.delete);
		iconBtn.setVisibility(INVISIBLE);
		iconBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clearKeyword();
			}
		});
		addView(iconBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	public void startInput(int oldTextStrategy) {
		if (input.getText().length() > 0) {
			iconBtn.setVisibility(VISIBLE); // show clear icon
		}
		input.setCursorVisible(true); // enable input
		input.requestFocus();
		InputMethodManager keyboard = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(input, 0);
		
		// The rule runs after focus and keyboard are set, so a SELECT selection applies to the
		// focused field.
		if (oldTextStrategy == OLD_TEXT_STRATEGY_CLEAR) {
			clearKeyword();
		} else if (oldTextStrategy == OLD_TEXT_STRATEGY_SELECT) {
			input.selectAll();
		}
	}

	public void cancelInput(int oldTextStrategy) {
		// The rule runs before the icon update so the icon matches the text that is left, e.g.
		// after CLEAR the text is empty and the icon is hidden.
		if (oldTextStrategy == OLD_TEXT_STRATEGY_CLEAR) {
			clearKeyword();
		} else if (oldTextStrategy == OLD_TEXT_STRATEGY_SELECT) {
			input.selectAll();
		}
		iconBtn.setVisibility(input.getText().length() > 0 ? VISIBLE
				: INVISIBLE); // show clear icon only when there is text
		// hide the soft keyboard if shown
		InputMethodManager keyboard = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (keyboard.isActive()) {
			keyboard.hideSoftInputFromWindow(this.getWindowToken(), 0);
		}
		input.setCursorVisible(false); // disable input
		input.clearFocus();
	}

	public void clearKeyword() {
		input.setText("");
	}

	public void setOnIconBtnClickListener(OnClickListener listener) {
		// This replaces the listener set in init, so the icon stops clearing the text unless the
		// new listener does it.
		iconBtn.setOnClickListener(listener);
	}

	public void setOnInputClickListener(OnClickListener listener) {
		input.setOnClickListener(listener);
	}

	public void setOnInputFocusChangeListener(OnFocusChangeListener listener) {
		input.setOnFocusChangeListener(listener);
	}

	public void addTextChangedListener(TextWatcher listener) {
		input.addTextChangedListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		input.setOnItemClickListener(listener);
	}

	public void setOnEditorListener(TextView.OnEditorActionListener listener) {
		input.setOnEditorActionListener(listener);
	}

	public void clearItems() {
		stringAdapter.clear(); // clear list in adapter
		stringAdapter.notifyDataSetChanged();
	}

	public void insertItem(String item) {
		stringAdapter.add(item);
		stringAdapter.notifyDataSetChanged();
	}

	public void insertItems(List<String> list) {
		for (String item : list) // add to adapter
			stringAdapter.add(item);
		stringAdapter.notifyDataSetChanged();
	}

	public void setItems(List<String> list) {
		// Clears first so the list holds only the new items; insertItems then notifies the list
		// once.
		stringAdapter.clear();
		insertItems(list);
	}

	public String getText() {
		return input.getText().toString();
	}

	public void setText(String text) {
		// Text that StringUtils.isNotBlank rejects is ignored, so old text stays; emptying the
		// field goes through clearKeyword.
		if (StringUtils.isNotBlank(text)) {
			input.setText(text);
			iconBtn.setVisibility(input.getText().length() > 0 ? VISIBLE
					: INVISIBLE);
		}
	}

	public void setCompleteDropDownAnchor(int resId) {
		input.setDropDownAnchor(resId);
	}

	public AutoCompleteTextView getInput() {
		return input;
	}
}

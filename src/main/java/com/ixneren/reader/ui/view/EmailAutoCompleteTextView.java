/*
 * An email field that suggests entries from the email_array resource. Once the text holds exactly
 * one '@', filtering starts even below the threshold and matches only the part from the '@' on.
 * The part before the '@' is kept in strPre, and MyEmailArrayAdapter puts it in front of each
 * suggestion so choosing one yields the full text. Only the (Context, AttributeSet) constructor,
 * the one used when inflating from XML, installs MyEmailArrayAdapter; the other constructors use a
 * plain ArrayAdapter that shows bare entries.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.calnera.book.R;

import java.util.List;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {
	private final Context mContext;
	private String strPre = "";

	public EmailAutoCompleteTextView(Context context) {
		super(context);
		mContext = context;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.list_item, getResources()
						.getStringArray(R.array.email_array));
		this.setAdapter(adapter);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.list_item, getResources()
						.getStringArray(R.array.email_array));
		this.setAdapter(adapter);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		MyEmailArrayAdapter adapter = new MyEmailArrayAdapter(mContext,
				R.layout.list_item, getResources().getStringArray(
						R.array.email_array));
		this.setAdapter(adapter);
	}

	@Override
	public boolean enoughToFilter() {
		String txtContent = this.getText().toString();
		// Exactly one '@' is enough to start filtering, even when the text is shorter than the
		// threshold.
		return hasOnlyOneAtChar(txtContent) || super.enoughToFilter();
	}

	private boolean hasOnlyOneAtChar(String strContent) {
		if (!isNullOrEmpty(strContent)) {
			int atIndex = -1;
			int atCount = 0;
			// Each search starts just after the previous hit; "a@b@c" counts 2 and returns false.
			while ((atIndex = strContent.indexOf("@", atIndex + 1)) >= 0) {
				atCount++;
			}
			if (atCount == 1)
				return true;
		}
		return false;

	}

	public boolean isNullOrEmpty(String str) {
		// Whitespace-only text counts as empty.
		return (null == str || str.trim().equals(""));
	}

	// Filters suggestions on the part from '@' on and remembers the part before it as prefix
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String strText = text.toString();
		if (hasOnlyOneAtChar(strText)) {
			// For "tom@g", strPre becomes "tom" and the entries are filtered against "@g".
			this.strPre = strText.substring(0, strText.lastIndexOf("@"));
			String subStr = strText.substring(strText.lastIndexOf("@"));
			super.performFiltering(subStr, keyCode);
		} else {
			// Without exactly one '@', the whole text is both the prefix and the filter.
			this.strPre = strText;		
			super.performFiltering(text, keyCode);
		}
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		return super.convertSelectionToString(selectedItem);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		try {
			// Moves the cursor to the end after any text change, including when a chosen
			// suggestion replaces the text; any exception from setSelection is ignored.
			this.setSelection(this.getText().length());
		} catch (Exception e) {

		}
	}

	class MyEmailArrayAdapter extends ArrayAdapter<String> {

		public MyEmailArrayAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}

		public MyEmailArrayAdapter(Context context, int resource,
				int textViewResourceId, List<String> objects) {
			super(context, resource, textViewResourceId, objects);
		}

		public MyEmailArrayAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		public MyEmailArrayAdapter(Context context, int resource,
				int textViewResourceId) {
			super(context, resource, textViewResourceId);
		}

		public MyEmailArrayAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
		}

		public MyEmailArrayAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public String getItem(int position) {
			// Reads the outer field strPre at display time. With strPre "tom", each entry is shown
			// as "tom" followed by the entry.
			return strPre + super.getItem(position);
		}
	}
}

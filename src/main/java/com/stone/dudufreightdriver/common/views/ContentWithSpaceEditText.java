/*
 * Phone-number field that rewrites its own text after every edit and puts the cursor back by
 * counting digits rather than characters. afterTextChanged builds the spaced form with format,
 * swaps it in while its own watcher is detached, and then walks the new text to find the spot
 * behind the same number of digits.
 */
package com.stone.dudufreightdriver.common.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number field that shows the digits in groups of 3-4-4 while typing, e.g. "138 0013 8000".
 * getTextWithoutSpace returns the digits only.
 */
public class ContentWithSpaceEditText extends AppCompatEditText {

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 11 digits plus 2 spaces
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String formatted = format(text);
                // Text that is already formatted is left alone, so a digit that needs no new
                // space, such as the first three, costs no rewrite.
                if (!formatted.equals(text)) {
                    // Keeps the cursor behind the same number of digits as before.
                    int cursor = getSelectionEnd();
                    int digitsBefore = 0;
                    for (int i = 0; i < cursor && i < text.length(); i++) {
                        if (text.charAt(i) != ' ') digitsBefore++;
                    }
                    // Detached during the replace so the replacement does not call this method
                    // again in the middle of the edit.
                    removeTextChangedListener(this);
                    s.replace(0, s.length(), formatted);
                    addTextChangedListener(this);
                    int position = 0;
                    int digits = 0;
                    // Example: typing the 4th digit turns "1380" (cursor 4, four digits before it)
                    // into "138 0"; the walk passes 1, 3, 8, the space and 0, and stops at 5, the
                    // end.
                    while (position < formatted.length() && digits < digitsBefore) {
                        if (formatted.charAt(position) != ' ') digits++;
                        position++;
                    }
                    setSelection(position);
                }
            }
        });
    }

    /**
     * Puts a space after the 3rd and the 7th digit: "13800138000" gives "138 0013 8000".
     */
    private static String format(String text) {
        // Every non-space character counts as a digit here, so any other phone key that gets typed
        // in also takes a slot in the grouping.
        String digits = text.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    public String getTextWithoutSpace() {
        // Strips all spaces; text that was never set gives an empty string.
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}

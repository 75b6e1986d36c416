/*
 * Code-entry view made of a row of digit boxes with one EditText stretched over them. The EditText
 * holds the real text; its watcher redraws the boxes from that text through showCode and then
 * tells the listener. The boxes only display, showing nothing but what showCode writes into them.
 */
package com.stone.dudufreightdriver.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of CODE_LENGTH boxes for the SMS code (the server sends 6 digits). A transparent EditText
 * over the boxes takes the input; each box shows one digit and the next box to fill is
 * highlighted. The listener hears every change and, once all boxes are filled, the whole code.
 */
public class VerificationCodeView extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scale factor turning the dp sizes below into pixels.
        float density = getResources().getDisplayMetrics().density;

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#FF333333"));
            // Zero width with weight 1 splits the row evenly, so every box gets the same share
            // after its 5dp margin on each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            int margin = (int) (5 * density);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the row, so it is drawn over the boxes and gets every tap on them;
        // transparent text, no background and no cursor leave only the boxes visible.
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Numeric input and the length filter keep the text at most CODE_LENGTH digits long, so
        // every index showCode reads has a box.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                showCode(content);
                // The listener is called after the redraw; with no listener set the boxes still
                // update.
                if (onCodeFinishListener != null) {
                    onCodeFinishListener.onTextChange(VerificationCodeView.this, content);
                    // onComplete fires on every change that leaves all boxes filled, not only the
                    // first time they fill up.
                    if (content.length() == CODE_LENGTH) {
                        onCodeFinishListener.onComplete(VerificationCodeView.this, content);
                    }
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Draws the empty state, which highlights the first box.
        showCode("");
    }

    private void showCode(String content) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
            // A new drawable for each box on every call, so each box can have its own stroke
            // colour.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            background.setColor(Color.WHITE);
            // The box at index content.length() is the next to fill and gets the highlight stroke;
            // e.g. "123" shows digits in boxes 0-2 and highlights box 3. With all six filled no
            // index matches, so no box is highlighted.
            background.setStroke((int) (1 * density),
                    Color.parseColor(i == content.length() ? "#FF4173FF" : "#FFDDDDDD"));
            boxes[i].setBackground(background);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }
}

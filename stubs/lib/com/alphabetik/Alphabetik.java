/*
 * Stand-in for the Alphabetik side index bar (not served by any registry here): a vertical bar of
 * tappable letters. A tap on a letter calls the listener with the letter, its index and its view;
 * setLetterToBold marks one letter bold and the others plain.
 */
package com.alphabetik;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alphabetik extends LinearLayout {

    public interface SectionIndexClickListener {
        void onItemClick(View view, int position, String character);
    }

    private SectionIndexClickListener listener;

    public Alphabetik(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAlphabet(String[] alphabet) {
        removeAllViews();
        for (int i = 0; i < alphabet.length; i++) {
            final int position = i;
            final TextView letter = new TextView(getContext());
            letter.setText(alphabet[i]);
            letter.setGravity(Gravity.CENTER);
            letter.setTextSize(11);
            letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position, letter.getText().toString());
                    }
                }
            });
            addView(letter, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setLetterToBold(String character) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView letter = (TextView) getChildAt(i);
            letter.setTypeface(null, letter.getText().toString().equals(character) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void onSectionIndexClickListener(SectionIndexClickListener listener) {
        this.listener = listener;
    }
}

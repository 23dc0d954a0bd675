/*
 * EditText that attaches an EditTextWatcher344 whichever constructor is used, and hands back its
 * text with spaces removed.
 */
package com.snail.jadeite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FormatInputText extends EditText {
    private static final String TAG = FormatInputText.class.getSimpleName();

    public FormatInputText(Context context) {
        super(context);
        init(context);
    }

    public FormatInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FormatInputText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        addTextChangedListener(new EditTextWatcher344());

    }

    public String getContent() {
       // Every space is removed, so "6222 0201" comes back as "62220201".
       return getText().toString().replace(" ","");
    }

}

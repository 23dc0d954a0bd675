/*
 * Works in two steps: beforeTextChanged notes whether the coming change removes a single space,
 * and afterTextChanged applies the matching deletion, strips all spaces, counts the characters
 * before the cursor and rebuilds the text with spaces before the 4th and 8th character.
 */
package com.snail.jadeite.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Spaces the characters typed into a phone field as "3 4 4" groups, e.g. "138 0013 8000". The
 * Editable is rewritten in place, and the cursor stays behind the same character it followed.
 * Deleting one of the inserted spaces deletes the character before it, so backspace never sticks.
 */
public class EditTextWatcher344 implements TextWatcher {

    /**
     * Set while this watcher edits the text itself, so the edits don't re-trigger it.
     */
    private boolean mFormatting;
    /**
     * Set by beforeTextChanged and used up by the next afterTextChanged; mDeleteStart is where the
     * removed space stood.
     */
    private boolean mSpaceDeleted;
    private int mDeleteStart;

    public EditTextWatcher344() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mFormatting) {
            return;
        }
        mSpaceDeleted = count == 1 && after == 0 && s.charAt(start) == ' ';
        mDeleteStart = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        mFormatting = true;
        int cursor = Selection.getSelectionEnd(s);
        // Example: in "138 0013" with the cursor after the space, backspace removes the space at
        // 3; the '8' at 2 then goes too, leaving "130013" with the cursor at 2, which formats to
        // "130 013".
        if (mSpaceDeleted && mDeleteStart > 0) {
            s.delete(mDeleteStart - 1, mDeleteStart);
            cursor = mDeleteStart - 1;
        }
        mSpaceDeleted = false;
        if (cursor < 0 || cursor > s.length()) {
            cursor = s.length();
        }

        // Characters (spaces left out) in front of the cursor, to put the cursor back after them.
        int charsBeforeCursor = 0;
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ') {
                content.append(c);
                if (i < cursor) {
                    charsBeforeCursor++;
                }
            }
        }

        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < content.length(); i++) {
            // Spaces go before content indices 3 and 7, giving 3-4-4 groups; characters past the
            // eleventh get no further spaces.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(content.charAt(i));
            if (i + 1 == charsBeforeCursor) {
                newCursor = formatted.length();
            }
        }

        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
        Selection.setSelection(s, Math.min(newCursor, s.length()));
        mFormatting = false;
    }
}

/*
 * Checks the phone, password and verification-code rules of the login and register forms. It also
 * checks how FormatInputText spaces a phone number and what a backspace over a space does.
 */
package com.snail.jadeite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.widget.FormatInputText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The checks the login and register forms rest on. */
public class ComUtilTest extends AppTestCase {

    @Test
    public void formRules() {
        assertTrue(ComUtil.isMobileNO("13800138000"));
        // Length and prefix both count: a leading "12" fails, and so do ten digits.
        assertFalse(ComUtil.isMobileNO("12800138000"));
        assertFalse(ComUtil.isMobileNO("1380013800"));
        assertTrue(ComUtil.isPasswordValid("123456"));
        // Passwords must be 6 to 16 characters long: 5 and 17 fail.
        assertFalse(ComUtil.isPasswordValid("12345"));
        assertFalse(ComUtil.isPasswordValid("12345678901234567"));
        assertTrue(ComUtil.isVerCodeValid("123456"));
        assertFalse(ComUtil.isVerCodeValid("12a456"));
        // Digits only, and empty is rejected.
        assertFalse(ComUtil.isVerCodeValid(""));

        // The phone field spaces the digits 3-4-4, and the forms strip the spaces again.
        FormatInputText phone = new FormatInputText(RuntimeEnvironment.getApplication());
        phone.setText("13800138000");
        assertEquals("138 0013 8000", phone.getText().toString());
        assertEquals("13800138000", ComUtil.phoneReplace(phone.getText().toString()));
        phone.setText("1380 0138000");
        assertEquals("138 0013 8000", phone.getText().toString());
        // Backspace over a space takes the digit before it.
        phone.getText().delete(8, 9);
        assertEquals("138 0018 000", phone.getText().toString());
    }
}

/*
 * Robolectric tests of two dialogs shown over a plain host Activity. The danmaku sheet test
 * changes the font size and colour and sends some text, then opens a new sheet to check that those
 * choices carry over. The stock sheet test checks the price-per-share text and its coloured span,
 * and that the done button closes the sheet.
 */
package com.snail.jadeite.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SheetDialogsTest extends AppTestCase {

    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private int color(int id) {
        return host.getResources().getColor(id);
    }

    @Test
    public void danmakuSheetKeepsFontSizeAndColourAndSends() {
        DanmakuSheetDialog sheet = new DanmakuSheetDialog(host);
        sheet.show();
        // A new sheet starts with the large font selected, a yellow font colour and five swatches,
        // the third of which is checked.
        assertTrue(sheet.findViewById(R.id.large_font).isSelected());
        sheet.findViewById(R.id.small_font).performClick();
        assertTrue(sheet.findViewById(R.id.small_font).isSelected());
        assertFalse(sheet.findViewById(R.id.large_font).isSelected());

        ColorCheckView font = (ColorCheckView) sheet.findViewById(R.id.font_color);
        ViewGroup swatches = (ViewGroup) sheet.findViewById(R.id.more_color_layout);
        assertEquals(color(R.color.color_yellow), font.getBg_color());
        assertEquals(5, swatches.getChildCount());
        assertTrue(((ColorCheckView) swatches.getChildAt(2)).isChecked());
        font.performClick();
        // Tapping the font colour opens the swatches, and the second of time lets the indicator's
        // rotation finish at 180 degrees.
        pass(Duration.ofSeconds(1));
        assertEquals(180f, sheet.findViewById(R.id.more_color_indicator).getRotation(), 0);
        // Picking a swatch moves the check mark to it and sets the font colour to that swatch's
        // colour.
        swatches.getChildAt(0).performClick();
        assertEquals(color(R.color.blue_light), font.getBg_color());
        assertTrue(((ColorCheckView) swatches.getChildAt(0)).isChecked());
        assertFalse(((ColorCheckView) swatches.getChildAt(2)).isChecked());

        ((EditText) sheet.findViewById(R.id.danmaku_view)).setText("好石头");
        sheet.findViewById(R.id.send_danmaku).performClick();
        // Sending closes the sheet.
        assertFalse(sheet.isShowing());

        DanmakuSheetDialog again = new DanmakuSheetDialog(host);
        again.show();
        // The new sheet starts with the small font and the blue colour picked earlier, so these
        // choices outlive the dialog that made them.
        assertTrue(again.findViewById(R.id.small_font).isSelected());
        assertEquals(color(R.color.blue_light), ((ColorCheckView) again.findViewById(R.id.font_color)).getBg_color());
    }

    @Test
    public void stockSheetShowsThePricePerShareAndCloses() {
        // Takes a name, 100 and a price of 12.5, which is shown with no extra digits.
        StockSDialog sheet = new StockSDialog(host, "暗料原石·木那场口", 100, 12.5f);
        sheet.show();
        TextView price = (TextView) sheet.findViewById(R.id.per_stock_price);
        assertEquals("每股价格12.5", price.getText().toString());
        ForegroundColorSpan span = ((Spanned) price.getText()).getSpans(0, 8, ForegroundColorSpan.class)[0];
        // The label 每股价格 is four characters, so the coloured span starts at index 4, on the price.
        assertEquals(4, ((Spanned) price.getText()).getSpanStart(span));
        assertEquals(color(R.color.green_normal), span.getForegroundColor());
        sheet.findViewById(R.id.stock_done).performClick();
        assertFalse(sheet.isShowing());
    }
}

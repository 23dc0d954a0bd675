/*
 * A Robolectric test that drives a QR scan from MainActivity through CaptureActivity and back.
 * Tapping the QR icon must start CaptureActivity for a result. The test reaches that activity's
 * private camera by reflection and feeds it preview frames through the shadow camera. A goods link
 * read from a frame must finish the capture with RESULT_OK, and handing that result back to main
 * must open StoneDetailActivity with the id. Any other text handed back must open ShowCodeActivity
 * showing that text.
 */
package com.snail.jadeite.zxing;

import static com.snail.jadeite.view.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.snail.jadeite.AppTestCase;
import com.snail.jadeite.R;
import com.snail.jadeite.view.MainActivity;
import com.snail.jadeite.view.ShowCodeActivity;
import com.snail.jadeite.view.StoneDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

public class CaptureActivityTest extends AppTestCase {

    /** An NV21 preview frame of the camera's size showing the text as a QR code. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // QRCodeWriter scales the code to fill the whole preview size, margin included, so
        // code.get(x, y) is defined for every pixel the loops visit.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame is a full Y plane of width*height bytes followed by an interleaved VU
        // plane at half width and half height; for a 640x480 preview that is 307200 + 153600 =
        // 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the colour plane carries nothing; only the Y bytes are
        // overwritten below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luminance 0 and light ones 255, giving the decoder full
                // contrast.
                nv21[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void scannedGoodsLinkOpensTheGoodsAndAnyOtherTextIsShown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        tap(main.findViewById(R.id.iv_qr_code));
        // Request code 0 is asserted here because receiveResult below hands results back against
        // this same request and intent.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, scan.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // mCamera is private, so it is read by reflection; renaming that field breaks this test.
        Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);

        // An all-zero frame of the right NV21 length holds no code, so the capture must keep
        // running.
        shadowOf(camera).invokePreviewCallback(new byte[camera.getParameters().getPreviewSize().width * camera.getParameters().getPreviewSize().height * 3 / 2]);
        assertTrue(!capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, "http://shop.example/goods?id=200001"));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Passes the capture's own result intent back to main, just as Android would when
        // CaptureActivity finishes.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StoneDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id must come from the link's id query parameter, here 200001.
        assertEquals("200001", detail.getStringExtra(StoneDetailActivity.KEY_JADEITE_ID));

        // None of these texts may open a goods page: one has a non-numeric id, one is on another
        // host, and one is not a link at all.
        for (String text : new String[]{"http://shop.example/goods?id=12a", "http://other.example/goods?id=200001", "门店编号 7"}) {
            // Skips the camera and builds the scan result by hand, putting the text under the
            // extra key key_success_value.
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("key_success_value", text));
            Activity shown = next(main);
            assertTrue(shown instanceof ShowCodeActivity);
            assertTrue(shows(shown.findViewById(R.id.show_code_txt), text));
        }
    }
}

/*
 * Builds a QR picture of an item number, hands it to the scan screen as the album's answer, and
 * checks that the decoded number opens its goods. It then opens the scan history from the same
 * scan screen, checks that the goods is listed, clears the history through its confirm dialog, and
 * checks both the storage and the empty view. The history is emptied first, so the listed row can
 * only come from this scan. Each test gets a fresh AppStarter in setUp, and tearDown closes every
 * activity it started.
 */
package com.calmebex.market.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.common.codeScan.activity.CodeScanActivity;
import com.calmebex.market.common.codeScan.activity.ScanHistoryActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.storage.HistoryStorage;
import com.calmebex.market.testing.AppStarter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Code scan: a QR code in a picture from the album names goods, which open, and the scan
 * stays in the scan history until it is cleared. ZBarView loads the scanner SDK's native library,
 * which the host has not: instrumenting its package lets Robolectric skip System.loadLibrary.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bravinia.zbar")
public class CodeScanTest {

    /**
     * One starter per test, so activities and pending work of one test never reach the next.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void aCodeInAPictureOpensItsGoodsAndStaysInTheHistory() throws Exception {
        // Starts from an empty scan history so that the row asserted later can only come from the
        // scan below.
        HistoryStorage.getInstance().delete();
        // The picture goes in the app's cache dir; its path is what the fake album result hands
        // back.
        File picture = new File(starter.app().getCacheDir(), "code.png");
        // Encodes G2202 as a 240 by 240 QR matrix; the same id is asserted on the detail screen,
        // so the decode is checked end to end.
        BitMatrix code = new QRCodeWriter().encode("G2202", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // The loop bounds match the 240 by 240 size given to encode, so each matrix cell maps to
        // exactly one pixel: a set cell is black, a clear one white.
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
        }
        // ImageIO cannot write a BitMatrix, which is why the pixels were copied into a
        // BufferedImage first.
        ImageIO.write(image, "png", picture);

        // The permissions are granted on the shadow application before the scan screen starts, so
        // they are already held when it first checks them.
        shadowOf(starter.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CodeScanActivity scan = (CodeScanActivity) starter.start(new Intent(starter.app(), CodeScanActivity.class));
        // The photo button starts another activity for a picture; the test checks which one it is
        // and answers for it instead of running it.
        scan.findViewById(R.id.btnPhoto).performClick();
        // the album answers with the picked picture
        Intent album = shadowOf(starter.app()).getNextStartedActivity();
        assertEquals(UserImgSelectActivity.class.getName(), album.getComponent().getClassName());
        // Delivers RESULT_OK to the scan activity as the result of the album intent it started,
        // with a "path" extra naming the written PNG; the extra key must match what the scan
        // screen reads.
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        // Steps until a MerDetailActivity starts, with 6000 as the bound; if none starts in time,
        // the assert below reports it.
        MerDetailActivity detail = starter.runUntil(MerDetailActivity.class, 6000);
        assertNotNull("the decoded code opens its goods", detail);
        assertEquals("G2202", detail.getIntent().getStringExtra(MerDetailActivity.EXTRA_MERCHANDISE_ID));

        // The history is opened from the scan screen that did the decode, which is still alive
        // under the detail screen.
        scan.findViewById(R.id.btnHistory).performClick();
        ScanHistoryActivity history = starter.runUntil(ScanHistoryActivity.class, 2000);
        // One more step lets the history rows lay out before their texts are read.
        starter.step();
        // The row shows the goods' name, Apple juice 1L, rather than the scanned G2202, so the
        // name has been looked up from the code; the message prints every visible text when the
        // check fails.
        assertTrue(AppStarter.visibleTexts(history).toString(), AppStarter.visibleTexts(history).contains("Apple juice 1L"));
        // The title bar's right-hand text is the clear action, found by its string with the helper
        // shared from SearchResultListTest; the latest dialog's positive button then confirms the
        // clear.
        SearchResultListTest.withText(history.getWindow().getDecorView(), history.getString(R.string.scan_history_title_right)).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Lets the clear and the resulting view update run before either is checked.
        starter.step();
        // Checks the storage itself, not only the screen, so a view that merely hides the rows
        // would still fail.
        assertTrue("the history is cleared", HistoryStorage.getInstance().getAll().isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.emptyLayout).getVisibility());
        // A view that has just become visible has no size until it is laid out, so a step comes
        // before its height is read.
        starter.step();
        android.widget.TextView empty = history.findViewById(R.id.emptyLayout);
        // getText returns a CharSequence, so contentEquals compares it with the expected string
        // without needing toString.
        assertTrue("the empty history says so", empty.getHeight() > 0 && "暂无扫描记录".contentEquals(empty.getText()));
    }
}

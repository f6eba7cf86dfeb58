/*
 * Drives CropTouchView through layout, bitmap insertion, synthetic touches and drawing. It checks
 * the fitted crop border, each CropItem's helpBox, which item is current, and the move and scale
 * callbacks. JUnit builds a fresh activity and view for every test through the field initialisers.
 * layOut sets the border size and attaches the listener. touch feeds hand-built multi-pointer
 * MotionEvents straight into onTouchEvent, skipping view dispatch.
 */
package com.example.smartsegment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A 1000x1600 view with a 500x500 crop border, fitted to (0,300)-(1000,1300). A 100x50 bitmap is
 * fitted into the border at 1000x500, centred at (500,800): its delete handle is at (0,550) and
 * its rotate handle at (1000,1050).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTouchViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CropTouchView view = new CropTouchView(activity);
    /**
     * Each callback adds its kind together with whether the reported item is the current item, so
     * one string checks both.
     */
    private final List<String> finished = new ArrayList<>();

    /** The border size is set before the view has its size: it is fitted once the view is laid out. */
    @Before
    public void layOut() {
        view.setCropBorderSize(500, 500);
        activity.setContentView(view, new FrameLayout.LayoutParams(1000, 1600));
        // Runs the pending layout pass, during which the view fits the border set two lines up.
        shadowOf(Looper.getMainLooper()).idle();
        view.setOnStickerViewOperateListener(new CropTouchView.OnStickerViewOperateListener() {
            @Override
            public void onMoveFinish(CropItem content) {
                finished.add("move " + (content == view.getCurrentItem()));
            }

            @Override
            public void onScaleFinish(CropItem content) {
                finished.add("scale " + (content == view.getCurrentItem()));
            }
        });
    }

    /**
     * A solid 100x50 bitmap, so its 2:1 shape fits the 1000-wide border as 1000x500 and a sampled
     * pixel shows its colour.
     */
    private static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * xy holds x,y pairs, one per pointer, and each pointer's id is its index. An odd trailing
     * value is dropped by the division. The result is onTouchEvent's return value, which tells
     * whether the view took the gesture.
     */
    private boolean touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return view.onTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void cropBorderIsFittedAndCentredOnceTheViewHasItsSize() {
        // The 500x500 border is scaled to the full 1000 width, giving 1000x1000, and centred in
        // 1600: the top is (1600 - 1000) / 2 = 300.
        assertEquals(new RectF(0, 300, 1000, 1300), view.getCropBorder());
    }

    @Test
    public void bitmapsAreFittedIntoTheBorderAndKeptInTheBankNewestSelected() {
        view.addBitImage(bitmap(Color.RED));
        view.addBitImage(bitmap(Color.BLUE));
        // Bank keys start at 1 and keep insertion order.
        assertEquals(List.of(1, 2), new ArrayList<>(view.getBank().keySet()));
        CropItem first = view.getBank().get(1);
        assertEquals(new RectF(0, 550, 1000, 1050), first.helpBox);
        assertFalse(first.isDrawHelpTool);
        // The newest item becomes current and is the only one drawn with its help tool.
        assertSame(view.getBank().get(2), view.getCurrentItem());
        assertTrue(view.getCurrentItem().isDrawHelpTool);
    }

    @Test
    public void dragMovesTheItemAndReportsTheMove() {
        view.addBitImage(bitmap(Color.RED));
        assertTrue(touch(MotionEvent.ACTION_DOWN, 500, 800));
        // Two moves add up to (50, 20), so the box shifts from (0,550)-(1000,1050) to
        // (50,570)-(1050,1070). The move is reported only on the up.
        touch(MotionEvent.ACTION_MOVE, 530, 810);
        touch(MotionEvent.ACTION_MOVE, 550, 820);
        touch(MotionEvent.ACTION_UP, 550, 820);
        assertEquals(new RectF(50, 570, 1050, 1070), view.getCurrentItem().helpBox);
        assertEquals(List.of("move true"), finished);
    }

    @Test
    public void rotateHandleTurnsTheItemAndReportsNothing() {
        view.addBitImage(bitmap(Color.RED));
        // The handle sits at (500, 250) from the centre (500, 800), and (250, 1300) sits at (-250,
        // 500). That is the same length turned 90 degrees, so the width stays 1000.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 1000, 1050));
        touch(MotionEvent.ACTION_MOVE, 250, 1300);
        touch(MotionEvent.ACTION_UP, 250, 1300);
        CropItem item = view.getCurrentItem();
        assertEquals(90, item.roatetAngle, 0.01);
        assertEquals(1000, item.helpBox.width(), 0.01);
        // A rotation calls neither onMoveFinish nor onScaleFinish.
        assertTrue(finished.isEmpty());
    }

    @Test
    public void pinchScalesTheItemAndReportsTheScale() {
        view.addBitImage(bitmap(Color.RED));
        touch(MotionEvent.ACTION_DOWN, 500, 800);
        // The pointer index in the shifted bits marks the second finger going down. The two
        // fingers start 200 apart.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 800, 600, 800);
        // The fingers spread from 200 to 400 apart, a factor of 2 about the centre (500, 800). The
        // box grows to 2000x1000: (-500,300)-(1500,1300).
        touch(MotionEvent.ACTION_MOVE, 300, 800, 700, 800);
        touch(MotionEvent.ACTION_UP, 300, 800);
        assertEquals(new RectF(-500, 300, 1500, 1300), view.getCurrentItem().helpBox);
        assertEquals(List.of("scale true"), finished);
    }

    @Test
    public void deleteHandleRemovesTheItemAndUnselectsItAndATapOutsideClearsTheSelection() {
        view.addBitImage(bitmap(Color.RED));
        view.addBitImage(bitmap(Color.BLUE));
        // Moves item 2 off the point (0,550), so that point now hits only item 1's delete handle.
        view.getBank().get(2).updatePos(0, 400);
        // Deleting the unselected item 1 returns false, removes it and leaves item 2 current.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 0, 550));
        assertEquals(List.of(2), new ArrayList<>(view.getBank().keySet()));
        assertSame(view.getBank().get(2), view.getCurrentItem());

        view.addBitImage(bitmap(Color.GREEN));
        // The new item takes the default place and is current. Tapping its delete handle removes
        // it and leaves nothing selected, while key 2 survives.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 0, 550));
        assertEquals(List.of(2), new ArrayList<>(view.getBank().keySet()));
        assertNull(view.getCurrentItem());
        view.addBitImage(bitmap(Color.GREEN));

        // (500,100) lies above the border and outside every item, so the tap is not taken and
        // clears the selection.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 500, 100));
        assertNull(view.getCurrentItem());
    }

    @Test
    public void everythingOutsideTheBorderIsDimmed() {
        view.addBitImage(bitmap(Color.RED));
        // The help tool is turned off so the sampled pixels show only the bitmap and the dimming.
        view.getCurrentItem().isDrawHelpTool = false;
        Bitmap screen = Bitmap.createBitmap(1000, 1600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // Above y = 300 and below y = 1300 the screen gets 0xCC000000. At y = 400, inside the
        // border but above the bitmap's top at 550, nothing is painted. NATIVE graphics mode is
        // what makes these pixels real.
        assertEquals(0xCC000000, screen.getPixel(500, 100));
        assertEquals(0xCC000000, screen.getPixel(500, 1500));
        assertEquals(0, screen.getPixel(500, 400));
        assertEquals(Color.RED, screen.getPixel(500, 800));
    }
}

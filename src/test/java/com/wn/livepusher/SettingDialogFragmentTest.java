/*
 * Drives the live settings bottom sheet inside a test LiveHost activity and records every setting
 * it reports. open wires a recording listener, loads the config, shows the sheet through toggle
 * and clears the record. After that, each check taps a tab title, works one widget and reads back
 * what the listener got. change requires exactly one setting per widget action, and assertOnly
 * uses reflection to require that only the touched fields are filled in. Other tests cover what is
 * saved on dismiss, VIP gating through the host, and the pairing pages that show a QR code until
 * the other side connects.
 */
package com.wn.livepusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lansosdk.videoeditor.LSOMattingType;
import com.umeng.analytics.MobclickAgent;
import com.warkiz.widget.IndicatorSeekBar;
import com.wn.doujia.R;
import com.wn.doujia.WnApp;
import com.wn.livepusher.listener.OnSettingChangeListener;
import com.wn.livepusher.model.AudioSetting;
import com.wn.livepusher.model.GreenMattingTypeSetting;
import com.wn.livepusher.model.GreenSetting;
import com.wn.livepusher.model.MarqueeSetting;
import com.wn.livepusher.model.MultiSetting;
import com.wn.livepusher.model.OtherSetting;
import com.wn.utils.NetUtils;
import com.wn.utils.SPUtil;
import com.wn.utils.db.SPUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogFragmentTest {
    /**
     * The one fragment tag every toggle in these tests uses, whether the sheet is opened the first
     * time or again.
     */
    private static final String TAG = "pusher_common_setting_fragment";
    /**
     * Every setting the listener has received, in arrival order. open and change clear it, so each
     * assertion only sees the settings sent after that point.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Built fresh for every test. It owns the fragment manager the sheet is shown in and exposes
     * vip, buyVipAsks and isFinishing for the VIP and exit checks.
     */
    private LiveHost host;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so its fragment manager can
        // show a dialog fragment right away.
        host = Robolectric.buildActivity(LiveHost.class).setup().get();
    }

    /**
     * Stores the setting object itself rather than a copy of its values, so tests can cast each
     * entry back to its type and read its getters.
     */
    private final OnSettingChangeListener recorder = new OnSettingChangeListener() {
        @Override public void onGreenChange(GreenSetting s) { events.add(s); }
        @Override public void onMarqueeChange(MarqueeSetting s) { events.add(s); }
        @Override public void onMultiChange(MultiSetting s) { events.add(s); }
        @Override public void onAudioChange(AudioSetting s) { events.add(s); }
        @Override public void onGreenMattingTypeChange(GreenMattingTypeSetting s) { events.add(s); }
        @Override public void onOtherChange(OtherSetting s) { events.add(s); }
    };

    /** The sheet as a live screen wires it in initFragment, opened through its toggle. */
    private SettingDialogFragment open(SettingDialogFragment sheet) {
        // The listener is attached before loadConfig and before showing, so nothing the sheet
        // sends while opening can be lost.
        sheet.setOnSettingChangeListener(recorder);
        sheet.loadConfig();
        sheet.toggle(host.getSupportFragmentManager(), TAG);
        // Idling lets the dialog show and build its tabs and pages before anything is looked up in
        // it.
        idle();
        // Anything sent while loading or showing is dropped here, so later counts start at zero.
        events.clear();
        return sheet;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<TextView> titles(SettingDialogFragment sheet) {
        List<TextView> titles = new ArrayList<>();
        // Titles are collected depth-first in child order, which is the order the tests use as tab
        // indexes.
        collectTitles(sheet.getDialog().findViewById(R.id.magic_indicator), titles);
        return titles;
    }

    private static void collectTitles(View view, List<TextView> out) {
        // The walk stops at a title view and does not descend into it, so each tab is counted
        // once.
        if (view instanceof SimplePagerTitleView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps tab i and returns the sheet's root, where that page's views can then be found. */
    private static View tab(SettingDialogFragment sheet, int i) {
        // Idling after the click lets the pager switch to the tapped page before its views are
        // used.
        titles(sheet).get(i).performClick();
        idle();
        // The returned pager holds every page it has attached, so findViewById on it can also find
        // views on pages beside the selected one.
        return sheet.getDialog().findViewById(R.id.vp_product);
    }

    /** The pairing page (beside tab i) whose open button reads openText, shown or not. */
    private static View pairingPage(SettingDialogFragment sheet, int i, String openText) {
        // Several pairing pages reuse the same view ids, so a page is told apart by the text on
        // its open button rather than by id.
        ViewGroup pages = (ViewGroup) tab(sheet, i);
        for (int p = 0; p < pages.getChildCount(); p++) {
            TextView open = pages.getChildAt(p).findViewById(R.id.tv_open_connect);
            if (open != null && openText.contentEquals(open.getText())) {
                return pages.getChildAt(p);
            }
        }
        // Reaching here means no attached page had that button text; the error message carries the
        // text that was looked for.
        throw new AssertionError(openText);
    }

    /** Runs one widget change and returns the one setting it sent, checking no other was sent. */
    private Object change(Runnable widgetChange) {
        events.clear();
        widgetChange.run();
        idle();
        // A widget that sends two settings, or none, fails here before any field is checked.
        assertEquals(1, events.size());
        return events.get(0);
    }

    /** Checks that exactly the named fields are set (non-null; a primitive int set when non-zero). */
    private static void assertOnly(Object setting, String... names) throws Exception {
        List<String> expected = Arrays.asList(names);
        for (Field field : setting.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(setting);
            // A null field counts as unset, and so does an int primitive that is 0; for example, a
            // boxed alpha of 50 is set, while an int frontHeight of 0 is not.
            boolean set = value != null && !(field.getType() == int.class && (int) value == 0);
            // The field name is the assertion message, so a failure names the field that was
            // unexpectedly set or missing.
            assertEquals(field.getName(), expected.contains(field.getName()), set);
        }
    }

    private static void touch(View view, int action, float x) {
        // Every event is at height 5 and uses the same down and event time, which is enough for
        // the widgets under test to read the horizontal position.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A drag on a seek bar released at its far right end. */
    private static void releaseAtEnd(IndicatorSeekBar bar) {
        // An x of 10000 is past the end of the bar, so the release lands on the bar's maximum; the
        // tests then expect 60 seconds and 1800 px.
        touch(bar, MotionEvent.ACTION_DOWN, 10000);
        touch(bar, MotionEvent.ACTION_UP, 10000);
    }

    private static String decodeQr(ImageView view) throws Exception {
        // The QR image is expected to be a BitmapDrawable; any other drawable makes this cast fail
        // the test.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // ZXing turns the ARGB pixels into luminance, binarizes them and decodes the QR code; if
        // no code is found it throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void theSheetOpensExpandedClosesAndOpensAgainWithSevenTabsThatSwitchThePages() {
        SettingDialogFragment sheet = new SettingDialogFragment();
        // A one-element array lets the listener lambda change a flag that is declared outside it.
        boolean[] dismissed = {false};
        sheet.setOnDismissListener(() -> dismissed[0] = true);
        open(sheet);
        assertTrue(sheet.getDialog().isShowing());
        View container = sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The sheet is expected to open fully expanded rather than peeking.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(container).getState());

        List<String> texts = new ArrayList<>();
        for (TextView title : titles(sheet)) {
            texts.add(title.getText().toString());
        }
        // The list order here is the index order used by tab(sheet, i) throughout these tests: 0
        // marquee, 1 green screen, 2 sound, 3 second camera, 4 virtual keyboard, 5 teleprompter, 6
        // other.
        assertEquals(Arrays.asList("跑马灯", "绿幕", "声音", "多机位", "虚拟键盘", "提词器", "其他"), texts);
        View pages = tab(sheet, 6);
        assertEquals(6, ((androidx.viewpager.widget.ViewPager) pages).getCurrentItem());
        assertTrue(pages.findViewById(R.id.sb_other_save_setting).isShown());
        // The selected title is drawn white and the others grey, so after tapping tab 6 only title
        // 6 is white.
        assertEquals(0xFFFFFFFF, titles(sheet).get(6).getCurrentTextColor());
        assertEquals(0xFFA8A8A8, titles(sheet).get(0).getCurrentTextColor());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) tab(sheet, 2)).getCurrentItem());

        // Cancelling goes through the dismiss path, which must call the sheet's own dismiss
        // listener and release the dialog.
        sheet.getDialog().cancel();
        idle();
        assertTrue(dismissed[0]);
        assertNull(sheet.getDialog());

        // The same fragment instance is toggled again, which must rebuild the dialog and all seven
        // titles.
        sheet.toggle(host.getSupportFragmentManager(), TAG);
        idle();
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(7, titles(sheet).size());
    }

    @Test
    public void eachMarqueeControlSendsOnlyItsOwnField() throws Exception {
        SettingDialogFragment sheet = open(new SettingDialogFragment());
        View page = tab(sheet, 0);

        // Typing into the text box must send only the new content, with every other marquee field
        // left null.
        MarqueeSetting text = (MarqueeSetting) change(() -> ((EditText) page.findViewById(R.id.et_marqueue)).setText("新品上架"));
        assertOnly(text, "content");
        assertEquals("新品上架", text.getContent());

        MarqueeSetting show = (MarqueeSetting) change(() -> page.findViewById(R.id.sb_btn_show_marquee).performClick());
        assertOnly(show, "show");
        // The show switch starts on, so one click sends show as false.
        assertFalse(show.getShow());

        MarqueeSetting alpha = (MarqueeSetting) change(() -> ((SeekBar) page.findViewById(R.id.sb_alpha)).setProgress(50));
        assertOnly(alpha, "alpha");
        assertEquals(50, (int) alpha.getAlpha());
        // The alpha label next to the bar must follow the progress as well as the sent setting.
        assertEquals("50", ((TextView) page.findViewById(R.id.tv_alpha_value)).getText().toString());

        MarqueeSetting font = (MarqueeSetting) change(() -> page.findViewById(R.id.rb_green).performClick());
        assertOnly(font, "fontColor");
        // Colours are sent as colour resource ids, not as resolved ARGB values.
        assertEquals(R.color.green, (int) font.getFontColor());

        // A new background replaces the drawable, so the alpha comes along with it.
        MarqueeSetting bg = (MarqueeSetting) change(() -> page.findViewById(R.id.rb_bg_purple).performClick());
        // Both bgColor and alpha are expected here, and alpha still carries the 50 set by the bar
        // above.
        assertOnly(bg, "bgColor", "alpha");
        assertEquals(R.color.purple, (int) bg.getBgColor());
        assertEquals(50, (int) bg.getAlpha());
    }

    @Test
    public void eachGreenScreenAndSoundControlSendsOnlyItsOwnField() throws Exception {
        // AI max is stored as false first, so the single click further down must turn it to true.
        SPUtil.set(SPUtil.AI_MAX, false);
        SettingDialogFragment sheet = open(new SettingDialogFragment());
        View page = tab(sheet, 1);

        GreenSetting matting = (GreenSetting) change(() -> page.findViewById(R.id.sb_green_matting).performClick());
        assertOnly(matting, "matting");
        // Matting starts on and rounded corners start off, so each first click sends the opposite
        // value.
        assertFalse(matting.getMatting());
        GreenSetting round = (GreenSetting) change(() -> page.findViewById(R.id.sb_round).performClick());
        assertOnly(round, "chamfer");
        assertTrue(round.getChamfer());
        IndicatorSeekBar strengthBar = page.findViewById(R.id.shoot_video_matting_level_seek_bar);
        GreenSetting strength = (GreenSetting) change(() -> strengthBar.setProgress(40));
        assertOnly(strength, "strength");
        assertEquals(40, (int) strength.getStrength());
        // The sheet's own getter must match the last strength it sent.
        assertEquals(40, sheet.getGreenStrength());
        GreenSetting reset = (GreenSetting) change(() -> page.findViewById(R.id.shoot_video_reset_matting_level_tv).performClick());
        // Reset sends one setting with all three defaults together: strength 70, matting on,
        // corners off.
        assertOnly(reset, "strength", "matting", "chamfer");
        assertEquals(70, (int) reset.getStrength());
        assertTrue(reset.getMatting());
        assertFalse(reset.getChamfer());

        // A matting type change is sent as its own setting type; the blue and green images swap
        // between selected and unselected drawables.
        GreenMattingTypeSetting blue = (GreenMattingTypeSetting) change(() -> page.findViewById(R.id.id_gm_adjust_blue_ll).performClick());
        assertEquals(LSOMattingType.BLUE_MATTING, blue.getMattingType());
        assertEquals(R.drawable.blue_rect_select, shadowOf(((ImageView) page.findViewById(R.id.id_gm_adjust_blue_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.green_rect_no_select, shadowOf(((ImageView) page.findViewById(R.id.id_gm_adjust_green_iv)).getDrawable()).getCreatedFromResId());
        GreenMattingTypeSetting ai = (GreenMattingTypeSetting) change(() -> page.findViewById(R.id.id_gm_adjust_ai_ll).performClick());
        assertEquals(LSOMattingType.AI_MATTING, ai.getMattingType());
        // AI matting hides the strength bar and shows the AI max row in its place.
        assertEquals(View.GONE, strengthBar.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_ai_max).getVisibility());

        // AI max persons is only stored, for the next start of the screen.
        events.clear();
        page.findViewById(R.id.sb_ai_max).performClick();
        idle();
        assertTrue(events.isEmpty());
        assertTrue(SPUtil.get(SPUtil.AI_MAX, false));
        assertEquals("切换成功，请退出页面后重新进入生效", ShadowToast.getTextOfLatestToast());

        View sound = tab(sheet, 2);
        // The volume is a float, so it is compared with a tolerance of 0.001.
        AudioSetting volume = (AudioSetting) change(() -> ((IndicatorSeekBar) sound.findViewById(R.id.voice_popup_seek_bar)).setProgress(0.3f));
        assertOnly(volume, "greenMattingVolume");
        assertEquals(0.3f, volume.getGreenMattingVolume(), 0.001f);
        AudioSetting mute = (AudioSetting) change(() -> sound.findViewById(R.id.sb_audio_mic_mute).performClick());
        assertOnly(mute, "micMute");
        assertTrue(mute.getMicMute());
    }

    @Test
    public void eachOtherControlSendsOnlyItsOwnField() throws Exception {
        SettingDialogFragment sheet = open(new SettingDialogFragment());
        View page = tab(sheet, 6);

        OtherSetting mirror = (OtherSetting) change(() -> page.findViewById(R.id.sb_other_btn).performClick());
        assertOnly(mirror, "mirror");
        // Mirror starts off and auto-save starts on, so the clicks send true and false
        // respectively.
        assertTrue(mirror.getMirror());
        OtherSetting save = (OtherSetting) change(() -> page.findViewById(R.id.sb_other_save_setting).performClick());
        assertOnly(save, "saveSetting");
        assertFalse(save.getSaveSetting());

        OtherSetting interval = (OtherSetting) change(() -> releaseAtEnd(page.findViewById(R.id.sb_fen_play_duration)));
        assertOnly(interval, "frontPlayDuration");
        // The interval bar's end is 60 seconds, and the sheet reports it in milliseconds: 60 *
        // 1000 = 60000.
        assertEquals(60, (int) interval.getFrontPlayDuration());
        assertEquals(60000, sheet.playFrontMediaDuration());
        assertEquals("当前：60s", ((TextView) page.findViewById(R.id.tv_play_duration)).getText().toString());

        OtherSetting height = (OtherSetting) change(() -> releaseAtEnd(page.findViewById(R.id.sb_h_fen_play_duration)));
        assertOnly(height, "frontHeight");
        // The height bar's end is 1800 px, which the sheet then reports as its page height.
        assertEquals(1800, height.getFrontHeight());
        assertEquals(1800, sheet.getViewPageHeight());
        assertEquals("当前：1800px", ((TextView) page.findViewById(R.id.tv_h_play_duration)).getText().toString());
    }

    @Test
    public void settingsAreSavedOnPauseWhileAutoSaveIsOnAndLoadedBackOnTheNextStart() {
        // Alpha is set to 33 and mirror turned on, then the sheet is cancelled, which must write
        // them to storage while auto-save is still on.
        SettingDialogFragment sheet = open(new SettingDialogFragment());
        ((SeekBar) tab(sheet, 0).findViewById(R.id.sb_alpha)).setProgress(33);
        tab(sheet, 6).findViewById(R.id.sb_other_btn).performClick();
        sheet.getDialog().cancel();
        idle();
        assertEquals(33, (int) SPUtils.get("sp_key_marquee_alpha", 0));

        // The next live screen loads them and pushes them to its listener (applyLatestSetting).
        SettingDialogFragment next = open(new SettingDialogFragment());
        next.initMarquee();
        next.initOther();
        assertEquals(33, (int) ((MarqueeSetting) events.get(0)).getAlpha());
        assertTrue(((OtherSetting) events.get(1)).getMirror());
        // The stored alpha must reach the bar itself as well as the listener.
        assertEquals(33, ((SeekBar) tab(next, 0).findViewById(R.id.sb_alpha)).getProgress());

        // With auto-save off only that flag is stored, and the next start keeps the defaults.
        tab(next, 6).findViewById(R.id.sb_other_save_setting).performClick();
        ((SeekBar) tab(next, 0).findViewById(R.id.sb_alpha)).setProgress(44);
        // With auto-save off, the alpha of 44 must not be written, so the stored value stays at
        // 33.
        next.getDialog().cancel();
        idle();
        assertFalse(SPUtils.get("sp_key_save_setting", true));
        assertEquals(33, (int) SPUtils.get("sp_key_marquee_alpha", 0));
        SettingDialogFragment third = open(new SettingDialogFragment());
        third.initMarquee();
        third.initOther();
        // The third start ignores the stored 33 because the flag is off, and falls back to the
        // default alpha 90 with mirror off.
        assertEquals(90, (int) ((MarqueeSetting) events.get(0)).getAlpha());
        assertFalse(((OtherSetting) events.get(1)).getMirror());
    }

    @Test
    public void marqueeControlsOfAUserWithoutVipAskToBuyIt() {
        // Every marquee control must be blocked for a user without VIP.
        host.vip = false;
        SettingDialogFragment sheet = open(new SettingDialogFragment());
        View page = tab(sheet, 0);
        // Analytics events pile up across the run, so the count before the drags is the baseline.
        int uploads = Collections.frequency(MobclickAgent.getEvents(), "click_live_pmd_close");
        int[] ids = {R.id.sb_btn_show_marquee, R.id.sb_alpha, R.id.et_marqueue};
        for (int i = 0; i < ids.length; i++) {
            // Each control gets a down, a 2-pixel move and an up, so the blocked action is a drag
            // as well as a touch; each one must ask the host to sell VIP once and show the VIP
            // toast.
            touch(page.findViewById(ids[i]), MotionEvent.ACTION_DOWN, 1);
            touch(page.findViewById(ids[i]), MotionEvent.ACTION_MOVE, 3);
            touch(page.findViewById(ids[i]), MotionEvent.ACTION_UP, 3);
            idle();
            assertEquals(i + 1, host.buyVipAsks);
            assertEquals(WnApp.getInstance().getString(R.string.vip_need), ShadowToast.getTextOfLatestToast());
        }
        // The show switch stays on, and no setting is sent, so the blocked drags change nothing.
        assertTrue(((android.widget.Switch) page.findViewById(R.id.sb_btn_show_marquee)).isChecked());
        assertTrue(events.isEmpty());
        // One drag on the show switch counts one click.
        assertEquals(uploads + 1, Collections.frequency(MobclickAgent.getEvents(), "click_live_pmd_close"));
    }

    @Test
    public void pairingTabsShowTheAddressOrTokenAsQrCodeUntilTheOtherSideConnects() throws Exception {
        // The stored user token is what the teleprompter page must encode in its QR code.
        SPUtil.set(SPUtil.USER_TOKEN, "token-42");
        SettingDialogFragment sheet = new SettingDialogFragment();
        sheet.setOnSettingChangeListener(recorder);
        // The sheet is opened without open, so setMultiConnect is called after toggle but before
        // idling builds the views; the connected state must still show once the page exists.
        sheet.toggle(host.getSupportFragmentManager(), TAG);
        // The green screen replays its connection state right after the toggle, before the sheet is built.
        sheet.setMultiConnect(true);
        idle();
        View multi = pairingPage(sheet, 3, "开启机位2");
        assertEquals(View.VISIBLE, multi.findViewById(R.id.tv_connect_suc).getVisibility());
        String ip = NetUtils.getIPAddress(host);
        // Reconnecting must send the device's IP with port 6861 and show that IP as a QR code with
        // its hint, hiding the success text.
        MultiSetting address = (MultiSetting) change(() -> multi.findViewById(R.id.tv_re_connect).performClick());
        assertEquals(ip, address.getIp());
        assertEquals(6861, (int) address.getPort());
        assertEquals(ip, decodeQr(multi.findViewById(R.id.tv_connect_qrcode)));
        assertEquals(View.VISIBLE, multi.findViewById(R.id.tv_connect_hint).getVisibility());
        assertEquals(View.GONE, multi.findViewById(R.id.tv_connect_suc).getVisibility());
        // Once the second camera connects, the QR code is hidden and the success text shown.
        sheet.multiConnectSuccess();
        assertEquals(View.GONE, multi.findViewById(R.id.tv_connect_qrcode).getVisibility());
        assertEquals(View.VISIBLE, multi.findViewById(R.id.tv_connect_suc).getVisibility());

        View keyboard = pairingPage(sheet, 4, "连接虚拟键盘");
        // The virtual keyboard page must encode the same device IP as the second-camera page.
        keyboard.findViewById(R.id.tv_open_connect).performClick();
        assertEquals(ip, decodeQr(keyboard.findViewById(R.id.tv_connect_qrcode)));
        sheet.virtualKeyboardConnect(true);
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.tv_connect_suc).getVisibility());
        assertEquals(View.GONE, keyboard.findViewById(R.id.tv_connect_qrcode).getVisibility());
        // A disconnect brings the QR code back so the keyboard can pair again.
        sheet.virtualKeyboardConnect(false);
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.tv_connect_qrcode).getVisibility());

        View teleprompter = pairingPage(sheet, 5, "连接提词器");
        teleprompter.findViewById(R.id.tv_open_connect).performClick();
        // The teleprompter page must encode the stored user token instead of the IP.
        assertEquals("token-42", decodeQr(teleprompter.findViewById(R.id.tv_connect_qrcode)));
        // Only the second-camera page tells the host.
        assertEquals(1, events.size());
    }

    @Test
    public void aHostThatIsTheLivePresenterButNotTheGreenScreenAnswersForTheSheet() {
        SettingDialogFragment sheet = open(new SettingDialogFragment());
        // The sheet reads VIP status from the host each time, so changing host.vip flips the
        // answer at once.
        assertTrue(sheet.vip());
        host.vip = false;
        assertFalse(sheet.vip());
        sheet.buyVip();
        assertEquals(1, host.buyVipAsks);
        // bye must finish the host activity.
        sheet.bye();
        assertTrue(host.isFinishing());
    }
}

/*
 * Builds the VIP purchase popup from its real layout inside a Robolectric activity and drives it
 * only through clicks on views of that layout. It checks that a plan tap and a payment tap each
 * switch a pair of images, so that one image of each pair shows its selected drawable. It also
 * checks that buy reports without closing the popup, while close dismisses it and reports cancel.
 */
package com.wn.doujia.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bridatix.common.base.BaseActivity;
import com.wn.doujia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShootVipPopupWindowTest {

    @Test
    public void planAndPaymentToggleInPairsBuyReportsAndCloseDismisses() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        View content = LayoutInflater.from(activity).inflate(R.layout.popupwindow_shoot_buy, null);
        ShootVipPopupWindow popup = new ShootVipPopupWindow(content, -1, 800, activity);
        List<String> events = new ArrayList<>();
        popup.setOnBuyClickListener(() -> events.add("buy"));
        popup.setOnCancelClickListener(() -> events.add("cancel"));
        popup.setClippingBottomPopup(activity.getWindow().getDecorView(), 0);

        // Each row holds two taps followed by the four drawables expected afterwards, in the order
        // iv_699, iv_1099, iv_wechat_select, iv_alipay_select. The second row reverses the first,
        // so a selection that could only turn on, and never back off, would fail.
        int[][] tapsThenImages = {
                {R.id.iv_1099, R.id.rl_alipay, R.drawable.pay_699, R.drawable.pay_1099_select, R.drawable.pay_unselect, R.drawable.pay_select},
                {R.id.iv_699, R.id.rl_wechat, R.drawable.pay_699_select, R.drawable.pay_1099, R.drawable.pay_select, R.drawable.pay_unselect}};
        for (int[] step : tapsThenImages) {
            content.findViewById(step[0]).performClick();
            content.findViewById(step[1]).performClick();
            assertEquals(List.of(step[2], step[3], step[4], step[5]), List.of(image(content, R.id.iv_699),
                    image(content, R.id.iv_1099), image(content, R.id.iv_wechat_select), image(content, R.id.iv_alipay_select)));
        }

        content.findViewById(R.id.btn_buy).performClick();
        assertTrue(popup.isShowing());
        content.findViewById(R.id.ll_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(List.of("buy", "cancel"), events);
    }

    /**
     * Reads, through the Robolectric shadow, the drawable resource an image view was created from,
     * so images are compared as resource ids.
     */
    private static int image(View content, int id) {
        return shadowOf(((ImageView) content.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

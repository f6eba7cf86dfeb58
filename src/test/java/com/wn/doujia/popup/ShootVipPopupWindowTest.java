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

        content.findViewById(R.id.iv_1099).performClick();
        content.findViewById(R.id.rl_alipay).performClick();
        assertEquals(R.drawable.pay_699, image(content, R.id.iv_699));
        assertEquals(R.drawable.pay_1099_select, image(content, R.id.iv_1099));
        assertEquals(R.drawable.pay_unselect, image(content, R.id.iv_wechat_select));
        assertEquals(R.drawable.pay_select, image(content, R.id.iv_alipay_select));
        content.findViewById(R.id.iv_699).performClick();
        content.findViewById(R.id.rl_wechat).performClick();
        assertEquals(R.drawable.pay_699_select, image(content, R.id.iv_699));
        assertEquals(R.drawable.pay_1099, image(content, R.id.iv_1099));
        assertEquals(R.drawable.pay_select, image(content, R.id.iv_wechat_select));
        assertEquals(R.drawable.pay_unselect, image(content, R.id.iv_alipay_select));

        content.findViewById(R.id.btn_buy).performClick();
        assertTrue(popup.isShowing());
        content.findViewById(R.id.ll_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(List.of("buy", "cancel"), events);
    }

    private static int image(View content, int id) {
        return shadowOf(((ImageView) content.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

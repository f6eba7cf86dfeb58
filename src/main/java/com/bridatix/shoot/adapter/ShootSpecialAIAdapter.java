package com.bridatix.shoot.adapter;

import android.app.Activity;

/**
 * AI background cells, with the selected state and VIP mark.
 */
public class ShootSpecialAIAdapter extends ShootSpecialAdapter {
    public ShootSpecialAIAdapter(Activity activity) {
        super(activity);
    }
}

package com.bridatix.shoot.adapter;

import android.app.Activity;

/**
 * Decoration grid cells; position 0 is the "pick a local file" entry.
 */
public class ShootDecorateAdapter extends ShootSpecialAdapter {
    public ShootDecorateAdapter(Activity activity) {
        super(activity);
    }
}

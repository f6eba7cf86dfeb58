/*
 * Gives every screen a bye() that simply finishes it.
 */
package com.wn.chanf.mvp;

/**
 * Base of the app's screens. bye() closes the screen.
 */
public class BaseActivity extends com.bridatix.common.base.BaseActivity {

    public void bye() {
        finish();
    }
}

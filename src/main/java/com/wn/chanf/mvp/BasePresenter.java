/*
 * The one call every presenter offers to its view.
 */
package com.wn.chanf.mvp;

public interface BasePresenter {
    /** Closes the screen this presenter drives. */
    void bye();
}

/*
 * Callback that hands the child view clicked in a dialog to its owner.
 */
package com.talvero.meco.view.dialog;

import android.view.View;

public interface DialogSelectListener {


    void onChlidViewClick(View view);
}

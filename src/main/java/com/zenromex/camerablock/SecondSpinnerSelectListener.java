/*
 * Passes true to the parent constructor and inherits all selection handling unchanged.
 */
package com.zenromex.camerablock;

/**
 * Second slot's picker in WidgetConfigure: spinner2Ready and the widgetSecondApp* keys.
 */
class SecondSpinnerSelectListener extends FirstSpinnerSelectListener {

    SecondSpinnerSelectListener(WidgetConfigure activity) {
        super(activity, true);
    }
}

/*
 * Answers the single button of a JavaScript alert dialog by confirming its JsResult, which lets
 * the page's script continue after the alert.
 */
package com.dradenix.talk.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {

    private final WebFragment.FullscreenChromeClient chromeClient;
    private final JsResult result;

    JsAlertClickListener(WebFragment.FullscreenChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }

}

/*
 * Stand-in for the Aviary photo editor's screen (its SDK is not served here). It makes no edit:
 * it hands back the picture it was given, marked as changed, so the caller goes on to save it.
 */
package com.aviary.android.feather.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FeatherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        // Returns at once without showing any editor.
        result.setData(getIntent().getData());
        result.putExtra("bitmap-changed", true);
        setResult(RESULT_OK, result);
        finish();
    }
}

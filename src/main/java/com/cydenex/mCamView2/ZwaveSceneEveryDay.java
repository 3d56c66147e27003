package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Bundle;

/** The daily time range of a scene's when (schedule method 1). */
public class ZwaveSceneEveryDay extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SceneTimeView.build(this, 1, result -> {
            setResult(RESULT_OK, result);
            finish();
        }));
    }
}

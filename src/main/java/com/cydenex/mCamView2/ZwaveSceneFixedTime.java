package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Bundle;

/** The fixed start and end of a scene's when (schedule method 4). */
public class ZwaveSceneFixedTime extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SceneTimeView.build(this, 4, result -> {
            setResult(RESULT_OK, result);
            finish();
        }));
    }
}

package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.Bundle;

/** The weekly days and time range of a scene's when (schedule method 2). */
public class ZwaveSceneEveryWeek extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SceneTimeView.build(this, 2, result -> {
            setResult(RESULT_OK, result);
            finish();
        }));
    }
}

package com.cydenex.mCamView2.FermaxHd;

import android.app.Activity;

/**
 * Gateway main page of the tablet screens. The pages address their EventBus messages to it by its
 * class name.
 */
public class GatewayMainPageActivity extends Activity {
}

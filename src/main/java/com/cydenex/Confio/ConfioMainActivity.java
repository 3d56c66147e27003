package com.cydenex.Confio;

import com.cydenex.utility.SVBaseActivity;

/** The main screen of the partner devices. */
public class ConfioMainActivity extends SVBaseActivity {
}

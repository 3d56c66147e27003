/*
 * Shows one list row per camera folder found in a Dropbox account, and opens a calendar playback
 * screen for the camera the user taps. onCreate loads the stored account through a view model,
 * shows a progress dialog and starts a 20-second timer, then asks CamIDTask for camera IDs on a
 * background thread. For each ID, getFileList asks DataDateTask for that camera's dates and stores
 * them at the camera's index. handler_button is where the paths meet: message 0 comes when every
 * date lookup has completed, message 1 comes from the timer, and both refresh the adapter. The
 * adapter count stays 0 until the camera arrays are filled, so rows are only built after that.
 */
package com.cydenex.mCamView2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.dropbox.AccountData;
import com.cydenex.dropbox.CamIDTask;
import com.cydenex.dropbox.DataDateTask;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.DropBoxFolderListViewModel;

import java.util.ArrayList;

public class DropBoxFolderList extends FragmentActivity implements AbsListView.OnScrollListener {

    private static final String _TAG = "DropBoxFolderList";

    /**
     * Camera IDs in the order CamIDTask returned them; index i here, row i of drop_box_file_data,
     * roid[i] and list position i all refer to the same camera.
     */
    public String[] G_text;
    /**
     * Date strings per camera; getFileList fills only the first roid[i] entries of row i, so later
     * slots in a 40-slot row can stay null.
     */
    public String[][] drop_box_file_data;
    /**
     * Number of dates each camera's lookup returned, used to bound reads of drop_box_file_data.
     */
    public int[] roid;
    public DropBoxData db;
    ZwaveShareData shareData;
    Bundle bundle;
    ListAdapter listAdapter = null;
    CountDownTimer timeOut;
    /**
     * Row count at which onScroll calls removeFooterView.
     */
    int total_count = 3;
    ListView list;
    int g_size = 0;
    int visibleItemCount;
    int lastItem;
    int scrollState;
    ArrayList<String> contactList = new ArrayList<>();
    /**
     * Overwritten by every date callback, so it only holds the list from the most recent one to
     * complete.
     */
    ArrayList<String> contactList2 = new ArrayList<>();
    CustomProgressDialog custom_dialog;

    public static String getTag() {
        return _TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        shareData = ZwaveShareData.instance();
        // The adapter starts with count 0, so the list stays empty until the camera IDs arrive.
        listAdapter = new ListAdapter();
        setContentView(R.layout.sd_card_info_view);

        Typeface newFont = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        ViewGroup relayout = findViewById(R.id.relayout);
        shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));

        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        LayoutInflater mInflater = LayoutInflater.from(this);

        TextView tv = findViewById(R.id.title_txt);
        tv.setText(getResources().getString(R.string.drop_box));

        //create the ViewModel for Activity
        DropBoxFolderListViewModel viewModel = new ViewModelProvider(this).get(DropBoxFolderListViewModel.class);

        custom_dialog = CustomProgressDialog.createDialog(this);
        try {
            // Failures to show the dialog are only logged, so onCreate carries on and the list
            // still loads.
            custom_dialog.show();
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }

        bundle = getIntent().getExtras();

        //Load the data from realm DB
        db = viewModel.getSelectDropBoxInfoFromRealm();

        // A 1-second tick with an empty onTick; only onFinish matters. It sends message 1 after 20
        // seconds so the dialog is dismissed even when some lookups never count towards
        // excuteCount, because onError does not increase it.
        timeOut = new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                handler_button.sendEmptyMessage(1);
            }
        };
        timeOut.start();

        Thread GetCamID = new Thread(new Runnable() {
            @Override
            public void run() {
                // Access the Dropbox account with an access token
                new CamIDTask(db, new CamIDTask.Callback() {
                    @Override
                    public void onComplete(AccountData data) {
                        // Arrays are sized to the camera count here; for example, 3 cameras give 3
                        // names, a 3-by-40 date table and 3 counts.
                        contactList = data.getCamIdList();
                        // The adapter count is set on the UI thread once G_text is filled.
                        g_size = contactList.size();
                        G_text = new String[g_size];
                        // Each camera starts with 40 date slots; getFileList enlarges a row when
                        // more dates arrive.
                        drop_box_file_data = new String[g_size][40];
                        roid = new int[g_size];

                        for (int i = 0; i < g_size; i++) {
                            G_text[i] = contactList.get(i).toString();
                            // Passing the index lets each date result land in its own camera's
                            // row, whatever order the lookups finish in.
                            getFileList(G_text[i], i);

                            Log.i(_TAG, "G txt " + G_text[i]);
                        }
                        // Posted to handler_button, which runs on the main thread, because the
                        // adapter count and notifyDataSetChanged must be changed on the UI thread.
                        handler_button.post(new Runnable() {
                            @Override
                            public void run() {
                                listAdapter.count = g_size;
                                listAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(_TAG, "onError: camIdTask");
                    }
                }).excute();
            }
        });
        GetCamID.start();

        Button continueButton = (Button) findViewById(R.id.back_btn);
        continueButton.setSelected(true);
        // The back button dismisses the dialog, clears pending work on
        // SeleteForePlaybackFunction.handler, then closes the screen.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (custom_dialog != null && custom_dialog.isShowing()) {
                        custom_dialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Log.i(_TAG, e.toString());
                } catch (IllegalArgumentException e) {
                    Log.i(_TAG, e.toString());
                } catch (WindowManager.BadTokenException e) {
                    Log.i(_TAG, e.toString());
                }

                // A null token removes every pending message and runnable on that handler.
                SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
                finish();
            }
        }); // End of continueButton.setOnClickListener

        list = (ListView) findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnScrollListener(this);
    }

    @Override
    protected void onResume() {
        // Clears the same handler each time this screen comes back to the foreground.
        SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
        Log.i(_TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        try {
            // The playback handler is cleared here only when the dialog is still showing, unlike
            // the back button, which always clears it.
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
                SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
            }
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }

        Log.i(_TAG, "onBack");
        super.onBackPressed();
    }

    /**
     * Fetches one camera's date list and stores it in row i. A list longer than the row replaces
     * it: 55 dates give a new 55-slot row, while 12 dates fill the first 12 of the 40 slots, and
     * roid[i] becomes 12 in that case.
     */
    public void getFileList(String camID, int i) {

        // A local copy of i is captured by the callback.
        int m = i;
        // Access the Dropbox account with an access token
        new DataDateTask(db.access_token, camID, new DataDateTask.Callback() {
            @Override
            public void onComplete(AccountData data) {
                contactList2 = data.getDateList();
                int z = contactList2.size();
                roid[m] = z;
                if (z > drop_box_file_data[m].length) {
                    drop_box_file_data[m] = new String[z];
                }

                for (int j = 0; j < z; j++) {
                    drop_box_file_data[m][j] = contactList2.get(j).toString();
                }
                // Counts completed lookups; with 3 cameras, the third onComplete brings it to 3,
                // dismisses the dialog and sends message 0.
                excuteCount++;
                if (excuteCount == g_size) {
                    try {
                        if (custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                        Log.i(_TAG, e.toString());
                    } catch (NullPointerException e) {
                        Log.i(_TAG, e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(_TAG, e.toString());
                    }
                    handler_button.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e(_TAG, "onError: dateDateTask");
            }
        }).excute();
    }

    /**
     * Starts at 0 and is only increased by successful date callbacks.
     */
    int excuteCount = 0;

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Index of the last visible row; for example, first visible 4 with 5 visible gives 8.
        lastItem = firstVisibleItem + visibleItemCount - 1;

        if (listAdapter.count >= total_count) {
            list.removeFooterView(arg0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int state) {
        scrollState = state;
    }

    // 0: all date lists loaded, 1: loading timed out
    @SuppressLint("HandlerLeak")
    private Handler handler_button = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Cancelling the timer stops a later message 1 from following a completed
                    // load.
                    timeOut.cancel();
                    listAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    try {
                        if (custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                        Log.i(_TAG, e.toString());
                    } catch (NullPointerException e) {
                        Log.i(_TAG, e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(_TAG, e.toString());
                    }
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 셋팅되는 리스트 아이템 클래스
    class ListAdapter extends BaseAdapter {
        /**
         * Set from onCreate once the camera arrays exist; getView must only be asked for positions
         * below it.
         */
        int count = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Item and ID are both just the position, since the data lives in the outer arrays.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and convertView is not reused.
            View v = LayoutInflater.from(DropBoxFolderList.this).inflate(R.layout.sd_card_info_item_ui, null);
            Typeface newFont = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
            ViewGroup relayout = v.findViewById(R.id.relayout);
            shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));

            TextView camera_name = v.findViewById(R.id.camera_name);
            TextView camera_id = v.findViewById(R.id.camera_id);

            // The ID is split on "-", and the second part is shown and passed on; for example,
            // "A-cam01" gives "cam01".
            final String[] strs = G_text[position].split("-");

            camera_name.setText(strs[1]);
            camera_id.setText("");
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("CameraID", strs[1]);
                    bundle.putInt("position", position);
                    bundle.putStringArray("G_text", G_text);
                    // Bundle has no putter for a 2-D string array, so the table goes in as a
                    // Serializable.
                    bundle.putSerializable("drop_box_file_data", drop_box_file_data);
                    bundle.putIntArray("roid", roid);

                    intent.putExtras(bundle);
                    intent.setClass(arg0.getContext(), CalendarDropBoxPlayback.class);
                    startActivity(intent);
                }
            });
            return v;
        }
    }
}

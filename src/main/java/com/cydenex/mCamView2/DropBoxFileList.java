/*
 * Lists the recordings in a Dropbox folder and lets the user play, download or delete them. The
 * folder path comes from the intent extra "get_file_list_play", and the listing is fetched on a
 * background thread with the access token read through the view model. Names ending in .crf are
 * shown as HH:MM:SS times, and names ending in .rfd are kept aside for deletes. handler_button
 * builds the adapter once the listing returns. A row tap either opens the player or, in edit mode,
 * toggles the row in removeList, which drives a popup offering multi-download or delete. Every
 * action rebuilds a file path from the displayed time text, so list, removeList and the paths must
 * all use that one format.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.dropbox.AccountData;
import com.cydenex.dropbox.DelectFileTask;
import com.cydenex.dropbox.FileListTask;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.MultiPlaybackDownloader;
import com.cydenex.utility.Dialog.PlaybackPopupWindow;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.DropBoxFileListViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public class DropBoxFileList extends FragmentActivity {
    private static final String _TAG = "DropBoxFileList";
    Bundle bundle;
    ListView listview;
    /**
     * Display strings in HH:MM:SS form, one per .crf entry, in listing order; deletes remove
     * entries by matching this text.
     */
    List<String> list = new ArrayList<>();
    /**
     * Names of local temp files under external storage; all three are deleted before each playback
     * starts.
     */
    String drop_box_path = "dropbox_temp.crf";
    String drop_box_db_path = "dropbox_temp.db";
    String drop_box_db_path_journal = "dropbox_temp.db-journal";
    ZwaveShareData shareData = ZwaveShareData.instance();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    DropboxAdapter mAdapter;
    /**
     * Count of every listing entry, not only .crf ones; it bounds the parse loop.
     */
    int list_size;
    CustomProgressDialog custom_dialog;
    /**
     * Dropbox folder path from the intent; it prefixes every play, download and delete path built
     * below.
     */
    String get_file_string;
    /**
     * Holds the last path built; createDelectJson also overwrites it.
     */
    String play_file_string;
    DropBoxData db;
    ArrayList<String> fileListArray = new ArrayList<>();
    boolean dontPlay = false;
    /**
     * Edit mode: rows show checkboxes and taps select rows instead of playing them.
     */
    boolean delectMode = false;
    /**
     * Selected time strings; the popup is shown while this is non-empty.
     */
    ArrayList<String> removeList = new ArrayList<>();
    /**
     * Full .rfd names from the listing, matched to a selected .crf by its HHMMSS digits when a
     * delete request is built.
     */
    ArrayList<String> rfdList = new ArrayList<>();
    ViewGroup root;
    MultiPlaybackDownloader multiPlaybackDownloader;
    private PlaybackPopupWindow mPopupWindow;
    /**
     * Guards against calling show on the popup again while it is already visible.
     */
    private boolean isShowPopupWindow = false;
    private DropBoxFileListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_file2layout);
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        root = findViewById(R.id.relayout);
        shareData.setFont(root, AppUtils.getTypefaceByCustom(getAssets()));
        // The crash handler is installed unless SplashScreen has switched crash handling off.
        if (!SplashScreen.disable_chash_handle) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        viewModel = new ViewModelProvider(this).get(DropBoxFileListViewModel.class);
        custom_dialog = CustomProgressDialog.createDialog(this);
        // The progress dialog stays up until the listing callback dismisses it; exceptions from
        // show when the window is not usable are only logged.
        try {
            if (!custom_dialog.isShowing())
                custom_dialog.show();
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
        // The popup must exist before any row can be selected, because row taps call show on it.
        setPopupWindow();
        listview = (ListView) findViewById(R.id.list);
        // The launching intent must carry extras, otherwise bundle is null and the next line
        // throws.
        bundle = this.getIntent().getExtras();
        get_file_string = bundle.getString("get_file_list_play");
        // db supplies the access_token used for listing, download and delete, and it is passed on
        // to the player.
        db = viewModel.getSelectDropBoxInfoFromRealm();
        // The listing request runs off the UI thread; results reach the UI through handler_button.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("alex", "get_file_string = "+get_file_string);
                FileListTask fileListTask = new FileListTask(db.access_token, get_file_string, new FileListTask.Callback() {
                    @Override
                    public void onComplete(AccountData result) {
                        fileListArray = result.getFileList();
                        list_size = fileListArray.size();
                        for (int i = 0; i < list_size; i++) {
                            // Lowercased only for the suffix tests; the displayed text is cut from
                            // the original name.
                            String temp_date = fileListArray.get(i).toString().toLowerCase();
                            if (temp_date.endsWith(".crf")) {
                                // File names start with HHMMSS; show them as HH:MM:SS
                                String temp_date2 = fileListArray.get(i).toString();
                                // For example "083015.crf" becomes "08:30:15"; names shorter than
                                // six characters would throw here.
                                String crop_date = temp_date2.substring(0, 2) + ":" + temp_date2.substring(2, 4) + ":" + temp_date2.substring(4, 6);
                                list.add(crop_date);
                            }
                            if (temp_date.endsWith(".rfd")) {
                                rfdList.add(fileListArray.get(i).toString());
                            }
                        }

                        // Message 0 is sent on success and on error, so the adapter and footer
                        // always get built; after an error the list is simply empty.
                        handler_button.sendEmptyMessage(0);

                        try {
                            if (custom_dialog.isShowing()) {
                                custom_dialog.dismiss();
                            }
                        } catch (NullPointerException e) {
                            Log.i(_TAG, e.toString());
                        } catch (IllegalArgumentException e) {
                            Log.i(_TAG, e.toString());
                        } catch (WindowManager.BadTokenException e) {
                            Log.i(_TAG, e.toString());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(_TAG, "onError: fileListTask");
                        handler_button.sendEmptyMessage(0);
                        try {
                            if (custom_dialog.isShowing()) {
                                custom_dialog.dismiss();
                            }
                        } catch (NullPointerException | IllegalArgumentException | WindowManager.BadTokenException ex) {
                            Log.i(_TAG, ex.toString());
                        }
                    }
                });

                fileListTask.excute();
            }
        });

        thread.start();

        Button dropBoxListSettingsBack = (Button) findViewById(R.id.dropbox_list_settings_back);
        dropBoxListSettingsBack.setSelected(true);
        dropBoxListSettingsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending messages on SeleteForePlaybackFunction.handler are dropped before
                // leaving, as onBackPressed also does.
                SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
                finish();
            }
        });

        Button remove = (Button) findViewById(R.id.remove);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap enters edit mode and relabels the button; the next tap leaves edit
                // mode and drops any selection.
                if (!delectMode) {
                    delectMode = true;
                    remove.setText(getString(R.string.cancel));
                } else {
                    // The popup is only visible when something is selected, so it needs dismissing
                    // only in the non-empty case.
                    if (removeList.isEmpty()) {
                        delectMode = false;
                        remove.setText(getString(R.string.playback_edit));
                    } else {
                        delectMode = false;
                        remove.setText(getString(R.string.playback_edit));
                        removeList.clear();
                        mPopupWindow.dismiss();
                        isShowPopupWindow = false;
                    }
                }
                // mAdapter is null until message 0 has been handled.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setPopupWindow() {
        mPopupWindow = new PlaybackPopupWindow(this, new PlaybackPopupWindow.Callback() {
            @Override
            public void onDownloadClick() {
                if (removeList.size() > 0) {
                    String timeSplit[];
                    ArrayList<String> downloadPathList = new ArrayList<>();
                    // Each selected time is mapped back to a file path, for example "08:30:15" in
                    // folder "/cam" gives "/cam/083015.crf".
                    for (int i = 0; i < removeList.size(); i++) {
                        timeSplit = removeList.get(i).split(":");
                        downloadPathList.add(get_file_string + "/" + timeSplit[0] + timeSplit[1] + timeSplit[2] + ".crf");
                    }
                    multiPlaybackDownloader = new MultiPlaybackDownloader(DropBoxFileList.this, NewCameraMainPage.cd, downloadPathList, db.access_token);
                    multiPlaybackDownloader.startDownload();
                }
            }

            @Override
            public void onDeleteClick() {
                Log.e("alex", "delectJson = "+createDelectJson(removeList));
                new AlertDialogiOSLike(DropBoxFileList.this)
                        .setTitle(R.string.schedule_sd_card_delete_title)
                        .setMessage(R.string.schedule_sd_card_delete_msg)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete body is built at confirm time from the current
                                // removeList, so it holds the .crf paths plus any matching .rfd
                                // paths.
                                new DelectFileTask(db.access_token, createDelectJson(removeList), new DelectFileTask.Callback() {
                                    @Override
                                    public void onComplete(String result) {
                                        // Rows are removed by their display text before removeList
                                        // is cleared, which is why the clear comes after the loop.
                                        for (int i = 0; i < removeList.size(); i++) {
                                            list.remove(removeList.get(i));
                                        }
                                        // Message 1 only redraws; the adapter already reads list
                                        // directly.
                                        handler_button.sendEmptyMessage(1);
                                        removeList.clear();
                                        isShowPopupWindow = false;
                                        dismissPopupWindow();
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // On failure only the popup is closed and the list
                                        // redrawn; removeList and isShowPopupWindow keep their
                                        // values.
                                        dismissPopupWindow();
                                    }
                                }).excute();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false)
                        .create()
                        .show();
            }
        });
    }

    /**
     * Message 0 is sent once after the first listing loads and builds the adapter and footer.
     * Message 1 refreshes the list after a delete. The adapter exists only after message 0, so
     * taps on the remove button before that skip the list refresh.
     */
    private Handler handler_button = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 0 creates the adapter, so it must be handled before any message 1 arrives.
            switch (msg.what) {
                case 0:
                    mAdapter = new DropboxAdapter(DropBoxFileList.this);
                    // The footer is added before setAdapter, which older platform versions require
                    // for addFooterView.
                    addListFooter();
                    listview.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Caches a row's views in the row tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView time;
        CheckBox delete_bt;
        int position;
    }

    public class DropboxAdapter extends BaseAdapter {
        private LayoutInflater myInflater;

        public DropboxAdapter(Context c) {
            myInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            // The count covers list only; the footer is managed separately by ListView.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = myInflater.inflate(R.layout.playback_list_layout2, null);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.delete_bt = (CheckBox) convertView.findViewById(R.id.re_btn);

                holder.position = position;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row may still show the previous row's check, so it is cleared here
                // and set again below only if this row is selected.
                holder.delete_bt.setChecked(false);
            }


            holder.time.setText(list.get(position));
            if (delectMode) {
                holder.delete_bt.setVisibility(View.VISIBLE);
                // Checked state comes from removeList membership by text, not from the view, so it
                // survives recycling.
                if (removeList.contains(holder.time.getText().toString())) {
                    holder.delete_bt.setChecked(true);
                }
            } else {
                holder.delete_bt.setVisibility(View.INVISIBLE);
            }

            // A fresh listener is set on each bind so it acts on the row's current holder and
            // text.
            holder.time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delectMode) {
                        // Toggles both the checkbox and removeList together; the first selection
                        // shows the popup and removing the last one hides it.
                        if (!holder.delete_bt.isChecked()) {
                            holder.delete_bt.setChecked(true);
                            removeList.add(holder.time.getText().toString());

                            if (removeList.size() > 0 && !isShowPopupWindow) {
                                isShowPopupWindow = true;
                                mPopupWindow.setRootLayout(root).withGravity(Gravity.BOTTOM, 0, 0).show();
                            }
                        } else {
                            holder.delete_bt.setChecked(false);
                            removeList.remove(holder.time.getText().toString());

                            if (removeList.size() == 0) {
                                isShowPopupWindow = false;
                                mPopupWindow.dismiss();
                            }
                        }
                    } else {
                        // Clears the local temp files at fixed names before the player is opened.
                        File drop_box_temp_file = new File(Environment.getExternalStorageDirectory(), drop_box_path);
                        drop_box_temp_file.delete();
                        drop_box_temp_file = new File(Environment.getExternalStorageDirectory(), drop_box_db_path);
                        drop_box_temp_file.delete();
                        drop_box_temp_file = new File(Environment.getExternalStorageDirectory(), drop_box_db_path_journal);
                        drop_box_temp_file.delete();
                        String itemValue = holder.time.getText().toString();
                        String temp_date[] = itemValue.split(":");
                        // Rebuilds the file path from the display text, for example "12:05:09"
                        // becomes get_file_string + "/120509.crf".
                        play_file_string = get_file_string + "/" + temp_date[0] + temp_date[1] + temp_date[2] + ".crf";
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        Log.e("alex", "get_file_string = " + get_file_string + "itemValue = " + itemValue);
                        b.putString("play_file_string", play_file_string);
                        b.putSerializable("DropBoxData", db);
                        intent.putExtras(b);
                        intent.setClass(DropBoxFileList.this, DropBoxPlayVideoActivity.class);
                        // The player is not started while MessageReceivedActivity.goPushViedo is
                        // set.
                        if (!MessageReceivedActivity.goPushViedo) {
                            startActivity(intent);
                        }
                        Log.i(_TAG, "play_file_string = " + play_file_string);
                    }
                }
            });

            return convertView;
        }
    }

    private void dismissPopupWindow() {
        // Posts to the main looper so the popup and adapter are touched on the UI thread,
        // whichever thread calls this.
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                mPopupWindow.dismiss();
                // mAdapter is set by this point, because the popup can only be opened from adapter
                // rows.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
        Log.i(_TAG, "onBack");
        super.onBackPressed();
    }

    private void addListFooter() {
        LayoutInflater inflater;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching to a parent; addFooterView takes ownership of the view.
        View v1 = inflater.inflate(R.layout.live_foot, null, false);
        listview.addFooterView(v1);
    }

    /**
     * Builds comma-separated JSON objects with no enclosing brackets, one for each selected .crf
     * path, each followed by a matching .rfd path if one exists. With folder "/cam", input
     * ["08:30:15"] and rfdList ["083015.rfd"], it returns {"path": "/cam/083015.crf"},{"path":
     * "/cam/083015.rfd"}. The trailing comma is cut off at the end. With empty input, builder
     * stays empty and that final substring throws StringIndexOutOfBoundsException.
     */
    public String createDelectJson(ArrayList<String> input) {
        String temp_date[];
        String encoding;
        StringBuilder json = new StringBuilder();
        String builder = "";
        for (int i = 0; i < input.size(); i++) {
            temp_date = input.get(i).split(":");
            play_file_string = get_file_string + "/" + temp_date[0] + temp_date[1] + temp_date[2] + ".crf";
            String path = "{\"path\": \"" + play_file_string + "\"}";
            encoding = "";
            for (int j = 0; j < rfdList.size(); j++) {
                // Matches any .rfd name that contains the six digits; if several match, the last
                // one found is used.
                if (rfdList.get(j).contains(temp_date[0] + temp_date[1] + temp_date[2])) {
                    String rfdPath = get_file_string + "/" + rfdList.get(j);
                    encoding = "{\"path\": \"" + rfdPath + "\"},";
                }
            }
            json.append(path + ",");
            json.append(encoding);
            // builder is reassigned on every pass, so after the loop it holds the whole string
            // with one trailing comma.
            builder = json.toString();
        }
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    protected void onDestroy() {
        // Stops the downloader's handler callbacks before the activity goes away, since they would
        // otherwise keep running against it.
        if (multiPlaybackDownloader != null) {
            multiPlaybackDownloader.stopHandlerCallback();
        }

        super.onDestroy();
    }
}

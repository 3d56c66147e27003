/*
 * Activity listing the camera folders of the selected Dropbox account. onCreate loads the selected
 * account from the view model and asks the shared DropboxPlaybackGetter for camera IDs, then fills
 * the list when they arrive. Tapping a row asks the same getter for that camera's dates and files,
 * and opens DropboxPlaybackCalendar on success. A loading dialog covers each request and is
 * dismissed in every callback. A missing refresh token sends result 281 with the account name and
 * closes the activity.
 */
package com.cydenex.mCamView2.DropboxPlayback;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.DropBoxData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.DropBoxFolderListViewModel;

import java.util.ArrayList;

public class DropboxPlaybackCamList extends FragmentActivity {
    ZwaveShareData shareData = ZwaveShareData.instance();
    private final String _TAG = "DropboxPlaybackCamList";
    private DropBoxData db;

    /**
     * This list is the activity's own copy of the getter's camera IDs, filled once when the fetch
     * completes. Each entry must contain a dash, because rows show the part after the first dash.
     */
    private ArrayList<String> camIdList;

    DropboxPlaybackGetter dropboxDataGetter = DropboxPlaybackGetter.getInstance();
    private LoadingDialog custom_dialog;
    private String CurrentSelectCamId = "";
    private DropBoxFolderListViewModel viewModel;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_card_info_view);
        ViewGroup relayout = (ViewGroup)findViewById(R.id.relayout);
        shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));
        TextView title = (TextView) findViewById(R.id.title_txt);
        title.setText(getResources().getString(R.string.drop_box));

        viewModel = new ViewModelProvider(this).get(DropBoxFolderListViewModel.class);

        custom_dialog = new LoadingDialog(this, 17);
        if (!custom_dialog.isShowing()) {
            custom_dialog.show();
        }
        // get current selected DropBox data.
        db = viewModel.getSelectDropBoxInfoFromRealm();

        // The adapter is created before the fetch so the callback can notify it. The getter posts
        // its callbacks to the main looper, so they run after onCreate returns, by which time the
        // adapter is attached to the ListView.
        ListAdapter adapter = new ListAdapter();
        camIdList = new ArrayList<>();
        dropboxDataGetter.doGetCamIDTask(db, new DropboxPlaybackGetter.GetCamIdCallback() {
            @Override
            public void onComplete() {
                // Appends to the list that was just emptied in onCreate, so the IDs appear once
                // per activity instance.
                camIdList.addAll(dropboxDataGetter.getCamIdList());
                adapter.notifyDataSetChanged();
                if (custom_dialog != null && custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }
            }

            @Override
            public void onFail(String err) {
                // Only this exact message opens the login-again dialog. Any other failure just
                // dismisses the loading dialog and leaves the list empty. The null check guards
                // the equals call.
                if (err != null && !err.isEmpty() && err.equals("refresh token is null")) {
                    new AlertCustomDialog(DropboxPlaybackCamList.this)
                            .setTitle(R.string.dropbox_auth_error)
                            .setMessage(R.string.dropbox_login_again)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                Bundle conData = new Bundle();
                                conData.putString("name",db.user_name);
                                Intent intent = new Intent();
                                intent.putExtras(conData);
                                // Result code 281 and the "name" extra tell the calling screen
                                // which account needs to log in again.
                                setResult(281,intent);
                                DropboxPlaybackCamList.this.finish();
                            })
                            .setCancelButtonGone()
                            .create()
                            .show();
                }
                if (custom_dialog != null && custom_dialog.isShowing()) {
                    custom_dialog.dismiss();
                }
            }
        });

        Button backBtn = findViewById(R.id.back_btn);
        backBtn.setSelected(true);
        backBtn.setOnClickListener(view -> finish());
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(adapter);
    }

    /**
     * Rows follow camIdList: the count is its size, and both getItem and getItemId return the
     * position itself rather than the ID string.
     */
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return camIdList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(DropboxPlaybackCamList.this)
                    .inflate(R.layout.sd_card_info_item_ui, null);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
            ViewGroup relayout = (ViewGroup)convertView.findViewById(R.id.relayout);
            shareData.setFont(relayout, AppUtils.getTypefaceByCustom(getAssets()));

            TextView tvCamName = convertView.findViewById(R.id.camera_name);
            TextView tvCamId = convertView.findViewById(R.id.camera_id);
            // Shows the second dash-separated part of the path; "abc-cam01" displays as "cam01".
            // An ID with no dash would throw here.
            tvCamName.setText(camIdList.get(position).split("-")[1]);
            tvCamId.setText("");

            // Each tap shows the loading dialog, and each of the three outcomes below dismisses it
            // before acting.
            convertView.setOnClickListener(v -> {
                if (custom_dialog != null && !custom_dialog.isShowing()) {
                    custom_dialog.show();
                }

                dropboxDataGetter.doGetDateListAndFileList(camIdList.get(position), new DropboxPlaybackGetter.GetDateListAndFileback() {
                    @Override
                    public void onComplete() {
                        if (custom_dialog != null && custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                        }
                        // The intent carries no extras. The chosen camera and its file lists stay
                        // in the shared DropboxPlaybackGetter, which doGetDateListAndFileList has
                        // just filled.
                        Intent intent = new Intent();
                        intent.setClass(DropboxPlaybackCamList.this, DropboxPlaybackCalendar.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onNoData() {
                        if (custom_dialog != null && custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                        }
                        // onNoData means the camera has no date folders or no .crf files, so only
                        // a warning is shown and the screen stays put.
                        new AlertCustomDialog(DropboxPlaybackCamList.this)
                                .setTitle(R.string.warning)
                                .setMessage(R.string.no_recorded_files)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelButtonGone()
                                .create()
                                .show();
                    }

                    @Override
                    public void onFail() {
                        if (custom_dialog != null && custom_dialog.isShowing()) {
                            custom_dialog.dismiss();
                        }
                        ToastUtil.getInstance().showToast(DropboxPlaybackCamList.this, R.string.get_settings_failed);
                    }
                });
            });
            return convertView;
        }
    }
}

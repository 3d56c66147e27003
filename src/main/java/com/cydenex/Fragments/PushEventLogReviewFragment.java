/*
 * Shows the lines of a fixed cache log file in a dialog list and lets the user delete that file.
 * onCreateView wires the back and delete buttons, then calls initData, which reads the file's
 * non-empty lines into eventLists, and then showEvents. showEvents either attaches an
 * EventListAdapter over that list or shows a no-data alert whose OK button cancels this dialog.
 * The adapter reads eventLists directly rather than a copy, so the list must be filled before the
 * adapter is set.
 */
package com.cydenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.PushEventLogLayoutBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class PushEventLogReviewFragment extends DialogFragment {
    private String _TAG = "PushEventLogReview";
    private PushEventLogLayoutBinding binding;
    /**
     * Non-empty lines of the log file in file order; the adapter's row count and row text come
     * straight from this list.
     */
    private ArrayList<String> eventLists = new ArrayList<>();

    /**
     * Builds the dialog with the caller's arguments attached; onCreateView does not read them.
     */
    public static PushEventLogReviewFragment newInstance(Bundle args) {

        PushEventLogReviewFragment frg = new PushEventLogReviewFragment();
        frg.setArguments(args);
        return frg;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = PushEventLogLayoutBinding.inflate(inflater);
        // Cancelling the dialog is the only way back; getDialog() is null when the fragment is not
        // shown as a dialog, so the check avoids a crash in that case.
        binding.backBtn.setOnClickListener(v -> {
            if (getDialog() != null) {
                getDialog().cancel();
            }
        });

        // Deletes the log file, reports the boolean result of delete() in a toast and closes the
        // dialog. When the file is absent, nothing happens and the dialog stays open.
        binding.cleanBtn.setOnClickListener(v -> {
            String caFilePath = String.format(Locale.US, "/data/data/com.brivetor.CameraIppatsu2/cache/touch2see2_test_log.sv");
            File file = new File(caFilePath);
            if (file != null && file.exists()) {
                Toast.makeText(getActivity(), "Delete file result:" + file.delete(), Toast.LENGTH_SHORT).show();
                if (getDialog() != null) {
                    getDialog().cancel();
                }
            }
        });

        // initData must run before showEvents, because showEvents decides between the list and the
        // no-data alert from the size of eventLists.
        initData();
        showEvents();

        // Makes the root consume touches so they do not fall through to views behind it.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    /**
     * An empty list, whether the file was missing, unreadable or held only blank lines, leads to
     * the no-data alert instead of an empty list view.
     */
    private void showEvents() {
        if (eventLists.size() > 0) {
            binding.eventListView.setAdapter(new EventListAdapter(getActivity()));
        } else {
            new AlertCustomDialog(getActivity())
                    .setTitle(R.string.no_data)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        if (getDialog() != null) {
                            getDialog().cancel();
                        }
                    }).create().show();
        }

    }

    /**
     * Reads the log file line by line with the platform default charset. On an IOException the
     * stack trace is printed and any lines read so far stay in eventLists. A missing file shows
     * the no-data alert here.
     */
    private void initData() {
        String caFilePath = String.format(Locale.US, "/data/data/com.brivetor.CameraIppatsu2/cache/touch2see2_test_log.sv");
        File file = new File(caFilePath);
        if (file != null && file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file.getPath());
                DataInputStream dis = new DataInputStream(fis);
                BufferedReader br = new BufferedReader(new InputStreamReader(dis));
                // ready() stops the loop once no more buffered or stream data is available without
                // blocking, which for a local file means end of file.
                while (br.ready()) {
                    String temp = br.readLine();
                    // Blank lines are skipped so they never become empty rows; for example, a file
                    // "a", "", "b" yields two rows.
                    if (temp == null || temp.equals("")) {
                        continue;
                    }
                    eventLists.add(temp);
                }
                br.close();
                dis.close();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            new AlertCustomDialog(getActivity())
                    .setTitle(R.string.no_data)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        if (getDialog() != null) {
                            getDialog().cancel();
                        }
                    }).create().show();
        }
    }

    /**
     * Inner class so it can read the fragment's eventLists; each row is a single text view showing
     * one log line.
     */
    private class EventListAdapter extends BaseAdapter {
        private Context mContext;

        public EventListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return eventLists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated for every call and convertView is ignored, so rows are
            // never recycled.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.alexa_setup_child, parent, false);
            TextView textView = itemView.findViewById(R.id.alexa_child_text);
            // When a line contains "=====> ", the text before it and the text after it go on two
            // rows. A line without the marker, or with nothing after it, is shown whole.
            // Text after a second marker is dropped.
            String[] parts = eventLists.get(position).split("=====> ");
            textView.setText(parts.length > 1 ? parts[0] + "\n" + parts[1] : eventLists.get(position));
            textView.setTextSize(14f);
            return itemView;
        }
    }
}

/*
 * Builds one page of the live page's room grid from the view model's room list, four rooms per
 * page. Each tile shows the room's name and its power and alarm switches, taken from the
 * activity's state map, and its taps post RoomEvents to the view model. A switch change blocks
 * further taps on this page and shows that tile's wheel until the page calls stopProgressAnimation
 * and setClickable(true). notifyDataSetChanged forgets the old wheels before the tiles are
 * rebuilt.
 */
package com.cydenex.mCamView2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page (four rooms) of the gateway live page's room grid: each room's name, its power and
 * alarm switches (their states in the page's powerAlarmState_map: index 0 power, 1 alarm) and a
 * wheel while a switch is being sent. Taps go to the view model's room events.
 */
public class RoomGridViewAdapter extends BaseAdapter {
    private static final int ROOMS_PER_PAGE = 4;
    private final LiveVideoActivityZ activity;
    private final int page;
    private final LiveVideoActivityZViewModel viewModel;
    private final List<ProgressBar> wheels = new ArrayList<>();
    private boolean clickable = true;

    public RoomGridViewAdapter(LiveVideoActivityZ activity, int page, LiveVideoActivityZViewModel viewModel) {
        this.activity = activity;
        this.page = page;
        this.viewModel = viewModel;
    }

    /**
     * Slices this page out of the full list with both ends capped at its size: with 10 rooms, page
     * 2 gets indexes 8 and 9, and page 3 gets an empty slice rather than an error.
     */
    private List<ZwaveRoomInfoData> rooms() {
        ArrayList<ZwaveRoomInfoData> all = viewModel.getZwaveRoomInfoDatas().ZwaveRoomAllInfoDataArray;
        int from = Math.min(page * ROOMS_PER_PAGE, all.size());
        return all.subList(from, Math.min(from + ROOMS_PER_PAGE, all.size()));
    }

    @Override
    public int getCount() {
        return rooms().size();
    }

    @Override
    public Object getItem(int position) {
        return rooms().get(position);
    }

    @Override
    public long getItemId(int position) {
        return rooms().get(position).room_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZwaveRoomInfoData room = rooms().get(position);
        View tile = LayoutInflater.from(activity).inflate(R.layout.room_grid_item, parent, false);
        ((TextView) tile.findViewById(R.id.room_name)).setText("unassigned".equalsIgnoreCase(room.room_name) ? activity.getString(R.string.unassigned) : room.room_name);
        // Keyed by the room id as text; a room with no entry, or no map at all, shows both
        // switches on.
        Integer[] state = activity.powerAlarmState_map == null ? null : activity.powerAlarmState_map.get(room.room_id + "");
        ToggleButton power = tile.findViewById(R.id.room_power);
        // Switch states are set before the listeners below are attached, so binding does not fire
        // a change event.
        power.setChecked(state == null || state[0] != 0);
        ToggleButton alarm = tile.findViewById(R.id.room_alarm);
        alarm.setChecked(state == null || state[1] != 0);
        ProgressBar wheel = tile.findViewById(R.id.room_wheel);
        // Collected so stopProgressAnimation can hide every tile's wheel on this page.
        wheels.add(wheel);
        tile.setOnClickListener(v -> {
            if (clickable)
                viewModel.getRoomInsideEvent().setValue(new RoomEvent(room.room_id, room.room_name, room.cam_id, false));
        });
        power.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> {
            // While a send is under way the change is undone by flipping the switch back, and
            // nothing is sent.
            if (!clickable) { b.setChecked(!checked); return; }
            // Writes into the array taken from the state map, so a rebuilt tile shows the new
            // state.
            if (state != null) state[0] = checked ? 1 : 0;
            startSending(wheel);
            viewModel.getRoomPowerChangeEvent().setValue(new RoomEvent(room.room_id, room.room_name, room.cam_id, checked));
        });
        alarm.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> {
            if (!clickable) { b.setChecked(!checked); return; }
            if (state != null) state[1] = checked ? 1 : 0;
            startSending(wheel);
            viewModel.getRoomAlarmChangeEvent().setValue(new RoomEvent(room.room_id, room.room_name, room.cam_id, checked));
        });
        return tile;
    }

    /** While a switch is sent the grid takes no taps; the page ends it with stopProgressAnimation. */
    private void startSending(ProgressBar wheel) {
        // Nothing in this class sets this back to true; only setClickable does.
        clickable = false;
        wheel.setVisibility(View.VISIBLE);
    }

    public void stopProgressAnimation() {
        for (ProgressBar wheel : wheels) wheel.setVisibility(View.GONE);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every tile is inflated anew on rebuild, so the old tiles' wheels are dropped first.
        wheels.clear();
        super.notifyDataSetChanged();
    }
}

package com.cydenex.mCamView2;

import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.triggertrap.seekarc.SeekArc;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
	SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener{
	List<View> viewList;
	ViewPagerListen mViewPager;
	View view;
	View view2;
	View v2;
	LinearLayout dotLayout;
	ImageView dotViews[];
	int currentPage = 0;
	RelativeLayout zwave_x1,zwave_x2;
	HorizontalScrollView zwave_hs_all_device , zwave_hs2_all_device;
	ZwaveRoomInfoData zRoomData_get;
	RelativeLayout zwave_rl_all_device_up , zwave_rl_all_device_down ;
	int status;
	int upgrade_failedReason = -1;
	int upgrade_responseCode;
	int percentage;
	CameraData cd;
	private LiveVideoActivityZViewModel viewModel;
	public int temperature_scale_is_Celsius = -1; // initial value -1 (0:F, 1:C)
	RelativeLayout Zwave_room_page[] = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3, Zwave_room_page_4, Zwave_room_page_5, Zwave_room_page_6} ;

	int thermostatInitValue=-1;

	public void toggleScaleAndRefresh(SeekArc seekarc, TextView seekArcProgress, TextView minProgress, TextView ending, TextView maxProgress , View view) {
		String unit ;
		// toggle
		if (cd.temperature_scale_is_Celsius == 0)
			cd.temperature_scale_is_Celsius = 1;
		else
			cd.temperature_scale_is_Celsius = 0;

		// re-calculate
		int progress = convertThermometerSeekArcProgressByScale(seekarc.getProgress());

		if  (cd.temperature_scale_is_Celsius == 0)
		unit = "\u00B0F";
		else
			unit = "\u00B0C";
		seekArcProgress.setText(String.valueOf(progress) + unit);

		// Refresh min, ending, max
		String minAndEnding = cd.temperature_scale_is_Celsius == 0 ? "43\u00B0F" : "6\u00B0C";
		String maxText = cd.temperature_scale_is_Celsius == 0 ? "82" : "28";
		String TT = cd.temperature_scale_is_Celsius == 0 ? "\u00B0F" : "\u00B0C";
		minProgress.setText(minAndEnding);
		ending.setText(maxText);
		maxProgress.setText(TT);
	}

	private void changeThermostatProgress(SeekArc mSeekArc, int targetValue) {
		// clamp to the range of the current scale
		if (cd.temperature_scale_is_Celsius == 0) {
			// Clamps to 43..82 so the stepping loop below can reach the target; outside this range
			// it could never match.
			targetValue = targetValue < 43 ? 43 : targetValue > 82 ? 82 : targetValue;
		} else if (cd.temperature_scale_is_Celsius == 1) {
			targetValue = targetValue < 6 ? 6 : targetValue > 28 ? 28 : targetValue;
		}

		// step the arc until it shows the target value
		int val ;
		// Loops until the mapped value equals the target, stepping progress up by one each pass.
		// It only moves upward, so the arc must start at or below the target, and the clamp above
		// must keep the target inside the range the arc can reach.
		while (true) {
			val = convertThermometerSeekArcProgressByScale(mSeekArc.getProgress());
			if (val == targetValue)
				break;
			else
				mSeekArc.setProgress(mSeekArc.getProgress() + 1);
		}
	}

	private void setupSeekArc(SeekArc mSeekArc, final TextView seekProgress) {
		if (thermostatInitValue == -1)
			thermostatInitValue = cd.temperature_scale_is_Celsius == 0 ? 43 : 6;
        final String s = String.valueOf(thermostatInitValue);

		changeThermostatProgress(mSeekArc, thermostatInitValue);
		seekProgress.setText( cd.temperature_scale_is_Celsius == 0 ?  s + "\u00B0F" : s + "\u00B0C");

		mSeekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
										  boolean fromUser) {
				int val = convertThermometerSeekArcProgressByScale(seekArc.getProgress());
				String s = cd.temperature_scale_is_Celsius == 0 ? "\u00B0F" : "\u00B0C";
				seekProgress.setText(String.valueOf(val)+s);
			}

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {}

			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {}
		});
	}

	private int convertThermometerSeekArcProgressByScale(int progress) {
		int min = 0;
		int max = 0;

		if ( cd.temperature_scale_is_Celsius == 0 ) {
			max = 82;
			min = 43;
		} else if ( cd.temperature_scale_is_Celsius == 1 ) {
			max = 28;
			min = 6;
		}
		// Maps arc progress 0..100 linearly onto [min,max] of the current scale and rounds: with
		// Fahrenheit, progress 50 gives 43 + round(39*0.5) = 63. If the scale is neither 0 nor 1,
		// min and max stay 0 and the result is always 0.
		float addUp = ((float) (((float) progress) / 100));
		addUp = (float) Math.round((max - min) * addUp);
		return (int) (min + addUp);
	}

	public byte[] toByteArray(int value) {
		byte[] ret = new byte[4];
		// Fills from the last slot backwards, giving big-endian order: 0x01020304 becomes {1, 2,
		// 3, 4}.
		for (int i = 3; i > -1; i--) {
			Integer aInt = new Integer(value & 0xff);
			ret[i] = aInt.byteValue();
			value >>= 8;
		}
		return ret;
	}

	int showupgrade(byte[] byte_rep, int len) {
		int index=0;

		status = 0;

		int limit = Math.min(len, byte_rep.length);
		if (limit < 4) {
			Log.i("LiveVideoActivityZ", "upgrade status = " + status);
			return status;
		}

		// The length is read as signed bytes, so a byte 3 above 127 makes it negative and the loop
		// below never runs.
		int data_len = (byte_rep[2] << 8) + byte_rep[3];
		index = 6;

		// Entries are type, length, value triples from offset 6; index + 2 < limit keeps the value
		// byte inside the buffer even when the length field claims more.
		while(index < data_len && index + 2 < limit){
			switch (byte_rep[index]) {
			case 9:
				upgrade_responseCode = byte_rep[index+2];
				Log.i("LiveVideoActivityZ", "upgrade_responseCode == " + upgrade_responseCode);
				break;

			case 30:
				// The first status entry seen while no failure reason is set maps any nonzero
				// status to 5 and marks the reason as 1, so later status entries fall to the else
				// branch.
				if(-1 == upgrade_failedReason){
					status = byte_rep[index+2];
					if (status != 0) status = 5;
					upgrade_failedReason = 1;
				}else{
					percentage=-1;
					status = byte_rep[index+2];
				}
				Log.i("LiveVideoActivityZ", "upgrade_status == " + status);
				break;

			case 10:{
				upgrade_failedReason = byte_rep[index+2];
				Log.i("LiveVideoActivityZ", "upgrade_failedReason == " + upgrade_failedReason);
			}break;

			case 31:
				percentage=byte_rep[index+2];
				Log.i("LiveVideoActivityZ", "percentage == " + percentage);
				break;
			}

			// Moves to the next entry: two header bytes plus the unsigned length, so a length byte
			// of 0xFF advances 257 rather than going backwards.
			index = index + 2 + Utility.toUnsigned(byte_rep[index+1]);
		}

		Log.i("LiveVideoActivityZ", "upgrade status = " + status);
		return status;
	}

	public static long byteArrayTolong(byte[] b) {
		ByteBuffer buffer = ByteBuffer.wrap(b);
		// Reads the first eight bytes as little-endian, so the array must hold at least eight.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		long value = buffer.getLong();

		return value;
	}

	public void initDot(){
		// One dot per page; the dot's tag holds its page index, which onClick reads back.
		dotViews = new ImageView[viewList.size()];
		// 循环取得小点图片
		for (int i = 0; i < dotViews.length; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			ImageView imageView = new ImageView(this); // 创建一个ImageView实例
			imageView.setBackgroundResource(R.drawable.dot);
			imageView.setLayoutParams(layoutParams); // 创建LayoutParams,为小点图片

			dotLayout.addView(imageView); // 将小点图片添加到ViewGroup中
			// Assumes dotLayout was empty before this call, so child i is the dot just added.
			dotViews[i] = (ImageView) dotLayout.getChildAt(i);

			dotViews[i].setSelected(false);
			dotViews[i].setOnClickListener(this);
			dotViews[i].setTag(i);
		}
		currentPage = 0;
		// Requires at least one page in viewList, or index 0 is out of range.
		dotViews[currentPage].setSelected(true); // 选中第一个小点，
	}

	public void setCurrentPage(int pageIndex) {// 设置当前页，即第几页
		if (pageIndex >= 0 && pageIndex < viewList.size()) {
			mViewPager.setCurrentItem(pageIndex);
			mViewPager.getAdapter().notifyDataSetChanged();
		}

	}

	public void setCurrentDot(int pageIndex) {// 设置当前页对应的小点
		// Returns early for an out-of-range index or the page already selected, so the selected
		// state never toggles twice.
		if (pageIndex < 0 || pageIndex > viewList.size() - 1
				|| currentPage == pageIndex) {
			return;
		}
		// 将新页对应的点设置成选中状态
		dotViews[pageIndex].setSelected(true);
		// 将旧页对应的点设置成取消状态
		dotViews[currentPage].setSelected(false);
	}

	@Override
	public void onPageSelected(int pageIndex) {
		setCurrentDot(pageIndex);
		// Updated after setCurrentDot, which needs the old page to clear its dot.
		currentPage = pageIndex;
	}

	@Override
	public void onClick(View v) {// 实现OnClickListener接口的方法
		Log.i("LiveVideoActivityZ", "onclick");
		int position = (Integer) v.getTag(); // 取得被点击对象上我们设置的tag
		setCurrentPage(position); // 设置当前页
		setCurrentDot(position);
		currentPage = position;
	}

	private boolean initRoomFinish = false;

	public void setupRoom() {
		// Runs once; later calls leave the page list as built.
		if (initRoomFinish)
			return;

		if (zRoomData_get.ZwaveRoomAllInfoDataArray.size() == 1) { // if only "unassigned" group. No need to make default page.
			initRoomViewOnlyUnassigned();
		} else {
			initRoomView();
		}
		initRoomFinish = true;
	}

	private void initRoomViewOnlyUnassigned() { // if only "unassigned" group. No need to make default page.
		viewList.add(v2);
		mViewPager.getAdapter().notifyDataSetChanged();
		// Expects one view already in viewList, so the added room view sits at index 1.
		view2 = viewList.get(1);

		Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);

		zwave_rl_all_device_up = (RelativeLayout)view2.findViewById(R.id.zwave_relative_up_all_device);
		zwave_rl_all_device_down = (RelativeLayout)view2.findViewById(R.id.zwave_relative_down_all_device);
		zwave_rl_all_device_up.setVisibility(View.VISIBLE);
		zwave_rl_all_device_down.setVisibility(View.VISIBLE);

		zwave_hs_all_device = new HorizontalScrollView(this);
		zwave_hs2_all_device = new HorizontalScrollView(this);
		zwave_x1 = new RelativeLayout(this);
		zwave_x2 = new RelativeLayout(this);


		zwave_hs_all_device.addView(zwave_x1);
		zwave_rl_all_device_up.addView(zwave_hs_all_device);
		zwave_hs2_all_device.addView(zwave_x2);
		zwave_rl_all_device_down.addView(zwave_hs2_all_device);
		initDot();
		Zwave_room_page[1].setVisibility(View.GONE);
		zwave_rl_all_device_up.setVisibility(View.VISIBLE);
		zwave_rl_all_device_down.setVisibility(View.VISIBLE);
	}

	private void initRoomView(){
		int MAX_VIEW_NUM = 4;
		ArrayList<ZwaveRoomInfoData> rooms = zRoomData_get.ZwaveRoomAllInfoDataArray;
		int amount = rooms.size();

		// Despite its name this is the remainder; one more page holds the leftover rooms, so 9
		// rooms at 4 per page give 3 pages.
		int quotient = amount % MAX_VIEW_NUM;
		int page_amount = amount / MAX_VIEW_NUM;
		if (quotient != 0)
			page_amount += 1;

		GridView gv;
		for (int i = 0; i < page_amount; i++) {
			gv = new GridView(this);
			gv.setAdapter(new RoomGridViewAdapter(this, i, viewModel));
			gv.setClickable(true);
			gv.setFocusable(true);
			gv.setNumColumns(2);
			viewList.add(gv);
		}
		// The adapter must learn of the new pages before initDot sizes the dots from viewList.
		mViewPager.getAdapter().notifyDataSetChanged();

		initDot();
	}
}

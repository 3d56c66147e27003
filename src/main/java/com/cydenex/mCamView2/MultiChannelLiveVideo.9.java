package com.cydenex.mCamView2;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MultiChannelLiveVideo extends FragmentActivity 
implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener
{
	CameraData cd;
	String path;
	boolean change_network_show_disconnect = false;
	private LoadingDialog dialog;
	
	//for playback recording when ipcam disconnect
	int resultCode = RESULT_OK;
	Intent intent;
	Bundle bundle;
	int src_width = 0, src_height = 0;
	/**
	 * One flag per live player, in the same order as livePlayer to livePlayer4.
	 */
	boolean start_rendering[] = new boolean[4];
	boolean end = false;
	
	Button disconnect;
	//to assign the image be save for local playback
	ImageView isnapshot, isnapshot_landspace;
	
	//For camera temperature support
	LineChart chart;
	int day_tmp_temp, day_high_temp, day_low_temp, day_temp_range;
	int month_tmp_temp, month_high_temp, month_low_temp, month_temp_range;
	String[] month_x_array = new String[7];
	String[] month_y_array;
	String[] day_x_array = new String[7];
	String[] day_y_array;
	
	int f_day_tmp_temp, f_day_high_temp, f_day_low_temp, f_day_temp_range;
	int f_month_tmp_temp, f_month_high_temp, f_month_low_temp, f_month_temp_range;
	String[] f_day_y_array;
	String[] f_month_y_array;
	TemperatureData temp_data;
	int now_time;
	Double[] data_month;
	Double[] data_day;
	Double[] f_data_month;
	Double[] f_data_day;
	
	boolean show_disconnect_dialog = false;
	boolean record_close_status = false;
	boolean isWaitRecording = false;
	//for keep IPCam open or not when Screen turns off
	String push_play_status = null;
	
	//for mulitChannel
	ViewPagerListen mViewPager;
	int currentPage = 0;
	List<View> viewList;
	ImageView[] dotViews;
	
	//For Multi Channel Live View
	SVideoPlayer2 livePlayer;
	SVideoPlayer2 livePlayer2;
	SVideoPlayer2 livePlayer3;
	SVideoPlayer2 livePlayer4;
	private int sendChannel = 0;
	
	TextView video_audio_status;
	TextView pan_tilt_control_status;
	TextView resolution_status;
	private static boolean isRecording;	
	
	int audio_command_control = -1, button_status = 1;
	View view2, v2;
	
	Typeface font;
	
	public void setCurrentPage(int position) {
		Log.i("MultiChannelLiveVideo", "setCurrentPage position = " + position);
		if(position < 0 || position >= viewList.size()){
			return;
		}
		mViewPager.setCurrentItem(position);
		mViewPager.getAdapter().notifyDataSetChanged();
	}
	
	/**
	 * This must run before currentPage is updated, because it switches off the dot for the page
	 * being left. Selecting the page that is already current changes nothing.
	 */
	public void setCurrentDot(int position) {
		if (position < 0 || position > viewList.size() - 1 || currentPage == position) {
			return;
		}
		dotViews[position].setBackground(getResources().getDrawable(R.drawable.dot_on));
		dotViews[currentPage].setBackground(getResources().getDrawable(R.drawable.dot_off));
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		Log.i("MultiChannelLiveVideo", "onPageScrollStateChanged");
	}
	
	@Override
	public void onPageSelected(int position) {
		Log.i("MultiChannelLiveVideo", "onpageselected = " + position);
		setCurrentDot(position);
		currentPage = position;
	}

	@Override
	public void onClick(View v) {
		Log.i("MultiChannelLiveVideo", "onclick");
		// Every view that uses this listener must carry an Integer tag holding its page index.
		int position = (Integer) v.getTag();
		setCurrentPage(position);
		setCurrentDot(position);
		currentPage = position;
	}
	
	/*	Live page for Zwave Control */
	public void showZwaveRoomUI(){
		// view2 is read back at index 1, so v2 must become the second page. The adapter is told
		// about the change so the pager shows it.
		viewList.add(v2);
		view2 = viewList.get(1);
		mViewPager.getAdapter().notifyDataSetChanged();
		
		video_audio_status = (TextView) view2
				.findViewById(R.id.videoFps_liveVideo);	
		pan_tilt_control_status = (TextView) view2
				.findViewById(R.id.panTiltSupport_liveVideo);
		resolution_status = (TextView) view2
				.findViewById(R.id.resolution_liveVideo);	
		
		resolution_status.setText(getResources().getString(R.string.resolution) + " : ");
		font = Typeface.createFromAsset(getAssets(),
				"fonts/HELVETICANEUELTPRO-TH.ttf");
		initDot();
	}
	

	/*#################### IPCAMERA DISCONNECT MESSAGE ############*/
	@Override
	public void networkAvailable() {
		// network is available
		change_network_show_disconnect = false;
		// Only a player that has started rendering triggers the dialog. Clearing all four flags
		// means one network change shows the dialog at most once until rendering starts again.
		if (start_rendering[0] || start_rendering[1] || start_rendering[2] || start_rendering[3]) {
			start_rendering[0] = false;
			start_rendering[1] = false;
			start_rendering[2] = false;
			start_rendering[3] = false;
			change_network_show_disconnect = true;
			
			// The loading dialog is closed first so it does not sit over the disconnect message.
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		
			MsgDialog bp = new MsgDialog(MultiChannelLiveVideo.this, R.string.disconnect, R.string.null_string, 
				false, R.string.ok, (di, which) -> {
				if (!record_close_status) {
					
					// button_status 0 means two-way audio is on, so it is turned off before
					// leaving.
					if(button_status == 0){
						audio_command_control = 0;
						new support_two_way().execute(cd.camId);
					}
					checkRecordingStatus();
					if (isRecording) {
						stopRecording();
					}
					end = true;
					// The caller receives the camera data and source size even though the activity
					// is closing because of the disconnect.
					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("width", src_width);
					bundle.putSerializable("height", src_height);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					// While a recording is still being finished, stopping and finishing are both
					// delayed by 500 ms so the recording can close first.
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								stopConnection();
							}
						}, 500);
					} else stopConnection();
					if (push_play_status != null) {
						if (push_play_status.equals("open")) {
							Log.e("MultiChannelLiveVideo", "Screen turns ON!");
						}
					}
					
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 500);
					} else finish();
				}
			});
			
			// A dialog cannot be attached to a finishing activity. BadTokenException covers the
			// case where the window is already gone.
			if (!MultiChannelLiveVideo.this.isFinishing()) {
				show_disconnect_dialog = true;
				try {
					bp.Show();
				} catch (WindowManager.BadTokenException e) {
					Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
				}
			}
		
			Log.d("MultiChannelLiveVideo", "Check network again!!  " + NetworkStateReceiver.connetced_name);
		}
	}
	
	@Override
	public void networkUnavailable() {
		// network is unavailable
		change_network_show_disconnect = false;
		// Same flow as networkAvailable: any change in connectivity while a player is rendering
		// ends the live view.
		if (start_rendering[0] || start_rendering[1] || start_rendering[2] || start_rendering[3]) {
			start_rendering[0] = false;
			start_rendering[1] = false;
			start_rendering[2] = false;
			start_rendering[3] = false;
			change_network_show_disconnect = true;
			
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		
			MsgDialog bp = new MsgDialog(MultiChannelLiveVideo.this, R.string.disconnect, R.string.null_string, 
				false, R.string.ok, (di, which) -> {
				if (!record_close_status) {
					
					if(button_status == 0){
						audio_command_control = 0;
						new support_two_way().execute(cd.camId);
					}
					checkRecordingStatus();
					if (isRecording) {
						stopRecording();
					}
					end = true;
					bundle = new Bundle();
					intent = new Intent();
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("width", src_width);
					bundle.putSerializable("height", src_height);
					intent.putExtras(bundle);
					setResult(resultCode, intent);
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								stopConnection();
							}
						}, 500);
					} else stopConnection();
					if (push_play_status != null) {
						if (push_play_status.equals("open")) {
							Log.e("MultiChannelLiveVideo", "Screen turns ON!");
						}
					}
					
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
					if (isWaitRecording) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								finish();
							}
						}, 500);
					} else finish();
				}
			});
			
			if (!MultiChannelLiveVideo.this.isFinishing()) {
				show_disconnect_dialog = true;
				try {
					bp.Show();
				} catch (WindowManager.BadTokenException e) {
					Log.i("MultiChannelLiveVideo", "BadTokenException" + e);
				}
			}
			
		}
		Log.d("MultiChannelLiveVideo", "network is disconnected");
	}
	
	//temperature control; t == 1 selects Celsius, status 431 selects the month data
	 private void showTemperatureLineChart(int t, int status) {
		    List<Entry> entries = new ArrayList<Entry>();
		    Double[] data = null;
			if (t == 1) {
				if (status == 431)
					data = data_month;
				else
					data = data_day;
			} else {
				if (status == 431)
					data = f_data_month;
				else
					data = f_data_day;
			}
		    for (int i = 0; i < data.length; i++)
		      entries.add(new Entry(i, data[i].floatValue()));
		   LineDataSet dataSet = new LineDataSet(entries, getResources().getString(R.string.zwave_device_temperature));
		   dataSet.setColor(getResources().getColor(R.color.black));
		   dataSet.setValueTextColor(getResources().getColor(R.color.black));
		   dataSet.setDrawFilled(true);
		   dataSet.setDrawCircles(false);
		   dataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_blue));
		   LineData lineData = new LineData(dataSet);
		   lineData.setDrawValues(false);
		   chart.setData(lineData);
		   chart.getDescription().setEnabled(false);
		   chart.setTouchEnabled(true);
		   chart.setDoubleTapToZoomEnabled(false);
		   chart.setScaleYEnabled(false);
		   if (status == 431) {
			   chart.getViewPortHandler().setMaximumScaleX(5.0f);
		   } else {
			   chart.getViewPortHandler().setMaximumScaleX(3.0f);
		   }
		   chart.setBorderColor(getResources().getColor(R.color.black));
		   chart.animateX(1000);
		   chart.setOnChartValueSelectedListener(this);

			// y-axis:Temp value
		   MyYAxisValueFormatter y_f = new MyYAxisValueFormatter();
		    if (t == 0) {
		    	y_f.setScale(MyYAxisValueFormatter.SCALE.FAHRENHEIT);
		    }else{
		    	y_f.setScale(MyYAxisValueFormatter.SCALE.CELSIUS);
		    }
		    YAxis leftYAxis = chart.getAxisLeft();
		    leftYAxis.setGridColor(getResources().getColor(R.color.transparent));
		    leftYAxis.setValueFormatter(y_f);
		    leftYAxis.setTextColor(getResources().getColor(R.color.black));
		    leftYAxis.setTextSize(8);
		    leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		    
		    // x-axis:Date
		   MyXAxisValueFormatter x_f;
		    if (status == 663)
		    	x_f = new MyXAxisValueFormatter(MyXAxisValueFormatter.DateType.DAY, temp_data.camera_epoch_time);
		    else
		    	x_f = new MyXAxisValueFormatter(MyXAxisValueFormatter.DateType.MONTH, temp_data.camera_epoch_time);
		    XAxis xAxis = chart.getXAxis();
		    xAxis.setDrawGridLines(false);
		    xAxis.setValueFormatter(x_f);
		    xAxis.setGridColor(getResources().getColor(R.color.transparent));
		    if (status == 431) {
		    	xAxis.setTextColor(getResources().getColor(R.color.black));
		    } else {
		    	xAxis.setTextColor(getResources().getColor(R.color.black));
		    }
		    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		    YAxis rightAxis = chart.getAxisRight();
		    rightAxis.setDrawAxisLine(false);
		    rightAxis.setTextColor(getResources().getColor(R.color.transparent));
		    rightAxis.setDrawGridLines(false);
		    
		    // line legend settings
		    Legend legend = chart.getLegend();
		    legend.setTextColor(getResources().getColor(R.color.black));
		    legend.setForm(Legend.LegendForm.LINE);
		    
		    // The highlight reads the data that chart.setData just installed, so this must stay
		    // after it.
		    selectChartHighlightTolastData();
		    chart.invalidate();
		    // Dark mode colours are applied after invalidate, so they override the black ones set
		    // above.
		    if (AppUtils.checkIsInDarkMode(this)) {
			    dataSet.setColor(getResources().getColor(R.color.white));
			    dataSet.setValueTextColor(getResources().getColor(R.color.white));
			    chart.setBorderColor(getResources().getColor(R.color.white));
			    leftYAxis.setTextColor(getResources().getColor(R.color.white));
			    xAxis.setTextColor(getResources().getColor(R.color.white));
			    legend.setTextColor(getResources().getColor(R.color.white));
		    }
	  }
	 
	// highlight last value
	private void selectChartHighlightTolastData() {
			// The last entry of the first data set is highlighted, so the chart data needs at
			// least one entry.
			LineData lineData = chart.getLineData();
			int totalCount = lineData.getEntryCount();
			// Each day label is an hour of day. When day_v_null is 24, only 7 labels are built,
			// stepping back 4 hours each; otherwise the array is resized to day_v_null and steps
			// back 1 hour. Labels fill from the end, so the last slot holds the current hour. For
			// example, now_time 2 with 24 values gives 2, 6, 10, 14, 18, 22, 2.
			ILineDataSet iLineDataSet = lineData.getDataSetByIndex(0);
			Entry lastEntry = iLineDataSet.getEntryForIndex(totalCount - 1);
			Highlight lastEntryHighlight = new Highlight(lastEntry.getX(), lastEntry.getY(), 0);
			chart.highlightValue(lastEntryHighlight, true);
	}
	public void day_show_X_Y() {
		try {
			int day_total = temp_data.day_v_null;
			if (day_total == 24)
				day_total = 7;
			else
				day_x_array = new String[temp_data.day_v_null];
			now_time = Integer.valueOf(temp_data.now_time_v);
			day_y_array = new String[6];
			// Each axis is padded by 5 degrees on both sides and split into 5 integer steps,
			// giving 6 labels. Index 5 holds the low end and index 0 the top. For example, low 20
			// and high 30 become 15 and 35 with a step of 4, so the labels are 15, 19, 23, 27, 31,
			// 35. Because the division truncates, the top label can fall short of the padded high.
			day_low_temp = Integer.valueOf(temp_data.c_day_low_temp) - 5;
			day_high_temp = Integer.valueOf(temp_data.c_day_high_temp) + 5;
			day_temp_range = (day_high_temp - day_low_temp) / 5;
			day_tmp_temp = day_low_temp;

			month_low_temp = Integer.valueOf(temp_data.c_month_low_temp) - 5;
			month_high_temp = Integer.valueOf(temp_data.c_month_high_temp) + 5;
			month_temp_range = (month_high_temp - month_low_temp) / 5;
			month_tmp_temp = month_low_temp;
			// f_temp
			f_day_low_temp = Integer.valueOf(temp_data.f_day_low_temp) - 5;
			f_day_high_temp = Integer.valueOf(temp_data.f_day_high_temp) + 5;
			f_day_temp_range = (f_day_high_temp - f_day_low_temp) / 5;
			f_day_tmp_temp = f_day_low_temp;

			f_month_low_temp = Integer.valueOf(temp_data.f_month_low_temp) - 5;
			f_month_high_temp = Integer.valueOf(temp_data.f_month_high_temp) + 5;
			f_month_temp_range = (f_month_high_temp - f_month_low_temp) / 5;
			f_month_tmp_temp = f_month_low_temp;
			for (int i = 0; i < day_total; i++) {
				if (i == 0) {
					day_x_array[day_total - 1] = String.valueOf(now_time);
				} else {
					// This wraps a negative hour back into 0..23 before it is written. The first
					// label is written before any wrap, so now_time must already be in range.
					if (now_time < 0) {
						now_time += 24;
					}
					day_x_array[day_total - 1 - i] = String.valueOf(now_time);
				}
				if (day_total > 6) {
					now_time -= 4;
				} else {
					now_time -= 1;
				}
			}
			for (int i = 0; i < 7; i++) {
				month_x_array[i] = "";
			}
			
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					day_y_array[i] = String.valueOf(day_tmp_temp);
					Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
				} else {
					day_y_array[i] = String.valueOf(day_tmp_temp);
					Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i, day_y_array[i]));
				}
				day_tmp_temp += day_temp_range;
			}
			
			Log.i("MultiChannelLiveVideo", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d", day_high_temp,
					day_low_temp, day_temp_range));
			
			// f_temp
			f_day_y_array = new String[6];
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
					Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
				} else {
					f_day_y_array[i] = String.valueOf(f_day_tmp_temp);
					Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i, f_day_y_array[i]));
				}
				f_day_tmp_temp += f_day_temp_range;
			}
			
			Log.i("MultiChannelLiveVideo", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d", f_day_high_temp,
					f_day_low_temp, f_day_temp_range));
			month_y_array = new String[6];
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					month_y_array[i] = String.valueOf(month_tmp_temp);
					Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
				} else {
					month_y_array[i] = String.valueOf(month_tmp_temp);
					Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i, month_y_array[i]));
				}
				month_tmp_temp += month_temp_range;
			}
			
			Log.i("MultiChannelLiveVideo", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d",
					month_high_temp, month_low_temp, month_temp_range));
			
			// f_temp
			f_month_y_array = new String[6];
			for (int i = 5; i > -1; i--) {
				if (5 == i) {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
					Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
				} else {
					f_month_y_array[i] = String.valueOf(f_month_tmp_temp);
					Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i, f_month_y_array[i]));
				}
				f_month_tmp_temp += f_month_temp_range;
			}
			
			Log.i("MultiChannelLiveVideo", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d", f_month_high_temp,
					f_month_low_temp, f_month_temp_range));
		} catch (NumberFormatException ne) {
			Log.i("MultiChannelLiveVideo", ne.toString());
		}
	}	
	
	public void day_graph_data() {

		// The day_v_null and mom_v_null counts set the array lengths, so each value array in
		// temp_data must hold at least that many entries. The chart reads these four arrays, so
		// this method must run before showTemperatureLineChart.
		int data_len_day = temp_data.day_v_null;
		int data_len_month = temp_data.mom_v_null;
		data_day = new Double[data_len_day];
		for (int i = 0; i < data_len_day; i++) {
			data_day[i] = new Double(Double.valueOf(temp_data.c_temp_day_value_array[i]));
		}
		data_month = new Double[data_len_month];
		for (int i = 0; i < data_len_month; i++) {
			data_month[i] = new Double(Double.valueOf(temp_data.c_temp_value_array[i]));
		}
	

		f_data_day = new Double[data_len_day];
		for (int i = 0; i < data_len_day; i++) {
			f_data_day[i] = new Double(Double.valueOf(temp_data.f_temp_day_value_array[i]));
		}
		f_data_month = new Double[data_len_month];
		for (int i = 0; i < data_len_month; i++) {
			f_data_month[i] = new Double(Double.valueOf(temp_data.f_temp_value_array[i]));
		}
	}
	
	private String spilt_time(long sec) {
		java.text.DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		formatter.setTimeZone(TimeZone.getDefault());
		// The argument is in seconds; Date expects milliseconds. The result is shown in the
		// device's default time zone.
		Date epoch = new Date(sec * 1000);
		String dateFormatted = formatter.format(epoch);
		return dateFormatted;
	}
	
	//for store image
	public void save_image_for_local_playback() {
		// Snapshot buttons are disabled for 500 ms so repeated taps do not start overlapping
		// captures.
		isnapshot.setClickable(false);
		isnapshot_landspace.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				isnapshot.setClickable(true);
				isnapshot_landspace.setClickable(true);
			}
		}, 500);
			
		String imgpath = cd.path + "/loacl_image.png";
		// sendChannel chooses which of the four players takes the snapshot. Any value outside 0..3
		// takes none.
		switch (sendChannel) {
		case 0:
			livePlayer.takeLocalIcon(imgpath);
			break;
		case 1:
			livePlayer2.takeLocalIcon(imgpath);
			break;
		case 2:
			livePlayer3.takeLocalIcon(imgpath);
			break;
		case 3:
			livePlayer4.takeLocalIcon(imgpath);
			break;
		}
	}
}

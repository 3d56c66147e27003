package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.cydenex.utility.LiveLoadingWheel;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LiveVideoActivityZ extends FragmentActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
																				NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
	public static Activity mLiveVideoActivityZ;
	private static boolean isRecording=false;
	Double[] data_day;
	int now_time;
	String[] day_y_array;
	int day_high_temp;
	int day_low_temp;
	int day_temp_range;
	int day_tmp_temp;

	Double[] data_month;
	String[] month_y_array;
	int month_high_temp;
	int month_low_temp;
	int month_temp_range;
	int month_tmp_temp;

	Double[] f_data_day;
	String[] f_day_y_array;
	int f_day_high_temp;
	int f_day_low_temp;
	int f_day_temp_range;
	int f_day_tmp_temp;

	Double[] f_data_month;
	String[] f_month_y_array;
	int f_month_high_temp;
	int f_month_low_temp;
	int f_month_temp_range;
	int f_month_tmp_temp;
	private CameraData gatewayCameraData;


	Button disconnect;
	ImageView isnapshot;
	ImageView isnapshot_landspace;
	SVideoPlayer2 livePlayer;
	boolean change_network_show_disconnect=false;
	int record_status=0;

		Bundle bundle;
		Intent intent;
		int resultCode=RESULT_OK;
		int src_width=0;
		int src_height=0;

		LiveLoadingWheel dialog;
		Handler gen_handler;
		boolean start_rendering=false;
		boolean end=false;
		boolean end_6666=false;
		int audio_command_control=-1;
		int button_status=1;

		TemperatureData temp_data;
		LineChart chart;
		CameraData cd;
		String path;
		String push_play_status;
		String[] day_x_array = new String[7];
		String[] month_x_array = new String[7];
		boolean show_disconnect_dialog = false;
		boolean record_close_status = false;
		boolean isWaitRecording = false;

		@Override
		public void networkUnavailable() {
			change_network_show_disconnect=false;
			// Only an active stream reacts to a lost network, and the flag is cleared first.
			// Repeated callbacks therefore do not stack up more disconnect dialogs.
			if(start_rendering) {
				start_rendering = false;
				change_network_show_disconnect = true;
				try {
					if (dialog != null && dialog.isShowing() && mLiveVideoActivityZ != null && !mLiveVideoActivityZ.isFinishing()) {
						dialog.dismiss();
					}
				}catch (NullPointerException e){
					Log.i("LiveVideoActivityZ",e.toString());
				}catch (IllegalArgumentException e){
					Log.i("LiveVideoActivityZ",e.toString());
				}catch (WindowManager.BadTokenException e){
					Log.i("LiveVideoActivityZ",e.toString());
				}
				MsgDialog disconnect_dialog = new MsgDialog(LiveVideoActivityZ.this, R.string.disconnect, R.string.null_string, false, R.string.ok, (dialog, whichButton) -> {
						if(!record_close_status){
							if (button_status ==0){
								audio_command_control=0;
								support_two_way task_1 = new support_two_way();
								task_1.execute(cd.camId);
							}
							if(1==record_status){
								record_status=0;
								path=getFileStreamPath(cd.camId).toString();
								support_recording task_2 = new support_recording();
								task_2.execute(cd.camId);
								isWaitRecording=true;
							}
							if (isRecording){
								stopRecording();
							}
							unRegisterUpdateListener();

							end_6666=true;
							end=true;
							bundle = new Bundle();
							intent = new Intent();
							// The gateway camera data is returned in preference to the camera
							// itself when it is set.
							bundle.putSerializable("CameraData", (gatewayCameraData!=null)?gatewayCameraData:cd);
							bundle.putSerializable("width",src_width);
							bundle.putSerializable("height",src_height);
							intent.putExtras(bundle);
							setResult(resultCode,intent);
							// When a recording stop has just been sent, stopping the connection
							// and finishing are delayed 500 ms so that request can go out first.
							if(isWaitRecording){
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										stopConnection();
									}
								},500);
							}else{
								stopConnection();
							}

							if (push_play_status != null) {
								if (push_play_status.equals("open")) {
									Log.e("LiveVideoActivityZ", "Screen turns ON!");
								}
							}
							// Drops every pending callback on gen_handler so none of them runs
							// against the finishing activity.
							if (gen_handler != null){
								gen_handler.removeCallbacksAndMessages(null);
							}
							System.runFinalization();
							Runtime.getRuntime().gc();
							System.gc();
							if(isWaitRecording){
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										finish();
									}
								},500);
							}else{
								finish();
							}
						}
					});

				// Showing a dialog for a finishing or destroyed activity would fail with a bad
				// window token, which is why the check is made and the exception is caught.
				if (mLiveVideoActivityZ !=null && !mLiveVideoActivityZ.isFinishing()) {
					show_disconnect_dialog=true;
					try {
						disconnect_dialog.Show();
					}catch (WindowManager.BadTokenException e){
						Log.i("LiveVideoActivityZ","BadTokenException"+e);
					}
				}
	        }
	        Log.d("LiveVideoActivityZ","network is disconnected");
	    }

		// temp_mode: 1 = Celsius, otherwise Fahrenheit; mode: 431 = month data, otherwise day data
		private void showTemperatureLineChart(int temp_mode,int mode) {
			Double temp_data_array[];
			List<Entry> entries = new ArrayList<>();
			// The Celsius or Fahrenheit arrays must already be filled by day_graph_data. If they
			// are null, the loop below throws.
			if (temp_mode == 1) {
				temp_data_array = (mode == 431) ? data_month : data_day;
			} else {
				temp_data_array = (mode == 431) ? f_data_month : f_data_day;
			}

			for (int i = 0; i < temp_data_array.length; i++) {
				entries.add(new Entry(i, temp_data_array[i].floatValue()));
			}

			LineDataSet dataSet = new LineDataSet(entries, this.getResources().getString(R.string.zwave_device_temperature));
			dataSet.setColor(getResources().getColor(R.color.black));
			dataSet.setValueTextColor(getResources().getColor(R.color.black));
			dataSet.setDrawFilled(true);
			dataSet.setDrawCircles(false);
			Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
			dataSet.setFillDrawable(drawable);
			LineData lineData = new LineData(dataSet);
			lineData.setDrawValues(false);
			chart.setData(lineData);

			chart.getDescription().setEnabled(false);
			chart.setTouchEnabled(true);
			chart.setDoubleTapToZoomEnabled(false);
			chart.setScaleYEnabled(false);
			// Month data may be zoomed further (5x) than day data (3x). Vertical zoom is turned
			// off above.
			if(mode==431)
				chart.getViewPortHandler().setMaximumScaleX(5f);
			else
				chart.getViewPortHandler().setMaximumScaleX(3f);

			chart.setBorderColor(getResources().getColor(R.color.black));
			chart.animateX(1000);
			MyYAxisValueFormatter xAxisFormatter_temp = new MyYAxisValueFormatter();
			// The scale is Fahrenheit only when temp_mode is exactly 0. The data selection above
			// treats every value except 1 as Fahrenheit, so a temp_mode of 2, for example, plots
			// Fahrenheit data with a Celsius formatter.
			xAxisFormatter_temp.setScale((temp_mode == 0) ? MyYAxisValueFormatter.SCALE.FAHRENHEIT : MyYAxisValueFormatter.SCALE.CELSIUS);
			chart.setOnChartValueSelectedListener(this);
			YAxis left_Axis = chart.getAxisLeft();
			left_Axis.setGridColor(getResources().getColor(R.color.transparent));
			left_Axis.setValueFormatter(xAxisFormatter_temp);
			left_Axis.setTextColor(getResources().getColor(R.color.black));
			left_Axis.setTextSize(8f);

			left_Axis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
			// The X formatter uses DAY only for mode 663 and MONTH for everything else. The data
			// selection checks 431 instead, so a mode that is neither 431 nor 663 plots day data
			// with month labels.
			MyXAxisValueFormatter xAxisFormatter_time = new MyXAxisValueFormatter((mode == 663) ? MyXAxisValueFormatter.DateType.DAY : MyXAxisValueFormatter.DateType.MONTH, temp_data.camera_epoch_time);
			XAxis bottomAxis = chart.getXAxis();
			bottomAxis.setDrawGridLines(false);
			bottomAxis.setValueFormatter(xAxisFormatter_time);

			bottomAxis.setGridColor(getResources().getColor(R.color.transparent));
			if(mode==431)
				bottomAxis.setTextColor(getResources().getColor(R.color.black));
			else
				bottomAxis.setTextColor(getResources().getColor(R.color.black));
			bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


			YAxis rightAxis = chart.getAxisRight();
			rightAxis.setDrawAxisLine(false);
			rightAxis.setTextColor(getResources().getColor(R.color.transparent));
			rightAxis.setDrawGridLines(false);

			Legend l = chart.getLegend();
			l.setTextColor(getResources().getColor(R.color.black));
			l.setForm(Legend.LegendForm.LINE);
			// Must run after chart.setData. It reads the data just set and highlights its last
			// point.
			selectChartHighlightTolastData();
			chart.invalidate();
		}

		/**
		 * Select final data in chart
		 */
		private void selectChartHighlightTolastData() {
			LineData lineData = chart.getLineData();
			// The index comes from the entry count of all data sets combined. This matches data
			// set 0 only because the chart holds a single set. An empty data array gives index -1
			// here.
			int lastDatasetIndex = lineData.getEntryCount() - 1 ;
			Entry entry = ((ILineDataSet) lineData.getDataSetByIndex(0)).getEntryForIndex(lastDatasetIndex);
			Highlight highlightLastData = new Highlight(entry.getX(), entry.getY(), 0);
			chart.highlightValue(highlightLastData, true);
		}


		public void day_show_X_Y(){
			try {
				int day_v_null=temp_data.day_v_null;
				// A count of 24 is treated as a full day and shown with 7 hour labels (one every 4
				// hours); any other count sizes the label array to the count and steps back one
				// hour per label.
				if(day_v_null==24) {
					day_v_null = 7;
				}else{
					day_x_array=new String[temp_data.day_v_null];
				}
				now_time=Integer.valueOf(temp_data.now_time_v);
				// number of y-axis labels
				int p=6;
				int gain=5;
				day_y_array=new String[p];
				// The padding of gain degrees on each side keeps the line away from the chart's
				// top and bottom edges.
				day_low_temp=Integer.valueOf(temp_data.c_day_low_temp)-gain;
				day_high_temp=Integer.valueOf(temp_data.c_day_high_temp)+gain;
				// Splits the padded span into p-1 equal steps so that p labels reach from low to
				// about high. Example: low 20 and high 30 become 15 and 35, giving a step of 20/5
				// = 4 and labels 15, 19, 23, 27, 31, 35. Integer division drops any remainder, so
				// the top label can fall below day_high_temp.
				day_temp_range= (day_high_temp-day_low_temp)/(p-1);
				day_tmp_temp=day_low_temp;


				month_low_temp=Integer.valueOf(temp_data.c_month_low_temp)-gain;
				month_high_temp=Integer.valueOf(temp_data.c_month_high_temp)+gain;
				month_temp_range=(month_high_temp-month_low_temp)/(p-1);
				month_tmp_temp=month_low_temp;

				f_day_low_temp=Integer.valueOf(temp_data.f_day_low_temp)-gain;
				f_day_high_temp=Integer.valueOf(temp_data.f_day_high_temp)+gain;
				f_day_temp_range=(f_day_high_temp-f_day_low_temp)/(p-1);
				f_day_tmp_temp=f_day_low_temp;

				f_month_low_temp=Integer.valueOf(temp_data.f_month_low_temp)-gain;
				f_month_high_temp=Integer.valueOf(temp_data.f_month_high_temp)+gain;
				f_month_temp_range=(f_month_high_temp-f_month_low_temp)/(p-1);
				f_month_tmp_temp=f_month_low_temp;


				// Labels fill right to left, so the last slot holds the current hour and earlier
				// slots hold earlier hours. Example: now_time 2 with a full day gives 2, 22, 18,
				// 14, 10, 6, 2.
				for (int i=0;i<day_v_null;i++){
					if (i==0){
						day_x_array[day_v_null-1]=String.valueOf(now_time);
					}else{
						// Wraps past midnight by adding 24 before the value is stored. The wrap is
						// checked only from the second label on, and it adds 24 once, so a single
						// step may not go below -24.
						if (now_time<0){
							now_time=now_time+24;
						}
						day_x_array[day_v_null-1-i]=String.valueOf(now_time);
					}
					if(day_v_null>6)
						now_time=now_time-4;
					else
						now_time=now_time-1;

				}
				for (int i=0;i<7;i++){
					month_x_array[i]="";
				}

				// Runs from index p-1 down to 0 while the value rises, so index p-1 holds the
				// lowest temperature and index 0 holds the highest.
				for (int i = p-1; i > -1; i--) {
					if((p-1)==i){
						day_y_array[i]=String.valueOf(day_tmp_temp);
						Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i,day_y_array[i]));
					}else{
						day_y_array[i]=String.valueOf(day_tmp_temp);
						Log.e("eddie", String.format("day_y_array[ %s ]= %s ", i,day_y_array[i]));
					}
					day_tmp_temp=day_tmp_temp+day_temp_range;

				}
				Log.i("LiveVideoActivityZ", String.format("day high temp = %d, day low temp  = %d, day temp_rang = %d", day_high_temp, day_low_temp, day_temp_range));
				f_day_y_array=new String[p];
				for (int i = p-1; i > -1; i--) {
					if((p-1)==i){
						f_day_y_array[i]=String.valueOf(f_day_tmp_temp);
						Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i,f_day_y_array[i]));
					}else{
						f_day_y_array[i]=String.valueOf(f_day_tmp_temp);
						Log.e("eddie", String.format("f_day_y_array[ %s ]= %s ", i,f_day_y_array[i]));
					}
					f_day_tmp_temp=f_day_tmp_temp+f_day_temp_range;

				}
				Log.i("LiveVideoActivityZ", String.format("fff day high temp = %d, day low temp  = %d, day temp_rang = %d", f_day_high_temp, f_day_low_temp, f_day_temp_range));
				month_y_array=new String[p];
				for (int i = p-1; i > -1; i--) {
					if((p-1)==i){
						month_y_array[i]=String.valueOf(month_tmp_temp);
						Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i,month_y_array[i]));
					}else{
						month_y_array[i]=String.valueOf(month_tmp_temp);
						Log.e("eddie", String.format("month_y_array[ %s ]= %s ", i,month_y_array[i]));
					}
					month_tmp_temp=month_tmp_temp+month_temp_range;

				}
				Log.i("LiveVideoActivityZ", String.format("month high temp = %d, month low temp  = %d, month temp_rang = %d", month_high_temp, month_low_temp, month_temp_range));

				f_month_y_array=new String[p];
				for (int i = p-1; i > -1; i--) {
					if((p-1)==i){
						f_month_y_array[i]=String.valueOf(f_month_tmp_temp);
						Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i,f_month_y_array[i]));
					}else{
						f_month_y_array[i]=String.valueOf(f_month_tmp_temp);
						Log.e("eddie", String.format("f_month_y_array[ %s ]= %s ", i,f_month_y_array[i]));
					}
					f_month_tmp_temp=f_month_tmp_temp+f_month_temp_range;
				}
				Log.i("LiveVideoActivityZ", String.format("fff month high temp = %d, month low temp  = %d, month temp_rang = %d", f_month_high_temp, f_month_low_temp, f_month_temp_range));
			}catch (NumberFormatException e){
				Log.i("LiveVideoActivityZ",e.toString());
			}

		}
	    public void day_graph_data(){
			// Both counts set the length of the arrays and the number of values read. Each source
			// array must hold at least that many entries, and every value must parse as a double,
			// or this method throws.
			int day_v_null=temp_data.day_v_null;
			int mom_v_null=temp_data.mom_v_null;


			data_day=new Double[day_v_null];
			for (int i=0;i<day_v_null;i++){
				data_day[i]= new Double(Double.valueOf(temp_data.c_temp_day_value_array[i]));
			}
			data_month=new Double[mom_v_null];
			for (int i=0;i<mom_v_null;i++){
				data_month[i]= new Double(Double.valueOf(temp_data.c_temp_value_array[i]));
			}


			f_data_day=new Double[day_v_null];
			for (int i=0;i<day_v_null;i++){
				f_data_day[i]= new Double(Double.valueOf(temp_data.f_temp_day_value_array[i]));
			}
			f_data_month=new Double[mom_v_null];
			for (int i=0;i<mom_v_null;i++){
				f_data_month[i]= new Double(Double.valueOf(temp_data.f_temp_value_array[i]));
			}

		}
	/**
	 * Takes seconds since the epoch and formats them in the device's default time zone. Example: 0
	 * formats as 1970-01-01 00:00 in UTC.
	 */
	public static String spilt_time(long date) {
	  	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getDefault());
		String date_result = format.format(new Date(date * 1000L));
		return date_result;
	}

	private void pauseConnection() {
		pauseConnection pauseConnection_task=new pauseConnection();
		// Runs on the thread pool executor so this task is not queued behind other AsyncTasks on
		// the serial executor.
		pauseConnection_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void save_image_for_local_playback() {
		// Both snapshot buttons are disabled for 500 ms so that rapid taps cannot start
		// overlapping snapshot saves.
		isnapshot.setClickable(false);
		isnapshot_landspace.setClickable(false);
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				isnapshot.setClickable(true);
				isnapshot_landspace.setClickable(true);
			}
		},500);

		String src_path=cd.path+"/loacl_image.png";
		livePlayer.takeLocalIcon(src_path);

	}
}

/*
 * Lists the locally stored playback recordings for one day and lets the user play, convert or
 * delete each one. The rows come from CalendarLocalPlayback.list, which dataArray holds by
 * reference, so removals here change that shared list too. Each row shows a time cut from p_start
 * and a PNG thumbnail read from the app's files directory. Tapping a row opens
 * LocalPlayVideoActivity and the convert button opens LocalConvertMP4. The remove button toggles
 * edit mode, in which a tap instead confirms and deletes the database row, the list entries and
 * the recording's files.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mustafaferhan.CalendarAdapter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.utility.playbackData;

import java.io.File;
import java.util.ArrayList;

public class LocalPlayBackFileZ extends FragmentActivity implements View.OnClickListener{
	String pd_date_str,pd_date_ymd;
	Context mContext;
	private static final String _TAG = "LocalPlayBackFile";
	String selete_camid;
	String selete_name;
	int c_size;
	String[][] play_back_data;
	String file_root;
	public static ArrayList<String> LocalPlaybackRemoveItems;
	ListView listView;
	EfficientAdapter mAdapter; 
	Button remove;
	boolean end=false;
	int selete_position;
	boolean edit_status=false;
	int playback_array_count;
	public static Bitmap corpImg;
	Handler mHandler=null;

	/**
	 * Database file opened by PdbHelper; deleteAllFromDB removes rows from its Ptables[0] table.
	 */
	static final String PDATABASE_FILE_NAME = "Recording_all_info.db";
	public static PlaybackSQLiteOpenHelper PdbHelper;
	public static String Ptables[] = {"Recording_info_db"};
	/**
	 * Passed as the schema version to PlaybackSQLiteOpenHelper alongside the current seven-column
	 * layout below.
	 */
	private final int version = 3;
	public static final String v1_playback_fieldNames[][] = {
		{"ID", "CamId", "StartTime", "EndTime", "FileLen",}};
	public static final String v2_playback_fieldNames[][] = {
	    {"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName"}};
	/**
	 * Parallel to playbackfieldTypes: the column named at index i is created with the type at the
	 * same index, so both arrays must keep the same length and order.
	 */
	private final String playbackfieldNames[][] = {
	    {"ID", "CamId", "StartTime", "EndTime", "FileLen", "CameraName", "IsH264"}};
	private final String playbackfieldTypes[][] = {
	    {"INTEGER PRIMARY KEY", "TEXT", "INTEGER", "INTEGER", "INTEGER", "TEXT", "INTEGER"}};
	int[] roid;
	Intent intent;
	Bundle bundle_return,bundle;
	int file;

	int file_end=-1;

	int ymd_sd_size,G_count;

	String[] G_text;
	playbackData pd;
	File s_srcFile,s_decFile;
	String check_time;
	/**
	 * Points at the same list object as CalendarLocalPlayback.list after onCreate, not a copy.
	 */
	public ArrayList<playbackData> dataArray =null;
	int ymd_size = 0;
	int run_g_size;
	int click_imageBT=-1;
	long play_time_epoch=0,total_time=0,total_time_epoch=0;
	String drop_box_path = "dropbox_temp.crf";
	String drop_box_db_path = "dropbox_temp.db";
	String drop_box_db_path_journal = "dropbox_temp.db-journal";
	ZwaveShareData shareData=ZwaveShareData.instance();
	public static ArrayList<playbackData> playbackDataArray;
	String titleString="";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.play_back_list);
	    
	    Typeface faceInstance = Typeface.createFromAsset( getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf" );
	    ViewGroup mainLayout= (ViewGroup)findViewById(R.id.relayout);
	    shareData.setFont(mainLayout, AppUtils.getTypefaceByCustom(getAssets()));

		Bundle extras = getIntent().getExtras();
		// The size() call below requires the calendar screen to have filled this static list
		// before this activity starts.
		dataArray = CalendarLocalPlayback.list;
		playback_array_count = dataArray.size();
		// Static, so a new empty list replaces any left by a previous instance each time the
		// activity is created.
		LocalPlaybackRemoveItems = new ArrayList<String>();

		// Installs the app-wide crash handler unless the splash screen has switched it off.
		if (! SplashScreen.disable_chash_handle)
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		file_root = getFilesDir().toString();
		// Created on every onCreate and stored in a static field that deleteAllFromDB reads.
		PdbHelper = new PlaybackSQLiteOpenHelper(this, PDATABASE_FILE_NAME, null, version, Ptables, playbackfieldNames, playbackfieldTypes);


		selete_camid=LocalPlayBack.requestCamId;

		Button back = (Button) findViewById(R.id.back);
		
		Button remove_bt = (Button)findViewById(R.id.remove_bt);
		remove_bt.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				// Swapping in an empty list and notifying forces every row to be dropped, so the
				// next pass rebuilds them with the icon for the new mode.
				dataArray = new ArrayList<playbackData>();
				mAdapter.notifyDataSetChanged();
				if(edit_status!=true)
					edit_status = true;
				else
					edit_status = false;
				// Restores the same shared list, not a fresh copy, so deletions made earlier stay
				// visible.
				dataArray = CalendarLocalPlayback.list;
				mAdapter.notifyDataSetChanged();

			}
		});    
		listView = (ListView) findViewById(R.id.list);
		mAdapter = new EfficientAdapter(this);
		listView.setAdapter(mAdapter);

		TextView date = (TextView)findViewById(R.id.date);
		if (dataArray != null && !dataArray.isEmpty()) {
			// This reads element 0 and assumes p_start has at least 14 characters with four "/"
			// separated parts. An empty list leaves the date header unset.
			String[] date_list = dataArray.get(0).p_start.substring(0,14).split("/");
			// Example: if the first 14 characters split into a, b, c and d, the header reads
			// "a/b/c<tab> (d)".
			date.setText(date_list[0]+"/"+date_list[1]+"/"+date_list[2]+ "\t ("+date_list[3]+")");
			// Kept so the edit-mode delete dialog can name the day next to the row's time.
			titleString = date_list[0]+"/"+date_list[1]+"/"+date_list[2];
		}
			
		back.setSelected(true);
		back.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// Clears the thumbnail when a row goes to the scrap heap, so it no longer holds the
		// decoded bitmap.
		listView.setRecyclerListener(new AbsListView.RecyclerListener() 
		{
			
			@Override
			public void onMovedToScrapHeap(View view) {
				ImageView temp =(ImageView) view.findViewById(R.id.filePic);
				temp.setImageBitmap(null);
			}
		});
	}

	protected void onPause()
	{
		Log.i(_TAG, "onPause");
		Log.e("CatchLog","LocalPlaybackFile.onPause");
		// Marks the screen as no longer in the foreground.
		end=true;
		super.onPause();
	}

	protected void onResume()
	{
		// Removes the three temporary files from the external storage root each time the screen
		// comes back; File.delete just returns false if a file is absent.
		File temp = new File(Environment.getExternalStorageDirectory(),this.drop_box_path);
		temp.delete();
		File temp2 = new File(Environment.getExternalStorageDirectory(),this.drop_box_db_path);
		temp2.delete();
		File temp3 = new File(Environment.getExternalStorageDirectory(),this.drop_box_db_path_journal);
		temp3.delete();
		
	    super.onResume();
	    Log.d(_TAG, "onResume");
	}

	protected void onDestroy()
	{
		super.onDestroy();
		Log.d(_TAG, "onDestroy");	
	}

	private boolean deleteAllFromDB(String cameraID, long epoch_time)
	{
		int result = -1;
		String whereIs = "CamId = ? AND StartTime = ?";
		// Normalizes the id through Integer, so "05" becomes "5"; a non-numeric id throws
		// NumberFormatException, which is not caught here.
		String[] whereArgs = { String.valueOf( Integer.valueOf(cameraID).intValue() ), String.valueOf(epoch_time) };
		String[] whereArgs2 = { cameraID, String.valueOf(epoch_time) };
		
		// CamId may be stored in more than one form:
		// try the integer-normalized value first, then the raw string
		try
		{
			// Example for id "05": rows with CamId "5" are deleted first, and only if none matched
			// are rows with "05" tried.
			result = PdbHelper.delete(Ptables[0], whereIs, whereArgs);
			if (0 == result) {
	            result = PdbHelper.delete(Ptables[0], whereIs, whereArgs2);
			}
		}
		catch (SQLException e)
		{
			Log.e(_TAG, e.toString());
		}
		
		// A count of one or more means success; -1 means an SQLException left result untouched, so
		// no fallback is tried.
		if (1 <= result) {
            return true;
		} else if (0 > result) {
            return false;
		}
		
		try
		{
			// With zero rows deleted locally, tries the same raw-id query on
			// SeleteForePlaybackFunction's helper; if that helper is null the NullPointerException
			// is logged and result stays 0.
			result = SeleteForePlaybackFunction.PdbHelper.delete(SeleteForePlaybackFunction.Ptables[0], whereIs, whereArgs2);
		}
		catch (NullPointerException e)
		{
			Log.i(_TAG, e.toString());
		}
		
		if (1 <= result) {
		    return true;
		}
		
		Log.e(_TAG, "What? No row has been deleted!");
		return false;
	}
	
	/**
	 * Binds each playbackData in dataArray to a row layout and attaches one OnItemClickListener
	 * per row that shares the row's holder.
	 */
	private  class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Bitmap mIcon1;
		
		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);

			// Icons bound to the rows.
			
			BitmapFactory.Options opt =  new BitmapFactory.Options();
			opt.inDither=false;
			opt.inPurgeable=true;
            
			// Placeholder decoded once per adapter and shown on every row until, or unless, its
			// thumbnail file is found.
			mIcon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_cam_img ,opt);
			
		}

		/**
		 * The number of items in the list is determined by the number of recordings
		 * in our array.
		 *
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			if (dataArray == null)
				return 0;
			else
				return dataArray.size();
		}

		/**
		 * Since the data comes from an array, just returning the index is
		 * sufficient to get at the data. If we were using a more complex data
		 * structure, we would return whatever object represents one row in the
		 * list.
		 *
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			// Returns the index itself, not the playbackData; getView reads dataArray directly.
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 *
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 *
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView( final int position, View convertView, ViewGroup parent) {
			
			OnItemClickListener listener;
			final ViewHolder holder;

			// A new row is inflated on every call and the passed convertView is not reused, so the
			// holder is always freshly built.
			convertView = mInflater.inflate(R.layout.playback_list_layout, null);
			Typeface faceInstance = Typeface.createFromAsset( getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf" );
		    ViewGroup mainLayout =(ViewGroup)convertView.findViewById(R.id.cameraListLayout);
		    shareData.setFont(mainLayout,AppUtils.getTypefaceByCustom(getAssets()));
			convertView.setClickable(true);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.time.setSelected(true);
			holder.filePic = (ImageView) convertView.findViewById(R.id.filePic);
			holder.filePic.setBackgroundResource(R.color.transparent);

			holder.delete_bt = (Button) convertView.findViewById(R.id.re_btn);
			holder.convert_bt = (ImageView) convertView.findViewById(R.id.convertbtn);
			holder.convert_bt.setVisibility(View.VISIBLE);
			listener = new OnItemClickListener(holder);
			holder.delete_bt.setOnClickListener(listener);
			holder.delete_bt.setVisibility(View.INVISIBLE);
			holder.position = position;

			holder.time.setOnClickListener(listener);
			holder.position = position;

			holder.filePic.setOnClickListener(listener);
			// Only in normal mode does the convert button get a click listener; in edit mode it
			// just shows the delete icon.
			if (edit_status)
				holder.convert_bt.setBackgroundResource(R.drawable.new_home_btn_delete);
			else {
				holder.convert_bt.setBackgroundResource(R.drawable.playbackconvert);
				holder.convert_bt.setOnClickListener(listener);
			}

			convertView.setOnClickListener(listener);

			// Bind the data with the holder.

			convertView.setTag(holder);

			playbackData temp_pd = dataArray.get(position);

			// p_start must split on "/" into at least seven parts; for example "a/b/c/d/10/05/30"
			// shows "10:05:30".
			String f[] = temp_pd.p_start.split("/");
			holder.time.setText(f[4] + ":" + f[5] + ":" + f[6]);
			holder.time.setTextColor(getResources().getColor(R.color.white));

			holder.filePic.setScaleType(ImageView.ScaleType.CENTER_CROP);

			holder.filePic.setImageBitmap(mIcon1);

			holder.pd = temp_pd;

			// Same files/<camId>/<startTime>.png naming that the edit-mode delete uses via
			// getFileStreamPath.
			String fileName = "/data/data/" + getPackageName() + "/files/"	+ holder.pd.camId + "/" + holder.pd.startTime + ".png";
			File checkFile = new File(fileName);

			// Without a thumbnail file the row keeps the placeholder set above.
			if (!checkFile.exists())
				return convertView;

			BitmapFactory.Options opt =  new BitmapFactory.Options();
			// First pass reads only the image size, so no pixels are allocated.
			opt.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(fileName, opt);

			int width = opt.outWidth;
			int height = opt.outHeight;

			// Grow the sample size while both halved dimensions stay at least 100 px
			int sampleSize = 1;
			// Example for 1280x720: 640x360 gives 2, 320x180 gives 3, then height 90 falls below
			// 100, so sampleSize is 3; a failed bounds read leaves sampleSize at 1.
			while (true) {
				width /= 2;
				if (width < 100)
					break;
				height /= 2;
				if (height < 100)
					break;
				sampleSize++;
			}
			BitmapFactory.Options runImg =  new BitmapFactory.Options();
			runImg.inSampleSize = sampleSize;
			
			Bitmap bit = BitmapFactory.decodeFile(fileName, runImg);
			holder.filePic.setImageBitmap(bit);
			
			return convertView;
		}
		/**
		 * Handles taps on the row, its picture, its time and its convert button, using the holder
		 * captured when the row was bound.
		 */
		private class OnItemClickListener implements View.OnClickListener, View.OnLongClickListener {

			ViewHolder holder;

			OnItemClickListener (ViewHolder holder) {
        		this.holder = holder;
        	}

        	public boolean onLongClick(View v) {
		    	boolean press_list;
		    	int setItem;
		    	CameraListLayout tab;

				// Finds the row layout whether the event came from the row itself or from one of
				// its direct children, then reads the holder from its tag.
				if (R.id.cameraListLayout == v.getId()) {
					setItem = v.getId();
					tab = (CameraListLayout) v;
				}
		    	else {
		    		setItem = R.id.cameraListLayout;
					tab = (CameraListLayout) v.getParent();
				}
				final ViewHolder holder = (ViewHolder) tab.getTag();
				if (R.id.cameraListLayout == setItem) {
					AlertCustomDialog adb = new AlertCustomDialog(LocalPlayBackFileZ.this);
					adb.setTitle("Delete?");
					adb.setMessage(R.string.schedule_sd_card_delete_msg);
					final int position =  holder.position;
					adb.setNegativeButton("Cancel", null);
					adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int arg1) {

							boolean isDelete = deleteAllFromDB(holder.pd.camId, holder.pd.startTime);
							if (isDelete)
							{
								dataArray.remove(holder.position);
								mAdapter.notifyDataSetChanged();
								CalendarAdapter.playbackDataArray.remove(holder.pd);
								dataArray.remove(holder.pd);
								// An empty calendar list flags the calendar screen to refresh its
								// day marks.
								if (CalendarAdapter.playbackDataArray.size()==0)
									shareData.isRefreshCalendar = true;
							}

						}
					});
		    		adb.create().show();

				}
		    	press_list = false;
		    	// Returning false leaves the long press unconsumed.
		    	return press_list;
        	}

	    	public void onClick(View v) {
		    	Intent intent;
		    	Bundle bundle;
		    	int setItem;
		    	CameraListLayout tab;

		    	// Ignore clicks while a push video is playing
				if (MessageReceivedActivity.goPushViedo) {
					return;
				}
				
				setItem = v.getId();
				Log.i(_TAG, "id = " + setItem);
				if (R.id.cameraListLayout == setItem) {
					Log.i(_TAG, "Rx CameraListLayout click");
					tab = (CameraListLayout) v;
				}
		    	// Row, picture and time taps share one path: confirm deletion in edit mode,
		    	// otherwise start playback.
		    	switch (v.getId()) 
		    	{
		    	case R.id.cameraListLayout:
		    	case R.id.filePic:
		    	case R.id.time:
		    		if (edit_status)
		    		{
		    			AlertCustomDialog dialog = new AlertCustomDialog(LocalPlayBackFileZ.this);
		    			String msg = getResources().getString(R.string.schedule_sd_card_delete_msg).toString();
		    			// Example message: the resource text, then a new line with the day header
		    			// and the row time, ending in " ?".
		    			msg += "\n"+titleString+" "+holder.time.getText().toString()+" ?";
		    			dialog.setMessage(msg);
		    			final int position =  holder.position;
		    			dialog.setNegativeButton(R.string.cancel, null); 
		    			dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
		    			{  
		    				public void onClick(DialogInterface dialog, int which) 
		    				{ 
		    					boolean isDelete = deleteAllFromDB(holder.pd.camId, holder.pd.startTime);
		    					if (isDelete)
		    					{
		    						// The index can be past the end by now, so the bounds
		    						// exception is only logged and removal by object follows.
		    						try {
		    							dataArray.remove(holder.position);
		    						}
		    						catch (IndexOutOfBoundsException e3) {
		    							Log.i(_TAG, e3.toString());
		    						}
		    						mAdapter.notifyDataSetChanged();
		    						CalendarAdapter.playbackDataArray.remove(holder.pd);
		    						dataArray.remove(holder.pd);

		    						// Deletes the thumbnail, the per-recording database and its
		    						// journal, all kept under files/<camId>/ and named by
		    						// startTime.
		    						String local_icon_path = getFileStreamPath(holder.pd.camId).getPath()+"/"+holder.pd.startTime+".png";
		    						Log.e("CatchLog","local_icon_path = "+local_icon_path);
		    						File localFile = new File(local_icon_path);
		    						if(localFile.exists()==true)
		    							localFile.delete();
		    						
		    						String local_db_path = getFileStreamPath(holder.pd.camId).getPath()+"/"+holder.pd.startTime+"_Recording.db";
		    						localFile = new File(local_db_path);
		    						if(localFile.exists()==true)
		    							localFile.delete();
		    						
		    						local_db_path = getFileStreamPath(holder.pd.camId).getPath()+"/"+holder.pd.startTime+"_Recording.db-journal";
		    						localFile = new File(local_db_path);
		    						if(localFile.exists()==true)
		    							localFile.delete();		    						
		    					}

		    				}							  
		    			});
		    			dialog.create().show(); 
		    			// Leaves the switch so edit mode never starts playback.
		    			break;
		    		}
		    		intent = new Intent();
		    		bundle = new Bundle();
		    		// Extras carry start time, total length, camera id and camera name under the
		    		// keys the player reads.
		    		bundle.putLong("play_time_epoch", holder.pd.startTime);
		    		Log.e("CatchLog","time = "+holder.pd.startTime);
		    		bundle.putLong("total_time_epoch", holder.pd.total_time_len);
		    		Log.e("CatchLog","total_time = "+holder.pd.total_time_len);
		    		bundle.putString("selete_camid", holder.pd.camId);
		    		bundle.putString("selete_camname", holder.pd.camName);
		    		intent.putExtras(bundle);
		    		intent.setClass(LocalPlayBackFileZ.this, LocalPlayVideoActivity.class);
		    		startActivity(intent);
		    		break;
		    	// Sends the same four extras as playback but opens the MP4 converter.
		    	case R.id.convertbtn:
		    		intent = new Intent();
		    		bundle = new Bundle();
		    		bundle.putLong("play_time_epoch", holder.pd.startTime);
		    		Log.e("DevTrace","time = "+holder.pd.startTime);
		    		bundle.putLong("total_time_epoch", holder.pd.total_time_len);
		    		Log.e("DevTrace","total_time = "+holder.pd.total_time_len);
		    		bundle.putString("selete_camid", holder.pd.camId);
		    		bundle.putString("selete_camname", holder.pd.camName);
		    		intent.putExtras(bundle);
		    		intent.setClass(LocalPlayBackFileZ.this, LocalConvertMP4.class);
		    		startActivity(intent);
		    		break;
		    	}
        	}
		}
		
		
		
	}
    /**
     * Per-row views plus the playbackData and index fixed when the row was bound.
     */
    static class ViewHolder {
		TextView time;
    	ImageView filePic;
    	Button delete_bt; 
    	ImageView convert_bt;
    	playbackData pd;
    	int position;
    }
    
	/**
	 * Does nothing; clicks are handled by the anonymous listeners and OnItemClickListener.
	 */
	public void onClick(View v) {
	}
	
    
}

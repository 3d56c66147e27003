/*
 * Shows a paged help slideshow of full-screen images in a flipper view. The flipper asks this
 * activity for neighbouring pages through getNextView and getPreviousView. Both move the shared
 * currentNumber index, kept within the image array, and build each page with createView. Reaching
 * the last image swaps the skip controls for a continue button, and moving past it closes the
 * activity. On a first install the back control is hidden, and leaving the help opens the camera
 * list.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ZwaveShareData;

public class HelpforGen extends Activity implements DirctionsMyViewFlipper.OnViewFlipperListener
{
	/**
	 * Initial image list; onCreate replaces it with five images before any page is built, and
	 * because the field is static, every instance sees the replacement.
	 */
	private static  int[] ids = {
		R.drawable.howtouse_gen1, 
		R.drawable.howtouse_gen2, 
		R.drawable.howtouse_gen3,  
		R.drawable.howtouse_gen4, 
		R.drawable.howtouse_gen5, 
		R.drawable.howtouse_gen6};
	
	/**
	 * Screen size in pixels, used to size each page image; image_size holds the highest valid
	 * index into ids.
	 */
	int screenWidth, screenHeight,image_size; 
	
	private DirctionsMyViewFlipper myViewFlipper;
	/**
	 * Index into ids of the page on screen; getNextView and getPreviousView keep it between 0 and
	 * image_size.
	 */
	private int currentNumber;
	ZwaveShareData shareData = ZwaveShareData.instance();
	Button next;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		ids = new int[]{
				R.drawable.howtouse_gen0, 
				R.drawable.howtouse_gen3, 
				R.drawable.howtouse_gen4,  
				R.drawable.howtouse_gen5, 
				R.drawable.howtouse_gen6
		};
		
		
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);

	    screenWidth = metrics.widthPixels;
	    screenHeight = metrics.heightPixels;
	    
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dirctions_gen);
        
        // Read from the "isFirst" extra, defaulting to false; it hides the back control and
        // decides whether finishHelpPage opens the camera list.
        isFirstInstall = getIntent().getExtras().getBoolean("isFirst",false);
        
        
        Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");		
		ViewGroup rl = (ViewGroup)findViewById(R.id.relayout);
		
		shareData.setFont(rl, AppUtils.getTypefaceByCustom(getAssets()));
		
        // dirctions_gen.xml中的ViewFlipper
        currentNumber = 0;
        myViewFlipper = (DirctionsMyViewFlipper) this.findViewById(R.id.dirctions_flipper);
        myViewFlipper.setOnViewFlipperListener(this);
        
        // With the five-image list this is 4, the highest index createView may receive.
        image_size = ids.length-1;
        
        // Only the first page is added here; later pages come from the listener callbacks.
        myViewFlipper.addView(createView(currentNumber));
        
        findViewById(R.id.skip_next_layout).setVisibility(View.VISIBLE);
        
        
        if(isFirstInstall)
        {
			findViewById(R.id.help_back).setVisibility(View.GONE);
		}
        
        next = (Button)findViewById(R.id.next_btn);
			// The button either closes the activity or asks the flipper to advance with showNext.
			next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(currentNumber == ids.length)
					{
						finish();
					}
					else 
					myViewFlipper.showNext();
				}
			});
			
    }
	

	boolean isFirstInstall;
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
    /**
     * Takes a View so it can act as a click handler; getNextView also calls it with null when the
     * user moves past the last page.
     */
    public void finishHelpPage(View v)
    {
    	if(isFirstInstall)
    		startActivity(new Intent(this,NewCameraListPage.class));
    	finish();
    }
    
    public void go2HomePage()
    {
    	Intent intent = new Intent("com.cydenex.mCamView2.NewHomeListPage");
    	startActivity(intent);
    }
    
    /**
     * 向Help页面ViewFlipper返回下一个View
     */
	@Override
	public View getNextView()
	{
		// With image_size 4, moving from index 3 sets currentNumber to 4, which equals
		// ids.length-1, so the skip controls hide and the continue button appears. At index 4 the
		// else branch finishes the activity, yet a view for index 4 is still returned.
		if(currentNumber < image_size)
		{
			currentNumber++;
			
			if (currentNumber == ids.length-1)
			{
				findViewById(R.id.skip_next_layout).setVisibility(View.GONE);
				findViewById(R.id.next_layout).setVisibility(View.VISIBLE);
				((Button )findViewById(R.id.end_btn)).setText(R.string.continues);
			}
		}
		else
		{
		    finishHelpPage(null);
		}
		
		Log.i("sibo ", "next currentNumber = "+currentNumber);
		return createView(currentNumber);
	}
	
	/**
     * 向Help页面ViewFlipper返回前一个View
     */
	@Override
	public View getPreviousView()
	{
		Log.i("sibo ", "pre currentNumber = "+currentNumber);
		// Stopping at zero keeps ids from being read at -1; on the first page, the same page is
		// rebuilt.
		if(currentNumber > 0)
		{
			currentNumber--;
		}
		
		return createView(currentNumber);
	}
	
	/**
	 * 新建View，用于向ViewFlipper中添加新View
	 * @return View
	 */
	private View createView(int gravity)
	{
		LayoutInflater inflater = (LayoutInflater) this
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
		R.layout.dirctions_flipper_view, null);
		
		
		// The gravity argument is used as the index into ids.
		ImageView img = (ImageView) layout.findViewById(R.id.imgView);
		// 设置各个View的ImageView加载R.drawable.howtouse_gen系列的图片
		TypedValue tv = new TypedValue();
	      if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
	      {
	          int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
	          // Division binds before subtraction, so only half the action bar is removed: with
	          // screenHeight 1920 and actionBarHeight 112, the image is 1920 - 56 = 1864 px high.
	          img.getLayoutParams().height = screenHeight-actionBarHeight/2;
	          img.getLayoutParams().width = screenWidth;
	          img.setBackgroundResource(ids[gravity]);
	      }
	      else 
	      {
	    	  // When the theme defines no action bar size, the image takes the full screen size.
	    	  img.getLayoutParams().height = screenHeight;
	          img.getLayoutParams().width = screenWidth;
	          img.setBackgroundResource(ids[gravity]);
		}
      
		return layout;
	}
}

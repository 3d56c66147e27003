/*
 * Runs a four-page add-camera wizard in a pager: page 0 picks a model, page 1 chooses Wi-Fi or
 * wired, page 2 shows wired steps and page 3 shows Wi-Fi power-up steps. Picking a model stores a
 * numeric code in selectModel through selectAnimationWithCamera and preloads the page 2 and 3
 * images, which onPageSelected then finishes off along with the page titles. The cancel button
 * steps back through the pages, using droppage to return straight to page 0 when a page was
 * reached without passing page 1. The wired path opens IdPasswordSettingsCustom and the Wi-Fi path
 * opens NewSmartWifiSetup, both with request code 0. onActivityResult passes the resulting
 * CameraData back to the caller and finishes, or resets the wizard to page 0.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.IdPasswordSettingsCustom;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScreenPagerAdapter;
import com.cydenex.mCamView2.ViewPagerListen;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;

import java.util.ArrayList;
import java.util.List;

public class NewAddCameraFragment extends SVFragment implements ViewPager.OnPageChangeListener {

    /**
     * Tag used only by the page scroll callbacks' log lines.
     */
    static final String _TAG = "AddCameraCustom";

    /**
     * Hosts the four wizard pages; the pages are changed only by the click handlers and
     * onActivityResult calling setCurrentItem.
     */
    ViewPagerListen mViewPager;

    ZwaveShareData  shareData  = ZwaveShareData.instance();
    CameraData  cd;

    Bundle bundle;
    /**
     * Copied from the "Home" argument (0 when absent) and forwarded unchanged to both setup
     * screens.
     */
    int from_home=0;
    TextView top_title,text_title;
    Button cancel;
    RelativeLayout layout_title;
    Intent intent;
    /**
     * 1 opens the wizard directly on the Wi-Fi page with model 209, and makes cancel close the
     * screen from any page.
     */
    int isAddDoorbell = 0;
    /**
     * Set only by selectAnimationWithCamera; read by the cancel handler and onPageSelected, and
     * sent to NewSmartWifiSetup as "Model".
     */
    int selectModel;
    
    /**
     * view1..view4 refer to the same objects as v1..v4, since both are taken from viewList.
     */
    View view1,view2,view3,view4;
    View v1,v2,v3,v4;
    List<View> viewList;

    /**
     * True when the current page was reached straight from page 0 without passing page 1 (model 3
     * to page 2, model 4 or doorbell to page 3); the cancel handler clears it and returns to page
     * 0.
     */
    boolean droppage;


    public static NewAddCameraFragment newInstance(Bundle bundle) {
        NewAddCameraFragment f = new NewAddCameraFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_add_cam, container, false);
        setSVFragmentView(v);

        top_title = (TextView)findViewById(R.id.top_title);
        layout_title = (RelativeLayout)findViewById(R.id.layout_title);
        text_title = (TextView)findViewById(R.id.text_title);
        NewHomeListPage.skip_check_network = true;

        // Without arguments, cd stays null and from_home and isAddDoorbell stay 0, so the normal
        // wizard starts with no camera data.
        bundle = getArguments();
        if(bundle!=null){
            cd = (CameraData)bundle.getSerializable("CameraData");
            from_home = bundle.getInt("Home");
            isAddDoorbell = bundle.getInt("isAddDoorbell", 0);
        }


        getLayoutInflater();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        v1 = layoutInflater.inflate(R.layout.new_add_select_model, null);
        v2 = layoutInflater.inflate(R.layout.new_add_select_wifiorwired, null);
        v3 = layoutInflater.inflate(R.layout.new_add_select_wired, null);
        v4 = layoutInflater.inflate(R.layout.new_add_select_wifi, null);

        // The order of this list fixes the page indices the rest of the class uses: 0 model, 1
        // Wi-Fi or wired, 2 wired, 3 Wi-Fi.
        viewList = new ArrayList<View>();
        viewList.add(v1);
        viewList.add(v2);
        viewList.add(v3);
        viewList.add(v4);
        view1 = viewList.get(0);
        view2 = viewList.get(1);
        view3 = viewList.get(2);
        view4 = viewList.get(3);

        // viewPager setting
        mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        mViewPager.setScrollble(false);

        cancel = (Button)findViewById(R.id.cancel);
        // The checks run in this order. Doorbell mode always finishes. With droppage set, page 2
        // and page 3 (only when the model is 209) go back to page 0, and droppage is cleared even
        // if the pager does not move. Otherwise page 3 returns to page 1, because it was reached
        // from there, and pages 1 and 2 step back one. Page 0 finishes. Example: model 1, then
        // Wi-Fi, then OK puts the pager on page 3; cancel gives page 1, then page 0, then finish.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(isAddDoorbell==1){
                    finish();
                }else if(droppage){
                    droppage = false;
                    if(mViewPager.getCurrentItem()==2)
                        mViewPager.setCurrentItem(0);
                    if(selectModel==209 && mViewPager.getCurrentItem()==3)
                        mViewPager.setCurrentItem(0);
                }else if(mViewPager.getCurrentItem()!=0){
                    if(mViewPager.getCurrentItem()==3)
                        mViewPager.setCurrentItem(1);
                    else
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
                }else{
                    finish();
                }
            }
        });

        // model 1
        RelativeLayout layout_model1 = (RelativeLayout) view1.findViewById(R.id.layout_model1);
        // model 2
        RelativeLayout layout_model2 = (RelativeLayout) view1.findViewById(R.id.layout_model2);
        // model 3
        RelativeLayout layout_model3 = (RelativeLayout) view1.findViewById(R.id.layout_model3);
        // model 4
        RelativeLayout layout_model4 = (RelativeLayout) view1.findViewById(R.id.layout_model4);
        ImageView model1 = (ImageView)view1.findViewById(R.id.img_gateway_l);

        layout_model3.setVisibility(View.GONE);
        layout_model3.setVisibility(View.GONE);


        // Models 1 and 2 go through the Wi-Fi or wired choice on page 1, with codes 201 and 151
        // respectively.
        layout_model1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
                selectAnimationWithCamera(201);
            }
        });
        layout_model2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
                selectAnimationWithCamera(151);
            }
        });
        // Model 3 skips page 1 and goes straight to the wired page, so droppage is set for the
        // cancel handler.
        layout_model3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
                droppage = true;
                selectAnimationWithCamera(61);
            }
        });
        // Model 4 is hidden, but its handler sets droppage and code 209 right away, before the
        // dialog's OK moves to page 3, so onPageSelected sees 209 when the page opens.
        layout_model4.setVisibility(View.GONE);
        layout_model4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
                dialog.setTitle(getResources().getString(R.string.new_add_wifi_dialog_title));
                dialog.setMessage(R.string.new_add_wifi_dialog_msg);
                dialog.setCancelable(false);
                // The dialog cannot be dismissed any other way, so OK is the only way out and it
                // always moves the pager to page 3.
                dialog.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) (dialog1, which) -> mViewPager.setCurrentItem(3)).create().show();

                
                droppage = true;
                selectAnimationWithCamera(209);
            }
        });
        
        

        // On page 1, Wi-Fi shows the power-up dialog whose OK moves to page 3; wired goes to page
        // 2. droppage stays false, so cancel from either page returns to page 1.
        RelativeLayout layout_wifi = (RelativeLayout) view2.findViewById(R.id.wifi_layout);
        RelativeLayout layout_wired = (RelativeLayout) view2.findViewById(R.id.wired_layout);
        layout_wifi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                TextView tv1 = new TextView(getActivity());
                tv1.setText(getResources().getString(R.string.new_add_wifi_dialog_title));
                tv1.setBackgroundColor(R.color.white);
                tv1.setPadding(10, 10, 10, 10);
                tv1.setGravity(Gravity.CENTER);
                tv1.setTextColor(Color.WHITE);
                tv1.setTextSize(25);

                AlertCustomDialog dialog = new AlertCustomDialog(getActivity());
                dialog.setTitle(getResources().getString(R.string.new_add_wifi_dialog_title));
                dialog.setMessage(R.string.new_add_wifi_dialog_msg);
                dialog.setCancelable(false);
                dialog.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener) (dialog1, which) -> mViewPager.setCurrentItem(3)).create().show();
                
            }
        });
        layout_wired.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });

        // Replaces the shared bundle field with a new bundle carrying cd and from_home. Request
        // code 0 lets a RESULT_OK reply reach the forwarding branch in onActivityResult.
        Button wired_connect = (Button)view3.findViewById(R.id.wired_connect);
        wired_connect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                bundle.putInt("Home", from_home);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), IdPasswordSettingsCustom.class);
                startActivityForResult(intent, 0);
            }
        });



        // Uses a local bundle, so the field stays unchanged, and adds the chosen model code for
        // the Wi-Fi setup screen.
        Button wifi_connect = (Button)view4.findViewById(R.id.wifi_connect);
        wifi_connect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                bundle.putInt("Home", from_home);
                bundle.putInt("Model", selectModel);
                NewSmartWifiSetup fragment = NewSmartWifiSetup.newInstance(bundle);
                startFragmentForResult(R.id.rightFrameLayout, fragment, 0);
            }
        });


        if (isAddDoorbell == 1) {
            // Records 209 before the pager moves, so onPageSelected sees 209 when page 3 opens
            // and loads the d1w text and animation.
            selectAnimationWithCamera(209);
            mViewPager.setCurrentItem(3);

            // The pager is already on page 3 here, so OK needs no action and the listener is null.
            new AlertCustomDialog(getActivity())
                .setTitle(R.string.new_add_wifi_dialog_title)
                .setMessage(R.string.new_add_wifi_dialog_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null).create().show();

            // This has no effect on cancel, because the cancel handler checks isAddDoorbell before
            // droppage.
            droppage = true;
        }

        return v;
    }

    /**
     * Pages 0 and 1 show the title block with their own message; pages 2 and 3 hide it, so
     * text_title is not updated there. Only page 3 with model 209 changes page content: it
     * replaces both power-up texts and starts the d1w animation. Pages 3 for 201 and 151 keep the
     * animation already started by selectAnimationWithCamera.
     */
    @Override
    public void onPageSelected(int selectPage) {
        Log.i("william", "onPageSelected = "+selectPage);
        switch (selectPage){
            case 0:
                top_title.setText(getResources().getString(R.string.new_select_camera_title));
                text_title.setText(R.string.new_select_camera_msg);
                layout_title.setVisibility(View.VISIBLE);
                break;
            case 1:
                top_title.setText(getResources().getString(R.string.new_select_wifiorwired_title));
                layout_title.setVisibility(View.VISIBLE);
                text_title.setText(getResources().getString(R.string.new_select_wifiorwired_msg));
                break;
            case 2:
                top_title.setText(getResources().getString(R.string.new_wired_connection_title));
                layout_title.setVisibility(View.GONE);
                break;
            case 3:
                top_title.setText(getResources().getString(R.string.new_add_wifi_powerup_title));
                if(selectModel == 209)
                {
                    ((TextView)v4.findViewById(R.id.powerup_text1)).setText(R.string.new_add_gateway_wifi_powerup_d1w_msg1);
                    ((TextView)v4.findViewById(R.id.powerup_text2)).setText(R.string.new_add_gateway_wifi_powerup_d1w_msg2);
                }

                layout_title.setVisibility(View.GONE);
                if(selectModel == 209)
                    animStart((ImageView)view4.findViewById(R.id.wifi_img),R.drawable.anim_powerup_d1w);
                break;
        }
    }
    /**
     * Records the model code first, then prepares the wired (page 2) and Wi-Fi (page 3) images.
     * Codes 201 and 151 set both and start the power-up animation now. Code 61 touches only the
     * wired image. Code 209 sets a static Wi-Fi image that onPageSelected later replaces with its
     * animation. Any other code only updates selectModel.
     */
    private void selectAnimationWithCamera(int selectModel) {
        ImageView wired_img = (ImageView)view3.findViewById(R.id.wired_img);
        ImageView wifi_img = (ImageView)view4.findViewById(R.id.wifi_img);
        this.selectModel = selectModel;
        switch (selectModel){
            case 201:
                wired_img.setImageResource(R.drawable.new_add_wired_722);
                animStart(wifi_img, R.drawable.anim_powerup_722);
                break;
            case 151:
                wired_img.setImageResource(R.drawable.new_add_wired_731);
                animStart(wifi_img, R.drawable.anim_powerup_731);
                break;
            case 61:
                wired_img.setImageResource(R.drawable.new_add_wifi_g1_a);
                break;
            case 209:
                wifi_img.setImageResource(R.drawable.new_add_wifi_d1w_a);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    /**
     * RESULT_OK on request 0 passes the returned CameraData back as RESULT_OK, and 881 (for any
     * request code) passes it back as 881. Both branches finish even when no extras came back, and
     * then no result is set. 666 only resets the wizard to page 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.e("william", "resultCode = "+resultCode);
        if (Activity.RESULT_OK == resultCode && requestCode == 0) {

            if (data != null) {
                Bundle b = data.getExtras();
                if (b != null) {
                    CameraData cdTemp = (CameraData) b.getSerializable("CameraData");
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cdTemp);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK,intent);
                }
            }
            finish();
        }
        if (881 == resultCode) {
            if (data != null) {
                Bundle b = data.getExtras();
                if (b != null) {
                    CameraData cdTemp = (CameraData) b.getSerializable("CameraData");
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cdTemp);
                    intent.putExtras(bundle);
                    setResult(881, intent);
                }
            }
            finish();
        }
        if(666 == resultCode){
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * The cancel handler runs first, so the wizard steps back a page or finishes before the base
     * class handles the back press.
     */
    @Override
    public void onBackPressed() {
        cancel.performClick();
        super.onBackPressed();
    }

    /**
     * The drawable must be an animation list: the cast to AnimationDrawable throws
     * ClassCastException for any other resource.
     */
    public void animStart(ImageView v, int animRes) {
        v.setImageResource(animRes);
        AnimationDrawable anim = (AnimationDrawable) v.getDrawable();
        anim.start();
    }
}

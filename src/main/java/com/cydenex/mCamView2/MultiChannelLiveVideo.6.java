package com.cydenex.mCamView2;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class MultiChannelLiveVideo extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener {

    private static boolean isRecording = false;
    LiveVideo2Binding binding;
    SVideoPlayer2 livePlayer,livePlayer2,livePlayer3,livePlayer4;
    TextureView textureView,textureView2,textureView3,textureView4;
    int current_width=0,current_height=0;
    int[] ptz_controllable = {-1, -1, -1, -1};
    int[] ptz_supported_level = {0, 0, 0, 0};
    boolean[] start_rendering = new boolean[4];
    boolean end = false;
    Handler mmHandler=null;
    RelativeLayout icon_feature_layout_landspace;
    boolean is_upgrade = false;
    boolean show_temperature_ui = false;
    TextView resolution_status;
    boolean get_temperature_data = true, needResendTemperatureData = false;
    private boolean isDoubleClick = false,isLandSpaceDoubleClick=false;
    private int sendChannel = 0;
    float x_delta=0, y_delta=0,x_delta_abs=0,y_delta_abs=0;
    int direction = 0, speed = 0;
    CameraData cd;
    RealmList<CameraInfo> cameraList;
    String path;
    LinearLayout dotLayout;
    RelativeLayout buttonlayout,buttonlayout_landspace,icon_feature_layout,temperaturelayout,temperature_chart_layout,patrol_panel;
    ViewPagerListen mViewPager;
    RelativeLayout mViewPagerLayout;
    float oneThirdOf_renderedWidth=0,oneThirdOf_renderedHeight=0;

    // Listens for camera notifications on UDP port 6038 and dispatches them by message type (byte 5)
    public void run_6038_thread() {
        new Thread() {
            @Override
            public void run() {
                DatagramSocket s = null;
                try {
                    Log.i("MultiChannelLiveVideo", "Thread listen on 6038 start!");
                    s = new DatagramSocket(null);
                    s.setReuseAddress(true);
                    s.setBroadcast(false);
                    s.bind(new InetSocketAddress(6038));
                    byte[] buf = new byte[1514];
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    s.setSoTimeout(100);
                    while( !end ) {
                        try {
                            s.receive(packet);
                            int msg_type = Utility.toUnsigned(buf[5]);
                            Log.d("MultiChannelLiveVideo", String.format("msg_type = 0x%x", msg_type));

                            if ((msg_type == 0xe0) || (msg_type == 0xe1) || (msg_type == 0xe2)) {
                                Message msg = mmHandler.obtainMessage();
                                msg.what = msg_type;
                                msg.sendToTarget();
                                if(NewHomeListPage.Debug_only) Log.d("MultiChannelLiveVideo", String.format("ss______msg_type = 0x%x", msg_type));
                            } else if (msg_type == 0xf2) {
                                int action = isDisconnectInformation(buf, msg_type);
                                if(!is_upgrade) {
                                    Message msg = mmHandler.obtainMessage();
                                    msg.what = msg_type;
                                    msg.arg1 = action;
                                    msg.sendToTarget();
                                }
                            } else if (msg_type == 0xe4) {
                                Message msg = mmHandler.obtainMessage();
                                msg.what = msg_type;
                                msg.sendToTarget();
                            } else if (msg_type == 0xe8) {
                                Message msg = mmHandler.obtainMessage();
                                msg.what = msg_type;
                                msg.sendToTarget();
                            } else if (msg_type == 0x8f) {
                                if(NewHomeListPage.Debug_only) Log.d("MultiChannelLiveVideo", String.format("mic______msg_type = 0x%x", msg_type));
                                isMicControl(buf, msg_type);
                            } else if (msg_type == 0x9a) {
                                isTemperatureInformation(buf, msg_type);
                                if(NewHomeListPage.Debug_only) Log.d("MultiChannelLiveVideo", String.format("TEMP______msg_type = 0x%x", msg_type));
                            } else if ((msg_type == 0x1a) || (msg_type == 0x1b)) {
                                showupgrade( buf, msg_type);
                            } else if ((msg_type == 0x1f) || (msg_type == 0x3e) || (msg_type == 0x57)) {
                                isMotorControllable(buf, msg_type);
                            }
                        } catch(InterruptedIOException e) {
                        }
                    }

                } catch (Exception e) {
                    Log.e("MultiChannelLiveVideo", "S: Error: " + e);
                } finally {
                    if(s != null) s.close();
                    Log.i("MultiChannelLiveVideo", "Thread listen on 6038 ended!");
                }
            };
        }.start();
    }

    @Override
    public boolean onFling(final View view,android.view.MotionEvent e1, MotionEvent e2, float v, float v1) {
       float startX=e1.getX();
       float startY=e1.getY();
       float endX=e2.getX();
       float endY=e2.getY();
        int sendChannel = 0;
        if (binding.liveVideoView == view) {
            sendChannel = 0;
        } else if (binding.liveVideoView2 == view) {
            sendChannel = 1;
        } else if (binding.liveVideoView3 == view) {
            sendChannel = 2;
        } else if (binding.liveVideoView4 == view) {
            sendChannel = 3;
        }

        if(ptz_supported_level[sendChannel] == 0 || ptz_controllable[sendChannel] == 0) {
            Log.e("MultiChannelLiveVideo", "[channel = "+sendChannel+"] = " + "Camera doesn't support PTZ or not controllable, support_level:"+
                    ptz_supported_level[sendChannel]+",control:"+ ptz_controllable[sendChannel] );
            return false;
        }
        try {
            Log.e("MultiChannelLiveVideo", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)", startX, startY, endX, endY));
            x_delta = endX - startX;
            y_delta = endY - startY;
            x_delta_abs = Math.abs(x_delta);
            y_delta_abs = Math.abs(y_delta);
            Log.e("Morgan","scroll:x_delta_abs = "+x_delta_abs+"  y_delta_abs = "+y_delta_abs);
            direction = 5;
            speed = 1;
            // Dominant axis picks the direction; distance relative to a quarter of the view picks the speed
            if(x_delta_abs >= y_delta_abs) {
                if(0 < x_delta) {
                    direction = 8;
                }
                else {
                    direction = 9;
                }
                oneThirdOf_renderedWidth=current_width/4;
                if (x_delta_abs < oneThirdOf_renderedWidth) {
                    speed = 0;
                } else if (x_delta_abs < oneThirdOf_renderedWidth * 2) {
                    speed = 1;
                } else {
                    speed = 2;
                }
            } else {
                if (0 < y_delta) {
                    direction = 6;
                } else {
                    direction = 7;
                }
                oneThirdOf_renderedHeight=current_height/4;
                if (y_delta_abs < oneThirdOf_renderedHeight) {
                    speed = 0;
                } else if (y_delta_abs < oneThirdOf_renderedHeight * 2) {
                    speed = 1;
                } else {
                    speed = 2;
                }
            }
            if (binding.liveVideoView == view) {
                panTiltCamear(direction, speed, 0);
            } else if (binding.liveVideoView2 == view) {
                panTiltCamear(direction, speed, 1);
            } else if (binding.liveVideoView3 == view) {
                panTiltCamear(direction, speed, 2);
            } else if (binding.liveVideoView4 == view) {
                panTiltCamear(direction, speed, 3);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public boolean onDoubleTap(View v, MotionEvent event) {
        if (v == textureView && !start_rendering[0]) {
            return true;
        } else if (v == textureView2 && !start_rendering[1]) {
            return true;
        } else if (v == textureView3 && !start_rendering[2]) {
            return true;
        } else if (v == textureView4 && !start_rendering[3]) {
            return true;
        }//if

        mViewPager.setScrollble(true);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("MultiChannelLiveVideo", "ORIENTATION_LANDSCAPE return");
            if(!isLandSpaceDoubleClick) {
                zoomVideoView(v);
                isLandSpaceDoubleClick=true;
            } else {
                binding.rightLayout.setVisibility(View.VISIBLE);
                binding.leftLayout.setVisibility(View.VISIBLE);
                binding.liveVideoView.setVisibility(View.VISIBLE);
                binding.liveVideoView2.setVisibility(View.VISIBLE);
                binding.liveVideoView3.setVisibility(View.VISIBLE);
                binding.liveVideoView4.setVisibility(View.VISIBLE);
                binding.camera1Select.setVisibility(View.VISIBLE);
                binding.camera2Select.setVisibility(View.VISIBLE);
                binding.camera3Select.setVisibility(View.VISIBLE);
                binding.camera4Select.setVisibility(View.VISIBLE);
                binding.camera1Relayout.setVisibility(View.VISIBLE);
                binding.camera2Relayout.setVisibility(View.VISIBLE);
                binding.camera3Relayout.setVisibility(View.VISIBLE);
                binding.camera4Relayout.setVisibility(View.VISIBLE);
                isLandSpaceDoubleClick=false;

            }
            return true;
        }
        if (!isDoubleClick) {
            zoomVideoView(v);
            buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
            buttonlayout.setVisibility(View.GONE);
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout.setVisibility(View.GONE);
            temperaturelayout.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            temperature_chart_layout.setVisibility(View.GONE);
            mViewPagerLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            isDoubleClick = true;
        } else {
            buttonlayout.setVisibility(View.VISIBLE);
            buttonlayout_landspace.setVisibility(View.INVISIBLE);
            icon_feature_layout.setVisibility(View.VISIBLE);
            temperaturelayout.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
            mViewPagerLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            patrol_panel.setVisibility(View.GONE);
            isDoubleClick = false;
            binding.rightLayout.setVisibility(View.VISIBLE);
            binding.leftLayout.setVisibility(View.VISIBLE);
            binding.camera1Select.setVisibility(View.VISIBLE);
            binding.camera2Select.setVisibility(View.VISIBLE);
            binding.camera3Select.setVisibility(View.VISIBLE);
            binding.camera4Select.setVisibility(View.VISIBLE);
            binding.camera1Relayout.setVisibility(View.VISIBLE);
            binding.camera2Relayout.setVisibility(View.VISIBLE);
            binding.camera3Relayout.setVisibility(View.VISIBLE);
            binding.camera4Relayout.setVisibility(View.VISIBLE);
            binding.liveVideoView.setVisibility(View.VISIBLE);
            binding.liveVideoView2.setVisibility(View.VISIBLE);
            binding.liveVideoView3.setVisibility(View.VISIBLE);
            binding.liveVideoView4.setVisibility(View.VISIBLE);

            livePlayer.resetFrameWhenDeviceRotated();
            livePlayer2.resetFrameWhenDeviceRotated();
            livePlayer3.resetFrameWhenDeviceRotated();
            livePlayer4.resetFrameWhenDeviceRotated();

        }//if-else

        return false;
    }

    private void zoomVideoView(View webViewId) {
        if (webViewId == binding.liveVideoView) {
            binding.rightLayout.setVisibility(View.GONE);
            binding.liveVideoView2.setVisibility(View.GONE);
            binding.liveVideoView3.setVisibility(View.GONE);
            binding.liveVideoView4.setVisibility(View.GONE);
            binding.camera2Select.setVisibility(View.GONE);
            binding.camera3Select.setVisibility(View.GONE);
            binding.camera4Select.setVisibility(View.GONE);
        } else if (webViewId == binding.liveVideoView2) {
            binding.leftLayout.setVisibility(View.GONE);
            binding.liveVideoView.setVisibility(View.GONE);
            binding.liveVideoView3.setVisibility(View.GONE);
            binding.liveVideoView4.setVisibility(View.GONE);
            binding.camera1Select.setVisibility(View.GONE);
            binding.camera3Select.setVisibility(View.GONE);
            binding.camera4Select.setVisibility(View.GONE);
        } else if (webViewId == binding.liveVideoView3) {
            binding.rightLayout.setVisibility(View.GONE);
            binding.liveVideoView.setVisibility(View.GONE);
            binding.liveVideoView2.setVisibility(View.GONE);
            binding.liveVideoView4.setVisibility(View.GONE);
            binding.camera1Select.setVisibility(View.GONE);
            binding.camera2Select.setVisibility(View.GONE);
            binding.camera4Select.setVisibility(View.GONE);
        } else if (webViewId == binding.liveVideoView4) {
            binding.leftLayout.setVisibility(View.GONE);
            binding.liveVideoView.setVisibility(View.GONE);
            binding.liveVideoView2.setVisibility(View.GONE);
            binding.liveVideoView3.setVisibility(View.GONE);
            binding.camera1Select.setVisibility(View.GONE);
            binding.camera2Select.setVisibility(View.GONE);
            binding.camera3Select.setVisibility(View.GONE);
        } else {
            Log.e("Dana","do nothing");
            return;
        }
        binding.camera1Relayout.setVisibility(View.GONE);
        binding.camera2Relayout.setVisibility(View.GONE);
        binding.camera3Relayout.setVisibility(View.GONE);
        binding.camera4Relayout.setVisibility(View.GONE);
    }

    @Override
    public void onViewTap(View v, float x, float y) {
        mViewPager.setScrollble(true);
        changeCameraData(v,false);

    }

    private void changeCameraData(View v,boolean isCameraUnavaliable) {

        if (isDoubleClick) return;

        if(isRecording){
            change2WayOnOffStatus();
        }

        if ((( v == binding.liveVideoView ) && (sendChannel != 0) && binding.live1disconnect.getVisibility() == View.GONE )||(isCameraUnavaliable && v==binding.liveVideoView)) {
            binding.camera1Select.setBackgroundResource(R.drawable.rectangle_select);
            binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
            if (livePlayer.getVideoResolution()!=null){
                int height=0;
                height=livePlayer.getVideoResolution().height<=1080?livePlayer.getVideoResolution().height:1080;
                resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer.getVideoResolution().width + " x " +
                        height);
            }else
                resolution_status.setText(getResources().getString(R.string.resolution)+" : " + 0 + " x " + 0);
            livePlayer.setAudioVolume(1);
            livePlayer2.setAudioVolume(0);
            livePlayer3.setAudioVolume(0);
            livePlayer4.setAudioVolume(0);
            cd = CameraInfoConverter.convertToCameraData(cameraList.first());
            path = getFileStreamPath(cd.camId).toString();
            sendChannel = 0;
        } else if ((v == binding.liveVideoView2 && cameraList.size() > 1 && sendChannel != 1 && binding.live2disconnect.getVisibility() == View.GONE) ||(isCameraUnavaliable && v==binding.liveVideoView2)) {
            binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera2Select.setBackgroundResource(R.drawable.rectangle_select);
            binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
            int height=0;
            if (livePlayer2.getVideoResolution()!=null) {
                height = livePlayer2.getVideoResolution().height <= 1080 ? livePlayer2.getVideoResolution().height : 1080;
                resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer2.getVideoResolution().width + " x " +
                        height);
            }else
                resolution_status.setText(getResources().getString(R.string.resolution)+" : " + 0 + " x " + 0);
            livePlayer2.setAudioVolume(1);
            livePlayer.setAudioVolume(0);
            livePlayer3.setAudioVolume(0);
            livePlayer4.setAudioVolume(0);
            cd = CameraInfoConverter.convertToCameraData(cameraList.get(1));
            path = getFileStreamPath(cd.camId).toString();
            sendChannel = 1;
        } else if ((v == binding.liveVideoView3 && cameraList.size() > 2 && sendChannel != 2 && binding.live3disconnect.getVisibility() == View.GONE)||(isCameraUnavaliable && v==binding.liveVideoView3)){
            binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera3Select.setBackgroundResource(R.drawable.rectangle_select);
            binding.camera4Select.setBackgroundResource(R.drawable.rectangle_not_select);
            int height=0;
            if (livePlayer3.getVideoResolution()!=null) {
                height = livePlayer3.getVideoResolution().height <= 1080 ? livePlayer3.getVideoResolution().height : 1080;
                resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer3.getVideoResolution().width + " x " +
                        height);
            }else
                resolution_status.setText(getResources().getString(R.string.resolution)+" : " + 0 + " x " + 0);
            livePlayer3.setAudioVolume(1);
            livePlayer.setAudioVolume(0);
            livePlayer2.setAudioVolume(0);
            livePlayer4.setAudioVolume(0);
            cd = CameraInfoConverter.convertToCameraData(cameraList.get(2));
            path = getFileStreamPath(cd.camId).toString();
            sendChannel = 2;
        } else if ((v == binding.liveVideoView4 && cameraList.size() > 3 && sendChannel != 3 && binding.live4disconnect.getVisibility() == View.GONE)||(isCameraUnavaliable && v==binding.liveVideoView4)) {
            binding.camera1Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera2Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera3Select.setBackgroundResource(R.drawable.rectangle_not_select);
            binding.camera4Select.setBackgroundResource(R.drawable.rectangle_select);
            int height=0;
            if (livePlayer4.getVideoResolution()!=null) {
                height = livePlayer4.getVideoResolution().height <= 1080 ? livePlayer4.getVideoResolution().height : 1080;
                resolution_status.setText(getResources().getString(R.string.resolution)+" : "+livePlayer4.getVideoResolution().width + " x " +
                        height);
            }else
                resolution_status.setText(getResources().getString(R.string.resolution)+" : " + 0 + " x " + 0);
            livePlayer4.setAudioVolume(1);
            livePlayer2.setAudioVolume(0);
            livePlayer3.setAudioVolume(0);
            livePlayer.setAudioVolume(0);
            cd = CameraInfoConverter.convertToCameraData(cameraList.get(3));
            path = getFileStreamPath(cd.camId).toString();
            sendChannel = 3;
        } else {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if(buttonlayout_landspace.getVisibility() == View.VISIBLE) {
                    buttonlayout_landspace.setVisibility(View.INVISIBLE);
                }else {
                    buttonlayout_landspace.setVisibility(View.VISIBLE);
                }
                if(icon_feature_layout_landspace.getVisibility() == View.VISIBLE) {
                    icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
                }else {
                    icon_feature_layout_landspace.setVisibility(View.VISIBLE);
                }
            }

            reConnectionToCamera(v);
            return;
        }
        needResendTemperatureData = false;
        get_temperature_data = true;
        needResendTemperatureData = false;
        show_temperature_ui = false;
        refreshLayout();
        Log.d("Dana", "changeCameraData: "+cd.camId + ",channel:" +  sendChannel);
    }
}

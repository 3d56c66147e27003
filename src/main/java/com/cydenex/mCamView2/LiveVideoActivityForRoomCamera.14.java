package com.cydenex.mCamView2;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.triggertrap.seekarc.SeekArc;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
    RelativeLayout[] Zwave_room_page = {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3};
    int thermostatInitValue = -1;
    View v2;
    View view2;
    int percentage;
    int status;
    int upgrade_responseCode;
    int upgrade_failedReason = -1;
    Typeface font;
    RelativeLayout zwave_room_page_x1_page1, zwave_room_page_x2_page1;
    HorizontalScrollView zwave_room_hs_up_1, zwave_room_hs_down_1;
    RelativeLayout zwave_room_rl_up_1, zwave_room_rl_down_1;
    TextView zwave_roomname_inside_1;
    List<View> viewList;
    ViewPagerListen mViewPager;
    LinearLayout dotLayout;
    ImageView[] dotViews;
    CameraData cd;
    View view;
    int currentPage = 0;
    boolean isInitUI = false;

    private void changeThermostatProgress(SeekArc seekArc, int inputTemperature) {
        int target_temperature = inputTemperature;
        if (cd.temperature_scale_is_Celsius == 0) {
            // Clamps to the same Fahrenheit bounds used by
            // convertThermometerSeekArcProgressByScale, so the search loop below has a reachable
            // target.
            if (target_temperature < 43) {
                target_temperature = 43;
            } else if (target_temperature > 82) {
                target_temperature = 82;
            }
        } else if (cd.temperature_scale_is_Celsius == 1) {
            // Clamps to the Celsius bounds used by convertThermometerSeekArcProgressByScale.
            if (target_temperature < 6) {
                target_temperature = 6;
            } else if (target_temperature > 28) {
                target_temperature = 28;
            }
        }
        // Steps progress up by one until the converted value matches, so it only ever moves
        // forward; a target below the current reading, or one no progress value maps to, keeps the
        // loop running past the arc's range. The clamping above keeps targets inside the scale for
        // flags 0 and 1 only.
        while (convertThermometerSeekArcProgressByScale(seekArc.getProgress()) != target_temperature) {
            seekArc.setProgress(seekArc.getProgress() + 1);
        }
    }

    private void setupSeekArc(SeekArc seekArc, final TextView seekProgressText) {
        // -1 marks "not yet set"; it falls back to the scale's minimum, which is also progress 0
        // on the arc.
        if (this.thermostatInitValue == -1) {
            this.thermostatInitValue = cd.temperature_scale_is_Celsius == 0 ? 43 : 6;
        }
        String temperatureUnitScale = String.valueOf(this.thermostatInitValue);

        changeThermostatProgress(seekArc, this.thermostatInitValue);

        seekProgressText.setText(cd.temperature_scale_is_Celsius == 0 ? temperatureUnitScale + "°F" : temperatureUnitScale + "°C");
        seekArc.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            public void onStopTrackingTouch(SeekArc seekArc) {
            }

            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // Label is recomputed from the arc's progress, so it always shows the quantized
                // temperature rather than the raw progress.
                seekProgressText.setText(String.valueOf(convertThermometerSeekArcProgressByScale(seekArc.getProgress())) + (cd.temperature_scale_is_Celsius == 0 ? "°F" : "°C"));
            }
        });
    }

    private int convertThermometerSeekArcProgressByScale(int seekArcProgress) {
        int maxScale = 0;
        int minScale = 0;

        if (cd.temperature_scale_is_Celsius == 0) { // Fahrenheit
            /*
             * The minimum temperature is 43度F
             * The maximum temperature is 82度F
             */
            maxScale = 82;
            minScale = 43;
        } else if (cd.temperature_scale_is_Celsius == 1) { // Celsius
            /*
             * The minimum temperature is 6度C
             * The maximum temperature is 28度C
             */
            maxScale = 28;
            minScale = 6;
        }
        // Maps arc progress 0..100 linearly onto [minScale, maxScale]; e.g. Fahrenheit progress 50
        // gives 43 + round(39 * 0.5) = 43 + 20 = 63. If the scale flag is neither 0 nor 1 both
        // bounds stay 0 and the result is always 0.
        return minScale + (int)((float)Math.round((maxScale - minScale) * ((float)seekArcProgress/100f)));
    }

    public byte[] toByteArray(int value) {
        // Big-endian: the lowest byte lands at index 3, e.g. 0x01020304 gives {1, 2, 3, 4}.
        byte[] bRefArr = new byte[4];
        int i = 3;
        int i2 = value;
        while (i >= 0 ) {
            bRefArr[i] = new Integer(i2 & 255).byteValue();
            i2 >>= 8;
            i--;
        }
        return bRefArr;
    }


    int showupgrade(byte[] obj, int len) {
        status = 0;
        if (obj == null || obj.length < 4) {
            return status;
        }
        // Bytes 2..3 hold a big-endian total length; parsing stops at whichever is shorter, that
        // length or the array, so a short buffer is never overrun by the header's claim. The len
        // argument is not used.
        int total_len = ((obj[2] & 0xff) << 8) + (obj[3] & 0xff);
        int limit = Math.min(total_len, obj.length);
        // Entries start at offset 6, each laid out as type byte, length byte, then the value
        // starting at idx + 2; only the first value byte is read.
        int idx = 6;
        // Requires idx + 2 < limit so the value byte read below exists.
        while (idx + 2 < limit) {
            switch (obj[idx]) {
                case 9:
                    upgrade_responseCode = obj[idx + 2] + 0;
                    Log.i("LiveVideoForRoom", "upgrade_responseCode == " + upgrade_responseCode);
                    break;
                case 10:
                    upgrade_failedReason = obj[idx + 2] + 0;
                    Log.i("LiveVideoForRoom", "upgrade_failedReason == " + upgrade_failedReason);
                    break;
                case 30:
                    // While no failure reason has been reported (-1), any non-zero status is
                    // reported as 5 and the reason is set to 1, so later status entries take the
                    // else branch and also reset percentage to -1.
                    if (-1 == upgrade_failedReason) {
                        if (obj[idx + 2] + 0 != 0) {
                            status = 5;
                        } else {
                            status = obj[idx + 2] + 0;
                        }
                        upgrade_failedReason = 1;
                    } else {
                        status = obj[idx + 2] + 0;
                        percentage = -1;
                    }
                    Log.i("LiveVideoForRoom", "upgrade_status == " + status);
                    break;
                case 31:
                    percentage = obj[idx + 2] + 0;
                    Log.i("LiveVideoForRoom", "percentage == " + percentage);
                    break;
            }
            // The length byte is read unsigned so lengths above 127 advance forward instead of
            // going negative.
            idx += Utility.toUnsigned(obj[idx + 1]) + 2;
        }
        Log.i("LiveVideoForRoom", "upgrade status = " + status);
        return status;
    }

    public static long byteArrayTolong(byte[] b) {
        ByteBuffer buffer = ByteBuffer.wrap(b);
        // Reads the first 8 bytes as little-endian, the reverse of toByteArray; fewer than 8 bytes
        // throws BufferUnderflowException.
        buffer.order(ByteOrder.LITTLE_ENDIAN);//大小端是反过来
        return buffer.getLong();
    }

    public void initDot() {
        dotViews = new ImageView[viewList.size()];
        for (int i = 0; i < dotViews.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.dot);
            imageView.setLayoutParams(lp);
            dotLayout.addView(imageView);
            // The dot is read back by index, which matches the view just added only while
            // dotLayout starts with no children.
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setSelected(false);
            dotViews[i].setOnClickListener(this);
            dotViews[i].setTag(i);
        }
        currentPage = 0;
        // Assumes viewList is non-empty; an empty list makes dotViews[0] throw.
        dotViews[0].setSelected(true);
    }

    //设置当前的页面，即当前显示哪个view
    public void setCurrentPage(int pager) {
        if (pager < 0 || pager >= viewList.size()) {
            return;
        }
        // Any page past the first opens the Z-Wave device UI instead of scrolling the pager.
        if (pager > 0) {
            show_zwave_device_ui();
        } else {
            mViewPager.setCurrentItem(pager);
        }
    }

    //这只当前的dot位置
    public void setCurrentDot(int positon) {
        // currentPage is not updated here; onPageSelected assigns it right after this call, so the
        // order of those two lines matters.
        if (positon < 0 || positon > viewList.size() - 1 || currentPage == positon) {
            return;
        }
        dotViews[positon].setSelected(true);
        dotViews[currentPage].setSelected(false);
    }

    public void onPageSelected(int position) {
        setCurrentDot(position);
        currentPage = position;
        if (position > 0) {
            show_zwave_device_ui();
        } else {
            mViewPager.setCurrentItem(position);
        }
    }

    public void onClick(View v) {
        // The tag is the dot index set in initDot, so only dots may use this listener.
        int position = (Integer) v.getTag();
        Log.i("LiveVideoForRoom", "onclick " + position);
        if (position > 0) {
            show_zwave_device_ui();
        } else {
            mViewPager.setCurrentItem(position);
        }
    }

    public void showZwaveRoomUI(int pageCount) {
        // v2 is appended before reading index 1, so with pageCount above 1 it is expected to be
        // the second page.
        viewList.add(v2);
        mViewPager.getAdapter().notifyDataSetChanged();
        font = AppUtils.getTypefaceByCustom(getAssets());
        //开始新增room
        if (1 < pageCount) {
            /*
             * 取得zwave 房间view，显示。
             */
            view2 = viewList.get(1);

            Zwave_room_page[1] = (RelativeLayout) view2.findViewById(R.id.Zwave_room_page_1);
            zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
            zwave_room_rl_down_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_1);
            zwave_roomname_inside_1 = (TextView) view2.findViewById(R.id.zwave_roomname_inside_1);

            zwave_room_hs_up_1 = new HorizontalScrollView(LiveVideoActivityForRoomCamera.this);
            zwave_room_hs_down_1 = new HorizontalScrollView(LiveVideoActivityForRoomCamera.this);

            zwave_room_page_x1_page1 = new RelativeLayout(LiveVideoActivityForRoomCamera.this);
            zwave_room_page_x2_page1 = new RelativeLayout(LiveVideoActivityForRoomCamera.this);

            zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);
            zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);
            zwave_room_rl_up_1.addView(zwave_room_hs_up_1);
            zwave_room_rl_down_1.addView(zwave_room_hs_down_1);

            Zwave_room_page[1].setVisibility(View.VISIBLE);
            zwave_room_rl_up_1.setVisibility(View.VISIBLE);
            zwave_room_rl_down_1.setVisibility(View.VISIBLE);
            //initdot
            initDot();
            isInitUI = true;
        }
    }
}

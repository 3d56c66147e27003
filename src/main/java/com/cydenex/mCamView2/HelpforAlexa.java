/*
 * Displays a fixed two-level help guide as an expandable list, with six section titles that each
 * hold a few step texts taken from string resources. showSupportType fills groups and children in
 * matching order, so children.get(i) holds the steps for groups.get(i). It then attaches
 * MyExpandableListAdapter, which reads both lists directly. Each step row gets a letter or number
 * prefix chosen from its section and position, and all text uses the app's custom typeface. The
 * screen is locked to landscape on tablets and to portrait otherwise.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpforAlexa extends FragmentActivity
{
    ExpandableListView  listView;
    /**
     * Assigned by the adapter's constructor and used only to obtain the layout inflater.
     */
    Context mContext;
    /**
     * Section titles, indexed by group position.
     */
    private List<String>			groups			= null;
    /**
     * One list of step texts per section, in the same order as groups.
     */
    private List<List<String>>		children		= null;
    ExpandableListAdapter mAdapter;
    TextView ggyy;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The orientation is requested before setContentView, so the layout is inflated for the
        // locked orientation.
        if (SplashScreen.isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.alexa_setup);

        listView = (ExpandableListView) findViewById(R.id.list);
        // Must run after listView is found, because it attaches the adapter to that view.
        showSupportType();

        Button back = (Button) findViewById(R.id.alexa_back);
        ggyy  = (TextView) findViewById(R.id.alexa_back);

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    /**
     * Builds both lists, creates the adapter, and wires the list view. The lists are not changed
     * afterwards, which matches hasStableIds returning true.
     */
    public void showSupportType()
    {
        groups = new ArrayList<String>();

                groups.add(getString(R.string.alexa_setup));
                groups.add(getString(R.string.alexa_enable_skill));
                groups.add(getString(R.string.alexa_Log_in_your_z_wave_camera));
                groups.add(getString(R.string.alexa_discover_devices));
                groups.add(getString(R.string.alexa_instructions_device_scene_control));
                groups.add(getString(R.string.alexa_notice));

        List<String> child_1 = new ArrayList<String>();
        List<String> child_2 = new ArrayList<String>();
        List<String> child_3 = new ArrayList<String>();
        List<String> child_4 = new ArrayList<String>();
        List<String> child_5 = new ArrayList<String>();
        List<String> child_6= new ArrayList<String>();

                child_1.add(getString(R.string.alexa_setup_a));
                child_1.add(getString(R.string.alexa_setup_b));
                child_1.add(getString(R.string.alexa_setup_c));

                child_2.add(getString(R.string.alexa_enable_skill_a));
                child_2.add(getString(R.string.alexa_enable_skill_b));

                // Only this step's text is passed through CameraUtils.convertCustomServiceName
                // before it is displayed; the other steps are used as they are.
                child_2.add(CameraUtils.convertCustomServiceName(getString(R.string.alexa_enable_skill_c)));
                child_2.add(getString(R.string.alexa_enable_skill_d));

                child_3.add(getString(R.string.alexa_Log_in_your_z_wave_camera_a));
                child_3.add(getString(R.string.alexa_Log_in_your_z_wave_camera_b));
                child_3.add(getString(R.string.alexa_Log_in_your_z_wave_camera_c));

                child_4.add(getString(R.string.alexa_discover_devices_a));
                child_4.add(getString(R.string.alexa_discover_devices_b));
                child_4.add(getString(R.string.alexa_discover_devices_c));

                child_5.add(getString(R.string.alexa_instructions_device_scene_control_a));
                child_5.add(getString(R.string.alexa_instructions_device_scene_control_b));
                child_5.add(getString(R.string.alexa_instructions_device_scene_control_c));
                child_5.add(getString(R.string.alexa_instructions_device_scene_control_d));

                child_6.add(getString(R.string.alexa_notice_a));
                child_6.add(getString(R.string.alexa_notice_b));
                child_6.add(getString(R.string.alexa_notice_c));
                child_6.add(getString(R.string.alexa_notice_d));
                child_6.add(getString(R.string.alexa_notice_e));

        // The order in which children are added must match the order of groups, because the
        // adapter looks both up by the same group index.
        children = new ArrayList<List<String>>();


                children.add(child_1);
                children.add(child_2);
                children.add(child_3);
                children.add(child_4);
                children.add(child_5);
                children.add(child_6);



        mAdapter = new MyExpandableListAdapter(this);

        listView.setAdapter((MyExpandableListAdapter) mAdapter);

        // Returning false leaves the click to ExpandableListView, which then expands or collapses
        // the group itself.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {

                return false;

            }
        });

        registerForContextMenu(listView);
    }

    public class MyExpandableListAdapter extends BaseExpandableListAdapter
    {
        public MyExpandableListAdapter(Context context)
        {
            // Stores the context in the outer activity's mContext field, which both row builders
            // use for inflation.
            mContext = context;
        }

        public Object getChild(int groupPosition, int childPosition)
        {
            // Looks up the step text by section, then by step. An index out of range throws
            // IndexOutOfBoundsException.
            return children.get(groupPosition)	.get(childPosition);
        }

        public long getChildId(int groupPosition, int childPosition)
        {
            // The child position serves as the id. This is stable because the lists never change
            // after they are built.
            return childPosition;
        }

        public int getChildrenCount(int groupPosition)
        {

            return children.get(groupPosition).size();
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            // Every call inflates a new child row with no parent and ignores convertView.
            View v = null;
            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.alexa_setup_child, null);
            }

            AssetManager mngr = getAssets();
            // The custom typeface is fetched again for each row from the activity's assets.
            Typeface myFont = AppUtils.getTypefaceByCustom(mngr);



            TextView tv = (TextView) v.findViewById(R.id.alexa_child_text);
            TextView title = (TextView) v.findViewById(R.id.title_str);


            // The prefix depends on the section: sections 0 to 2 use letters and sections 3 to 5
            // use numbers. For example, group 1, child 3 gets "D. " followed by the text of
            // alexa_enable_skill_d.
            switch (groupPosition)
            {
                case 0:
                    switch (childPosition)
                    {
                        case 0:
                            title.setText("A. ");
                            break;
                        case 1:
                            title.setText("B. ");

                            break;
                        case 2:
                            title.setText("C. ");

                            break;
                    }

                    break;
                case 1:
                    switch (childPosition)
                    {
                        case 0:
                            title.setText("A. ");
                            break;
                        case 1:
                            title.setText("B. ");

                            break;
                        case 2:
                            title.setText("C. ");

                            break;
                        case 3:
                            title.setText("D. ");

                            break;
                    }
                    break;
                case 2:
                    switch (childPosition)
                    {
                        case 0:
                            title.setText("A. ");
                            break;
                        case 1:
                            title.setText("B. ");

                            break;
                        case 2:
                            title.setText("C. ");

                            break;

                    }
                    break;
                case 3:
                    switch (childPosition)
                    {
                        case 1:
                            title.setText("1. ");
                            break;
                        case 2:
                            title.setText("2. ");

                            break;
                    }
                    break;
                case 4:

                    switch (childPosition)
                    {
                        case 0:
                            title.setText("1. ");
                            break;
                        case 1:
                            title.setText("2. ");

                            break;
                        case 2:
                            title.setText("3. ");

                            break;
                        case 3:
                            title.setText("4. ");
                            break;
                    }

                    break;

                case 5:
                    switch (childPosition)
                    {
                        case 0:
                            title.setText("1. ");
                            break;
                        case 1:
                            title.setText("2. ");

                            break;
                        case 2:
                            title.setText("3. ");

                            break;
                        case 3:
                            title.setText("4. ");
                            break;
                        case 4:
                            title.setText("5. ");
                            break;
                    }
                    break;
            }

            tv.setTypeface(myFont);
            // The step text comes from the same group and child indices that chose the prefix.
            tv.setText(children.get(groupPosition).get(childPosition));

            return v;
        }

        public Object getGroup(int groupPosition)
        {
            // Returns the section title, which getGroupView converts with toString.
            return groups.get(groupPosition);
        }

        public int getGroupCount()
        {
            // Always 6 once showSupportType has run, one for each title added there.
            return groups.size();
        }

        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }

        /**
         * Like getChildView, each call inflates a new row with no parent and then applies the
         * custom typeface to the title text.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            View v = null;

            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.alexa_setup_group, null);


            }
            AssetManager mngr = getAssets();
            Typeface myFont = AppUtils.getTypefaceByCustom(mngr);





            TextView tv = (TextView) v.findViewById(R.id.alexa_group_text);

            tv.setTypeface(myFont);
            tv.setText(getGroup(groupPosition).toString());

            ImageView img = (ImageView) v.findViewById(R.id.listim);

            return v;
        }

        public boolean hasStableIds()
        {
            // Valid because group and child ids are their positions in lists that stay fixed after
            // showSupportType.
            return true;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            // Every step row reports itself as selectable.
            return true;
        }

    }


}

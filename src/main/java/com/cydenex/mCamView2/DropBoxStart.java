/*
 * Shows the saved Dropbox accounts in a list and sends the user on to login, playback or account
 * removal. onCreate builds the list and its ViewModel, then loads the accounts into
 * dropBoxDataArray and hands that same list to the shared DropboxPlaybackAccountGetter singleton.
 * The adapter always reads dropBoxDataArray, so every change must replace that field and call
 * notifyDataSetChanged, which doNotify does by re-reading the getter's list. The add button starts
 * the login screen with request code 1, and its returned key is exchanged for account data.
 * Tapping a row that has a token opens the camera list with request code 2, and that screen's
 * result may ask for the account to be deleted.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.DropboxPlayback.DropboxPlaybackAccountGetter;
import com.cydenex.mCamView2.DropboxPlayback.DropboxPlaybackCamList;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.DropBoxStartViewModel;

import java.util.ArrayList;

public class DropBoxStart extends FragmentActivity implements AdapterView.OnItemClickListener
{

    static final String _TAG = "DropBoxStart";
    /**
     * -1 means the height has not been measured yet. The first row tap fills it from the top of
     * the window's visible frame, and because the field is static the value is shared by later
     * instances.
     */
    public static int statusBarHeight = -1;

    /**
     * Backing list for EfficientAdapter. loadDropBoxListFromRealm and doNotify replace the list
     * rather than change it, and getCount treats null as an empty list.
     */
    public  ArrayList<DropBoxData> dropBoxDataArray = null;

    /**
     * Set to true when the login screen is started and to false when a playback list is opened.
     * Because it is static, it outlives this activity instance.
     */
    static Boolean create_account_click = false;
    Button create_account = null;
    /**
     * Shown while a login key is exchanged for account data and dismissed in doNotify. It is made
     * non-cancelable so it stays up until one of the callbacks runs.
     */
    CustomProgressDialog custom_dialog = null;
    /**
     * User name of the row tapped most recently. The delete dialogs read it only when the user
     * confirms, so they act on that row's account.
     */
    String userString;

    ListView dropboxListView = null;

    static EfficientAdapter eadapter = null;
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Singleton that holds the account list this screen displays. Deletes and logins go through
     * it, and doNotify reads its list back.
     */
    DropboxPlaybackAccountGetter dropboxPlaybackAccountGetter = DropboxPlaybackAccountGetter.getInstance();

    private DropBoxStartViewModel viewModel;

    /**
     * The crash handler is installed before super.onCreate so that exceptions thrown during the
     * rest of startup reach it. It becomes the process-wide default handler.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        // Starts from an empty list so the adapter has data of its own size before the load
        // replaces it.
        dropBoxDataArray = new ArrayList<>();

        if (!SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_list_tab);

        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");

        ViewGroup root = findViewById(R.id.relayout );
        shareData.setFont(root, AppUtils.getTypefaceByCustom(getAssets()));

        /* Create CustomProgressDialog. */
        custom_dialog = CustomProgressDialog.createDialog(this);
        custom_dialog.setCancelable(false);

        // The provider is scoped to this activity, so the same ViewModel instance is returned
        // across configuration changes.
        viewModel = new ViewModelProvider(this).get(DropBoxStartViewModel.class);

        create_account = findViewById(R.id.c_button);
        create_account.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                create_account_click = true;
                Intent i = new Intent();
                Bundle extras = new Bundle();

                i.setClass(DropBoxStart.this, DropBoxLogin.class);
                // Request code 1 sends the login result to case 1 in onActivityResult.
                DropBoxStart.this.startActivityForResult(i, 1);
            }
        });

        Button back = findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        dropboxListView =  findViewById(R.id.drop_list);

        /* Bind account data to adapter. */
        eadapter = new EfficientAdapter(this);
        // The adapter is attached before any data is loaded. getCount reports the current size of
        // dropBoxDataArray, so the load below only needs a notify to show the rows.
        dropboxListView.setAdapter(eadapter);

        /* On created, notify the data. */
        runOnUiThread(()->{
            // onCreate already runs on the UI thread, so runOnUiThread runs this block at once
            // rather than posting it. The rows are therefore filled before onCreate returns.
            loadDropBoxListFromRealm();
            eadapter.notifyDataSetChanged();
        }
        );
    }


    /**
     * Replaces the list with the ViewModel's list and registers that same list with the getter.
     * Later deletes and logins made through the getter are then visible to doNotify when it reads
     * the list back.
     */
    private void loadDropBoxListFromRealm() {
        dropBoxDataArray =  viewModel.loadDropboxInfoList();

        dropboxPlaybackAccountGetter.setDropBoxDataArray(dropBoxDataArray);
    }

  @Override
    protected void onResume()
    {
        // Drops every pending callback and message on the playback screen's static handler, so
        // none of that queued work runs while this list is showing.
        SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
      // 6000 ms total with a 2000 ms interval: the list is refreshed on each tick, about every two
      // seconds, and once more in onFinish. This lets changes made to account objects after resume
      // appear without any user action.
      new CountDownTimer(6000,2000)
      {
          public void onTick(long millisUntilFinished)
          {
              eadapter.notifyDataSetChanged();


          }

          public void onFinish()
          {
              eadapter.notifyDataSetChanged();
          }

      }.start();
        super.onResume();
        Log.d(_TAG, "onResume");
    }


    @Override
    protected void onDestroy()
    {
        // The playback handler is cleared again here so queued work does not outlive this screen.
        SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        Log.d(_TAG, "onDestroy");

    }

    public void onBackPressed()
    {
        SeleteForePlaybackFunction.handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        Log.i(_TAG, "onBackPressed");
    }


    /**
     * Row taps are handled by the per-view listeners attached in getView; this method only logs.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Log.d(_TAG, "onItemClick");
    }

    /**
     * Delegates the removal to the shared getter, shows a success or failure toast, and returns
     * the result. The callers shown here ignore the return value and call doNotify themselves to
     * refresh the list.
     */
    private boolean deleteDropBoxInfo( String userName )
    {
        if(dropboxPlaybackAccountGetter.deleteDropBoxInfo(userName) == true)
        {
            Toast.makeText(this, R.string.delete_dropbox_account_success, Toast.LENGTH_SHORT).show();
            return true;
        }
        else
        {
            Toast.makeText(this, R.string.delete_dropbox_account_failed, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    // onActivityResult will be passed "tempKey"

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is a result from the login screen, and code 2 is a result from the camera list
        // opened from a row.
        switch (requestCode) {
            case 1:
                if (RESULT_OK == resultCode) {

                    // On RESULT_OK the login screen is expected to return extras that contain
                    // tempKey. If data or its extras are missing, this line throws.
                    String tempKey = (String) data.getExtras().getSerializable("tempKey");
                    Log.e("jordan", "tempKey = " + (tempKey != null ? "<hidden>" : "null"));
                    try {
                        // The dialog is shown only if it is not already visible. Failures to show
                        // it, such as a window token that is no longer valid, are only logged so
                        // that the key exchange still starts.
                        if (custom_dialog != null && custom_dialog.isShowing() == false) {
                            custom_dialog.show();
                        }

                    } catch (NullPointerException e) {
                        Log.i(_TAG, e.toString());
                    } catch (IllegalArgumentException e) {
                        Log.i(_TAG, e.toString());
                    } catch (WindowManager.BadTokenException e) {
                        Log.i(_TAG, e.toString());
                    }
                    // Both callbacks run doNotify, which reloads the list from the getter and
                    // dismisses the progress dialog. onError also tells the user that the login
                    // failed.
                    dropboxPlaybackAccountGetter.getDropboxData(tempKey, new DropboxPlaybackAccountGetter.CallBack() {
                        @Override
                        public void onComplete() {
                            doNotify();
                        }

                        @Override
                        public void onError() {
                            doNotify();
                            AlertDialogiOSLike alert = new AlertDialogiOSLike(DropBoxStart.this);
                            alert.setMessage(R.string.dropbox_login_fail);
                            alert.setCancelable(false);
                            alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alert.create().show();
                        }
                    });

                }
                break;
            case 2:
                // Result code 281 from the camera list means the account should be deleted. When
                // extras are present, the name extra must be non-null, or the isEmpty call throws.
                if (281 == resultCode) //delete account
                {

                    if (data.getExtras() != null)
                        if (!data.getExtras().getString("name").isEmpty())
                            deleteDropBoxInfo(data.getExtras().getString("name"));
                }

                // Runs for every camera-list result, whether or not an account was deleted, to
                // clear the account that was selected before the screen opened.
                viewModel.deselectDropBoxInfo();
                break;
        }//end switch
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Caches a row's child views together with the DropBoxData bound to that row most recently.
     * The click listener uses that data to choose between opening playback and offering a new
     * login.
     */
    static class ViewHolder
    {
        DropBoxData  db;
        TextView userName;
        TextView quota_normal;
        ImageView forward_arrow;

    }


    private class EfficientAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        public EfficientAdapter(Context context)
        {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The number of items in the list is determined by the number of accounts in our array.
         *
         * //@see android.widget.ListAdapter#getCount()
         */
        public int getCount()
        {
            if (dropBoxDataArray == null) return 0;
            return dropBoxDataArray.size();
        }

        /**
         * Since the data comes from an array, just returning the index is sufficient to get at the data. If we were using a more complex data
         * structure, we would return whatever object represents one row in the list.
         *
         * //@see android.widget.ListAdapter#getItem(int)
         */
        public Object getItem(int position)
        {
            // Returns the position as an Integer rather than the account. Rows read their data
            // from ViewHolder.db instead.
            return position;
        }

        /**
         * Use the array index as a unique id.
         *
         * @see android.widget.ListAdapter#getItemId(int)
         */
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Make a view to hold each row.
         *
         * //@see android.widget.ListAdapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Guards against a list that is empty or shorter than the requested position; for
            // example, a list of size 2 asked for position 2. In those cases the given convertView
            // is returned unchanged, and it may be null.
            int camDataArray_count = dropBoxDataArray.size();
            if(camDataArray_count <= 0)
            {
                return convertView;
            }
            if(position >= camDataArray_count)
            {
                Log.e(_TAG, "getView, position = " + position + ", camDataArray_count = " + camDataArray_count);
                return convertView;
            }

            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            ViewHolder holder;
            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
            if (convertView == null)
            {
                // Listeners and context menus are attached only when a row is first inflated.
                // Recycled rows keep them, and they still work because the listener finds its data
                // through the row's tag at click time.
                convertView = mInflater.inflate(R.layout.dropbox_list_layout, null);
                Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
                /* Register context menu. */
                registerForContextMenu(convertView);
                convertView.setClickable(true);

                // Creates a ViewHolder and store references to the children views
                // we want to bind data to.
                holder = new ViewHolder();

                // Bind user name.
                holder.userName = convertView.findViewById(R.id.userName);
                holder.userName.setTypeface(myFont);
                /* Enable user name scroll. */
                holder.userName.setSelected(true);
                registerForContextMenu(holder.userName);

                /* Bind quota state. */
                holder.quota_normal = convertView.findViewById(R.id.quota_status);
                holder.quota_normal.setTypeface(myFont);
                registerForContextMenu(holder.quota_normal);

                holder.forward_arrow = convertView.findViewById(R.id.forwardArrow);
                registerForContextMenu(holder.forward_arrow);

                // One listener serves the row and its three children. It ignores the position it
                // is given and locates the row from the tapped view, so a recycled row still acts
                // on the data currently bound to it.
                OnItemClickListener listener = new OnItemClickListener(position);
                holder.userName.setOnClickListener(listener);
                holder.quota_normal.setOnClickListener(listener);
                holder.forward_arrow.setOnClickListener(listener);
                convertView.setOnClickListener(listener);

                convertView.setTag(holder);
            }
            else
            {
                // Get the ViewHolder back to get fast access to the TextView
                // and the ImageView.
                holder = (ViewHolder) convertView.getTag();
                // if convertView is not null, then reset the forward arrow image.
                holder.forward_arrow.setImageResource(R.drawable.new_home_btn_logout_event);
            }

            // Bind the data efficiently with the holder.
            DropBoxData db = dropBoxDataArray.get(position);
            holder.userName.setText(db.user_name);
            holder.quota_normal.setText(db.quota);
            // Stored so that a later tap acts on the account this row currently shows, not the one
            // it showed when it was inflated.
            holder.db = db;

            return convertView;
        }


        private class OnItemClickListener implements View.OnClickListener
        {
            public OnItemClickListener(int position)
            {
            }

            @Override
            public void onClick(View view)
            {
                /* Check if statusBarHeight is got or not. */
                Log.i(_TAG, "Milo: onClick");
                // The height is measured lazily on the first tap, once the window has been laid
                // out.
                if (statusBarHeight < 0)
                {
                    /* Get status bar height. */
                    Rect rectangle = new Rect();
                    Window window = getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                    statusBarHeight = rectangle.top;
                }

                int id = view.getId();

                DropBoxListLayout layout;
                // A tap on the row itself uses that view directly. A tap on a child uses the
                // child's parent, so each child must sit directly inside a DropBoxListLayout.
                if (R.id.dropboxListLayout == id)
                {
                    Log.i(_TAG, "Rx CameraListLayout click");
                    layout = (DropBoxListLayout) view;
                }
                else
                {
                    layout = (DropBoxListLayout) view.getParent();
                }

                if (layout != null)
                {
                    TextView userNameView = (TextView) layout.findViewById(R.id.userName);
                    // Captured here for the delete dialogs, whose OK handlers run later.
                    userString = userNameView.getText().toString();
                    Log.i(_TAG, "onClick, camName = " + userNameView.getText().toString());
                }

                Log.i(_TAG, "id = " + id);
                // This is the holder that getView stored with setTag, and it carries the account
                // bound to the row.
                ViewHolder holder = (ViewHolder)layout.getTag();
                // The arrow asks the user to confirm deleting the account. Any other part of the
                // row opens playback if the account still has an access token.
                if (R.id.forwardArrow == id)
                {
                    AlertDialogiOSLike alert = new AlertDialogiOSLike(DropBoxStart.this);
                    alert.setMessage(R.string.delete_dropbox_account);

                    alert.setCancelable(false);
                    // On confirmation the account is deleted and the list is refreshed. Any
                    // exception is logged so the dialog callback does not crash the screen.
                    alert.setPositiveButton(R.string.ok, (dialog, which) -> {
                        try {
                            deleteDropBoxInfo(userString);
                            doNotify();
                        }
                        catch (Exception e) {
                            Log.e(_TAG, e.toString());
                        }
                    });
                    alert.setNegativeButton(R.string.no, null);
                    alert.create().show();

                    Log.i(_TAG, "got forwardArrow click userString = " + userString);
                }
                else
                {
                    if(holder.db.access_token != null && !holder.db.access_token.equals(""))
                    {
                        create_account_click = false;
                        Intent i = new Intent();
                        Bundle extras = new Bundle();

                        // The account is recorded in the ViewModel before the camera list starts.
                        // Case 2 in onActivityResult clears it when that screen returns.
                        viewModel.selectDropBoxInfo(holder.db);

                        i.putExtras(extras);
                        i.setClass(DropBoxStart.this, DropboxPlaybackCamList.class);
                        // Request code 2 sends the camera list's result, including a possible
                        // delete request, to case 2.
                        startActivityForResult(i, 2);
                    }
                    else
                    {
                        // An account with no token is treated as expired. Confirming removes it,
                        // refreshes the list, and then clicks the add button, which starts a new
                        // login with request code 1.
                        AlertDialogiOSLike alert = new AlertDialogiOSLike(DropBoxStart.this);
                        alert.setMessage(R.string.dropbox_account_expired);

                        alert.setCancelable(false);
                        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Remove the expired account and start a new login.
                                try {
                                    deleteDropBoxInfo(userString);
                                    doNotify();
                                    create_account.performClick();
                                }
                                catch (Exception e) {
                                    Log.e(_TAG, e.toString());
                                }
                            }
                        });
                        alert.setNegativeButton(R.string.cancel, null);
                        alert.create().show();
                    }
                }
            }
        }
    }



    /**
     * Re-reads the getter's list into dropBoxDataArray, because the getter may now hold a
     * different list, then notifies the adapter and dismisses the progress dialog if it is
     * showing. Errors from dismissing are only logged.
     */
    public void doNotify() {

        dropBoxDataArray = dropboxPlaybackAccountGetter.getDropBoxDataArray();

        eadapter.notifyDataSetChanged();

        try {
            if (custom_dialog != null && custom_dialog.isShowing()) {
                custom_dialog.dismiss();
            }
        }
        catch (IllegalStateException e) {
            Log.i(_TAG, "Error authenticating", e);
        } catch (NullPointerException e) {
            Log.i(_TAG, e.toString());
        } catch (WindowManager.BadTokenException e) {
            Log.i(_TAG, e.toString());
        }
    }

}

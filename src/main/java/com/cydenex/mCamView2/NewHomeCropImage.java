/*
 * Lets the user pick an image from the gallery, crop a square from it and save it as a camera's
 * icon. The picker launches on first creation; the chosen file path is read from MediaStore,
 * decoded and shown in the crop view, while a cancelled pick closes the screen. The crop button
 * scales the selection to 320x240, writes cropIcon.png under the path of the CameraData passed in
 * the intent, and returns RESULT_OK. The picture path and aspect values are kept across recreation
 * so the image can be decoded again.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ZwaveShareData;

import java.io.File;

public class NewHomeCropImage extends Activity {

    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int ON_TOUCH = 1;

    /**
     * Starts at the 10:10 default; saved and restored with instance state.
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

    private static final int ROTATE_NINETY_DEGREES = 90;
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

    /**
     * Holds the decoded source until crop, then the scaled result; null means nothing is loaded,
     * which makes the crop button do nothing.
     */
    Bitmap croppedImage;
    /**
     * Shared singleton, used here only to write the icon bitmap.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    String picturePath;
    CropImageView cropImageView;

    /*
     * Saves the state upon rotating the screen/restarting the activity
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(ASPECT_RATIO_X, mAspectRatioX);
        bundle.putInt(ASPECT_RATIO_Y, mAspectRatioY);
        bundle.putString("PICTURE_PATH", picturePath);
    }

    /*
     * Restores the state upon rotating the screen/restarting the activity
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        mAspectRatioX = bundle.getInt(ASPECT_RATIO_X);
        mAspectRatioY = bundle.getInt(ASPECT_RATIO_Y);
        picturePath = bundle.getString("PICTURE_PATH");
        // An OutOfMemoryError while decoding is swallowed, leaving the crop view empty.
        try {
            // Runs after onCreate, so cropImageView is already bound.
            if (picturePath != null && new File(picturePath).exists()) {
                croppedImage = BitmapFactory.decodeFile(picturePath);
                if (croppedImage != null)
                    cropImageView.setImageBitmap(croppedImage);
            }
        } catch (OutOfMemoryError erro) {
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The gallery picker is launched on first creation; the result arrives in
        // onActivityResult with request code 15.
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 15);

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_home_crop_page);

        // install crash handler
        if (!SplashScreen.disable_chash_handle)
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        // set font first
        Typeface myFont = Typeface.createFromAsset(getAssets(),
                "fonts/HELVETICANEUELTPRO-TH.ttf");

        ViewGroup mViewGroup = (ViewGroup) findViewById(R.id.mylayout);
        // Applies the app's custom typeface to every text view in the layout tree.
        setFont(mViewGroup, AppUtils.getTypefaceByCustom(getAssets()));

        cropImageView = findViewById(R.id.CropImageView);
        // The crop area is fixed at 1:1, but the result is later scaled to 320x240, so the saved
        // icon ends up 4:3.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(10, 10);

        Button crop_btn = findViewById(R.id.Button_crop);
        crop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (croppedImage == null)
                    return;
                croppedImage = cropImageView.getCroppedImage();
                croppedImage = Bitmap.createScaledBitmap(croppedImage, 320, 240, true);

                // Needs a CameraData extra on the launching intent; the icon goes to that camera's
                // path plus /cropIcon.png.
                String imagePath =  ((CameraData) getIntent().getSerializableExtra("CameraData")).path + "/" + "cropIcon.png";
                shareData.saveBitmap(imagePath, croppedImage);

                // The result intent carries no extras; the caller only learns that an icon was
                // written.
                Intent data = new Intent();
                // set finish result callback
                setResult(RESULT_OK, data);
                finish();
            }
        });

        Button back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    @SuppressWarnings("deprecation")
    public void setFont(ViewGroup mContainer, Typeface mFont) {
        // Walks the tree depth-first; Button and EditText are TextView subclasses, so the first
        // check covers them, and a matching view is not descended into.
        int mCount = mContainer.getChildCount();
        for (int i = 0; i < mCount; ++i) {
            View mChild = mContainer.getChildAt(i);
            if (mChild instanceof TextView || mChild instanceof EditText
                    || mChild instanceof Button) {
                ((TextView) mChild).setTypeface(mFont);
			} else if (mChild instanceof ViewGroup) {
                setFont((ViewGroup) mChild, mFont);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 15:
                // A cancelled or empty result closes the screen.
                if(resultCode == RESULT_OK && data != null){
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Looks up the DATA column for the picked URI; a null cursor, no row or a
                    // missing column leaves picturePath unchanged.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0)
                                    picturePath = cursor.getString(columnIndex);
                            }
                        } finally {
                            cursor.close();
                        }
                    }

                    try {
                        if(picturePath!=null) {
                            // Decodes at native size, without density scaling or dithering.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inDither = false;
                            options.inPurgeable = true;
                            options.inScaled = false;

                            File mFile = new File(picturePath);
                            if (mFile.exists()) {
                                // Decodes only when nothing is loaded yet, so a bitmap restored
                                // from saved state is not replaced.
                                if (croppedImage==null){
                                    croppedImage = BitmapFactory.decodeFile(picturePath, options);
                                    cropImageView.setImageBitmap(croppedImage);
                                }
                            }
                        }
                    }catch (OutOfMemoryError erro){
                    }
                }else{
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
}

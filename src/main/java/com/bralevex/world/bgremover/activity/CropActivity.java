/*
 * Lets the user pick a crop rectangle on a screen-sized copy of the image from the launching
 * intent, then rebuilds that rectangle on a fresh decode of the same image at widthRatio times its
 * stored size. The result is written to a temporary file under DCIM/Background Remover/.temp.
 * onCreate decodes the preview and fits it into cropView, or shows an error dialog when decoding
 * gives null. The Next menu item shows a non-cancelable progress dialog and starts ActionRunnable
 * on a new thread. saveBitmap, which cropImage calls, reports failures through toastOnUiThread and
 * on success sets RESULT_OK with the saved file's Uri.
 */
package com.bralevex.world.bgremover.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.BaseAdView;
import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.crop.CropImageView;

import appcompat.AppCompatActivity;
import appcompat.WindowDecorActionBar;

import ads.AdSize;
import ads.LoadAdError;

import utils.AdConfig;
import utils.ImageUtils;

import helpers.PathUtils;

import app.callbacks.ActionRunnable;
import app.callbacks.ActivityDismissListener;
import app.callbacks.DialogClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends AppCompatActivity  {

    public static final int defaultMode = 0;
    public ProgressDialog progressDialog;
    public boolean bannerRetried;
    public CropImageView cropView;

    /**
     * Screen-fitted preview shown in cropView; cropImage works from a separate decode instead of
     * this bitmap.
     */
    public Bitmap originalBitmap = null;

    /**
     * widthRatio scales the stored image size the crop is rebuilt at, with 1.0 meaning full size.
     * The crop rectangle is read in the coordinates of the bitmap shown in cropView. It is then
     * multiplied on each axis by the ratio between the target size and that shown size.
     */
    public void cropImage(float widthRatio) {
        Rect cropRect = cropView.getActualCropRect();
        float croppedImageWidth=cropView.getBitmapWidth();
        float croppedImageHeight=cropView.getBitmapHeight();
        String imagePath= ImageUtils.getPathFromUri(getIntent().getData(),CropActivity.this);
        Uri imageUrl = Uri.parse("file://" + imagePath);
        BitmapFactory.Options options = ImageUtils.decodeBounds(imageUrl, CropActivity.this);
        int rotation=ImageUtils.getRotation(imagePath);


        int sourceLeft = 0,sourceTop = 0,sourceRight = 0,sourceBottom = 0;
        float maxWidth=(options.outWidth * widthRatio);
        float maxheight=(options.outHeight * widthRatio);
        Log.i("texting","Rotation "+rotation);
        Log.i("texting",cropRect.left+" "+cropRect.top+" and "+cropRect.right+" "+cropRect.bottom);
        if(rotation!=90 && rotation!=270)
        {
            // Example: a stored 4000x3000 image, ratio 1.0 and a shown bitmap of 1080x810 give
            // scaleX = 4000/1080 ≈ 3.70, so a crop left edge of 100 maps to 370 in the target.
            float scaleX=maxWidth/croppedImageWidth;
            float scaleY=maxheight/croppedImageHeight;
            sourceLeft=(int)(cropRect.left*scaleX);
            sourceTop=(int)(cropRect.top*scaleY);
            sourceRight=(int)(cropRect.right*scaleX);
            sourceBottom=(int)(cropRect.bottom*scaleY);

        }
        else
        {
            // Width and height of the stored image are swapped
            maxWidth=(options.outHeight*widthRatio);
            maxheight=(options.outWidth*widthRatio);
            float scaleX=maxWidth/croppedImageWidth;
            float scaleY=maxheight/croppedImageHeight;

            // After the swap, a stored 4000x3000 image at 90 or 270 degrees gives a 3000x4000
            // target, and each edge is scaled as in the branch above.
            sourceLeft=(int)(cropRect.left*scaleX);
            sourceBottom=(int)(cropRect.bottom*scaleY);
            sourceRight=(int)(cropRect.right*scaleX);
            sourceTop=(int)(cropRect.top*scaleY);
        }

        Log.i("texting",sourceLeft+" "+sourceTop+" and "+sourceRight+" "+sourceBottom);
        Log.i("texting",croppedImageWidth+" "+croppedImageHeight+" and "
                +maxWidth
                +" "+maxheight);

        Rect sourceRect = new Rect(sourceLeft, sourceTop, sourceRight, sourceBottom);
        // The longer target side becomes the size limit passed to decodeScaledBitmap, for example
        // 4000 for a 4000x3000 target.
        float longerSide=maxWidth;
        if(maxWidth<maxheight)
        {
            longerSide=maxheight;
        }

        try {
            Bitmap scaledBitmap = ImageUtils.decodeScaledBitmap(getIntent().getData(), this, (int) longerSide);
            // The rectangle must fit inside scaledBitmap. Bitmap.createBitmap throws
            // IllegalArgumentException otherwise, and only IOException and OutOfMemoryError are
            // caught here.
            Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, sourceRect.left, sourceRect.top, sourceRect.right - sourceRect.left, sourceRect.bottom - sourceRect.top);
            saveBitmap(croppedBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch(OutOfMemoryError memoryError) {
            memoryError.printStackTrace();
            cropImage(widthRatio-0.1f);

        }
    }


    /**
     * Adds a BANNER-sized ad view for the given unit id to the adView container and starts loading
     * it with an empty request; the listener handles only load failures.
     */
    public void loadBanner(String adUnitId){
        RelativeLayout admobLayout = findViewById(R.id.adView);
        BaseAdView mAdView = new ads.AdView(CropActivity.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdListener(new ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // one more try after the first failed load, not a loop
                if (!bannerRetried) {
                    bannerRetried = true;
                    loadBanner(AdConfig.getAdUnitId(CropActivity.this, "second_banner"));
                }

            }
        });
        admobLayout.addView(mAdView);
        ads.AdRequest.Builder builder = new ads.AdRequest.Builder();
        mAdView.loadAd(new ads.AdRequest(builder));
    }

    /**
     * Writes the bitmap to a fixed name under DCIM/Background Remover/.temp, so each save replaces
     * the last one. It then tells the media scanner about the file and returns its Uri as the
     * activity result. A failure to create the directory, or any exception, shows a toast and sets
     * no result.
     */
    public final void saveBitmap(Bitmap inputBitmap) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "/Background Remover/.temp");
        if (!file.exists() && !file.mkdirs()) {
            Log.d("", "Can't create directory to save image.");

            toastOnUiThread("Can't create directory to save image.");
            return;
        }

        String fileName = PathUtils.join(new StringBuilder().append(file.getPath()), File.separator, "croped_image");

        String imagePath = getIntent().getData().getPath();
        // imageStatus is true when the source path has no JPEG suffix. Such sources are saved as
        // PNG, which keeps an alpha channel, and JPEG sources are saved as JPEG, both at quality
        // 100.
        boolean imageStatus = !imagePath.endsWith("jpeg") && !imagePath.endsWith("JPEG") && !imagePath.endsWith("jpg") && !imagePath.endsWith("JPG");

        if (imageStatus)
            fileName += ".png";
        else
            fileName += ".jpg";

        File mFile = new File(fileName);
        try {
            // FileOutputStream truncates an existing file, so an older crop at this name is
            // overwritten.
            if (!mFile.exists())
                mFile.createNewFile();

            try (FileOutputStream outputStream = new FileOutputStream(mFile)) {


                if (imageStatus) {
                    inputBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } else {
                    inputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }

                outputStream.flush();
            }
            // The bitmap is recycled once written, so callers must not use it after saveBitmap
            // returns.
            inputBitmap.recycle();

            Uri imageUri = Uri.fromFile(mFile);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
            Intent intent = new Intent();
            intent.setData(imageUri);
            // When this activity is embedded in a parent, the result is set on the parent instead.
            if (getParent() == null) {
                setResult(RESULT_OK, intent);
            } else {
                getParent().setResult(RESULT_OK, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toastOnUiThread(getResources().getString(R.string.save_error));
        }
    }

    /** saveBitmap runs on a worker thread, where Toast.makeText throws. */
    private void toastOnUiThread(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        l.b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        appcompat.ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#FFFFFF"));
        ((WindowDecorActionBar) actionBar).
                mContainerView
                .setPrimaryBackground(colorDrawable);
        ((WindowDecorActionBar) actionBar).mDecorToolbar.setTitle("Crop Image");
        actionBar.setDisplayHomeAsUpEnabled(true);
        loadBanner(AdConfig.getAdUnitId(CropActivity.this, "second_banner"));

        Intent intent = getIntent();
        // The preview is fitted to the screen width and to the screen height less 50dp.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels - ImageUtils.dpToPx(CropActivity.this, 50)
                ,
                width =displaymetrics.widthPixels;
        try {

            // The decode limit is the longer side of that area, for example 2000 for a 1080x2000
            // area.
            originalBitmap = ImageUtils.decodeScaledBitmap(intent.getData(), this, Math.max(width, height));
            if (originalBitmap == null) {
                Dialog errorDialog = new Dialog(CropActivity.this);
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setContentView(R.layout.dialog_error);
                // Not cancelable, so the back key does not close the dialog; only the OK card's
                // listener receives it.
                errorDialog.setCancelable(false);

                TextView headertext = errorDialog.findViewById(R.id.headertext);
                TextView textview = errorDialog.findViewById(R.id.txt1);
                headertext.setText(getResources().getString(R.string.title_error));
                textview.setText(getResources().getString(R.string.import_error));


                CardView ok =  errorDialog.findViewById(R.id.cv_ok);


                ok.setOnClickListener(new DialogClickListener(CropActivity.this, errorDialog));

                errorDialog.show();
            } else {
                // The preview is rescaled when it overflows the area on either axis or is smaller
                // on both. With a 1080x2000 area, a 1200x900 bitmap is rescaled, while a 1080x1500
                // one already touches the width and is kept.
                if (originalBitmap.getWidth() > width || originalBitmap.getHeight() > height
                        || originalBitmap.getWidth() < width && originalBitmap.getHeight() < height) {
                    originalBitmap = ImageUtils.scaleBitmap(originalBitmap, width,  height);
                }

                cropView = findViewById(R.id.cropimage);
                cropView.setFixedAspectRatio(false);

                cropView.setImageBitmap(originalBitmap);

            }
        }
        catch(Error | Exception e){
            // Any decode or layout failure, including OutOfMemoryError, closes the activity
            // without setting a result.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The dialog is shown and made non-cancelable before ActionRunnable starts on a new
        // thread; what happens on dismiss is left to ActivityDismissListener.
        if (item.getItemId() == R.id.m_next) {
            progressDialog = new ProgressDialog(CropActivity.this, R.style.MyDialog);
            progressDialog.setMessage("Processing image…");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread thread = new Thread(new ActionRunnable(CropActivity.this));
            thread.start();
            progressDialog.setOnDismissListener(new ActivityDismissListener(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the Next item that onOptionsItemSelected handles as m_next.
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }


}

/*
 * Dialog-dismiss callback that updates the screen once a dialog closes. The kind field is fixed by
 * whichever constructor runs, and it picks the branch in onDismiss and how target is cast. Kind 0
 * is a ProcessingImageView: its result bitmap is shown, or an error is reported. Kind 1 is a
 * ShareActivity: the save outcome is toasted and the preview is reloaded from the saved path.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import app.source.UriImageSource;
import utils.ImageUtils;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.ShareActivity;
import com.bralevex.world.bgremover.scale.SubsamplingScaleImageView;

import java.io.File;
import java.io.IOException;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    /**
     * 0 comes from the image-view constructor and 1 from the share-activity constructor; any other
     * value makes onDismiss do nothing.
     */
    public final int kind;
    /**
     * Held as Object and cast by kind, so the two must stay matched.
     */
    public final Object target;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                ProcessingImageView view = (ProcessingImageView) this.target;

                {
                    Bitmap resultBit = view.resultBit;
                    if (resultBit != null) {
                        view.setImageBitmap(resultBit);
                    } else {
                        Context context = view.context;
                        // Only a view built with an AddBackgroundActivity context gets the error
                        // dialog; other contexts get no feedback.
                        if (context instanceof AddBackgroundActivity) {
                            ((AddBackgroundActivity) context).showErrorDialog("filterError");
                        }
                    }
                }
            }
            break;
            case 1: {
                ShareActivity activity = (ShareActivity) this.target;
                {
                    if (activity.saved) {
                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.saved) + " " + activity.imagePath, Toast.LENGTH_SHORT).show();
                        try {
                            // Re-decodes the saved file at the current preview width. If bitmap is
                            // already null, getWidth throws a NullPointerException that is caught,
                            // so bitmap stays null and the file-Uri fallback runs. An IOException
                            // keeps the old bitmap.
                            activity.bitmap = ImageUtils.decodeScaledBitmap(Uri.parse(activity.imagePath), activity, activity.bitmap.getWidth());
                        } catch (IOException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = activity.bitmap;
                        if (bitmap != null) {
                            activity.imageView.setImage(UriImageSource.fromBitmap(bitmap));
                        } else {
                            // Fallback with no bitmap: the view loads the file straight from its
                            // path, and failures are only logged.
                            try {
                                SubsamplingScaleImageView imageView = activity.imageView;
                                Uri uri = Uri.fromFile(new File(activity.imagePath));
                                if (uri == null) {
                                    throw new NullPointerException("Uri must not be null");
                                }
                                imageView.setImage(new UriImageSource(uri));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.error_on_save), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
        }
    }

    public DismissHandler(ProcessingImageView processingImageView) {
        this.kind = 0;
        this.target = processingImageView;
    }

    public DismissHandler(ShareActivity shareActivity) {
        this.kind = 1;
        this.target = shareActivity;
    }
}

/*
 * Turns a tap on a gallery item into a bottom sheet of actions for that item. The tapped position
 * goes to three CreationClickListener instances that differ only by an action code. Cancel gets an
 * ActionClickListener bound to the sheet. The sheet is shown only after all four listeners are
 * set, so no row can be tapped without a handler.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.ui.edit.ActionClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.activity.CreationActivity;

public final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
   public final CreationActivity activity;


   @Override
   public final void onItemClick(AdapterView parent, View view, int index, long id) {
      BottomSheetDialog bottomSheet = new BottomSheetDialog(activity, R.style.SheetDialog);
      bottomSheet.setContentView(R.layout.dialog_creation);

      RelativeLayout openLayout = bottomSheet.findViewById(R.id.rel_open);
      RelativeLayout shareLayout = bottomSheet.findViewById(R.id.rel_share);
      RelativeLayout deleteLayout = bottomSheet.findViewById(R.id.rel_delete);
      RelativeLayout cancelLayout = bottomSheet.findViewById(R.id.rel_cancel);

      // Codes 0, 1 and 2 go with the open, share and delete rows, and each listener also gets the
      // sheet so it can close it.
      openLayout.setOnClickListener(new CreationClickListener(activity, index, bottomSheet, 0));
      shareLayout.setOnClickListener(new CreationClickListener(activity, index, bottomSheet, 1));
      deleteLayout.setOnClickListener(new CreationClickListener(activity, index, bottomSheet, 2));
      cancelLayout.setOnClickListener(new ActionClickListener(bottomSheet));

      bottomSheet.show();
   }


   public GalleryItemClickListener(CreationActivity activity) {
      this.activity = activity;
   }

}

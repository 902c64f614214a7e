// Stand-in for the ad service's full-screen interstitial, which is not rebuilt: a plain dialog
// that says "Ad" and closes when tapped.
package services;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Interstitial {
	public static Dialog show(Activity activity) {
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView text = new TextView(activity);
		text.setText("Ad");
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setOnClickListener(v -> dialog.dismiss());
		dialog.setContentView(text);
		dialog.show();
		return dialog;
	}
}

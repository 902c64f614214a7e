package com.alralio.talking.dragon.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alralio.talking.dragon.util.GameConfig;

/**
 * Asks for a rating: the rate button opens the game's market page, the other closes the dialog.
 */
public class RateDialog extends AlertDialog {

	public RateDialog(final Activity activity) {
		super(activity);
		setTitle(activity.getString(com.alralio.talking.dragon.R.string.app_name));
		setMessage("Do you like this game? Please rate it.");
		setButton(BUTTON_POSITIVE, "Rate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameConfig.marketUrl)));
			}
		});
		setButton(BUTTON_NEGATIVE, "Later", (DialogInterface.OnClickListener) null);
	}
}

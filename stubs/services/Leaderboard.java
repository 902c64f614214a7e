// Stand-in for the online leaderboard service, which is not rebuilt: it keeps each board's best
// score on the device and shows it in a dialog.
package services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

public class Leaderboard {
	public static int submit(Activity activity, String board, int score) {
		SharedPreferences boards = activity.getSharedPreferences("leaderboards", Activity.MODE_PRIVATE);
		int best = Math.max(score, boards.getInt(board, 0));
		boards.edit().putInt(board, best).apply();
		new AlertDialog.Builder(activity).setTitle(board).setMessage("Best: " + best)
				.setPositiveButton("OK", null).show();
		return best;
	}
}

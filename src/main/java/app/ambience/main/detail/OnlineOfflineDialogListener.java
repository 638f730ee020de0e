package app.ambience.main.detail;

import android.content.DialogInterface;

import com.Lanrinix.StudyAmbience.ui.SongDetailActivity;

/**
 * OK on the player screen's "You're Offline" dialog: closes the dialog; the song stays unplayed.
 */
public class OnlineOfflineDialogListener implements DialogInterface.OnClickListener {
    private final SongDetailActivity activity;

    public OnlineOfflineDialogListener(SongDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

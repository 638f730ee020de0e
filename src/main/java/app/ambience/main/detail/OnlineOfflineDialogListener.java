/*
 * Adds no behaviour to its parent, so pressing the button only dismisses the dialog handed to
 * onClick.
 */
package app.ambience.main.detail;

import com.Lanrinix.StudyAmbience.ui.SongDetailActivity;

/**
 * OK on the "You're Offline" dialog of an online song: closes it, as on the offline dialog.
 */
public class OnlineOfflineDialogListener extends OfflineDialogListener {

    public OnlineOfflineDialogListener(SongDetailActivity activity) {
        super(activity);
    }
}

/*
 * One listener class serves three controls on the app-list screen, picked by the action code given
 * at construction: 0 closes the activity, 1 toggles the blocking tutorial panel, and any other
 * code toggles the info details panel. Each toggle reads the panel's current visibility, flips it
 * between VISIBLE and GONE, and swaps the matching arrow icon. The panel's own visibility is the
 * only state used, so nothing has to be kept in sync.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.zenromex.camerablock.ListOfAppsActivity;
import com.zenromex.camerablock.R;

public final class ListOfAppsToggleListener implements View.OnClickListener {
    public final int action;
    public final ListOfAppsActivity activity;

    public ListOfAppsToggleListener(ListOfAppsActivity listOfAppsActivity, int i) {
        this.action = i;
        this.activity = listOfAppsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ListOfAppsActivity activity = this.activity;
        // Every code other than 0 and 1 reaches the default branch.
        switch (i) {
            case 0:
                activity.finish();
                break;
            case 1:
                View tutorialView = activity.findViewById(R.id.listOfAppsHowBlockTutorial);
                ImageView tutorialIcon = (ImageView) activity.findViewById(R.id.listOfAppsDropDownIcon);
                // The arrow points up while its panel is
                // open and down while it is hidden.
                if (tutorialView.getVisibility() == View.VISIBLE) {
                    tutorialView.setVisibility(View.GONE);
                    tutorialIcon.setImageResource(R.drawable.ic_arrow_down);
                    break;
                } else {
                    tutorialView.setVisibility(View.VISIBLE);
                    tutorialIcon.setImageResource(R.drawable.ic_arrow_up);
                    break;
                }
            default:
                View infoDetailsView = activity.findViewById(R.id.listOfAppsInfoDetails);
                ImageView infoIcon = (ImageView) activity.findViewById(R.id.listOfAppsInfoDropDownIcon);
                // Only VISIBLE counts as open, so a panel that is GONE or INVISIBLE is shown and
                // gets the up arrow.
                if (infoDetailsView.getVisibility() == View.VISIBLE) {
                    infoDetailsView.setVisibility(View.GONE);
                    infoIcon.setImageResource(R.drawable.ic_arrow_down);
                    break;
                } else {
                    infoDetailsView.setVisibility(View.VISIBLE);
                    infoIcon.setImageResource(R.drawable.ic_arrow_up);
                    break;
                }
        }
    }
}

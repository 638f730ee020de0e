/*
 * Inflates the offline page and wires each of its three category views with the same kind of click
 * handler, each bound to its own title, detail and thumbnail resources. A click resolves the two
 * strings at that moment and starts CategoryActivity with them, passing the thumbnail's drawable
 * id as an extra.
 */
package app.player.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.ui.CategoryActivity;

/**
 * The home page that lists the offline categories Forest, Water and Fire. A tap opens the
 * category's screen.
 */
public class OfflineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline, container, false);
        bindCategory(view.findViewById(R.id.offline_forest), R.string.category_forest, R.string.category_forest_detail, R.drawable.category_forest);
        bindCategory(view.findViewById(R.id.offline_water), R.string.category_water, R.string.category_water_detail, R.drawable.category_water);
        bindCategory(view.findViewById(R.id.offline_fire), R.string.category_fire, R.string.category_fire_detail, R.drawable.category_fire);
        return view;
    }

    /**
     * The parameters are final so the anonymous listener can capture them, and each view gets its
     * own listener instance.
     */
    private void bindCategory(View categoryView, final int title, final int detail, final int thumbnail) {
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CategoryActivity.class);
                // The strings are resolved when the view is clicked, not when it is bound, so the
                // extras carry the text of the resources current at that moment.
                intent.putExtra("categorytitle", getString(title));
                intent.putExtra("categorydetail", getString(detail));
                // The thumbnail travels as an int drawable resource id, not as an image.
                intent.putExtra("categorythumbnail", thumbnail);
                startActivity(intent);
            }
        });
    }
}

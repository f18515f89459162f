/*
 * Binds the help layout, a feedback form: inflate inflates it detached and looks up the back
 * button, comment field, counter text, rating bar and submit button by id into public fields,
 * keeping the root LinearLayout private behind getRoot.
 */
package y3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;
import com.willy.ratingbar.BaseRatingBar;

/**
 * View binding of layout/help (written in the form the view-binding generator gives).
 */
public final class HelpBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View backButton;
    public final EditText commentInput;
    public final TextView counterText;
    public final BaseRatingBar ratingBar;
    public final View submitButton;

    private HelpBinding(LinearLayout rootView, View backButton, EditText commentInput,
                        TextView counterText, BaseRatingBar ratingBar, View submitButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.commentInput = commentInput;
        this.counterText = counterText;
        this.ratingBar = ratingBar;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HelpBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a LinearLayout or the cast throws; findViewById returns null
        // for any id the layout lacks, and that null is stored as it is.
        View root = inflater.inflate(R.layout.help, null, false);
        return new HelpBinding((LinearLayout) root, root.findViewById(R.id.back_button),
                root.findViewById(R.id.comment_input), root.findViewById(R.id.counter_text),
                root.findViewById(R.id.rating_bar), root.findViewById(R.id.submit_button));
    }
}

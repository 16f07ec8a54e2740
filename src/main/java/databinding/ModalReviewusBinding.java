/*
 * Holds the modal_reviewus layout's views as final fields assigned once in the constructor, giving
 * typed access to each without a lookup.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of R.layout.modal_reviewus.
 */
public final class ModalReviewusBinding {
    public final ConstraintLayout root;
    public final TextView author;
    public final ImageView closeImage;
    public final ImageView image;
    public final Button noThanksButton;
    public final Button rateButton;
    public final LinearLayout starsContainer;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Parameters follow field order; neighbours that share a type, such as closeImage and image,
     * the two buttons, or subtitle and title, would compile swapped and bind the wrong view.
     */
    public ModalReviewusBinding(ConstraintLayout root, TextView author, ImageView closeImage, ImageView image,
                                Button noThanksButton, Button rateButton, LinearLayout starsContainer,
                                TextView subtitle, TextView title) {
        this.root = root;
        this.author = author;
        this.closeImage = closeImage;
        this.image = image;
        this.noThanksButton = noThanksButton;
        this.rateButton = rateButton;
        this.starsContainer = starsContainer;
        this.subtitle = subtitle;
        this.title = title;
    }
}

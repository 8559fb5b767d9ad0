/*
 * Loads an image from a URL into an ImageView with Picasso, using the current activity as context.
 */
package ch.velrenex.android.helper;

import android.widget.ImageView;

import ch.velrenex.android.activity.BaseActivity;

import com.squareup.picasso.Picasso;

public class ImageLoadHelper {

    public static void loadImage(ImageView imageView, String imageUrl) {

        if(imageUrl == null || imageUrl.isEmpty()) {
            imageUrl = "empty";
        }

        Picasso.with(BaseActivity.currentActivity).load(imageUrl).into(imageView);
    }
}

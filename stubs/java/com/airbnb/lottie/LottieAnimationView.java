// Stands in for com.airbnb.lottie.LottieAnimationView: a plain view that keeps what the code sets (no rendering).
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class LottieAnimationView extends ImageView {

    /** lottieDrawable: play/pause state and value callbacks. */
    public final LottieDrawable h = new LottieDrawable();
    public boolean autoPlay;
    public final Set<UserActionTaken> userActionsTaken = new HashSet<>();
    /** lottieOnCompositionLoadedListeners; members that are LottieOnCompositionLoadedListener are told. */
    public final Set<Object> o = new HashSet<>();
    /** the animation's JSON text once setAnimation has loaded it */
    private Object composition;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getComposition() {
        return composition;
    }

    /** Loads the raw resource as the composition and tells the composition listeners. */
    public void setAnimation(int rawRes) {
        userActionsTaken.add(UserActionTaken.SET_ANIMATION);
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        try (InputStream in = getResources().openRawResource(rawRes)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                json.write(buffer, 0, count);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unable to load composition " + rawRes, e);
        }
        // Read synchronously and kept as raw JSON text, unlike Lottie, which parses a
        // LottieComposition off the main thread.
        composition = new String(json.toByteArray(), StandardCharsets.UTF_8);
        for (Object listener : o) {
            if (listener instanceof LottieOnCompositionLoadedListener) {
                ((LottieOnCompositionLoadedListener) listener).onCompositionLoaded(composition);
            }
        }
    }

    public enum UserActionTaken {
        SET_ANIMATION, SET_PROGRESS, SET_REPEAT_MODE, SET_REPEAT_COUNT, SET_IMAGE_ASSETS, PLAY_OPTION
    }
}

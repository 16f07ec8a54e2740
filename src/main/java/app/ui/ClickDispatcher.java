package app.ui;

import android.view.View;

import com.zenromex.camerablock.TransparentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * action decides what target is cast to: 0 a TransparentActivity; other actions do nothing. A
 * mismatched pair throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                TransparentActivity activity = (TransparentActivity)target;
                int defaultValue = TransparentActivity.DEFAULT_VALUE;

                Intrinsics.checkNotNullParameter(activity, "this$0");

                activity.finishAndRemoveTask();
            }
        }
    }
}

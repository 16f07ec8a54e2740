package app.ui;

import com.zenromex.camerablock.MainFragment;

/**
 * Holds only a fragment reference and adds no behavior.
 */
public final class MainFragmentHolder {
    public final MainFragment fragment;

    public MainFragmentHolder(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }
}

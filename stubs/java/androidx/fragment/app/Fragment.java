// Stands in for androidx.fragment.app.Fragment, on the platform android.app.Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The platform lifecycle is handed to the R8-named hooks: onCreate v, onCreateView w (unless a
 * subclass overrides onCreateView itself), onViewCreated F, onStart D, onResume B, onStop E,
 * onDestroyView y, onDestroy x, setUserVisibleHint O.
 */
public class Fragment extends android.app.Fragment {

    /** mCalled: the hooks set it, nothing reads it. */
    public boolean D;
    /** mArguments, kept equal to getArguments(). */
    public Bundle g;

    public Fragment() {
    }

    public static Fragment instantiate(Context context, String className) {
        return (Fragment) android.app.Fragment.instantiate(context, className);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        g = args;
    }

    /** setArguments. */
    public void N(Bundle args) {
        setArguments(args);
    }

    /** getActivity. */
    public FragmentActivity h() {
        return (FragmentActivity) getActivity();
    }

    /** getContext. */
    public Context j() {
        return getContext();
    }

    /** getResources. */
    public Resources n() {
        return getResources();
    }

    /** getString. */
    public String q(int resId) {
        return getString(resId);
    }

    public FragmentActivity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return (FragmentActivity) activity;
    }

    /** requireActivity. */
    public FragmentActivity J() {
        return requireActivity();
    }

    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** requireContext. */
    public Context K() {
        return requireContext();
    }

    /** startActivity. */
    public void P(Intent intent) {
        startActivity(intent);
    }

    /** startActivityForResult; the result comes to onActivityResult. */
    public void Q(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v(savedInstanceState);
    }

    /** onCreate. */
    public void v(Bundle savedInstanceState) {
        D = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return w(inflater, container, savedInstanceState);
    }

    /** onCreateView. */
    public View w(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        F(view);
    }

    /** onViewCreated. */
    public void F(View view) {
    }

    @Override
    public void onStart() {
        super.onStart();
        D();
    }

    /** onStart. */
    public void D() {
        D = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        B();
    }

    /** onResume. */
    public void B() {
        D = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        E();
    }

    /** onStop. */
    public void E() {
        D = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        y();
    }

    /** onDestroyView. */
    public void y() {
        D = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x();
    }

    /** onDestroy. */
    public void x() {
        D = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        O(isVisibleToUser);
    }

    /** setUserVisibleHint: the pager calls it with true for the current page, false for the others. */
    public void O(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

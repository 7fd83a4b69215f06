/*
 * Base screen for a BaseFragmentActivity: it keeps the activity's history list in step with the
 * support FragmentManager back stack as fragments are added and popped, and raises
 * onFragmentResume and onFragmentPause only for the top of that history. It also hosts an optional
 * empty-state view in the shared root container, pads the view below the status bar unless the
 * subclass opts into immersive mode, and records status bar, navigation bar and colour changes so
 * onDestroyView can restore them. setRootViewId must be called, as setRootFragment does, before
 * any fragment is added.
 */
package com.syvero.taccount.archframework.layout;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvero.taccount.R;
import com.syvero.taccount.utils.ALog;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.LayoutHelper;
import com.syvero.taccount.utils.ViewUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";

    /**
     * Last dialog given to showDialog; dismissDialog acts only on this one, and a new showDialog
     * call replaces the reference without dismissing the earlier dialog.
     */
    private Dialog mDialog;
    private View mEmptyPlace;

    private FragmentManager mFragmentManager;
    private BaseFragmentActivity mBaseFragmentActivity;

    /**
     * Static, so every fragment uses the id last passed to setRootViewId, both as the container
     * for added fragments and as the ancestor showEmpty looks for.
     */
    private static int sRootLayoutId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The history list and back handling live in BaseFragmentActivity, so any other host is
        // rejected before the fields below are set.
        if (!(getActivity() instanceof BaseFragmentActivity)) {
            throw new RuntimeException("The fragment of parent activiy must extends BaseFragmentActivity.");
        }
        mFragmentManager = getActivity().getSupportFragmentManager();
        mBaseFragmentActivity = (BaseFragmentActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses supply their view through onFragmentCreateView; a null result leaves the
        // fragment without a view, and onViewCreated is then not called.
        return onFragmentCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 子类重写以创建页面View
     * */
    protected View onFragmentCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fragments are added on top of one another in the same container, so a clickable root
        // keeps touches from reaching the fragments underneath.
        view.setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 根据沉浸式返回开关，调整padding
            if (!immersiveAble()) {
                // For example, a top padding of 16 px and a status bar height of 72 px give 88 px,
                // so content starts below the bar.
                int fitPaddingTop = view.getPaddingTop() + AndroidUtils.sStatusBarHeight;
                view.setPadding(view.getPaddingLeft(), fitPaddingTop, view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The empty view sits in the shared root container, outside this fragment's view, so
        // without this it would outlive the view; clearing the field lets a later showEmpty add a
        // fresh one.
        if (mEmptyPlace != null && mEmptyPlace.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEmptyPlace.getParent()).removeView(mEmptyPlace);
        }
        mEmptyPlace = null;
        // 恢复UI状态
        resetStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity resumes, every added fragment gets onResume, so only the top of
        // history receives onFragmentResume.
        List<BaseFragment> fragments = mBaseFragmentActivity.getHistory();
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (this == fragment) {
                onFragmentResume();
            }
        }
    }

    public void onFragmentResume() {
        // Besides onResume, addFragment, popBackStack and popBackStackTo call this directly when
        // the top of history changes; subclasses override it and the default only logs.
        ALog.i(TAG, "[onFragmentResume] " + toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        List<BaseFragment> fragments = mBaseFragmentActivity.getHistory();
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (this == fragment) {
                onFragmentPause();
            }
        }
    }

    public void onFragmentPause() {
        ALog.i(TAG, "[onFragmentPause] " + toString());
    }

    /**
     * Returns false so the activity finishes when this is the only fragment, since popBackStack
     * does nothing with one entry.
     */
    public boolean onBackPressed() {
        popBackStack();
        return false;
    }

    protected void addFragment(Fragment fragment) {
        // The canonical class name serves as both tag and back stack name, matching what
        // setRootFragment uses to find a restored fragment.
        addFragment(fragment, fragment.getClass().getCanonicalName());
    }

    protected void addFragment(Fragment fragment, boolean animation) {
        addFragment(fragment, fragment.getClass().getCanonicalName(), animation);
    }

    protected void addFragment(Fragment fragment, String tag) {
        addFragment(fragment, tag, true);
    }

    /**
     * Pauses the current top, adds the new fragment over it in the root container without removing
     * the old one, and records it as the new top; the same enter and exit animations are used
     * again when popping.
     */
    protected void addFragment(Fragment fragment, String tag, boolean animation) {
        List<BaseFragment> fragments = mBaseFragmentActivity.getHistory();
        if (fragments.size() > 0) {
            BaseFragment lastFragment = fragments.get(fragments.size() - 1);
            lastFragment.onFragmentPause();
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (animation) {
            transaction.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_out,
                                            R.anim.fragment_in, R.anim.fragment_out);
        }
        transaction.add(sRootLayoutId, fragment, tag);
        transaction.addToBackStack(fragment.getClass().getCanonicalName());
        // Allowing state loss lets this run after the activity has saved its state, at the cost of
        // the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        // History changes at once even though the commit runs later; the fragment must be a
        // BaseFragment or this cast throws.
        fragments.add((BaseFragment) fragment);
    }

    protected void popBackStack() {
        List<BaseFragment> fragments = mBaseFragmentActivity.getHistory();
        // Does nothing while only one fragment remains, so the root screen is never popped here.
        if (fragments.size() > 1) {
            BaseFragment lastFragment = fragments.get(fragments.size() - 1);
            if (lastFragment != null) {
                lastFragment.onFragmentPause();
            }
            BaseFragment preFragment = fragments.get(fragments.size() - 2);
            // The screen below is resumed before the pop is carried out, since
            // FragmentManager.popBackStack only queues it.
            preFragment.onFragmentResume();
            mFragmentManager.popBackStack();
            fragments.remove(lastFragment);
        }
    }

    @SuppressWarnings("unchecked")
    protected void popBackStackTo(Class wantClass) {
        if (wantClass == null) return;
        List<BaseFragment> fragments = mBaseFragmentActivity.getHistory();
        if (fragments.size() > 0) {
            BaseFragment lastFragment = fragments.get(fragments.size() - 1);
            // Pausing happens before the search, so it happens even when the early return below
            // pops nothing; a match already on top is paused and then resumed.
            lastFragment.onFragmentPause();
        }

        int wantToIndex = -1;
        for (int i = 0; i < fragments.size(); ++i) {
            BaseFragment wantToFragment = fragments.get(i);
            if (wantClass.getCanonicalName().equals(wantToFragment.getClass().getCanonicalName())) {
                wantToIndex = i;
                wantToFragment.onFragmentResume();
                break;
            }
        }
        if (wantToIndex < 0 || wantToIndex >= fragments.size()-1) {
            // 不存在 或 没必要出栈
            return;
        }
        // Popping by the back-stack id of the entry above the target with the inclusive flag, 1,
        // removes it and everything above it.
        BaseFragment wantPopFragment = fragments.get(wantToIndex + 1);

        try {
            // ======================================================================================
            // 和FragmentManager.popBackStack的实现相同，区别在于此处按历史记录位置对应的回退栈id搜索,参考FragmentManagerImpl.popBackStackState()
            // ======================================================================================
            Class<?> pss = Class.forName("android.support.v4.app.FragmentManagerImpl$PopBackStackState");
            Constructor<?> pssConstructor = pss.getDeclaredConstructor(Class.forName("android.support.v4.app.FragmentManagerImpl"),
                    String.class, int.class, int.class);
            pssConstructor.setAccessible(true);
            // Counts down from the newest back stack entry by the number of fragments above the
            // target, which relies on the top of history and the back stack lining up.
            int popId = mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount()
                    - (fragments.size() - 1 - wantToIndex)).getId();
            Object pssObj = pssConstructor.newInstance(mFragmentManager, null, popId, 1);

            Method enqueueAction = mFragmentManager.getClass().getDeclaredMethod("enqueueAction",
                    Class.forName("android.support.v4.app.FragmentManagerImpl$OpGenerator"), boolean.class);
            enqueueAction.setAccessible(true);
            enqueueAction.invoke(mFragmentManager, pssObj, true);
            // ======================================================================================
            // 清楚无用的历史记录
            ArrayList<BaseFragment> temp = new ArrayList<>();
            // Keeps entries 0 through wantToIndex: the target and everything below it.
            for (int i=0; i<=wantToIndex; ++i) {
                temp.add(fragments.get(i));
            }
            fragments.clear();
            fragments.addAll(temp);
        } catch (Exception e) {
            ALog.w(TAG, "popBackStack fail : " + wantPopFragment.getClass().getCanonicalName(), e);
            return;
        }
    }

    /**
     * Searches the history, not the FragmentManager; tag must be non-null, and null is returned
     * when no fragment has it.
     */
    private BaseFragment findFragmentByTag(String tag) {
        List<BaseFragment> history = mBaseFragmentActivity.getHistory();
        for (BaseFragment fragment : history) {
            if (tag.equals(fragment.getTag())) {
                return fragment;
            }
        }
        return null;
    }

    public void showDialog(Dialog dialog, boolean cancelable) {
        mDialog = dialog;
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * The first call while the view exists adds the given view centred in the root container,
     * provided the ancestor ViewUtils.findParentById returns for sRootLayoutId is a FrameLayout;
     * otherwise nothing is kept. Later calls ignore their argument and make the first empty view
     * visible again.
     */
    public void showEmpty(View empty) {
        if (empty == null) return;
        View fragmentView = getView();
        if (fragmentView != null && mEmptyPlace == null) {
            ViewGroup parent = ViewUtils.findParentById(fragmentView,
                    sRootLayoutId);
            if (parent != null && parent instanceof FrameLayout) {
                mEmptyPlace = empty;
                FrameLayout root = (FrameLayout) parent;
                root.addView(empty, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        } else if (mEmptyPlace != null) {
            mEmptyPlace.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmpty() {
        // Hidden with GONE rather than removed, so showEmpty can show it again.
        if (mEmptyPlace != null && mEmptyPlace.getVisibility() == View.VISIBLE) {
            mEmptyPlace.setVisibility(View.GONE);
        }
    }

    public static void setRootViewId(@IdRes int layoutId) {
        sRootLayoutId = layoutId;
    }

    /**
     * 该页面是否开启沉浸式，子类可重写
     */
    protected boolean immersiveAble() {
        // Returning false makes onViewCreated add the status bar height to the top padding.
        return false;
    }

    /**
     * Saves the prior fullscreen state for resetStatusBar; later calls keep the first saved
     * state.
     */
    protected void showStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            if (!statusbarStateChanged) {
                preStatusBarShowing = (uiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
            }
            statusbarStateChanged = true;
            // Clears only the fullscreen flag, keeping every other system UI flag as it was.
            uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    protected void hideStateBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            // Same first-save rule as showStateBar, so mixed show and hide calls still restore the
            // state seen before the first of them.
            if (!statusbarStateChanged) {
                preStatusBarShowing = (uiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
            }
            statusbarStateChanged = true;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    protected void showNavigationBar() {
        // Needs API 23 or newer; unlike the status bar, the prior state is saved on every call, so
        // resetStatusBar restores the state seen by the latest show or hide call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            navigationStateChanged = true;
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            preNavigationShowing = (attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == 0;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    protected void hideNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            navigationStateChanged = true;
            WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
            preNavigationShowing = (attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == 0;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    protected void changeStateBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // Saved on every call, so the restore returns to the colour that was set before the
            // latest change.
            preStatusBarColor = window.getStatusBarColor();
            window.setStatusBarColor(color);
        }
    }

    /**
     * -1 means no colour saved, so resetStatusBar leaves the colour alone.
     */
    private int preStatusBarColor = -1;
    /**
     * Set by the first status bar show or hide and cleared by resetStatusBar; gates both the
     * first-save rule and the restore.
     */
    private boolean statusbarStateChanged;
    private boolean preStatusBarShowing = true;
    private boolean navigationStateChanged;
    private boolean preNavigationShowing = true;
    /**
     * Called from onDestroyView; restores only what this fragment changed and clears each marker,
     * so a second call changes nothing. It relies on getActivity being non-null.
     */
    private void resetStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();

            if (statusbarStateChanged) {
                View decorView = window.getDecorView();
                int uiOptions = decorView.getSystemUiVisibility();
                if (preStatusBarShowing) {
                    uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                decorView.setSystemUiVisibility(uiOptions);
                statusbarStateChanged = false;
            }

            // Puts back the translucent navigation flag or its absence, whichever was recorded.
            if (navigationStateChanged && preNavigationShowing) {
                navigationStateChanged = false;
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else if (navigationStateChanged) {
                navigationStateChanged = false;
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            if (-1 != preStatusBarColor) {
                window.setStatusBarColor(preStatusBarColor);
                preStatusBarColor = -1;
            }
        }
    }
}

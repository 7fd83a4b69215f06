/*
 * Hosts a stack of fragments inside instances of this activity, while a static stack tracks every
 * live instance. The static addFragment either starts a new instance or works on the newest one.
 * It starts a new one when none exists or this activity is not on top of the task, passing the
 * fragment class, action, flag and swipe option as extras that onCreate reads back. Each added
 * fragment slides in from the right while the previous one slides left and is then hidden. A back
 * press or a left-edge swipe pops the top fragment, slides the one below back in, and finishes the
 * activity when none remain. Fragments can also be registered under a request action to be
 * notified later through onFragmentResult.
 */
package com.calsatec.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calsatec.common.util.log.IMLog;
import com.syvero.tuser.common.base.view.BaseActivity;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * 单Activity组装Fragment，不要修改
 */
public class SingleFragmentActivity extends BaseActivity {

    private static final String TAG = "SingleFragmentActivity";
    /**
     * Instances are pushed in onCreate and the top entry is popped in onDestroy; addFragment and
     * innerAddFragment always work on the top entry.
     */
    private static Stack<SingleFragmentActivity> s_activityStack = new Stack<>();
    /**
     * Fragments of this instance, with the visible one on top; every push or pop is paired with a
     * change to fragmentCounter and fragmentNameMap.
     */
    private Stack<BaseTitleFragment> fragmentStack = new Stack<BaseTitleFragment>();
    /**
     * Keyed by getSimpleName, so two classes with the same simple name share one entry; SINGLE
     * mode uses it to find an existing instance, and dispatchTouchEvent reads isSweepDelete from
     * it.
     */
    private Map<String, FragmentInfo> fragmentNameMap = new HashMap<>();
    /**
     * Maps a request action to the fragments waiting for its result; onFragmentResult notifies
     * them and drops the entry.
     */
    private Map<String, Set<BaseTitleFragment>> fragmentActionMap = new HashMap<>();
    /**
     * SINGLE reuses an existing fragment of the class, NORMAL always adds a new one, CLEAR empties
     * the stack before adding.
     */
    public static final int FLAG_ADD_FRAGMENT_SINGLE = 1000;
    public static final int FLAG_ADD_FRAGMENT_NORMAL = 1001;
    public static final int FLAG_ADD_FRAGMENT_CLEAR = 1002;
    /**
     * Counts fragments on the stack; onBackPressed finishes the activity when it reaches zero.
     */
    private int fragmentCounter = 0;

    /**
     * Per-class record of the add flag and whether the fragment may be closed by an edge swipe.
     */
    private static class FragmentInfo {

        FragmentInfo(int flag, boolean isSweepDelete) {
            this.flag = flag;
            this.isSweepDelete = isSweepDelete;
        }

        int flag;
        boolean isSweepDelete;
    }

    /**
     * The fragment that receives back presses and activity results, and whose swipe option
     * dispatchTouchEvent checks.
     */
    BaseTitleFragment currentFragment;

    /**
     * Duration in milliseconds of a full-width slide; a slide that starts partway is shortened in
     * proportion.
     */
    public static final int ANIMATION_DURATION = 300;

    public static void addFragment(Context activity, String requestAction,
                                   Bundle bundle, Class fragmentClass) {
        // Defaults to SINGLE mode with swipe-to-close enabled.
        addFragment(activity, requestAction, bundle, fragmentClass, FLAG_ADD_FRAGMENT_SINGLE, true);
    }

    public static void addFragment(Context activity, String requestAction,
                                   Bundle bundle, Class fragmentClass, int flag, boolean isSweepRemove) {

        // A new instance is started when none exists or the task's top activity is something else,
        // for example when called from another activity's context.
        if (s_activityStack.size() == 0 || !isMainActivityTop(activity)) {
            startNewActivity(activity, requestAction, bundle, fragmentClass, flag, isSweepRemove);
        } else {

            SingleFragmentActivity startActivity = s_activityStack.peek();
            // The size check above keeps peek from running on an empty stack; this branch covers a
            // null entry.
            if (startActivity == null) {
                startNewActivity(activity, requestAction, bundle, fragmentClass, flag, isSweepRemove);
                return;
            }
            switch (flag) {
                case FLAG_ADD_FRAGMENT_SINGLE:
                    String fragmentName = fragmentClass.getSimpleName();
                    // If a fragment with this simple name is already registered, showFragment pops
                    // everything above it instead of adding a duplicate.
                    if (startActivity.fragmentNameMap.containsKey(fragmentName)) {
                        startActivity.showFragment(bundle, fragmentClass);
                    } else {
                        startActivity.innerAddFragment(bundle, requestAction, fragmentClass, flag, isSweepRemove);
                    }
                    break;
                case FLAG_ADD_FRAGMENT_NORMAL:
                    startActivity.innerAddFragment(bundle, requestAction, fragmentClass, flag, isSweepRemove);
                    break;
                case FLAG_ADD_FRAGMENT_CLEAR:
                    startActivity.clearAndInnerFragment(bundle, fragmentClass, requestAction, flag, isSweepRemove);
                    break;
                // Unknown flag values are ignored and nothing is added.
                default:
                    break;
            }
        }

    }

    private static boolean isMainActivityTop(Context context) {
        // Compares the full class name of the first running task's top activity with this class's
        // name.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTask = activityManager.getRunningTasks(1).get(0);
        ComponentName topActivity = runningTask.topActivity;
        String name = topActivity.getClassName();
        String mainName = com.calsatec.common.SingleFragmentActivity.class.getName();
        return TextUtils.equals(mainName, name);
    }

    private static void startNewActivity(Context activity, String requestAction, Bundle bundle, Class fragmentClass, int flag, boolean isSweepRemove) {
        Intent intent = new Intent(activity, com.calsatec.common.SingleFragmentActivity.class);
        // A caller's non-null bundle is modified in place, and the keys written here must match
        // those read in onCreate.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("fragmentCls", fragmentClass);
        bundle.putString("fragmentAction", requestAction);
        bundle.putInt("addFragmentFlag", flag);
        bundle.putBoolean("fragmentSweep", isSweepRemove);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 通过fragment所在类实例化fragment
     */
    private static BaseTitleFragment getFragment(Class fragmentClazz) {
        // Needs a public no-argument constructor; any failure is logged and null is returned,
        // which innerAddFragment treats as nothing to add.
        BaseTitleFragment fragment = null;
        try {
            Constructor<?> constructor = fragmentClazz.getConstructor();
            fragment = (BaseTitleFragment) constructor.newInstance();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "get fragment is failed");
        }
        return fragment;
    }

    /**
     * fragmentClass不为空时，清除栈内所有的fragment再调用innerAddFragment
     */
    private void clearAndInnerFragment(Bundle bundle, Class fragmentClass, String requestAction, int flag, boolean isSweepDelete) {
        // A null class clears nothing and adds nothing.
        if (fragmentClass != null) {
            while (fragmentStack.size() > 0) {
                BaseTitleFragment currentFragment = fragmentStack.peek();
                // currentFragment follows each removed fragment, so after the loop it holds the
                // bottom one, which innerAddFragment then registers under the request action.
                this.currentFragment = currentFragment;
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                fragmentStack.pop();
                fragmentNameMap.remove(currentFragment.getClass().getSimpleName());
                fragmentCounter--;
            }
            innerAddFragment(bundle, requestAction, fragmentClass, flag, isSweepDelete);
        }
    }

    private void showFragment(Bundle bundle, Class fragmentClass) {
        if (fragmentClass != null) {
            String fragmentName = fragmentClass.getSimpleName();
            // Pops and removes fragments from the top until one with the same simple name is
            // reached; that one keeps its place and gets the new bundle.
            while (fragmentStack.size() > 0) {
                BaseTitleFragment currentFragment = fragmentStack.peek();
                this.currentFragment = currentFragment;
                if (fragmentName.equals(currentFragment.getClass().getSimpleName())) {
                    currentFragment.setArguments(bundle);
                    // It slides in and gets onShow only if it was hidden; if it is already
                    // visible, only its arguments change.
                    if (currentFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                                com.tmailview.R.animator.fragment_slide_right_in, com.tmailview.R.animator.fragment_slide_left_out).show(currentFragment).commitAllowingStateLoss();
                        this.currentFragment.onShow();
                    }
                    return;
                }
                getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                fragmentStack.pop();
                fragmentNameMap.remove(currentFragment.getClass().getSimpleName());
                fragmentCounter--;
            }
        }
    }

    /**
     * 添加一个fragment
     */
    private void innerAddFragment(Bundle bundle, String requestAction, Class fragmentClass, int flag, boolean isSweepDelete) {
        final Fragment fragment = getFragment(fragmentClass);
        if (fragment != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The action is stored in the arguments so the new fragment can read which request
            // opened it.
            bundle.putString("fragmentAction", requestAction);
            fragment.setArguments(bundle);

            if (s_activityStack.peek() == null) {
                return;
            }

            FragmentInfo fragmentInfo = new FragmentInfo(flag, isSweepDelete);
            // Registered before the transaction, so a second NORMAL add of the same class
            // overwrites the entry.
            fragmentNameMap.put(fragmentClass.getSimpleName(), fragmentInfo);

            final FragmentManager fragmentManager = s_activityStack.peek().getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }

            // commitAllowingStateLoss lets the add go through even after state is saved; the view
            // may not exist yet, which is why the animator checks getView for null.
            fragmentManager.beginTransaction().add(com.tmailview.R.id.fragment_container, fragment).commitAllowingStateLoss();

            // Captured before the push so the animation can slide the previous top out and hide it
            // afterwards.
            final BaseTitleFragment finalExitFragment = fragmentStack.isEmpty() ? null : fragmentStack.peek();
            // The previous current fragment is registered under the new fragment's action, so a
            // result reported with that action reaches it.
            putActionFragment(requestAction, currentFragment);

            currentFragment = (BaseTitleFragment) fragment;
            currentFragment.setArguments(bundle);
            currentFragment.onShow();
            fragmentStack.push(currentFragment);
            fragmentCounter++;

            final int width = getFragmentWidth();
            // Animates from width to 0: the new view's x goes from width to 0 and the old one's
            // from 0 to -width; with width 1080, at value 540 the new view sits at 540 and the old
            // at -540.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(width, 0)
                    .setDuration(ANIMATION_DURATION);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (finalExitFragment != null && finalExitFragment.getView() != null) {
                        finalExitFragment.getView().setX(value - width);
                    }
                    if (currentFragment != null && currentFragment.getView() != null) {
                        currentFragment.getView().setX(value);
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Skips the hide if the exiting fragment has become current again.
                    if (finalExitFragment != null && finalExitFragment != currentFragment) {
                        finalExitFragment.onHide();
                        // commitNow applies the hide immediately instead of queueing it.
                        fragmentManager.beginTransaction().hide(finalExitFragment).commitNowAllowingStateLoss();

                    }

                }
            });
            valueAnimator.start();
        }
    }

    private int getFragmentWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The full display width in pixels serves as the slide distance.
        return metrics.widthPixels;
    }

    /**
     * 返回事件触发移除Fragement
     */
    private void innerRemoveFragment() {
        // An offset of 0 means the exiting view starts at rest, so the slide uses the full
        // duration.
        innerRemoveFragment(0);
    }

    /**
     * 删除fragment，显示后一位fragment
     */
    private void innerRemoveFragment(int x) {
        // x is the current horizontal offset of the exiting view, set by a swipe or 0 for a back
        // press.
        if (fragmentStack.size() > 0) {
            BaseTitleFragment exitFragment = fragmentStack.pop();
            if (fragmentNameMap.containsKey(exitFragment.getClass().getSimpleName())) {
                fragmentNameMap.remove(exitFragment.getClass().getSimpleName());
            }
            fragmentCounter--;
            // If nothing remains below, the activity finishes instead of animating.
            if (!fragmentStack.empty()) {
                BaseTitleFragment enterFragment = fragmentStack.peek();
                if (enterFragment == null || currentFragment == null) {
                    return;
                }

                final FragmentManager fragmentManager = s_activityStack.peek().getSupportFragmentManager();
                if (enterFragment.isHidden()) {
                    final BaseTitleFragment finalExitFragment = exitFragment;
                    final BaseTitleFragment finalEnterFragment = enterFragment;
                    if (finalEnterFragment != null) {
                        // The entering fragment is shown first so it is visible while sliding in.
                        fragmentManager.beginTransaction().show(finalEnterFragment).commitNowAllowingStateLoss();
                    }
                    currentFragment = enterFragment;
                    currentFragment.onShow();
                    final int width = getFragmentWidth();
                    // A zero width would divide by zero in the duration.
                    if (width > 0) {
                        // Duration scales with the remaining distance: with width 1000 and x 400,
                        // (600 * 300) / 1000 = 180 ms; the entering view moves from x - width to 0
                        // and the exiting view from x to width.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(x, width)
                                .setDuration((width - x) * ANIMATION_DURATION / width);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int value = (int) animation.getAnimatedValue();
                                if (finalEnterFragment != null && finalEnterFragment.getView() != null) {
                                    finalEnterFragment.getView().setX(value - width);
                                }
                                if (finalExitFragment != null && finalExitFragment.getView() != null) {
                                    finalExitFragment.getView().setX(value);
                                }
                            }
                        });
                        valueAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (finalExitFragment != null) {
                                    // The exiting fragment is removed only after its slide
                                    // finishes, so it stays drawn during the animation.
                                    fragmentManager.beginTransaction().remove(finalExitFragment).commitNowAllowingStateLoss();
                                }

                            }
                        });
                        valueAnimator.start();
                    }
                } else {
                    // The entering fragment is not hidden, so there is nothing to slide; the
                    // exiting fragment is removed and the entering one shown in one step.
                    fragmentManager.beginTransaction().remove(exitFragment).show(enterFragment).commitAllowingStateLoss();
                    currentFragment = enterFragment;
                    currentFragment.onShow();
                }
            } else {
                finish();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Pushed before anything else so that s_activityStack.peek() inside innerAddFragment
        // returns this instance.
        s_activityStack.push(this);
        super.onCreate(savedInstanceState);
        setContentView(com.tmailview.R.layout.activity_single_fragment);
        // The whole extras bundle, control keys included, becomes the first fragment's arguments;
        // a missing flag reads as 0 and a missing swipe option as false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String action = bundle.getString("fragmentAction");
            Class fragmentClass = (Class) bundle.getSerializable("fragmentCls");
            int addFlag = bundle.getInt("addFragmentFlag");
            boolean isEnable = bundle.getBoolean("fragmentSweep");
            innerAddFragment(bundle, action, fragmentClass, addFlag, isEnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pops the top instance after clearing its fragment stack and current fragment.
        if (s_activityStack.size() > 0) {
            if (s_activityStack.peek() != null) {
                s_activityStack.peek().currentFragment = null;
                s_activityStack.peek().fragmentStack.clear();
                s_activityStack.peek().fragmentStack = null;
            }
            s_activityStack.pop();
        }

    }

    @Override
    public void onBackPressed() {

        // A fragment whose onBackPress returns true keeps the event; otherwise the top fragment is
        // popped.
        if (getCurrentFragment() != null && !getCurrentFragment().onBackPress()) {
            innerRemoveFragment();
        }
        // Checked on every back press, including when the fragment consumed it.
        if (fragmentCounter == 0) {
            finish();
        }
    }

    public BaseTitleFragment getCurrentFragment() {
        return currentFragment;
    }

    private void putActionFragment(String requestAction, BaseTitleFragment fragment) {
        // An empty action or null fragment registers nothing; each action has a set, so one
        // fragment is stored once per action.
        if (!TextUtils.isEmpty(requestAction) && fragment != null) {
            Set<BaseTitleFragment> fragmentList = fragmentActionMap.get(requestAction);
            if (fragmentList == null) {
                fragmentList = new HashSet<>();
            }
            fragmentList.add(fragment);
            fragmentActionMap.put(requestAction, fragmentList);
        }
    }

    public void onFragmentResult(String action, Object object) {
        // Notifies every registered fragment except the current one, then drops the entry, so each
        // registration fires once.
        if (!TextUtils.isEmpty(action)) {
            Set<BaseTitleFragment> set = fragmentActionMap.get(action);
            if (set != null && set.size() > 0) {
                for (BaseTitleFragment fragmentObj : set) {
                    if (fragmentObj != null && fragmentObj != currentFragment) {
                        fragmentObj.onFragmentResult(action, object);
                    }
                }
                fragmentActionMap.remove(action);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Fragment执行结果返回
        if (getCurrentFragment() != null) {
            // Forwarded only to the current fragment.
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Swipe state: down position, the furthest x reached, and whether the gesture began at the
     * left edge.
     */
    private float xDown;
    private float yDown;
    private float hasXMove;
    boolean isHandleBack;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swipe-to-close applies only when the current fragment's entry has isSweepDelete set.
        FragmentInfo currentInfo = currentFragment == null ? null
                : fragmentNameMap.get(currentFragment.getClass().getSimpleName());
        if (currentInfo != null && currentInfo.isSweepDelete && fragmentStack.size() > 0) {
            // The top fragment exits and the one below, if any, enters.
            BaseTitleFragment exitFragment = fragmentStack.get(fragmentStack.size() - 1);
            BaseTitleFragment enterFragment = null;
            if (fragmentStack.size() > 1) {
                enterFragment = fragmentStack.get(fragmentStack.size() - 2);
            }
            int width = getFragmentWidth();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    xDown = ev.getRawX();
                    yDown = ev.getRawY();
                    hasXMove = xDown;
                    // Only touches that start within the system edge slop of the left edge begin a
                    // back swipe.
                    if (xDown <= ViewConfiguration.get(this).getScaledEdgeSlop()) {
                        isHandleBack = true;
                    }
                    if (enterFragment != null && enterFragment.getView() != null) {
                        // The fragment below is made visible so it can be dragged in from the
                        // left.
                        enterFragment.getView().setX(0);
                        enterFragment.getView().setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isHandleBack) {
                        float xMove = ev.getRawX();
                        float yMove = ev.getRawY();

                        // Keeps the furthest rightward x, so release is judged by the maximum
                        // reach rather than the final position.
                        if (xMove > hasXMove) {
                            hasXMove = xMove;
                        }
                        // The views follow the finger only for a rightward, mostly horizontal move
                        // beyond touch slop; with a down at 10, a move to 210 and width 1080, the
                        // exiting view sits at 200 and the entering one at -880.
                        if (Math.abs(xMove - xDown) > Math.abs(yMove - yDown)
                                && xMove > xDown && xMove - xDown > ViewConfiguration.get(this).getScaledTouchSlop()) {
                            float x = xMove - xDown;
                            exitFragment.getView().setX(x);
                            if (enterFragment != null) {
                                enterFragment.getView().setX(x - width);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isHandleBack) {
                        // Past touch slop, the pop continues from the exiting view's current
                        // offset and the event is consumed; otherwise it goes on to normal
                        // dispatch.
                        int distanceX = (int) (hasXMove - xDown);
                        if (distanceX > ViewConfiguration.get(this).getScaledTouchSlop()) {
                            int currentX = (int) exitFragment.getView().getX();
                            innerRemoveFragment(currentX);
                        }
                        isHandleBack = false;
                        if (distanceX > ViewConfiguration.get(this).getScaledTouchSlop()) {
                            return true;
                        }
                    }
                    break;

            }
        }
        // All other touches, and swipes that do not qualify, go through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }
}

package com.prisarel.LandKing;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.JobIntentService;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.LandKing.utils.UpgradeManager;
import com.prisarel.LandKing.widget.filtertab.helper.FilterTabHelper;
import com.lzx.musiclibrary.manager.MusicManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobScheduler;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it under Robolectric: starts the stand-in server, points
 * the app at it, starts activities from intents resolved through the manifest, runs the main
 * looper and the jobs the app queues while the app's background work answers, and reads what a
 * screen shows.
 */
public class AppHost {

    public final StandInServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    // The started activities that one started later covers: paused and stopped until it finishes.
    private final Set<ActivityController<? extends Activity>> covered = new java.util.HashSet<>();
    // The started activities under a see-through one on top: paused, not stopped, as they still show.
    private final Set<ActivityController<? extends Activity>> shaded = new java.util.HashSet<>();

    // RxJava's schedulers count their tasks (Work) from before the first app is started.
    static {
        RxJavaPlugins.setIoSchedulerHandler(Counted::new);
        RxJavaPlugins.setComputationSchedulerHandler(Counted::new);
        RxJavaPlugins.setSingleSchedulerHandler(Counted::new);
        RxJavaPlugins.setNewThreadSchedulerHandler(Counted::new);
    }

    public AppHost(File seed) {
        awaitBackgroundStart();
        freshProcess(DbService.class);
        server = StandInServer.start(seed);
        ApiClient.getInstance().setBaseUrl(server.baseUrl());
        // The app's background start (its database) finishes before anything is started: waited for
        // as long as a busy machine takes (up to a minute), not for a number of steps.
        long end = System.nanoTime() + 60_000_000_000L;
        while (BaseApplication.getInstance().getStorIOSQLite() == null && System.nanoTime() < end) settle();
    }

    /**
     * Waits until this test's Application has gone through its background start
     * (BaseApplication.initInBackground) past its log adapter and upgrade hooks, so that these are
     * not set up while this thread resets or logs. The last of them, UpgradeManager's instance, is
     * dropped at the end of each test (endProcess), so it stands again only once this start made it.
     */
    private static void awaitBackgroundStart() {
        for (int i = 0; i < 2400 && singleton(UpgradeManager.class) == null; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Object singleton(Class<?> type) {
        try {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            return instance.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Statics outlive the process here: no login, user info or process-wide singleton built for an
     * earlier test's Application (its database, preferences, upgrade hooks, queued work) is kept.
     * The singletons that BaseApplication's background start builds are dropped at the end of a
     * test (endProcess), so that the next Application's start builds its own.
     */
    private static void freshProcess(Class<?>... singletons) {
        AppState.setUserInfo(null);
        AppState.setToken(null);
        AppState.setUserId(null);
        AppState.setSignedIn(false);
        try {
            for (Class<?> type : singletons) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops this test's login and process-wide singletons; for tests without an AppHost too. */
    public static void endProcess() {
        awaitBackgroundStart();
        freshProcess(DbService.class, FilterTabHelper.class, UpgradeManager.class);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    public Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /**
     * Starts the activity an intent resolves to, explicit or through the manifest's filters. A
     * singleTask activity that is running gets the intent instead, once the activities started after
     * it have finished.
     */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("no activity for " + intent);
            name = found.get(0).activityInfo.name;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            if (app().getPackageManager().getActivityInfo(new ComponentName(app(), name), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = started.size() - 1; i >= 0; i--) {
                    Activity running = started.get(i).get();
                    if (running.getClass() != type || running.isFinishing() || running.isDestroyed()) continue;
                    for (int j = i + 1; j < started.size(); j++) started.get(j).get().finish();
                    // Stopped while it was covered (or now, when on top), it gets the intent, then comes back.
                    if (!covered.remove(started.get(i))) (shaded.remove(started.get(i)) ? started.get(i) : started.get(i).pause()).stop();
                    closeFinished();
                    started.get(i).newIntent(intent).restart().resume();
                    settle();
                    return running;
                }
            }
            // The screen on top pauses, the new one shows, then the ones below stop, unless it is see-through.
            ActivityController<? extends Activity> below = started.isEmpty() ? null : started.get(started.size() - 1);
            if (below != null && !covered.contains(below) && shaded.add(below)) below.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            if (!seeThrough(controller.get())) {
                for (ActivityController<? extends Activity> hidden : shaded) hidden.stop();
                covered.addAll(shaded);
                shaded.clear();
            }
            settle();
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A second of a user's time between two steps. The main screen refreshes on resume at most once
     * a second of the wall clock, which the host's steps, far quicker than a user's, hardly move.
     */
    public static void userPause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the activity's window lets the screen below show through (its theme's windowIsTranslucent). */
    private static boolean seeThrough(Activity activity) {
        android.content.res.TypedArray window = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return window.getBoolean(0, false);
        } finally {
            window.recycle();
        }
    }

    /** The activity on top, the one a user sees. */
    public Activity top() {
        return started.get(started.size() - 1).get();
    }

    /**
     * The screens that finished are taken down, and the one below, once on top again with no other
     * screen on its way, comes back, in Android's order: the finished one pauses, the one below
     * restarts and resumes, then the finished one stops and is destroyed. A stopped screen that
     * comes to lie right under a see-through one on top restarts but is resumed only once that one
     * finishes.
     */
    private void closeFinished() {
        List<ActivityController<? extends Activity>> shown = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            if (!controller.get().isFinishing()) continue;
            started.remove(controller);
            if (covered.remove(controller)) controller.destroy();
            else shown.add(shaded.remove(controller) ? controller : controller.pause());
        }
        int count = started.size();
        if (count > 1 && seeThrough(started.get(count - 1).get()) && covered.remove(started.get(count - 2))) {
            shaded.add(started.get(count - 2).restart());
        }
        Intent next = shadowOf(app()).peekNextStartedActivity();
        if (count > 0 && (next == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()))) {
            ActivityController<? extends Activity> top = started.get(count - 1);
            if (covered.remove(top)) top.restart().resume();
            else if (shaded.remove(top)) top.resume();
        }
        for (ActivityController<? extends Activity> controller : shown) controller.stop().destroy();
    }

    /**
     * The system back key, pressed on the dialog shown, or else on the screen on top: what it does
     * there, since no view of the app takes the key first.
     */
    public void back() {
        android.app.Dialog dialog = dialog();
        if (dialog != null) dialog.onBackPressed();
        else top().onBackPressed();
        settle();
    }

    /** The dialog a user sees: the last shown one that still shows over the screen on top; null when none does. */
    public android.app.Dialog dialog() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            if (shown.get(i).isShowing() && context == top()) return shown.get(i);
        }
        return null;
    }

    /** The next activity the app asked for, started; null when it asked for none. */
    public Activity follow() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /**
     * Runs the main looper, in steps of 100 ms of the app's clock, until the app has been quiet for
     * 3 s of that clock: after each step the host waits for the app's background work (Work) to end,
     * and a step is quiet when none was left and no request reached the server during it.
     */
    public void settle() {
        int quiet = 0;
        for (int step = 0; step < 300 && quiet < 30; step++) {
            int before = server.requestCount();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A phone destroys a finished screen only once the one below is back: the work it left running gets that long.
            if (started.stream().anyMatch(controller -> controller.get().isFinishing())) Work.awaitIdle();
            closeFinished();
            // The system brings up a screen the app asked for before it gets to the app's jobs.
            Intent next = shadowOf(app()).peekNextStartedActivity();
            if (next == null || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) runJobs();
            boolean idle = Work.awaitIdle();
            quiet = idle && server.requestCount() == before ? quiet + 1 : 0;
        }
    }

    /**
     * The app's background work, counted rather than timed, since a busy machine can take any time
     * to run it: the tasks handed to RxJava's io, computation, single and new-thread schedulers (a
     * delayed one from when it falls due), the MIMC stand-in's relay and the FFmpeg stand-in's runs.
     */
    public static final class Work {
        static final AtomicInteger pending = new AtomicInteger();

        /**
         * Waits, up to 5 s of real time, until no such work is due or running; false when some still
         * is (it may wait for the main looper, which runs only between these waits).
         */
        public static boolean awaitIdle() {
            long end = System.nanoTime() + 5_000_000_000L;
            while (pending.get() > 0 || standInsBusy(end)) {
                if (System.nanoTime() > end) return false;
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return true;
        }

        private static boolean standInsBusy(long end) {
            ThreadGroup root = Thread.currentThread().getThreadGroup();
            while (root.getParent() != null) root = root.getParent();
            Thread[] threads = new Thread[root.activeCount() + 16];
            for (int i = root.enumerate(threads, true) - 1; i >= 0; i--) {
                String name = threads[i].getName();
                if (name.startsWith("ffmpeg-stand-in")) return true;
                if (name.startsWith("mimc-login") && threads[i].getState() == Thread.State.RUNNABLE) return true;
            }
            // The relay runs its steps in order on one thread: a step handed to it now runs after
            // every step before it.
            try {
                Field relay = com.xiaomi.mimc.MIMCUser.class.getDeclaredField("RELAY");
                relay.setAccessible(true);
                ((ExecutorService) relay.get(null)).submit(() -> { }).get(Math.max(0, end - System.nanoTime()), TimeUnit.NANOSECONDS);
                return false;
            } catch (TimeoutException e) {
                return true;
            } catch (ReflectiveOperationException | InterruptedException | ExecutionException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A scheduler whose tasks Work counts, each from when it is due until it has run. A delay is
     * waited on the app's clock (the main looper's), as the looper's own delayed work is, so that a
     * throttle or a time-out lasts the time the host lets pass, however fast the machine runs.
     */
    static final class Counted extends Scheduler {
        private final Scheduler scheduler;

        Counted(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public Worker createWorker() {
            Worker worker = scheduler.createWorker();
            Set<Task> tasks = ConcurrentHashMap.newKeySet();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    // as RxJava's own workers do: a disposed worker takes no more tasks
                    if (worker.isDisposed()) return Disposables.disposed();
                    Task task = new Task(run, worker, tasks);
                    if (delay <= 0) task.due();
                    else task.clock.postDelayed(task::due, unit.toMillis(delay));
                    return task;
                }

                @Override
                public void dispose() {
                    worker.dispose();
                    for (Task task : tasks) task.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }

                @Override
                public long now(TimeUnit unit) {
                    return Counted.this.now(unit);
                }
            };
        }

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(android.os.SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    /** A task of a Counted worker: counted in Work.pending from when it is due until it has run or is disposed. */
    private static final class Task implements Runnable, Disposable {
        final android.os.Handler clock = new android.os.Handler(Looper.getMainLooper());
        private final Runnable run;
        private final Scheduler.Worker worker;
        private final Set<Task> tasks;
        private final AtomicBoolean counted = new AtomicBoolean();
        private volatile Disposable scheduled;
        private volatile boolean disposed;

        Task(Runnable run, Scheduler.Worker worker, Set<Task> tasks) {
            this.run = run;
            this.worker = worker;
            this.tasks = tasks;
            tasks.add(this);
        }

        void due() {
            if (disposed || !counted.compareAndSet(false, true)) return;
            Work.pending.incrementAndGet();
            scheduled = worker.schedule(this);
            if (disposed) scheduled.dispose();
        }

        @Override
        public void run() {
            try {
                run.run();
            } finally {
                release();
            }
        }

        private void release() {
            tasks.remove(this);
            if (counted.compareAndSet(true, false)) Work.pending.decrementAndGet();
        }

        @Override
        public void dispose() {
            disposed = true;
            clock.removeCallbacksAndMessages(null);
            Disposable running = scheduled;
            if (running != null) running.dispose();
            release();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /** Runs the jobs the app enqueued, each service's work in order, as JobScheduler starts them. */
    private static void runJobs() {
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            try {
                Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> service = Robolectric.buildService(type).create();
                Method handle = type.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                for (Intent work : ((JobWork) Shadow.extract(scheduler)).work.remove(job.getId())) handle.invoke(service.get(), work);
                service.destroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Android's JobScheduler keeps the work enqueued with a job until the job runs, and a job of
     * another service under the same id replaces it, work and all; Robolectric's keeps the jobs
     * only. Named in src/test/resources/robolectric.properties.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        final Map<Integer, List<Intent>> work = new HashMap<>();

        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            JobInfo pending = getPendingJob(job.getId());
            if (pending == null || !pending.getService().equals(job.getService())) work.put(job.getId(), new ArrayList<>());
            work.get(job.getId()).add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    /**
     * A web view finishes loading each page it is given, its client told as a device's is
     * (onPageStarted, then onPageFinished); Robolectric's tells it nothing. Named in
     * src/test/resources/robolectric.properties.
     */
    @Implements(android.webkit.WebView.class)
    public static class PageLoads extends org.robolectric.shadows.ShadowWebView {
        @Override
        @Implementation
        protected void setWebViewClient(android.webkit.WebViewClient client) {
            performSuccessfulPageLoadClientCallbacks();
            super.setWebViewClient(client);
        }
    }

    /**
     * Clicks the view of that id name on the activity, then lets the app answer. "pager@n" swipes
     * the ViewPager "pager" to page n and taps the page shown; "list@n" taps row n of the list "list".
     */
    public void click(Activity activity, String idName) {
        String[] parts = idName.split("@");
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) throw new IllegalStateException("no view " + idName);
        if (parts.length > 1 && view instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            list.scrollToPosition(Integer.parseInt(parts[1]));
            settle();
            view = list.findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView;
        } else if (parts.length > 1) {
            ViewPager pager = (ViewPager) view;
            pager.setCurrentItem(Integer.parseInt(parts[1]), false);
            settle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) view = pager.getChildAt(i);
            }
        }
        view.performClick();
        settle();
    }

    /** Draws the frames that end each pager's smooth move to its page, as a device's screen does. */
    public static void frame(View view) {
        if (view instanceof ViewPager) {
            view.computeScroll();
            view.computeScroll();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) frame(((ViewGroup) view).getChildAt(i));
    }

    /**
     * A user's tap on a view: it must be shown, with some of it on screen and a size a finger can
     * hit (a view of 0 px can't be tapped), and show something to tap (a blank box can't be seen);
     * then the app answers.
     */
    public void tap(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(seen)) {
            throw new AssertionError("can't be tapped: " + view + " " + view.getWidth() + "x" + view.getHeight()
                    + (view.isShown() ? "" : " (not shown)"));
        }
        if (!showsSomething(view)) throw new AssertionError("can't be tapped, shows nothing: " + view);
        view.performClick();
        settle();
    }

    /**
     * Whether a user sees the view: a background, an image, a word, or (a group) a shown child
     * that shows something. Other views draw themselves.
     */
    private static boolean showsSomething(View view) {
        if (view.getBackground() != null || view.getForeground() != null) return true;
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (android.graphics.drawable.Drawable d : text.getCompoundDrawables()) if (d != null) return true;
            return text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0
                    || view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0
                        && showsSomething(child)) return true;
            }
            return false;
        }
        return true;
    }

    /**
     * A user's swipe: the scroll views and lists that hold the view scroll until it is on screen (a
     * header that scrolled away comes back), then the app answers.
     */
    public void scrollTo(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        for (int i = 0; i < 5 && !(view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight()); i++) {
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof AppBarLayout) ((AppBarLayout) v.getParent()).setExpanded(true, false);
            }
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle();
        }
    }

    /** The texts of the shown views, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown views in that view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The shown text view in that view that reads that text. */
    public static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view of that id name in that view. */
    public static View byId(View root, String name) {
        return root.findViewById(root.getResources().getIdentifier(name, "id", "com.prisarel.LandKing"));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * The texts of every row of each list (RecyclerView) in the view, each row scrolled into view
     * in turn: several lists can share one screen, so not all rows are laid out at once.
     */
    public static List<String> rows(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                android.support.v7.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null) collect(row.itemView, out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(rows(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The row of a list in that view showing that text, scrolled into view as a user would. */
    public static View listRow(View v, String text) {
        if (v instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) v;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                android.support.v7.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null && byText(row.itemView, text) != null) return row.itemView;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = listRow(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * WeChat on the phone: the package the OpenSDK looks for, signed with the certificate that it
     * checks (the OpenSDK's WXApiImplComm.validateAppSignature).
     */
    public static void installWeChat() {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
                + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
                + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
                + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
                + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
                + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
                + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
                + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
                + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
                + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
                + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
                + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
                + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
                + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
                + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
                + "99")};
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /**
     * WeChat answers a request: the answer goes through the OpenSDK's channel to the app's entry
     * screen for it, which is then started.
     */
    public Activity weChatAnswers(BaseResp answer, Class<? extends Activity> entry) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = app().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        // The request that went to WeChat is WeChat's to show, not the app's.
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        MMessageActV2.send(app(), args);
        return follow();
    }

    /**
     * A login saved as the app saves one (DbService.insertShadowEntity after loginApp), so that the
     * next launch restores it.
     */
    public LoginEntity saveLogin(String phone, String password) {
        LoginEntity login = ApiClient.getInstance().getService()
                .loginApp(phone, password, "", "1", phone, "", "2").blockingFirst().getData();
        AppState.setSignedIn(true);
        DbService.shareInstance().insertShadowEntity(login);
        settle();
        return login;
    }

    /** Ends the started activities, as the end of the process would, then the server. */
    public void shutdown() {
        for (ActivityController<? extends Activity> controller : started) {
            if (covered.contains(controller)) controller.destroy();
            else if (shaded.contains(controller)) controller.stop().destroy();
            else for (Runnable step : new Runnable[]{controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                    // a step the app's own finish() already took
                }
            }
        }
        // The requests still going end with the process, before the server: OkHttp 3.14 retries for
        // ever one whose socket closed under it, and that retry never ends on its own.
        try {
            Field client = ApiClient.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            ((okhttp3.OkHttpClient) client.get(ApiClient.getInstance())).dispatcher().cancelAll();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server.shutdown();
        // Statics outlive the process here: the player that BaseApplication sets up once per
        // process (AppState.forceUpdate) must be set up again by the next test's Application.
        MusicManager.get().reset();
        MusicManager.get().clearPlayerEventListener();
        AppState.forceUpdate = false;
        endProcess();
    }
}

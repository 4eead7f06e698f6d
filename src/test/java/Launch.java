import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part, as an example: starts the app from the manifest's launcher as Android would, lets
 * it settle (following the activities it starts), prints the texts on screen and writes a PNG of it.
 * -Dlaunch.activity=CLASS or -Dlaunch.link=URI opens that after the start, once the user has agreed to the
 * privacy notice and left the first start's guide (their buttons tapped); -Dlaunch.png=FILE names
 * the picture (target/launch.png). The app's servers are the stand-in server, started here on loopback
 * unless -Dimgo.server=HOST:PORT names one already running. The device is on Wi-Fi, and each SurfaceView
 * and TextureView gets its surface once it is laid out, as a device gives it.
 * Run: mvn -B -ntp test -Dtest=Launch [-Dlaunch.link=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Launch.LaidOutSurfaceView.class, Launch.LaidOutTextureView.class, Launch.BoundService.class})
public class Launch {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        if (System.getProperty("imgo.server") == null) {
            server = StandInServer.start(0);
            System.setProperty("imgo.server", server.address());
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            System.clearProperty("imgo.server");
            server.stop();
        }
    }

    private volatile boolean clockRuns;
    private Thread clock;

    /**
     * The device's clock moves while the app runs, a frame (16 ms) at a time at a device's pace: the paused
     * looper's clock stands still while it runs the tasks that are due, so a task that posts itself again
     * until its time is up (a pull-to-refresh's scroll step) would never end.
     */
    @Before
    public void startTheClock() {
        clockRuns = true;
        clock = new Thread(() -> {
            while (clockRuns) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        clock.setDaemon(true);
        clock.start();
    }

    @After
    public void stopTheClock() throws InterruptedException {
        clockRuns = false;
        clock.join();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity top = settle(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        String activity = System.getProperty("launch.activity");
        String link = System.getProperty("launch.link");
        if (activity != null || link != null) {
            // every screen sends the user back to the privacy notice until it is agreed to, and the
            // first start holds part of the app's setup back until its guide is left: the user taps
            // the notice's agree button, pages to the guide's end and taps its start
            top = tap(top, com.cyvenor.live.R.id.tvRightBtn);
            ViewPager guide = top.findViewById(com.rallerel.imgo.activity.R.id.vpGuide);
            if (guide != null && guide.isShown() && guide.getAdapter() != null) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            top = tap(top, com.rallerel.imgo.activity.R.id.btnStart);
        }
        if (activity != null) {
            top = settle(open(new Intent().setClassName(app, activity)));
        }
        if (link != null) {
            top = settle(open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName())));
        }
        View root = top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getName());
        printTexts(root);
        File png = new File(System.getProperty("launch.png", "target/launch.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    /** Taps the view of this id if the screen shows it, and follows what the tap opens. */
    private static Activity tap(Activity top, int id) throws Exception {
        View view = top.findViewById(id);
        if (view == null || !view.isShown()) {
            return top;
        }
        view.performClick();
        return settle(top);
    }

    /** Starts the activity that the intent resolves to, as the system would. */
    private static Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String name = info != null ? info.activityInfo.name : intent.getComponent().getClassName();
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper for a few seconds at a time and follows each activity that gets started. */
    private static Activity settle(Activity activity) throws Exception {
        for (int i = 0; i < 20; i++) {
            // five seconds of the device's time, in which the answers of its servers arrive
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(16)) {
                ShadowLooper.idleMainLooper();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                if (!activity.isFinishing()) {
                    return activity;
                }
                break;
            }
            activity = open(next);
        }
        return activity;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * The device's part for the app's own services: a bind to one of them brings it up on the main
     * thread after the bind (created at the first bind, once, as on a device) and hands the binding
     * page its binder, as the tests arrange it themselves.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class BoundService extends ShadowContextImpl {
        private static final java.util.Set<String> created = new java.util.HashSet<>();

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            new Handler(Looper.getMainLooper()).post(() -> {
                Application app = RuntimeEnvironment.getApplication();
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                if (info != null && created.add(info.serviceInfo.name)) {
                    Service service = Robolectric.buildService(ReflectionHelpers.loadClass(app.getClassLoader(),
                            info.serviceInfo.name).asSubclass(Service.class), intent).create().get();
                    shadowOf(app).setComponentNameAndServiceForBindService(
                            new ComponentName(app, info.serviceInfo.name), service.onBind(intent));
                }
                super.bindService(intent, connection, flags);
            });
            return true;
        }
    }

    /** Before each drawing of the view, once it is laid out, gives it its surface until it takes it. */
    private static void whenLaidOut(View view, BooleanSupplier give) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.isLaidOut() && view.getWidth() > 0 && view.getHeight() > 0 && give.getAsBoolean()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    /**
     * A SurfaceView whose holder gets a valid surface once the view is laid out, as on a device (an
     * image reader's: this host's surface of a SurfaceTexture is not valid).
     */
    @Implements(SurfaceView.class)
    public static class LaidOutSurfaceView extends ShadowSurfaceView {
        private ImageReader reader;
        private Surface surface = new Surface();
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Implementation
        @Override
        protected void onAttachedToWindow() {
            whenLaidOut(realView, () -> {
                reader = ImageReader.newInstance(realView.getWidth(), realView.getHeight(), PixelFormat.RGBA_8888, 2);
                surface = reader.getSurface();
                for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, realView.getWidth(), realView.getHeight());
                }
                return true;
            });
        }
    }

    /** A TextureView that gets its surface texture once it is laid out and listened to, as on a device. */
    @Implements(TextureView.class)
    public static class LaidOutTextureView extends ShadowTextureView {
        @Implementation
        protected void onAttachedToWindow() {
            reflector(TextureViewReflector.class, realView).onAttachedToWindow();
            TextureView view = (TextureView) realView;
            whenLaidOut(view, () -> {
                if (view.getSurfaceTextureListener() == null) {
                    return false;
                }
                SurfaceTexture texture = new SurfaceTexture(0);
                view.setSurfaceTexture(texture);
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
                return true;
            });
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}

package com.obnoria.communityshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.FastDoubleClick;
import com.obnoria.communityshop.utils.OssUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Runs the app under Robolectric against one MockWebServer for the JVM: each test answers the
 * endpoints its screen calls, by path, and reads back the requests that the app sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final MockWebServer server = new MockWebServer();
    private static final Map<String, Function<RecordedRequest, String>> answers = new ConcurrentHashMap<>();
    private static final LinkedBlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    static {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = respond(request);
                requests.add(request);
                return response;
            }
        });
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.baseUrl", server.url("/areaShop/").toString());
        System.setProperty("app.imageBaseUrl", server.url("/community-shop/").toString());
    }

    private static MockResponse respond(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().replace("/areaShop/", "");
        if (path.startsWith("/community-shop/")) {
            // the OSS client's upload: the object store answers with the object's tag, or refuses it when a
            // test answers "PUT community-shop"
            return answers.containsKey("PUT community-shop") ? new MockResponse().setResponseCode(403)
                    : new MockResponse().setHeader("ETag", "\"ABC\"").setHeader("x-oss-request-id", "r1");
        }
        Function<RecordedRequest, String> answer = answers.get(request.getMethod() + " " + path);
        if (answer == null) return new MockResponse().setResponseCode(404);
        String body = answer.apply(request);
        return body.startsWith("401") ? new MockResponse().setResponseCode(401).setBody(body.substring(3))
                : new MockResponse().setBody(body);
    }

    @Before
    public void clearServer() throws ReflectiveOperationException {
        answers.clear();
        requests.clear();
        // The clock starts again with each test, but the app's statics do not.
        java.lang.reflect.Field last = FastDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
        // The upload client keeps the key it was handed: each test's uploads ask for their own.
        java.lang.reflect.Field oss = OssUtils.class.getDeclaredField("oss");
        oss.setAccessible(true);
        oss.set(OssUtils.getInstance(), null);
    }

    /** Lets what the last click posted run (ButterKnife ignores clicks until then). */
    @After
    public void finishClicks() {
        idle();
        // Screens left open would still take the app's EventBus messages in later tests.
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        screens.clear();
    }

    /** Answers "METHOD path" with the body that the function makes; a body starting "401" is sent as HTTP 401. */
    protected static void answer(String call, Function<RecordedRequest, String> body) {
        answers.put(call, body);
    }

    protected static void answer(String call, String body) {
        answer(call, request -> body);
    }

    protected static String ok(String data) {
        return "{\"state\":\"200\",\"msg\":\"成功\",\"data\":" + data + "}";
    }

    protected static String failed(String msg) {
        return "{\"state\":\"400\",\"msg\":\"" + msg + "\"}";
    }

    /** The next request the app sent to the path (or under it), waiting for it; then the main looper runs its reply. */
    protected static RecordedRequest request(String path) {
        try {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                RecordedRequest r = requests.poll(20, TimeUnit.MILLISECONDS);
                if (r != null && (r.getRequestUrl().encodedPath().endsWith("/" + path)
                        || r.getRequestUrl().encodedPath().startsWith("/" + path + "/"))) {
                    idle();
                    return r;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        fail("no request to " + path);
        return null;
    }

    /** A field of the request's form body. */
    protected static String field(RecordedRequest request, String name) {
        return okhttp3.HttpUrl.get("http://form/?" + request.getBody().clone().readUtf8()).queryParameter(name);
    }

    /** Runs the main looper, half a second on, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The texts that show under the view, one line each. */
    protected static String shown(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Taps the row at the position of the list, once it shows. */
    protected static void clickRow(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Answers the list call with pages of ten rows, each made from its label, and never the last page; the
     * first ask for page 2 gets the failure. Returns the pages asked for past the first.
     */
    protected static List<String> answerPages(String call, String failure, Function<String, String> row) {
        List<String> asked = java.util.Collections.synchronizedList(new ArrayList<>());
        answer(call, r -> {
            String page = r.getRequestUrl().queryParameter("pageNum");
            if (!"1".equals(page)) asked.add(page);
            if ("2".equals(page) && asked.size() == 1) return failure;
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < 10; i++) list.append(i > 0 ? "," : "").append(row.apply("p" + page + "-" + i));
            return ok("{\"isLastPage\":false,\"list\":[" + list + "]}");
        });
        return asked;
    }

    /** Asks the list of answerPages for more twice: the page that failed the first time is asked for again. */
    protected static void aFailedPageIsAskedForAgain(RecyclerView rows, List<String> asked) {
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        pullUp(rows);
        waitUntil(() -> asked.size() == 1 && ((SmartRefreshLayout) rows.getParent()).getState() == RefreshState.None);
        pullUp(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals(java.util.Arrays.asList("2", "2"), asked);
    }

    /** Scrolls the list to its end and drags it up in the refresh layout that holds it, asking for more. */
    protected static void pullUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        View layout = (View) list.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    protected static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Closes the screen as the system does when the user leaves it. */
    protected void close(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
                screens.remove(screen);
                return;
            }
        }
    }

    /** Makes the screen again from its saved state, as the system does after a configuration change. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.recreate();
                idle();
                return (T) screen.get();
            }
        }
        throw new AssertionError("not started here");
    }

    /** Taps the view, then answers the picker that it opened with a picture file. */
    protected static void pickImage(Activity activity, int viewId) {
        pickImage(activity, activity.findViewById(viewId));
    }

    protected static void pickImage(Activity activity, View view) {
        view.performClick();
        idle();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        try {
            java.io.File picture = java.io.File.createTempFile("pick", ".png");
            java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Starts the screen that the app asked to start last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        if (!cls.getName().equals(intent.getComponent().getClassName())) fail("started " + intent.getComponent());
        T activity = start(cls, intent);
        idle();
        return activity;
    }
}

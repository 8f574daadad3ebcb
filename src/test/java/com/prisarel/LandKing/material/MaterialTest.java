package com.prisarel.LandKing.material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1, G2: the industry materials tab ("产业资料") and its login gate. */
// A tall screen, so that whole lists are laid out and shown.
@Config(qualifiers = "w411dp-h2400dp")
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    private Activity materialsTab() {
        Activity main = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://chargeCenter")));
        assertTrue(main instanceof MainActivity);
        // The bottom bar's own button: fragments below hold other views with the id rb_two.
        main.findViewById(R.id.rg_home).findViewById(R.id.rb_two).performClick();
        host.settle();
        return main;
    }

    private static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    private static RecyclerView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof EasyRecyclerView ? ((EasyRecyclerView) view).getRecyclerView() : (RecyclerView) view;
    }

    private void tapRow(RecyclerView list, String text, int childId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            List<String> shown = new ArrayList<>();
            collectTexts(row, shown);
            if (shown.contains(text)) {
                (childId == 0 ? row : row.findViewById(childId)).performClick();
                host.settle();
                return;
            }
        }
        throw new IllegalStateException("no row " + text);
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        List<String> out = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void materialsTabListsFilesAndGatesPreviewOnLogin() {
        Activity main = materialsTab();
        List<String> shown = AppHost.texts(main);
        // Rows show the file name without the type prefix, with the size and the type.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("土地出让管理办法解读.pdf", "1.20M", "控规调整流程.docx", "320.00K")));

        // Logged out, tapping a file asks to log in and opens nothing.
        tapRow(list(main, R.id.layout_recycle), "控规调整流程.docx", 0);
        assertTrue(dialogTexts().contains("您还没有登录，是否前往登录？"));
        for (Intent next; (next = shadowOf(AppHost.app()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getData() != null && "fileDisplay".equals(next.getData().getHost()));
        }
    }
}

/*
 * Robolectric tests that call the static methods of Trace$$ExternalSyntheticApiModelOutline0 with
 * real platform and library objects, then check those objects' state, so a forwarder that reaches
 * the wrong member fails an assertion. One test takes a plugin content provider through a full row
 * life cycle. The other covers views, input info, a drawer, attribute maps and a permission
 * request.
 */
package androidx.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Region;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.provider.PluginContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** Each forwarder reaches the member it names on the object it is given. */
@RunWith(RobolectricTestRunner.class)
public class ApiModelOutlineTest {

    @Test
    public void providerFormsInsertQueryUpdateDeleteAndCall() {
        // Built and created through Robolectric, so the provider's onCreate has run before any row
        // is written.
        PluginContentProvider provider = Robolectric.buildContentProvider(PluginContentProvider.class).create().get();
        Uri rows = Uri.parse("content://plugin/rows");
        ContentValues values = new ContentValues();
        values.put("name", "first");
        Uri row = Trace$$ExternalSyntheticApiModelOutline0.m_3(provider, rows, values, null);
        // The table starts empty, so the first row is expected at id 1.
        assertEquals("content://plugin/rows/1", row.toString());

        try (Cursor cursor = Trace$$ExternalSyntheticApiModelOutline0.m(provider, row, new String[]{"_id", "name"}, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getLong(0));
            assertEquals("first", cursor.getString(1));
        }
        values.put("name", "second");
        assertEquals(1, Trace$$ExternalSyntheticApiModelOutline0.m(provider, row, values, null));
        // Row 9 was never inserted, so no row is expected to change.
        assertEquals(0, Trace$$ExternalSyntheticApiModelOutline0.m(provider, Uri.withAppendedPath(rows, "9"), values, null));
        // The provider's count call is read before and after the delete on the whole table: 1 row,
        // then 0.
        assertEquals(1, Trace$$ExternalSyntheticApiModelOutline0.m(provider, "plugin", "count", null, null).getInt("count"));
        assertEquals(1, Trace$$ExternalSyntheticApiModelOutline0.m(provider, rows, null));
        assertEquals(0, Trace$$ExternalSyntheticApiModelOutline0.m(provider, "plugin", "count", null, null).getInt("count"));
    }

    @Test
    public void platformMembersAreForwarded() {
        assertEquals(0, Trace$$ExternalSyntheticApiModelOutline0.m(4).size());
        View target = new View(Robolectric.buildActivity(Activity.class).get());
        assertEquals(1, Trace$$ExternalSyntheticApiModelOutline0.m(Collections.singletonMap(new Region(0, 0, 5, 5), target)).getRegionCount());

        EditorInfo info = new EditorInfo();
        String[] types = {"image/png"};
        Trace$$ExternalSyntheticApiModelOutline0.m(info, types);
        // assertSame rather than assertEquals: the very array passed in is expected on the
        // EditorInfo.
        assertSame(types, info.contentMimeTypes);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The drawer goes under the content view of an activity that has been set up, so it sits
        // in a live window when it is passed on.
        DrawerLayout drawer = new DrawerLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(drawer);
        assertNotNull(Trace$$ExternalSyntheticApiModelOutline0.m(drawer));

        // Views keep attribute data only while the platform's view-attribute debugging is on.
        ReflectionHelpers.setStaticField(View.class, "sDebugViewAttributes", true);
        int[] styleable = {android.R.attr.minHeight};
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.minHeight, "10dp").build();
        // The TypedArray is resolved from the same attribute set and styleable, so the
        // attribute-source maps can tie minHeight to its source.
        TypedArray array = activity.obtainStyledAttributes(attrs, styleable);
        RecyclerView recycler = new RecyclerView(activity);
        ViewPager2 pager = new ViewPager2(activity);
        Trace$$ExternalSyntheticApiModelOutline0.m(recycler, activity, styleable, attrs, array, 0, 0);
        Trace$$ExternalSyntheticApiModelOutline0.m(pager, activity, styleable, attrs, array, 0, 0);
        // Each view's map gains a minHeight entry only if the attribute data reached that view.
        assertTrue(recycler.getAttributeSourceResourceMap().containsKey(android.R.attr.minHeight));
        assertTrue(pager.getAttributeSourceResourceMap().containsKey(android.R.attr.minHeight));

        GenerateProxyActivity proxy = Robolectric.buildActivity(GenerateProxyActivity.class).setup().get();
        Trace$$ExternalSyntheticApiModelOutline0.m(proxy, new String[]{"android.permission.CAMERA"}, 7);
        // The shadow records the last permission request, so request code 7 shows the request
        // reached the proxy activity.
        assertEquals(7, shadowOf(proxy).getLastRequestedPermission().requestCode);
    }
}

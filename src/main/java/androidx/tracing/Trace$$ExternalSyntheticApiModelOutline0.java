/*
 * Static forwarders with no state: each method hands its arguments unchanged to one Android
 * framework or widget call (content provider operations, window insets, accessibility touch
 * delegation, editor MIME types, styleable attribute saving, permission requests) and returns that
 * call's result.
 */
package androidx.tracing;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.ArraySet;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.pangle.provider.PluginContentProvider;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {

    /**
     * The overloads named m are told apart only by their parameter lists, so the first argument's
     * type picks the target.
     */
    public static int m(PluginContentProvider object, Uri uri, ContentValues values, Bundle extras) {
        return object.update(uri, values, extras);
    }

    public static int m(PluginContentProvider object, Uri uri, Bundle extras) {
        return object.delete(uri, extras);
    }

    public static Cursor m(PluginContentProvider object, Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        return object.query(uri, projection, queryArgs, cancellationSignal);
    }

    /**
     * Named m_3 because its parameter list matches the update forwarder above, and Java cannot
     * overload on return type alone.
     */
    public static Uri m_3(PluginContentProvider object, Uri uri, ContentValues values, Bundle extras) {
        return object.insert(uri, values, extras);
    }

    public static Bundle m(PluginContentProvider object, String method, String arg, String extra, Bundle extras) {
        return object.call(method, arg, extra, extras);
    }

    /**
     * size is only the initial capacity; the new set is empty.
     */
    public static ArraySet m(int size) {
        return new ArraySet(size);
    }

    public static WindowInsets m(DrawerLayout object) {
        return object.getRootWindowInsets();
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map targetMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
    }

    public static void m() {
    }

    public static void m(EditorInfo object, String[] contentMimeTypes) {
        // Assignment stores this array reference on the EditorInfo itself, replacing any earlier
        // value.
        object.contentMimeTypes = contentMimeTypes;
    }

    public static void m(RecyclerView object, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        object.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * Same argument list as the RecyclerView overload; only the receiver type differs.
     */
    public static void m(ViewPager2 object, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        object.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * Returns immediately; the outcome comes back later through the activity's permission-result
     * callback, matched by requestCode.
     */
    public static void m(GenerateProxyActivity object, String[] permissions, int requestCode) {
        object.requestPermissions(permissions, requestCode);
    }
}

// Stand-in for Baidu Map SDK's BitmapDescriptorFactory: decodes drawables and assets of the app
// (through the context given to SDKInitializer); null when the image can't be decoded, as in the SDK.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKRuntime;

import java.io.InputStream;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return wrap(BitmapFactory.decodeResource(SDKRuntime.context().getResources(), resId));
    }

    public static BitmapDescriptor fromAsset(String name) {
        return wrap(decodeAsset(name, null));
    }

    /** The asset is taken as drawn for mdpi and scaled to the screen density. */
    public static BitmapDescriptor fromAssetWithDpi(String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = DisplayMetrics.DENSITY_MEDIUM;
        options.inTargetDensity = SDKRuntime.context().getResources().getDisplayMetrics().densityDpi;
        return wrap(decodeAsset(name, options));
    }

    private static Bitmap decodeAsset(String name, BitmapFactory.Options options) {
        Context context = SDKRuntime.context();
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    private static BitmapDescriptor wrap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}

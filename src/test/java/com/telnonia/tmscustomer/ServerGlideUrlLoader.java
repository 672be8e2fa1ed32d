package com.telnonia.tmscustomer;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Glide's network loads follow the setting that OkGo's follow: with the system property tms.server
 * set, a picture URL keeps its path and query and goes to that server; unset, it goes where the app
 * says. Glide's own HTTP fetcher does the loading.
 */
public final class ServerGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /** Registers the loader with the app's Glide; call it once the backend stand-in runs. */
    public static void register(Context context) {
        // backend() calls this for every test. teardown() has nothing to release because the
        // loader keeps no state.
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new ServerGlideUrlLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // The property is read on every fetch, so a value set after registration still applies.
        String server = System.getProperty("tms.server");
        if (server == null) {
            return new HttpUrlFetcher(model);
        }
        try {
            URL url = model.toURL();
            return new HttpUrlFetcher(new GlideUrl(server + url.getFile()));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(model.toStringUrl(), e);
        }
    }
}

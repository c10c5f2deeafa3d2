/*
 * Downloads an image from a URL on a background thread and delivers it to a listener on the main
 * thread as a drawable. doInBackground reads the whole response into memory, decodes it into a
 * bitmap and wraps it, using the context's resources when a context is given. onPostExecute then
 * passes the result, which may be null, to the listener.
 */
package com.hn.union.miad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

    private String imageUrl;
    private Context context;
    private IImageLoadRecivedListener listener;

    public interface IImageLoadRecivedListener {
        void onRecived(Drawable drawable);
    }

    public ImageLoadTask(Context context, String imageUrl, IImageLoadRecivedListener listener) {
        this.imageUrl = imageUrl;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        // A null or empty URL skips the network entirely, and the listener still receives null.
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        InputStream is;
        ByteArrayOutputStream osBytes;
        Resources resources;
        BitmapDrawable drawable = null;
        try {
            URL url = new URL(imageUrl);
            URLConnection urlConnection = url.openConnection();
            is = (InputStream) urlConnection.getContent();

            osBytes = new ByteArrayOutputStream();
            byte[] bytesBuf = new byte[4096];
            int iBitCount;
            // Copies 4096-byte chunks until read returns -1, so the full body is buffered before
            // decoding.
            while ((iBitCount = is.read(bytesBuf)) != -1) {
                osBytes.write(bytesBuf, 0, iBitCount);
            }
            bytesBuf = osBytes.toByteArray();
            // If the bytes are not a decodable image this bitmap is null, yet a drawable is still
            // built around it.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytesBuf, 0, bytesBuf.length);

            if (context != null) {
                resources = context.getResources();
            } else {
                resources = null;
            }

            drawable = new BitmapDrawable(resources, bitmap);
            is.close();
            osBytes.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the context so the task stops holding it once the background work ends.
        context = null;
        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable imageBitmap) {
        super.onPostExecute(imageBitmap);
        if (null != listener) {
            Log.i(getClass().getSimpleName(), "onPostExecute onRecived " + imageBitmap);
            listener.onRecived(imageBitmap);
        }
    }
}

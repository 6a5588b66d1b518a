// Stand-in for ShareSDK (not served): hands a share to the WeChat app by intent and reports back.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;
    private static final String WECHAT = "com.tencent.mm";

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        try {
            // The SDK is never given a context, so the running application is looked up.
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            context.getPackageManager().getPackageInfo(WECHAT, 0);
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WECHAT)
                    .putExtra(Intent.EXTRA_SUBJECT, params.title)
                    .putExtra(Intent.EXTRA_TEXT, params.text + "\n" + params.url)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) listener.onError(this, ACTION_SHARE, new Throwable(name + ": WeChat is not installed"));
            return;
        } catch (Exception e) {
            if (listener != null) listener.onError(this, ACTION_SHARE, e);
            return;
        }
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    public static class ShareParams {
        String title;
        String text;
        String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        // Only text and link go to WeChat here; the thumbnail is not sent.
        public void setImageData(Bitmap imageData) {
        }

        // Every share is a web page card (title, text, link).
        public void setShareType(int shareType) {
        }
    }
}

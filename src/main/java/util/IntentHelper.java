package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Small helpers shared by the screens: activity state, versions, assets and JSON, the dial, mail
 * and map intents, and text helpers.
 */
public class IntentHelper {

    /**
     * True when there is no activity to show anything on.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The numeric part of a version name: "2.10.0-debug" gives "2.10.0".
     */
    public static String normalizeVersion(String version) {
        if (version == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : version.trim().toCharArray()) {
            if (!Character.isDigit(c) && c != '.') {
                break;
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * The text of an asset file, or null when it can't be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream input = context.getAssets().open(fileName)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Timber.d(e);
            return null;
        }
    }

    /**
     * An asset file's JSON as the given class, or null when it is missing or malformed.
     */
    public static <T> T fromJson(Context context, String fileName, Class<T> clazz) {
        String json = readAssetFile(context, fileName);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            Timber.d(e);
            return null;
        }
    }

    /**
     * A JSON array as a list; empty for null or malformed text.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = null;
        if (json != null) {
            try {
                list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (JsonParseException e) {
                Timber.d(e);
            }
        }
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Shows an HTML string (a fragment or a whole document) in the WebView. A fragment is wrapped
     * in a page that fits the screen width, with images scaled down to it.
     */
    public static void loadHtmlContent(Context context, WebView webView, String content) {
        loadHtmlContent(context, webView, content, null);
    }

    /**
     * As above; when a callback is given, it gets onStart now and onFinish when the page has
     * loaded (the WebView's client is replaced for this).
     */
    public static void loadHtmlContent(Context context, WebView webView, String content, WebCallback callback) {
        if (webView == null) {
            return;
        }
        if (callback != null) {
            callback.onStart();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    callback.onFinish();
                }
            });
        }
        webView.loadDataWithBaseURL(null, wrapHtmlContent(content), "text/html", "UTF-8", null);
    }

    private static String wrapHtmlContent(String content) {
        String html = content == null ? "" : content;
        if (html.toLowerCase(Locale.ROOT).contains("<html")) {
            return html;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + html + "</body></html>";
    }

    /**
     * Opens the dialler on the number; the user places the call.
     */
    public static void callPhone(Context context, String tel) {
        startOutside(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null)));
    }

    /**
     * Opens a new mail to the address in the user's mail app.
     */
    public static void sendEmail(Context context, String email) {
        startOutside(context, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }

    /**
     * Opens directions to the place in the map app (or the browser when there is none).
     */
    public static void openNavigation(Context context, double latitude, double longitude) {
        startOutside(context, new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ROOT,
                "https://www.google.com/maps/dir/?api=1&destination=%f,%f", latitude, longitude))));
    }

    private static void startOutside(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.d(e);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The whole text with the last occurrence of part in the color.
     */
    public static CharSequence highlight(int color, String part, String whole) {
        SpannableString text = new SpannableString(whole);
        int start = whole.lastIndexOf(part);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * The whole text with the last occurrence of part at the size in pixels.
     */
    public static CharSequence buildSizedText(int px, String part, String whole) {
        SpannableString text = new SpannableString(whole);
        int start = part == null ? -1 : whole.lastIndexOf(part);
        if (start >= 0) {
            text.setSpan(new AbsoluteSizeSpan(px), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Dark status bar icons, for a light background.
     */
    public static void setLightStatusBar(Context context) {
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Light status bar icons, for a dark background.
     */
    public static void setDarkStatusBar(Context context) {
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * True when the context is an activity that is going away (or no context at all).
     */
    public static boolean isFinishing(Context context) {
        return context == null || (context instanceof Activity && isActivityInvalid((Activity) context));
    }

    /**
     * Sets the window's brightness, 0..255; a negative value gives the system's setting back.
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness < 0 ? android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(brightness, 255) / 255f;
        activity.getWindow().setAttributes(params);
    }
}

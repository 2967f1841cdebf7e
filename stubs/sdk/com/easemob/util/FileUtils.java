package com.easemob.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the Easemob chat SDK, which no registry serves: opens a downloaded file in the app
 * that views its type (the MIME type comes from the file name's extension).
 */
public class FileUtils {

    private FileUtils() {
    }

    public static void openFile(File file, Activity activity) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(dot + 1).toLowerCase(Locale.US));
        }
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("FileUtils", "no app opens " + type, e);
        }
    }
}

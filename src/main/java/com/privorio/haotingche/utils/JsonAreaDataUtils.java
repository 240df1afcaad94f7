/*
 * Reads a whole asset file into a string.
 */
package com.privorio.haotingche.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonAreaDataUtils {

    /** 读出 assets 下的 json 文件（UTF-8） */
    public static String AssetJSONFile(String filename, Context context) throws IOException {
        InputStream in = context.getAssets().open(filename);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once at the end, rather than per 4096-byte chunk, keeps a multibyte UTF-8
            // character split across chunks intact.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading fails; the IOException reaches the caller.
            in.close();
        }
    }
}

// Stand-in for the WeiXinRecorded library's file helpers (com.zhaoss.weixinrecorded).
package com.zhaoss.weixinrecorded.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    /** Writes the files one after another, in order, into outFile (replacing it). */
    public static void mergeFile(String[] files, String outFile) throws IOException {
        OutputStream out = new FileOutputStream(outFile);
        try {
            byte[] buffer = new byte[8192];
            for (String file : files) {
                InputStream in = new FileInputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }
}

/*
 * Lazily builds one shared helper that resolves paths under external storage when it is mounted,
 * or under the app's internal files directory otherwise, and creates files and directories,
 * printing the outcome to standard output. getInstance must run before dirDoc, because the
 * fallback root reads the stored context.
 */
package io.dcloud.uniplugin.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileHelper {
    private static FileHelper instance;
    private Context mContext = null;
    public static String resRoot = "Res";

    ////////////////// 外部存储 ///////////////////
    private static final String SD_PATH = "/sdcard/";
    ////////////////内部存储 /////////////////////
    private static final String IN_PATH = "/";

    /**
     * Only the first call's context is stored; later contexts are ignored.
     */
    public static FileHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FileHelper();
            instance.mContext = context;
        }
        return instance;
    }

    public boolean fileIsExistByPath(String path){
        File file = new File(path);
        if(!file.exists()){
            return false;
        }
        return true;
    }

    public String dirDoc(String path){
        // The root already ends in a slash, so "docs" on mounted storage becomes "/sdcard//docs".
        return String.format("%s/%s", getSDRoot(), path);
    }

    /**
     * 创建文件
     */
    public void createFile(String fileName, String path) {
        String file_p = String.format("%s/%s", path, fileName);
        File file = new File(file_p);
        if (!file.exists()) {
            // The parent always exists here because the joined path contains a slash; creating it
            // first stops createNewFile from failing on missing directories.
            File dir = file.getParentFile();
            dir.mkdirs();// 创建文件夹
            boolean is_ok = false;
            try {
                is_ok = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                is_ok = false;
            }
            System.out.println(is_ok ? "创建成功" : "创建失败");
        } else {
            System.out.print("已存在");
        }
    }

    /**
     * 创建文件夹
     */
    public void createDir(String file_p) {
        File file = new File(file_p);
        if (!file.exists()) {
            boolean is_ok = file.mkdirs();// 创建文件夹
            System.out.println(is_ok ? "创建成功" : "创建失败");
        } else {
            System.out.print("已存在");
        }
    }

    private String getSDRoot() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Both branches end in "/", so callers append without adding a separator.
        return sdCardExist ? SD_PATH : mContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/";
    }
}

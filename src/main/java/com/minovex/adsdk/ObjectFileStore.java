/*
 * Saves and restores single objects with Java serialization, using files under
 * CacheDirs.getCacheDir(). saveObject overwrites the named file and reports success as a boolean.
 * loadObject returns the object or null, so callers must cast the result and handle null.
 */
package com.minovex.adsdk;

import com.minovex.adsdk.common.logging.SdkLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象文件保存
 */
public class ObjectFileStore {

    final static String TAG = "b0";

    /**
     * 从文件中读取对象
     * @param fileName 文件名
     */
    public static Object loadObject(String fileName) {
        Object obj = null;
        try {
            File fc = new File(CacheDirs.getCacheDir(), fileName);
            // A missing file gives null, as does any read or deserialization failure.
            if (!fc.exists()) {
                return null;
            }
            FileInputStream fis = new FileInputStream(fc);
            ObjectInputStream in = new ObjectInputStream(fis);
            obj = in.readObject();
            fis.close();
            in.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 把对象保存到文件中
     *
     * @param obj      对象
     * @param fileName 文件名
     * @return true 保存成功，false 保存失败
     */
    public static boolean saveObject(Object obj, String fileName) {
        Object data;
        try {
            data = obj;

            File file = CacheDirs.getCacheDir();
            if (file != null) {
                SdkLog.logInfo(TAG, "context.getFilesDir() = " + file + "   fileName = " + fileName);
            }
            // The object is serialized into memory first. A NotSerializableException is therefore
            // thrown before the file is opened, and any existing file is left as it was.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            oos.flush();
            oos.close();
            baos.close();
            byte[] bytes = baos.toByteArray();

            File fc = new File(file, fileName);
            if (!fc.exists()) {
                fc.createNewFile();
            }
            // With append set to false the file is truncated, so the new bytes replace the old
            // content rather than following it.
            FileOutputStream writer = new FileOutputStream(fc, false);
            writer.write(bytes);
            writer.flush();
            writer.close();
            // Returns true only after all bytes are written and the stream is closed. Any
            // exception gives false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

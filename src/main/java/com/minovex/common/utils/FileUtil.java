/*
 * Static helpers for files on local storage, with no state kept between calls. Unpacking an
 * archive ties several of them together: unzipActiveResource builds its output folder with
 * getFilePath, maps each entry through createEntryFile, which rejects names whose canonical path
 * leaves that folder via isInsideDir, and on failure removes the archive and a per-id folder
 * through deleteFileSafely and the recursive deleteFile. zipFile and addToZip go the other way,
 * walking a tree and naming entries by their relative path. The other helpers copy, read, write,
 * test and split file names, mostly reporting failure by a false or null result instead of an
 * exception.
 */
package com.minovex.common.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.minovex.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    /**
     * Only prepares the parent directories, so the returned File need not exist on disk yet. An
     * existing path is returned untouched, while a path ending in the separator, or one with no
     * parent part such as a bare "a.txt", gives null.
     */
    @Nullable
    public static File createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        if (path.endsWith(File.separator)) {
            Logger.log("FileUtil", "createFile error: this is a directory");
            return null;
        }
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            Logger.log("FileUtil", "createFile error: parent file is null");
            return null;
        }
        if (!parentFile.isDirectory() || !parentFile.exists()) {
            parentFile.mkdirs();
        }
        return file;
    }


    /**
     * Replaces destFile with a byte copy of srcFile through file channels. Any existing
     * destination is deleted first, so a failed copy can leave it empty or gone. False comes back
     * for a null argument or for an exception while opening or transferring.
     */
    public static boolean copyFile(File srcFile, File destFile) {
        if (srcFile == null || destFile == null) {
            return false;
        }
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            // A failure here is only printed, because opening the FileOutputStream below either
            // creates the file anyway or throws, which returns false.
            destFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        try {
            srcChannel = new FileInputStream(srcFile).getChannel();
            dstChannel = new FileOutputStream(destFile).getChannel();
            srcChannel.transferTo(0, srcChannel.size(), dstChannel);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (srcChannel != null) {
                    srcChannel.close();
                }
                if (dstChannel != null) {
                    dstChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes a file or a whole tree depth first, since a directory can only be deleted once it is
     * empty. A null or non-existent path does nothing, and each log line is written whatever
     * delete returned.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            Logger.log("DeleteFile", file.getAbsoluteFile() + " success delete");
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                Logger.log("DeleteFile", file.getAbsoluteFile() + " success delete");
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i]);
            }
            file.delete();
            Logger.log("DeleteFile", file.getAbsoluteFile() + " success delete");
        }
    }

    /**
     * Compares the piece of the name after the first dot, up to any next dot, so "pack.zip" gives
     * true and a name with no dot gives false. The file's content is never read.
     */
    public static boolean isZipFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return false;
        }
        String fileName = file.getName();
        String[] split = fileName.split("\\.");
        if (split.length >= 2) {
            String extension = split[1];
            return extension.equals("zip");
        }
        return false;
    }

    /**
     * Builds <filesDir>/file/<fileName>, adding ".temp" when isTemp, so "active" with isTemp true
     * ends in file/active.temp. Nothing is created on disk, and null comes back only when the
     * context has no files directory.
     */
    @Nullable
    public static String getFilePath(Context context, String fileName, boolean isTemp) {
        File filesDir = context.getFilesDir();
        fileName = "file" + File.separator + fileName;
        if (isTemp) {
            fileName = fileName + ".temp";
        }
        if (filesDir != null) {
            String filesDirAbsolutePath = filesDir.getAbsolutePath();
            return filesDirAbsolutePath + File.separator + fileName;
        }
        return null;
    }

    /**
     * Returns the name up to its first dot, so "a.tar.gz" gives "a", and a name made only of dots
     * splits to nothing and gives null. A missing path gives null, and a directory gets a fixed
     * message text in place of a name.
     */
    @Nullable
    public static String getFileBaseName(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        if (file.isFile()) {
            String fileName = file.getName();
            String[] split = fileName.split("\\.");
            if (split.length == 0) {
                return null;
            }
            return split[0];
        } else {
            return "This is not a file!";
        }
    }

    /**
     * Returns the piece after the last dot, so "a.tar.gz" gives "gz". Missing paths and
     * directories are handled as in getFileBaseName.
     */
    @Nullable
    public static String getFileExtension(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        if (file.isFile()) {
            String fileName = file.getName();
            String[] split = fileName.split("\\.");
            if (split.length == 0) {
                return null;
            }
            return split[split.length - 1];
        } else {
            return "This is not a file!";
        }
    }

    /**
     * Maps a '/'-separated entry name under basePath. Returns null if the canonical path would
     * leave basePath, which blocks "../" entries. A name without '/' maps to a file directly under
     * basePath.
     */
    private static File createEntryFile(String basePath, String name) {
        String[] dirs = name.split("/");
        File dirFile = new File(basePath);
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                String dir = dirs[i];
                try {
                    dir = new String(dir.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dirFile = new File(dirFile, dir);
            }
            String fileName = dirs[dirs.length - 1];
            try {
                fileName = new String(fileName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
            File entryFile = new File(dirFile, fileName);
            // The check runs against basePath, not dirFile, so a name like "x/../../y", which
            // climbs above the output folder, is refused even though it has a folder part.
            if (!isInsideDir(new File(basePath), entryFile)) {
                return null;
            }
            // Folders are made only after the check passes, so a refused entry leaves nothing
            // behind on disk.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            return entryFile;
        }
        // A name with no '/' can still be "..", which resolves to the parent of basePath and is
        // caught by the same check.
        File entryFile = new File(dirFile, name);
        if (!isInsideDir(dirFile, entryFile)) {
            return null;
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return entryFile;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Appending the
     * separator keeps a sibling such as "active2" from passing as inside "active". A path that
     * cannot be resolved counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean fileExists(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }


    /**
     * Joins all lines with their line breaks dropped, so a file holding "a\nb" gives "ab". It
     * reads with the platform default charset and returns null when the file is missing or reading
     * fails.
     */
    @Nullable
    public static String readFileToString(File file) {
        if (!file.exists()) {
            return null;
        }
        FileReader fileInputStream = null;
        try {
            fileInputStream = new FileReader(file);
            BufferedReader bufferedInputStream = new BufferedReader(fileInputStream);
            String temp;
            StringBuilder jsonBuilder = new StringBuilder();
            while ((temp = bufferedInputStream.readLine()) != null) {
                jsonBuilder.append(temp);
            }
            return jsonBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Extracts every file entry into <filesDir>/file/active and deletes the archive once all
     * entries are written. Any IOException, a refused entry name included, stops at that entry,
     * deletes the archive and the folder named by activeId under the output path, and returns
     * false. Entries already written are kept unless they sit in that folder.
     */
    public static boolean unzipActiveResource(File file, int activeId, Context context) {
        Logger.log("ActiveManager", "unzipActiveResource :" + activeId);
        String outPutPath = FileUtil.getFilePath(context, "active", false);
        if (outPutPath == null) {
            return false;
        }
        try {

            ZipFile zipFile = new ZipFile(file);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            OutputStream os;
            byte[] buff = new byte[1024 * 256];
            int readedBytes;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    // A directory entry only tries to create the output root itself. Nested
                    // folders are made by createEntryFile when a file inside them is written.
                    String dir = outPutPath;
                    dir = new String(dir.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);

                    File f = new File(dir);
                    f.mkdir();
                    continue;
                }
                File desFile = FileUtil.createEntryFile(outPutPath, entry.getName());
                if (desFile == null) {
                    // Throwing here sends control to the catch below, so a refused name gets the
                    // same cleanup as a read error.
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
                FileOutputStream fos = new FileOutputStream(desFile);
                os = new BufferedOutputStream(fos);
                InputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                while ((readedBytes = is.read(buff, 0, 1024)) != -1) {
                    os.write(buff, 0, readedBytes);
                }
                is.close();
                os.close();
            }
            zipFile.close();
            deleteFileSafely(file);
        } catch (
                IOException e) {
            deleteFileSafely(file);
            deleteFileSafely(new File(outPutPath + "/" + activeId));
            e.printStackTrace();
            Logger.log("FileUtil", "zip parse fail");
            return false;
        }
        return true;
    }

    /**
     * Wraps deleteFile so an unchecked exception during cleanup is logged instead of escaping. The
     * success log means only that nothing was thrown.
     */
    private static void deleteFileSafely(File file) {
        try {
            FileUtil.deleteFile(file);
            Logger.log("FileUtil", "unzip zip parse delete success");
        } catch (Exception e) {
            Logger.log("FileUtil", "unzip zip parse delete fail");
            e.printStackTrace();
        }
    }

    /**
     * Writes str.toString() in the platform default charset, appending or overwriting according to
     * the flag. A null str or an I/O error is caught and gives false.
     */
    public static boolean writeToFile(File file, Object str, boolean append) {
        if (file == null) {
            return false;
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file, append);
            fileOutputStream.write(str.toString().getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A single file becomes one entry at the archive root. For a directory only its contents are
     * added, so its own name is not part of any entry path: logs/a.txt and logs/sub/b.txt become
     * "a.txt" and "sub/b.txt". Errors are only printed, and the target keeps whatever was written
     * before them.
     */
    public static void zipFile(File originFile, File targetFile) {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(targetFile));
            if (originFile.isFile()) {
                addToZip(zos, originFile, "");
            } else {
                File[] fileArr = originFile.listFiles();
                if (fileArr != null) {
                    for (File file : fileArr) {
                        addToZip(zos, file, "");
                    }
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * ext is the entry path prefix, growing by the directory name and "/" at each level. Empty
     * directories get no entry of their own. An IOException ends only the current call, so the
     * caller's loop still tries the remaining siblings.
     */
    private static void addToZip(ZipOutputStream zos, File originFile, String ext) {
        FileInputStream unstream = null;
        try {
            if (!originFile.isDirectory()) {
                byte[] buf = new byte[4096];
                unstream = new FileInputStream(originFile);
                zos.putNextEntry(new ZipEntry(ext + originFile.getName()));
                int len;
                while ((len = unstream.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
            } else {
                File[] fileArr = originFile.listFiles();
                if (fileArr != null) {
                    for (File file : fileArr) {
                        addToZip(zos, file, ext + originFile.getName() + "/");
                    }
                } else {
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (unstream != null) {
                try {
                    unstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

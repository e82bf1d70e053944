/*
 * Static helpers for files, storage, assets and bitmaps in an Android app; no instance state is
 * kept. A download sends an Apache HttpClient GET and streams the body into a local file, and its
 * path (or null) can be posted to a Handler. Byte storage prefers an app folder on mounted
 * external storage and falls back to the app's internal files directory; readFileBytesWithFallback
 * reads in the same order that saveBytesToStorage writes. Bitmap helpers shrink images by
 * re-encoding as JPEG at lower quality or by scaling with a Matrix, and some chain together:
 * compressAndScaleBitmap ends in compressBitmapToSize. Most failures are only printed and then
 * surface as null, false or an empty result.
 */
package com.garridor.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public class FileUtil {
    /**
     * Log tag passed to LogUtil by most methods here; readTextFile logs under its own literal tag
     * instead.
     */
    private static final String TAG = "FileUitl";

    public FileUtil() {
    }

    /**
     * @param httpfile
     *            下载文件的url
     * @param localFile
     *            保存的文件名
     * @return 保存的文件路径, 失败返回 null
     *
     *         判断本地是否已经存在该文件文件 不存在则从http请求读取数据
     */
    public static String downloadFile(String httpfile, String localFile,
            boolean checkLocal) {
        // A null or empty url or path returns null before any file or network work is done.
        if (httpfile == null || localFile == null || "".equals(localFile)
                || "".equals(httpfile)) {
            return null;
        }
        // When checkLocal is false, an existing file with at least one byte counts as already
        // downloaded, and its path is returned without a request. When checkLocal is true, the
        // file is always fetched again and overwritten. A zero-length file is always fetched
        // again.
        if (!checkLocal) {
            File filehandler0 = new File(localFile);
            if (filehandler0.exists() && filehandler0.length() > 0) {
                LogUtil.info(TAG, "本文件已存在");
                return localFile;
            }
        }
        LogUtil.info(TAG, "本文件不存在 加载...");
        File file = new File(localFile);
        InputStream stream = null;
        BufferedInputStream buffered = null;
        OutputStream output = null;
        try {
            // The 5000 ms limit is the connection timeout, so it bounds only the time to establish
            // the connection. The same params object is given to both the client and the request.
            HttpParams httpParams = new BasicHttpParams();
            httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                    HttpVersion.HTTP_1_1);
            httpParams.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,
                    "UTF-8");
            httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                    5000);
            HttpClient client = new DefaultHttpClient(httpParams);
            HttpGet get = new HttpGet(httpfile);
            get.setParams(httpParams);
            HttpResponse response = client.execute(get);
            int status = response.getStatusLine().getStatusCode();
            // Any status outside 200..299 becomes an IOException so that it takes the same cleanup
            // path as a network failure; for example, a 404 deletes the file and returns null.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP status " + status);
            }
            stream = response.getEntity().getContent();
            buffered = new BufferedInputStream(stream);
            // FileOutputStream truncates an existing file. The parent directory must already
            // exist; otherwise FileNotFoundException, which is an IOException, makes the method
            // return null.
            output = new FileOutputStream(file);
            byte[] bytes = new byte[4096];
            int length;
            // The loop ends when read returns 0 or -1. Each 4096-byte chunk is flushed as soon as
            // it is written.
            while ((length = buffered.read(bytes)) > 0) {
                output.write(bytes, 0, length);
                output.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file is deleted so that a later call with checkLocal false will not treat
            // a truncated file as complete. Nulling localFile is how failure reaches the return
            // statement.
            if (file.exists()) {
                file.delete();
            }
            localFile = null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (buffered != null) {
                    buffered.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This is the saved path on success and null on any caught IOException.
        return localFile;
    }

    /**
     * 下载文件并把保存路径通过handler发送消息
     *
     * @param localFile
     *            保存的文件名
     * @param message
     *            消息的what
     */

    public static void downloadFileAndNotify(final String httpfile,
            final String localFile, boolean checkLocal, Handler handler,
            int message) {
        // The download runs synchronously on the calling thread before the message is sent. The
        // message's what is the given code and its obj is the saved path, or null on failure.
        handler.sendMessage(handler.obtainMessage(message,
                FileUtil.downloadFile(httpfile, localFile, checkLocal)));
    }

    /**
     * 删除指定文件夹下的所有文件
     *
     * @param path
     *            文件夹完整绝对路径 true 是否删除文件夹
     */
    public static void deletePath(String path, boolean flag) {
        File dir = new File(path);
        deleteRecursive(dir, flag);
    }

    /**
     * A plain file is deleted directly. For a directory, each child is handled recursively with
     * flag true, so every nested directory goes as well. The directory itself is removed only when
     * flag is true. Example: with flag false on /a holding /a/b/c.txt, c.txt and b are deleted and
     * /a is kept.
     */
    public static void deleteRecursive(File dir, boolean flag) {
        if (!dir.exists()) {
            return;
        }
        if (dir.isFile()) {
            dir.delete();
        } else {
            // 删除当前目录下的把所有文件
            if (dir.list().length == 0 && flag) {
                dir.delete();
                return;
            }
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursive(files[i], true);
                // The recursive call has normally removed the child already, so this second delete
                // just returns false.
                files[i].delete();
            }
            if (dir.exists() && flag) {
                dir.delete();
            }
        }
    }

    /**
     * 在path文件夹下生成childName文件夹
     *
     * @param childName
     *            文件夹名
     * @return 返回绝对路径
     */
    public static String createChildDir(String path, String childName) {
        // This works only when path is an existing directory. It returns the absolute child path
        // when the child was created or already is a directory. It returns null when the parent is
        // missing, when the child is a regular file, or when mkdir fails. mkdir creates one level
        // only, so a childName like "x/y" needs x to exist.
        File localDir = new File(path);
        if (localDir.exists() && localDir.isDirectory()) {
            String dirPath = path + "/" + childName;
            File dir = new File(dirPath);
            if (!dir.exists() && dir.mkdir()) {
                return dir.getAbsolutePath();
            } else if (dir.exists() && dir.isDirectory()) {
                return dir.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * An existing directory returns path exactly as given, which may be relative, while a newly
     * made one returns its absolute path. It returns null if mkdirs fails, which also happens when
     * path names an existing file.
     */
    public static String createDir(String path) {
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            return path;
        } else if (dir.mkdirs()) {
            return dir.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 获取字符串的hashCode
     */

    public static String toHashString(String url) {
        // String.hashCode is a 32-bit value and may be negative, giving results such as "-12345".
        // Different URLs can map to the same string.
        if (url != null) {
            return String.valueOf(url.hashCode());
        }
        return null;
    }

    /**
     * 获取无扩展名的文件名
     */

    public static String getFileNameWithoutExtension(String path) {
        if (path == null || "".equals(path.trim())) {
            return null;
        }
        // The name is the text between the last '/' and the last '.'. Example:
        // "/sdcard/pics/cat.jpg" gives index 12 and index1 16, so the result is "cat".
        // "archive.tar.gz" gives "archive.tar".
        int index = path.lastIndexOf("/");
        int index1 = path.lastIndexOf(".");
        // Null is returned when there is no dot (index1 is -1), when the name starts with its only
        // dot as in "/a/.nomedia", or when the last dot sits in a directory name as in "/a.b/c".
        if (index + 1 >= index1) {
            return null;
        }
        String name = path.substring(index + 1, index1);
        return name;
    }

    public static long getExternalAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // Both factors are cast to long before multiplying so the product cannot overflow int; for
        // example, 2,000,000 blocks × 4096 bytes = 8,192,000,000 bytes.
        long availableSize = (long) stat.getAvailableBlocks()
                * (long) stat.getBlockSize();
        return availableSize;
    }

    public static boolean isSdCardMounted(Context context) {
        // 获得当前sdcard设备状态
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean fileExistsNonEmpty(String fileName) {
        File file = new File(fileName);
        // A missing file and an empty file both give false.
        return file.exists() && file.length() > 0;
    }

    /**
     * @param path
     *            文件夹目录 days 日期间隔
     */

    public static void cleanOldFiles(String path, int days) {
        // The long cast comes first so the product does not overflow int: 30 days is 2,592,000,000
        // ms.
        long offset = (long) days * 24 * 60 * 60 * 1000;
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles returns null when path is not a readable directory, and then nothing is
        // deleted.
        if (files != null) {
            int nums = files.length;
            long date = System.currentTimeMillis();
            Arrays.sort(files, new FileTimeComparator()); // 按照修改时间排序
            for (int i = 0; i < nums; i++) {
                if (files[i].getName().equals(".nomedia")) {
                    continue;
                }
                long diff = date - files[i].lastModified();
                // An entry goes when it is older than the limit or when it is outside the newest
                // 500. For example, with 520 entries, i + 500 < 520 holds for i 0..19, so the 20
                // oldest are deleted whatever their age. A skipped .nomedia entry still takes one
                // index. File.delete removes a directory only if it is empty.
                if (diff > offset || i + 500 < nums) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * 清除指定目录下所有文件
     *
     * @param path
     *
     */
    public static void clearDirectory(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            int length = files.length;
            for (int i = 0; i < length; i++) {
                LogUtil.info(TAG, "清除文件:" + files[i].getName());
                // Only direct children are removed; a non-empty subdirectory stays because
                // File.delete fails on it. The name is trimmed before it is compared with
                // .nomedia.
                if (files[i].getName().trim().equals(".nomedia")) {
                    LogUtil.info(TAG, "不删除文件夹中的隐藏功能文件");
                    continue;
                } else {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * A raw Comparator that casts both arguments to File and orders them oldest first by
     * lastModified.
     */
    private static class FileTimeComparator implements Comparator {
        @Override
        public int compare(Object file, Object newfile) {
            return compareByLastModified((File) file, (File) newfile);
        }

        public int compareByLastModified(File file, File newFile) {
            // It returns an explicit -1, 0 or 1 rather than a difference, because subtracting two
            // long times and narrowing the result to int could flip its sign.
            return (file.lastModified() > newFile.lastModified()) ? 1
                    : (file.lastModified() == newFile.lastModified()) ? 0 : -1;
        }
    }

    /**
     * 存储输入流到文件
     *
     */
    public static void saveStreamToFile(String localFile, InputStream stream) {
        try {
            File file = new File(localFile);
            // createNewFile needs the parent directory to exist. FileOutputStream then truncates
            // any old content.
            if (!file.exists()) {
                LogUtil.info(TAG, "!exists " + localFile);
                file.createNewFile();
            }
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] bytes = new byte[4096];
                int length;
                // The stream is read to its end but never closed here, so the caller still owns
                // it. Any exception is only printed.
                while ((length = stream.read(bytes)) != -1) {
                    output.write(bytes, 0, length);
                }
                output.flush();
            } finally {
                output.close();
            }
            LogUtil.info(TAG, "save " + localFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写文本文件
     */
    public static void writeTextToFile(String filePath, String content) {
        File file = new File(filePath);
        // The old file is deleted and recreated, so append mode on the fresh empty file amounts to
        // an overwrite. FileWriter encodes content in the platform default charset.
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(file, true);
            fw.write(content);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * 判断是否有存储卡
     */
    public static boolean isSdCardReady() {
        // Same test as isExternalStorageReady: true only for MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 读取文本文件
     */
    public static String readTextFile(String filePath) {
        String content = "";
        File file = new File(filePath);
        // A directory, a missing file or a read error all give back the empty string, or whatever
        // was read before an error.
        if (file.isDirectory()) {
            LogUtil.info("TestFile", "The File doesn't not exist.");
        } else {
            try {
                InputStream stream = new FileInputStream(file);
                if (stream != null) {
                    try {
                        InputStreamReader reader = new InputStreamReader(stream);
                        BufferedReader br = new BufferedReader(reader);
                        String line;
                        // 分行读取
                        while ((line = br.readLine()) != null) {
                            // Every line gets a "\n", so non-empty output always ends with one,
                            // and "\r\n" endings come out as "\n". The reader uses the platform
                            // default charset.
                            content += line + "\n";
                        }
                    } finally {
                        stream.close();
                    }
                }
            } catch (java.io.FileNotFoundException e) {
                LogUtil.info("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                LogUtil.info("TestFile", e.getMessage());
            }
        }
        return content;
    }

    public final static void clearFileContent(final String filePath) {
        final File file = new File(filePath);
        // Opening FileWriter without append truncates the file to zero length. Only an existing
        // regular file is touched; a missing file is not created.
        if (file.exists() && file.isFile()) {
            FileWriter fw;
            try {
                fw = new FileWriter(file);
                fw.write("");
                fw.flush();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取asset Text文件
     */
    public static String readAssetAsString(Context context, String assetFileName) {
        String s = null;
        final AssetManager am = context.getAssets();
        InputStream input = null;

        try {
            // It returns null when the asset cannot be opened or when reading it runs out of
            // memory. The helper closes the stream itself, and closing it again in finally has no
            // effect under the Closeable contract.
            input = am.open(assetFileName);
            s = FileUtil.readStreamToString(input);
        } catch (IOException e) {
        } catch (OutOfMemoryError e) {
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }
        }
        return s;
    }

    /**
     * 读取文件内容为String
     */

    private static String readStreamToString(InputStream is) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len;

        byte[] data = new byte[1024];
        try {
            // An IOException partway through is swallowed, so the bytes read so far are returned
            // as a shorter string. ByteArrayOutputStream.close has no effect.
            while ((len = is.read(data)) != -1) {
                bos.write(data, 0, len);
            }

            bos.close();
            is.close();
        } catch (IOException e) {
        }

        // The bytes are decoded with the platform default charset.
        return bos.toString();
    }

    public static boolean hasAsset(Context context, String fileName) {
        boolean exists = false;
        try {
            final AssetManager am = context.getAssets();
            // Only the top level of the assets is listed, so a nested name such as "sub/file.txt"
            // never matches. The comparison is exact and case-sensitive.
            final String[] files = am.list("");

            for (final String f : files) {
                if (f.equals(fileName)) {
                    exists = true;
                    break;
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return exists;
    }

    public static boolean hasInternalFile(Context context, String fileName) {
        boolean exists = false;

        // It compares names directly inside the internal files directory, the same directory that
        // getFileStreamPath uses in getInternalFilePath.
        final String[] files = context.getFilesDir().list();

        for (final String f : files) {
            if (f.equals(fileName)) {
                exists = true;
                break;
            }
        }

        return exists;
    }

    /**
     *
     * @param context
     *            Application context
     * @param assetName
     *            asset name
     * @param dirPath
     *            存放目录
     * @return 是否复制成功
     */
    public static boolean copyAssetToDir(Context context, String assetName,
            String dirPath) {
        boolean copy = false;
        try {
            final InputStream inputStream = context.getAssets().open(assetName);
            try {
                // The target is dirPath + separator + assetName, so "fonts/a.ttf" lands in
                // dirPath/fonts/a.ttf, and that folder must already exist; copyAssetsDir creates
                // it. Any existing target is truncated.
                final OutputStream outputStream = new FileOutputStream(dirPath
                        + File.separator + assetName);
                try {
                    final byte[] buffer = new byte[10240];
                    int len;
                    while ((len = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
            // This is reached only after the copy and both closes succeed; the nested finally
            // blocks close the output before the input.
            copy = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copy;
    }

    /**
     * 递归复制asset目录
     *
     * @param context
     *            Application context
     * @param assetDir
     *            asset 目录
     * @param destDir
     *            存放目录
     */
    public static void copyAssetsDir(Context context, String assetDir,
            String destDir) {
        try {
            // destDir/assetDir is created before its entries are copied so that copyAssetToDir has
            // somewhere to write. The two-part test reduces to "does not exist".
            File file = new File(destDir + File.separator + assetDir);
            if (!file.exists() && !file.isDirectory()) {
                file.mkdirs();
            }

            // Listing a file rather than a folder gives an empty array, which ends the recursion.
            final String[] files = context.getAssets().list(assetDir);
            for (String mFilePath : files) {
                final String filePath = assetDir + File.separator + mFilePath;
                try {
                    // 能打开的是文件, 打不开的当作目录处理
                    context.getAssets().open(filePath).close();
                    copyAssetToDir(context, filePath, destDir);
                } catch (Exception e) {
                    copyAssetsDir(context, filePath, destDir);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final static byte[] readFileBytes(final String filePath) {
        // A null path, such as getExternalAppFilePath gives for unmounted storage, returns null.
        // That lets readFileBytesWithFallback move on to internal storage.
        if (filePath == null) {
            return null;
        }

        final File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);

            // For a local file, available() gives the bytes left to read and serves as the file
            // length. A result of 0 makes an empty file return null rather than an empty array.
            final int length = stream.available();
            if (length <= 0) {
                return null;
            }

            final byte[] bytes = new byte[length];

            int offset = 0;
            int readLen = 0;

            // Once offset reaches length, a read of 0 bytes returns 0 and ends the loop; it also
            // ends at end of stream (-1).
            while ((readLen = stream.read(bytes, offset, length - offset)) > 0) {
                offset += readLen;
            }

            return bytes;
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 将bytes存储起来，由于外部空间空间还可能存在的情况，因此优先存入外部空间(external storage), 否则存入内部空间.
     */
    public static final void saveBytesToStorage(Context context, byte[] data,
            String fileName) {
        // 优先存入外部sd卡
        String filePath = getExternalAppFilePath(fileName);
        // The external path is non-null only when storage is mounted and fileName is non-empty;
        // otherwise the bytes go to internal storage.
        if (filePath != null) {
            writeBytesToFile(data, filePath);
        } else {
            // 否则存入内部store
            filePath = getInternalFilePath(context, fileName);
            writeBytesToFile(data, filePath);
        }
    }

    /**
     * 取得内部存储指定文件名的文件路径.
     *
     * @param name
     *            文件名
     */
    public final static String getInternalFilePath(Context context, String name) {
        // getFileStreamPath resolves the name inside the app's internal files directory and throws
        // IllegalArgumentException if the name contains a path separator.
        if (name == null || name.length() == 0) {
            return null;
        }

        final File file = context.getFileStreamPath(name);
        return file.getAbsolutePath();
    }

    /**
     * 取得外部存储区, app内部目录的指定文件名的路径, 存储区不可用时返回null.
     *
     * @param fileName
     *            文件名
     * @return 路径名
     * @see #isExternalStorageReady()
     */
    public final static String getExternalAppFilePath(String fileName) {
        String rs = null;
        if (fileName == null || fileName.length() == 0) {
            return rs;
        }
        // The path is the external root, then a fixed app folder, then "files", then fileName. No
        // folder is created here; writeBytesToFile builds the missing parents through
        // createFileIfNeeded.
        if (isExternalStorageReady()) {
            final String appFilesPath = Environment
                    .getExternalStorageDirectory().getAbsolutePath();
            rs = new StringBuffer().append(appFilesPath)
                    .append(File.separator).append("bilin")
                    .append(File.separator).append("files")
                    .append(File.separator).append(fileName).toString();
        }
        return rs;
    }

    /**
     * 外部存储空间 是否可用.
     */
    public static final boolean isExternalStorageReady() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 将byte[]写到指定的文件路径.
     *
     * @param data
     * @param filePath
     */
    public final static void writeBytesToFile(byte[] data, final String filePath) {
        // Missing parent folders and the file are created first. FileOutputStream without append
        // then replaces the whole content with data. Failures are only printed.
        final File file = createFileIfNeeded(filePath, true);
        if (file != null && file.exists()) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                outputStream.write(data);
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * An existing path is returned as is. A missing one returns null when mkdirs is false; when
     * mkdirs is true, its parents are built and the file is created, and null comes back if
     * createNewFile throws. The one shown caller passes true.
     */
    private final static File createFileIfNeeded(final String filePath,
            boolean mkdirs) {
        final File file = new File(filePath);
        if (!file.exists()) {
            if (mkdirs) {
                mkdirRecursive(file.getParent());
            } else {
                return null;
            }
            try {
                file.createNewFile();
            } catch (final IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

    private final static void mkdirRecursive(String path) {
        final File file = new File(path);
        if (!file.exists()) {
            // Recursing on the parent before calling mkdir creates the missing ancestors from the
            // top down, stopping at the first one that exists.
            mkdirRecursive(file.getParent());
            file.mkdir();
        }
    }

    /**
     * 从外部存储器中读取文件, 如果外部存储器无法读取, 则从内部读取.
     */
    public final static byte[] readFileBytesWithFallback(Context context,
            String filename) {
        String filepath = getExternalAppFilePath(filename);
        // When storage is not mounted, the external path is null, readFileBytes returns null, and
        // the internal copy is tried. A missing or empty external file falls through the same way.
        byte[] bytes = readFileBytes(filepath);

        if (bytes == null || bytes.length <= 0) {
            filepath = getInternalFilePath(context, filename);
            bytes = readFileBytes(filepath);

            if (bytes == null || bytes.length <= 0) {
                // Null here means neither location held any bytes.
                bytes = null;
            }
        }

        return bytes;
    }

    /**
     * 将Bitmap写入本地
     */
    public static void saveBitmapAsPng(String path, Bitmap bitmap) {
        File file = new File(path);
        try {
            // Parent folders are created first. PNG is lossless, so the quality value of 100 has
            // no effect on the output.
            file.getParentFile().mkdirs();
            file.createNewFile();
            FileOutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (IOException e) {
            LogUtil.printException(TAG, e);
        }
    }

    /**
     * 是否是图片文件
     */
    public static boolean isImageFile(String path) {
        boolean result;
        LogUtil.info(TAG, "[ifImage]...start.path:" + path);
        String[] exts = { ".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG",
                ".bmp", ".BMP" };
        int length = exts.length;
        // result starts true and turns false only after the last extension is checked without a
        // match. The match is a substring anywhere in the path: "/a/photo.Jpg" gives false, and
        // "/a.png/readme.txt" gives true.
        result = true;
        for (int i = 0; i < length; i++) {
            if (path.contains(exts[i])) {
                break;
            } else if (i == length - 1) {
                result = false;
            }
        }
        LogUtil.info(TAG, "[ifImage]...end.rs:" + result);
        return result;
    }

    /**
     * 压缩在缩放
     */
    public static Bitmap compressAndScaleBitmap(Bitmap bitmap, float width,
            float height) {
        float scale;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Integer division makes the threshold 1025 KB: 1,049,599 bytes gives 1024, which is not
        // greater, while 1,049,600 gives 1025 and triggers the quality-50 encode.
        if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%,把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据存放到ByteArrayInputStream中
        BitmapFactory.Options replyOpts = new BitmapFactory.Options();
        replyOpts.inJustDecodeBounds = false;// false为true时候不返回bmp,只返回andoid.graphics.BitmapFactory$Options
        // The JPEG data is decoded back, so any quality loss is now part of the bitmap; outWidth
        // and outHeight hold its size.
        Bitmap bitmapOrign = BitmapFactory.decodeStream(isBm, null, replyOpts);// 把ByteArrayInputStream数据生成图片
        replyOpts.inJustDecodeBounds = false;
        int w_orign = replyOpts.outWidth;
        int h_orign = replyOpts.outHeight;
        // The longer side sets one scale for both axes. Example: 2000x1000 with a target width of
        // 500 gives 0.25 and a 500x250 result. Portrait images use height / h_orign.
        if (replyOpts.outWidth >= replyOpts.outHeight) {
            scale = width / w_orign;
        } else {
            scale = height / h_orign;
        }
        // A target of zero or less gives a non-positive scale. A failed decode also does, because
        // it sets outWidth to -1.
        if (scale <= 0.0f)
            throw new RuntimeException("FileUtil err. [comp]...scale:" + scale
                    + ",orign_w:" + w_orign + ",orign_h:" + h_orign
                    + "---to_w:" + width + ",to_h:" + height);
        LogUtil.info(TAG, "[comp]...scale:" + scale + ",orign_w:" + w_orign
                + ",orign_h:" + h_orign + "---to_w:" + width + ",to_h:"
                + height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Passing true turns on bilinear filtering for the scaled copy. The result is then
        // re-encoded until its JPEG is at most 400 KB.
        Bitmap bitmap2 = Bitmap.createBitmap(bitmapOrign, 0, 0,
                bitmapOrign.getWidth(), bitmapOrign.getHeight(), matrix, true);
        return compressBitmapToSize(bitmap2, 400);
    }

    /**
     * 质量压缩
     */
    public static Bitmap compressBitmapToSize(Bitmap imagedata, int kb) {
        // The size test uses whole KB, so up to kb*1024+1023 bytes still passes. The limit applies
        // to the JPEG bytes, not to the memory of the decoded bitmap that is returned.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imagedata.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtil.info(TAG, "[compressImage]...start.imageSize:"
                + baos.toByteArray().length);
        while (baos.toByteArray().length / 1024 > kb) { // 循环判断如果压缩后图片是否大于Xkb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            // Quality goes 85, 70, 55, 40, 25. The next step, 10, is at or below 15, so the image
            // is encoded once more at 10 and the loop stops whatever the size.
            options -= 15;
            if (options <= 15) {
                imagedata.compress(Bitmap.CompressFormat.JPEG, options, baos);
                break;
            }
            imagedata.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            LogUtil.info(TAG, "[compressImage]...options:" + options
                    + ",image.size:" + baos.toByteArray().length / 1024);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap imagedata2 = BitmapFactory
                .decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return imagedata2;

    }

    /**
     * 质量压缩
     */
    public static byte[] compressBitmapToBytes(Bitmap imageDate, int kb) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imageDate.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtil.info(TAG, "[compressImage]...start.imageSize:"
                + baos.toByteArray().length);
        // The limit check uses whole KB, as in compressBitmapToSize.
        while (baos.toByteArray().length / 1024 > kb) { // 循环判断如果压缩后图片是否大于Xkb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            // Quality goes 90, 80 … 20, 10 in steps of 10, then 7 and 4. At 4 the loop breaks, so
            // the bytes returned can still exceed kb.
            if (options >= 2 * 10) {
                options -= 10;
            } else {
                options -= 3;
            }
            imageDate.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            LogUtil.info(TAG, "[compressImage]...options:" + options
                    + ",image.size:" + baos.toByteArray().length / 1024);
            if (options <= 5) {
                break;
            }
        }
        return baos.toByteArray();
    }

    /**
     * 尺寸压缩到byte[]
     */

    public static byte[] scaleBitmapToBytes(Bitmap bitmap, int targetKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 先压缩一次得到当前大小
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        // JPEG size roughly follows pixel area, so each side is scaled by the square root of
        // target size over current size. Example: 400 KB now and 100 KB wanted gives sqrt(0.25) =
        // 0.5, which halves both sides. A bitmap already under target gets a factor above 1 and is
        // enlarged.
        double scaleFactor = Math.sqrt((float) (targetKb * 1024) / baos.toByteArray().length);
        Matrix matrix = new Matrix();
        matrix.setScale((float) scaleFactor, (float) scaleFactor);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        baos.reset();//此时需要设置成jpg格式了
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        while (baos.toByteArray().length > targetKb * 1024) {
            // setScale replaces the earlier scale, so each pass shrinks the current bitmap to 0.9
            // of its size. Passes repeat until the quality-85 JPEG fits in targetKb*1024 bytes.
            matrix.setScale(0.9f, 0.9f);
            newBitmap = Bitmap.createBitmap(newBitmap, 0, 0,
                    newBitmap.getWidth(), newBitmap.getHeight(), matrix,
                    true);
            baos.reset();//此时需要设置成jpg格式了
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 尺寸压缩加质量压缩文件
     */
    public static Bitmap decodeSampledBitmap(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        int reqWidth = 480;
        int reqHeight = 800;
        // 缩放比
        int be = 1;
        int w = options.outWidth;
        int h = options.outHeight;
        // The longer side is compared with 480 for landscape or square images and with 800 for
        // portrait. Example: 3000x2000 gives 3000/480 = 6.25, truncated to 6; the decoder rounds
        // inSampleSize down to a power of 2, so 4 is used and 750x500 is decoded. Portrait
        // 1000x2400 gives 3, which becomes 2.
        if (w >= h && w > reqWidth) { // 如果宽度大的话根据宽度固定大小缩放
            be = (int) (options.outWidth / (float) reqWidth);
        } else if (w < h && h > reqHeight) { // 如果高度高的话根据高度固定大小缩放
            be = (int) (options.outHeight / (float) reqHeight);
        }
        // Keeps the sample size at least 1, which decodes at full size.
        if (be <= 0)
            be = 1;
        options.inSampleSize = be;
        // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false啊
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        // The sampled bitmap is then re-encoded until its JPEG is at most 100 KB.
        Bitmap tmpbmp = compressBitmapToSize(bitmap, 100);
        return tmpbmp;
    }

    /**
     * 成比例压缩
     */
    private static Bitmap shrinkBitmap(Bitmap bitmap,
            final float x, final float y) {
        Matrix matrix = new Matrix();
        // Both axes are scaled by a fixed 0.8, so 1000x500 becomes 800x400.
        matrix.postScale(0.8f, 0.8f);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap2;
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        boolean result = false;
        // This returns true only when the source exists and the copy and both closes finish.
        // Missing parent folders of the target are created.
        if (sourceFile.exists()) {
            try {
                if (!targetFile.exists()) {
                    if (!targetFile.getParentFile().exists()) {// 判断目标父目录是否存在。
                        targetFile.getParentFile().mkdirs();// 不存在，则创建所有祖先目录
                    }
                    targetFile.createNewFile();
                } else {
                    // deleteOnExit only schedules deletion for when the JVM ends normally;
                    // createNewFile returns false because the file exists. The old content is
                    // replaced because FileOutputStream truncates the file.
                    targetFile.deleteOnExit();
                    targetFile.createNewFile();
                }
                FileInputStream input = new FileInputStream(sourceFile);
                try {
                    FileOutputStream output = new FileOutputStream(targetFile);
                    try {
                        int tmpSize;
                        byte[] buffer = new byte[1024];
                        while ((tmpSize = input.read(buffer)) > 0) {
                            // One log line is written for every chunk of up to 1024 bytes.
                            LogUtil.info(TAG, "copyFile...tmpSize:" + tmpSize);
                            output.write(buffer, 0, tmpSize);
                        }
                    } finally {
                        output.close();
                    }
                } finally {
                    input.close();
                }
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * 复制文件
     */
    public static boolean copyFileByPath(String orignFile, String newFile) {
        File mOrignFile = new File(orignFile);
        File mNewFile = new File(newFile);
        // The paths are wrapped as File objects, and the result is logged along with both paths.
        boolean rs = copyFile(mOrignFile, mNewFile);
        LogUtil.info(TAG, "copyFile rs:" + rs + ",orignFile:"
                + orignFile + ",destFile" + newFile);
        return rs;
    }

    /** Closes c if it is not null; a failure to close is only printed. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        // Only IOException is caught, so a RuntimeException thrown by close still reaches the
        // caller.
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

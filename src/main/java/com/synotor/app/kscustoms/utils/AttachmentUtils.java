/*
 * Opens a named attachment with an external viewer, downloading it first when no copy exists in
 * the app's folder under external storage. SeeAttachment stores the path, name, extension and
 * context in static fields, rejects names that resolve outside the folder, then either starts an
 * ACTION_VIEW intent for the cached file or shows a blocking progress dialog and runs
 * downLoadTask, whose onPostExecute opens the file on success. A DownloadManager route, from the
 * receiver through checkDownloadStatus to openFile, reads the same statics plus downloadManager
 * and mTaskId. Because all this state is static, the latest call's name and type are the ones any
 * still-running task uses.
 */
package com.synotor.app.kscustoms.utils;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.synotor.app.kscustoms.config.Config;

import java.io.File;
import java.io.IOException;

public class AttachmentUtils {

    /**
     * Set by every SeeAttachment call and read later by downLoadTask and openFile, so a second
     * call before a download finishes changes which file the first task saves, opens and types.
     */
    public static String path, fileName, fileType;
    /**
     * Created for each download; closed in onPostExecute or openFile only if it is still showing.
     */
    public static ProgressDialog pd;
    /**
     * Context kept for openFile, which receives no context parameter.
     */
    public static Context mContext;

    /**
     * Must run on the main thread, since it shows a Toast or dialog and starts an AsyncTask;
     * filePath is used only as the download source, while the local copy is found by name alone.
     */
    public static void SeeAttachment(Context mcontext, String filePath, String name) {

        path = filePath;
        fileName = name;
        //截取附件类型
        fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        mContext = mcontext;
        //获取下载目录
        String url = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyDownLoad/KSCustoms/";
        File filepaths = new File(url);
        //创建下载目录
        if (!filepaths.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, the file is not
            // found and the download branch is taken.
            filepaths.mkdirs();
        }
        //附件路径
        File file = new File(url + fileName);
        // A name such as "../other.pdf" resolves outside the folder and is refused before any file
        // is read or a download is started.
        if (!isInsideFolder(filepaths, file)) {
            Toast toast = Toast.makeText(mcontext, "获取附件失败！", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        //判断文件是否已存在缓存中
        if (file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From API 24, apps targeting it cannot hand file URIs to other apps, so a
                // FileProvider content URI with a read grant is used; the authority must match a
                // provider declared for this app whose paths cover the folder, or getUriForFile
                // throws IllegalArgumentException, which the catch below does not handle.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri pathurl = FileProvider.getUriForFile(mcontext, "com.synotor.app.kscustoms.debug.provider", file);
                    // The extension picks the MIME type; for an extension outside this list
                    // setDataAndType is never called and the intent carries no data.
                    if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("gif") || fileType.equalsIgnoreCase("png")
                            || fileType.equalsIgnoreCase("jpeg") || fileType.equalsIgnoreCase("bmp")) {
                        intent.setDataAndType(pathurl, "image/*");
                    } else if (fileType.equalsIgnoreCase("pdf")) {
                        intent.setDataAndType(pathurl, "application/pdf");
                    } else if (fileType.equalsIgnoreCase("txt")) {
                        intent.setDataAndType(pathurl, "text/plain");
                    } else if (fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx")) {
                        intent.setDataAndType(pathurl, "application/msword");
                    } else if (fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx")) {
                        intent.setDataAndType(pathurl, "application/vnd.ms-excel");
                    } else if (fileType.equalsIgnoreCase("ppt") || fileType.equalsIgnoreCase("pptx")) {
                        intent.setDataAndType(pathurl, "application/vnd.ms-powerpoint");
                    }
                } else {
                    // Below API 24 a plain file URI is passed, and the flag set here is NEW_TASK
                    // rather than the read grant.
                    Uri pathurl = Uri.fromFile(file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("gif") || fileType.equalsIgnoreCase("png")
                            || fileType.equalsIgnoreCase("jpeg") || fileType.equalsIgnoreCase("bmp")) {
                        intent.setDataAndType(pathurl, "image/*");
                    } else if (fileType.equalsIgnoreCase("pdf")) {
                        intent.setDataAndType(pathurl, "application/pdf");
                    } else if (fileType.equalsIgnoreCase("txt")) {
                        intent.setDataAndType(pathurl, "text/plain");
                    } else if (fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx")) {
                        intent.setDataAndType(pathurl, "application/msword");
                    } else if (fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx")) {
                        intent.setDataAndType(pathurl, "application/vnd.ms-excel");
                    } else if (fileType.equalsIgnoreCase("ppt") || fileType.equalsIgnoreCase("pptx")) {
                        intent.setDataAndType(pathurl, "application/vnd.ms-powerpoint");
                    }
                }
                intent.setAction(Intent.ACTION_VIEW);
                mcontext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                String emsg = e.getMessage();
                Toast toast = Toast.makeText(mcontext, "获取附件失败！", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            // The non-cancelable dialog blocks the screen until onPostExecute dismisses it.
            pd = new ProgressDialog(mcontext, ProgressDialog.THEME_HOLO_LIGHT);
            pd.setMessage("正在下载,请稍候......");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            // Only the path and context are captured by the task; the name and type stay in the
            // statics.
            new AttachmentUtils.downLoadTask(path, mcontext).execute();
        }
    }

    /**
     * Appending the separator stops a sibling such as ".../KSCustomsOld/a.pdf" from passing as
     * inside ".../KSCustoms"; canonical paths also resolve ".." and symbolic links. Any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Read only by checkDownloadStatus together with mTaskId; both must be set before the receiver
     * fires, and a null manager there throws NullPointerException.
     */
    public static DownloadManager downloadManager;

    public static long mTaskId;

    /**
     * Downloads off the main thread and opens the result on the main thread; it holds the Context
     * it was given until it finishes.
     */
    public static class downLoadTask extends AsyncTask<Void, Void, Boolean> {
        private final String realPath;
        private Context context;

        downLoadTask(String path, Context mContext) {
            realPath = path;
            context = mContext;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            DownLoadFile downFile = new DownLoadFile();
            // Sends the signed-in user's token and saves under the current static fileName;
            // Config.userBean must still hold a user at this point.
            result = downFile.download(realPath, Config.userBean.getUser().getToken(), fileName);
            return result ? true : false;

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The null and showing checks avoid dismissing a dialog that is absent or already
            // closed.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (success) {
                // Rebuilds the same path SeeAttachment used, from the static fileName.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyDownLoad/KSCustoms/" + fileName);
                // If the download reported success but no file exists, nothing is shown, not even
                // the failure toast.
                if (file.exists()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri pathurl = FileProvider.getUriForFile(context, "com.synotor.app.kscustoms.debug.provider", file);
                            if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("gif") || fileType.equalsIgnoreCase("png")
                                    || fileType.equalsIgnoreCase("jpeg") || fileType.equalsIgnoreCase("bmp")) {
                                intent.setDataAndType(pathurl, "image/*");
                            } else if (fileType.equalsIgnoreCase("pdf")) {
                                intent.setDataAndType(pathurl, "application/pdf");
                            } else if (fileType.equalsIgnoreCase("txt")) {
                                intent.setDataAndType(pathurl, "text/plain");
                            } else if (fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx")) {
                                intent.setDataAndType(pathurl, "application/msword");
                            } else if (fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx")) {
                                intent.setDataAndType(pathurl, "application/vnd.ms-excel");
                            } else if (fileType.equalsIgnoreCase("ppt") || fileType.equalsIgnoreCase("pptx")) {
                                intent.setDataAndType(pathurl, "application/vnd.ms-powerpoint");
                            }
                        } else {
                            Uri pathurl = Uri.fromFile(file);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("gif") || fileType.equalsIgnoreCase("png")
                                    || fileType.equalsIgnoreCase("jpeg") || fileType.equalsIgnoreCase("bmp")) {
                                intent.setDataAndType(pathurl, "image/*");
                            } else if (fileType.equalsIgnoreCase("pdf")) {
                                intent.setDataAndType(pathurl, "application/pdf");
                            } else if (fileType.equalsIgnoreCase("txt")) {
                                intent.setDataAndType(pathurl, "text/plain");
                            } else if (fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx")) {
                                intent.setDataAndType(pathurl, "application/msword");
                            } else if (fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx")) {
                                intent.setDataAndType(pathurl, "application/vnd.ms-excel");
                            } else if (fileType.equalsIgnoreCase("ppt") || fileType.equalsIgnoreCase("pptx")) {
                                intent.setDataAndType(pathurl, "application/vnd.ms-powerpoint");
                            }
                        }
                        intent.setAction(Intent.ACTION_VIEW);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        String emsg = e.getMessage();
                        Toast toast = Toast.makeText(context, "获取附件失败！", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            } else {
                // A false result from DownLoadFile shows the generic failure toast.
                Toast toast = Toast.makeText(context, "获取附件失败！", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Reacts to every broadcast it is registered for without reading the intent, so the
     * registration alone decides which events trigger a status check.
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    /**
     * Looks up the record with id mTaskId; only STATUS_SUCCESSFUL opens the file, while pending,
     * running, failed or absent records do nothing and leave any progress dialog showing.
     */
    private static void checkDownloadStatus() {

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = c.getInt(columnIndex);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 获取文件路径
                    String downloadDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // The path comes from the static fileName, not from the download record, so it
                    // assumes the download was saved into the same folder under that name.
                    String filename = downloadDirPath + "/MyDownLoad/KSCustoms/" + fileName;
                    openFile(new File(filename));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开附件
     */
    private static void openFile(File file) {
        // Dismissing first closes the dialog whether or not the file then opens.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // Existence is checked on a path rebuilt from fileName, while the URI below is made from
        // the file argument; checkDownloadStatus passes that same path, so both agree there.
        File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyDownLoad/KSCustoms/" + fileName);
        if (file2.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri pathurl = FileProvider.getUriForFile(mContext, "com.synotor.app.kscustoms.debug.provider", file);
                    if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("gif") || fileType.equalsIgnoreCase("png")
                            || fileType.equalsIgnoreCase("jpeg") || fileType.equalsIgnoreCase("bmp")) {
                        intent.setDataAndType(pathurl, "image/*");
                    } else if (fileType.equalsIgnoreCase("pdf")) {
                        intent.setDataAndType(pathurl, "application/pdf");
                    } else if (fileType.equalsIgnoreCase("txt")) {
                        intent.setDataAndType(pathurl, "text/plain");
                    } else if (fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx")) {
                        intent.setDataAndType(pathurl, "application/msword");
                    } else if (fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx")) {
                        intent.setDataAndType(pathurl, "application/vnd.ms-excel");
                    } else if (fileType.equalsIgnoreCase("ppt") || fileType.equalsIgnoreCase("pptx")) {
                        intent.setDataAndType(pathurl, "application/vnd.ms-powerpoint");
                    }
                } else {
                    Uri pathurl = Uri.fromFile(file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (fileType.equalsIgnoreCase("jpg") || fileType.equalsIgnoreCase("gif") || fileType.equalsIgnoreCase("png")
                            || fileType.equalsIgnoreCase("jpeg") || fileType.equalsIgnoreCase("bmp")) {
                        intent.setDataAndType(pathurl, "image/*");
                    } else if (fileType.equalsIgnoreCase("pdf")) {
                        intent.setDataAndType(pathurl, "application/pdf");
                    } else if (fileType.equalsIgnoreCase("txt")) {
                        intent.setDataAndType(pathurl, "text/plain");
                    } else if (fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx")) {
                        intent.setDataAndType(pathurl, "application/msword");
                    } else if (fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx")) {
                        intent.setDataAndType(pathurl, "application/vnd.ms-excel");
                    } else if (fileType.equalsIgnoreCase("ppt") || fileType.equalsIgnoreCase("pptx")) {
                        intent.setDataAndType(pathurl, "application/vnd.ms-powerpoint");
                    }
                }
                intent.setAction(Intent.ACTION_VIEW);
                // Starts the viewer from the static mContext set by the last SeeAttachment call.
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                String emsg = e.getMessage();
                Toast toast = Toast.makeText(mContext, "获取附件失败！", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            // A missing file gives the same toast as a missing viewer.
            Toast toast = Toast.makeText(mContext, "获取附件失败！", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}

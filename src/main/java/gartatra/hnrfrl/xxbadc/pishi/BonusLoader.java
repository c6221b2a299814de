/*
 * Fetches a JSON configuration from the URL in the server string resource, saves it as the
 * app-private file bonus.json, and parses it with Gson into RemoteConfig for a Callback that runs
 * on the main thread. get chooses between the network path (the Download task) and the file path
 * using the static downloadNeeded flag, which saveContent clears after a successful write. The
 * static settings field keeps the first config parsed in the process. The other methods are
 * activity helpers: window setup, a storage permission request, two background file downloads (one
 * unzipped into a folder, one saved to the public Downloads folder and registered with
 * DownloadManager), and Appodeal start-up.
 */
package gartatra.hnrfrl.xxbadc.pishi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BonusLoader {
    /**
     * Passed as the consent argument to Appodeal.initialize. Because it is public and static, a
     * change only affects initAppodeal calls made after it.
     */
    public static Boolean consent = true;
    /**
     * Static but assigned in each constructor, always to bonus.json, so get and saveContent in
     * every instance use the same file.
     */
    private static String fileName;
    /**
     * Static, so one successful save in any instance switches every later BonusLoader in the
     * process to the saved file.
     */
    private static Boolean downloadNeeded = true;
    /**
     * Assigned only while null, so later downloads never replace it. The file path hands this
     * cached object to the callback, not what it just read.
     */
    public static RemoteConfig settings = null;
    /**
     * Used for resources, private file access, window flags, permission checks, toasts and the
     * Appodeal SDK, so an Activity is needed and not just a Context.
     */
    private Activity activity;

    BonusLoader(Activity activity){
        this.activity = activity;
        fileName = "bonus.json";
    }

    /**
     * Until a save succeeds, this always downloads; after that it reads the saved file. A failed
     * download reads the file saved by an earlier run instead. If the read or parse fails, the
     * callback is never called.
     */
    public void get(Callback callback){
        if (downloadNeeded){
            // The download runs asynchronously, so get returns before the callback runs; the
            // result arrives later through onPostExecute on the main thread.
            new Download(callback).execute();
        }
        else {
            try {
                // A missing file is the normal state before the first successful download, and it
                // ends in the catch below like any other failure.
                FileInputStream fis = activity.openFileInput(fileName);
                InputStreamReader inputStreamReader = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line breaks, which does not affect JSON parsing because newlines
                // there only separate tokens.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                String json = sb.toString();
                // If settings is already set, the file is read but its text is ignored.
                if(settings == null) settings = new Gson().fromJson(json, RemoteConfig.class);
                callback.onComplete(settings, activity);
            }
            catch (Exception e){
                return;
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class Download extends AsyncTask<String, String, String> {
        private final Callback callback;
        Download(Callback callback){
            this.callback = callback;
        }
        @Override
        protected String doInBackground(String... args) {
            try {
                // The URL comes from a string resource. Any network or read failure returns null,
                // which onPostExecute treats as no new data.
                URL url = new URL(activity.getResources().getString(R.string.server));
                // InputStreamReader without a charset decodes with the platform default.
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder buff = new StringBuilder();
                int read;
                // Reads in 1024-char chunks, so line breaks are kept, unlike the file path in get.
                char[] chars = new char[1024];
                while ((read = reader.read(chars)) != -1)
                    buff.append(chars, 0, read);
                reader.close();
                return buff.toString();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data){
            if(data != null) {
                // Saved before parsing, so whatever body was received becomes the file that later
                // get calls read.
                saveContent(data);
                if(settings == null) settings = new Gson().fromJson(data, RemoteConfig.class);
                // The callback gets a fresh parse of this download, while settings keeps the first
                // one. This fromJson call is outside any try.
                callback.onComplete(new Gson().fromJson(data, RemoteConfig.class), activity);
            } else {
                // Offline: the saved file is read if there is one, and the next get still tries
                // the network first. Without a saved file nothing is called back.
                downloadNeeded = false;
                BonusLoader.this.get(callback);
                // Restored right after the call. The file path inside get runs synchronously, so
                // by this point the read and callback are already done.
                downloadNeeded = true;
            }
        }
    }

    /**
     * Gets the parsed config and the loader's activity as a Context, on the main thread, from
     * either path of get.
     */
    interface Callback {
        void onComplete(RemoteConfig config, Context context);
    }

    /**
     * MODE_PRIVATE replaces any earlier file, and getBytes uses the platform default charset. Only
     * a completed write clears downloadNeeded. If any step throws, the flag stays true and the
     * next get downloads again.
     */
    private void saveContent(String data){
        try {
            FileOutputStream fos = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(data.getBytes());
            fos.close();
            downloadNeeded = false;
        } catch (Exception e) {}
    }

    /**
     * Calls requestWindowFeature, which must run before setContentView; DetailActivity calls this
     * first for that reason.
     */
    public void fullWindow(){
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Asks only when the permission is not already granted. Request code 1 comes back to the
     * activity's permission result handler, and this method returns without waiting for the
     * answer.
     */
    public void checkPermissions(){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void downloadUnzipFile(String url, String path) {
        AsyncTask<String, Integer, File> downloadTask = new AsyncTask<String, Integer, File>() {
                // Set when doInBackground catches a failure. onPostExecute checks it to decide
                // whether the returned file can be used.
                private Exception m_error = null;
                @Override
                protected File doInBackground(String... params){
                    try {
                        URL url = new URL(params[0]);
                        HttpURLConnection c =
                                (HttpURLConnection) url.openConnection();
                        c.connect();
                        File archive = File.createTempFile("temp", "download");
                        FileOutputStream out = new FileOutputStream(archive);
                        InputStream in = c.getInputStream();
                        // getContentLength is -1 when the server sends no length. Each
                        // publishProgress call passes the pair (bytes so far, length) to
                        // onProgressUpdate, which this task does not override.
                        final int len = c.getContentLength();
                        byte[] data = new byte[1024];
                        int nRead, total = 0;
                        // read returns -1 at end of stream, which the > 0 test also stops on.
                        while((nRead = in.read(data)) > 0){
                            out.write(data, 0, nRead);
                            total += nRead;
                            publishProgress(total, len);
                        }
                        out.close();
                        in.close();
                        return archive;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        m_error = e;
                    } catch (IOException e) {
                        e.printStackTrace();
                        m_error = e;
                    }
                    // Reached only after a caught URL or IO failure.
                    return null;
                }
                @Override
                protected void onPostExecute(File f){
                    // Only URL and IO failures are caught in doInBackground, so this check covers
                    // those cases.
                    if(m_error != null){
                        m_error.printStackTrace();
                        return;
                    }
                    try {
                        // An unzip failure is reported, and the temp archive is still deleted.
                        unzip(f, new File(path));
                    } catch (IOException e) {
                        Toast.makeText(activity, "Error download file!", Toast.LENGTH_SHORT).show();
                    }
                    f.delete();
                }

                // Extracts each entry below directory and overwrites existing files. Parent
                // folders are created as needed, and an entry whose real path would leave
                // directory makes the whole unzip fail.
                void unzip(File zipfile, File directory) throws IOException {
                    ZipInputStream zfile = new ZipInputStream(
                            new BufferedInputStream(new FileInputStream(zipfile)));
                    try {
                        ZipEntry ze = null;
                        int size;
                        byte[] buffer = new byte[8192];
                        // getCanonicalPath resolves .. segments, so the check below compares real
                        // locations; for example, ../x under /data/out becomes /data/x.
                        String basePath = directory.getCanonicalPath();
                        while ((ze = zfile.getNextEntry()) != null) {
                            File file = new File(directory, ze.getName());
                            String filePath = file.getCanonicalPath();
                            // The separator suffix stops a sibling folder from passing a plain
                            // prefix test: with base /data/out, /data/out/a.txt passes but
                            // /data/outx/a.txt is rejected.
                            if (!filePath.equals(basePath)
                                    && !filePath.startsWith(basePath + File.separator))
                                throw new IOException("Entry is outside of the target directory: " +
                                        ze.getName());
                            // A directory entry creates itself and a file entry creates its
                            // parent, so files work even when the archive has no folder entry for
                            // them.
                            File dir = ze.isDirectory() ? file : file.getParentFile();
                            if (!dir.isDirectory() && !dir.mkdirs())
                                throw new FileNotFoundException("Failed to ensure directory: " +
                                        dir.getAbsolutePath());
                            if (ze.isDirectory())
                                continue;
                            // Reading returns -1 at the end of the current entry only; the finally
                            // closes each output even if a read fails.
                            FileOutputStream fout = new FileOutputStream(file);
                            try {
                                while ((size = zfile.read(buffer)) != -1)
                                    fout.write(buffer, 0, size);
                            } finally {
                                fout.close();
                            }
                        }
                    }  finally {
                        zfile.close();
                    }
                }
            };
        downloadTask.execute(url);
    }

    @SuppressLint("StaticFieldLeak")
    public void downloadFile(String url, String fileName) {
        new AsyncTask<String, Integer, File>() {
            private InputStream input;
            private OutputStream output;
            private String extension;

            @Override
            protected File doInBackground(String... params) {
                // The extension is everything from the last dot in the URL; for example,
                // .../pack.zip gives .zip.
                extension = url.substring(url.lastIndexOf("."));
                try {
                    input = new URL(url).openStream();
                    // Writing to this public folder depends on the WRITE_EXTERNAL_STORAGE
                    // permission that checkPermissions requests.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            fileName + extension);
                    output = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                    output.close();
                    input.close();
                    return file;
                } catch (IOException err) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File downloadedFile) {
                if(downloadedFile != null){
                    DownloadManager downloadManager = (DownloadManager)
                        activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The MIME type is always application/zip, whatever the extension. The two
                    // true flags let the media scanner see the file and show a completion
                    // notification.
                    downloadManager.addCompletedDownload(downloadedFile.getName(),
                            downloadedFile.getName(),
                            true,
                            "application/zip",
                            downloadedFile.getAbsolutePath(),
                            downloadedFile.length(),
                            true);
                } else {
                    Toast.makeText(activity, "Error download file!", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute(url);
    }

    public void initAppodeal(String appodealId){
        // The consent flag is read at call time, with the given app key and the fixed value 647 as
        // the ad-type argument.
        Appodeal.initialize(activity, appodealId, 647, consent);
    }
}

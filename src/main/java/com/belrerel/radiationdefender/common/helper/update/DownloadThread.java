/*
 * Downloads the update file to external storage in 512-byte chunks and reports to UpdateManager's
 * handler. It sends message 2 after every read for progress, 4 when the stream ends, 5 when the
 * cancel flag stopped the loop, and 3 with the exception text on a URL or IO error. Progress
 * travels through the manager's downloadProgress field, not inside the message.
 */
package com.belrerel.radiationdefender.common.helper.update;

import com.belrerel.radiationdefender.common.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread
{
    final private UpdateManager manager;

    DownloadThread(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        try
        {
            // Reset here so a retry after a cancel starts a fresh download.
            manager.downloadCancelled = false;
            // save apk to external media so we can invoke install later
            File file = fileInStorageDir(manager.latestFileName);
            URL url = new URL(manager.downloadUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();

            // An existing file with the same name is replaced.
            if (file.exists())
                file.delete();

            FileOutputStream fos = new FileOutputStream(file);

            int count = 0;
            byte bs[] = new byte[512];
            // do the download job
            do
            {
                int numread = is.read(bs);
                // A read of -1 at end of stream adds nothing to the count.
                count += Math.max(numread, 0);
                // Scales bytes read to the progress bar maximum; for example, 256 of 1024 bytes
                // gives a quarter of MAX_PERCENT.
                int progress = (int) (((float) count / length) * AppConfig.MAX_PERCENT);
                manager.downloadProgress = progress;
                manager.updateHandler.sendMessage(manager.updateHandler
                        .obtainMessage(2));

                // Progress is reported before this check, so the last update reflects the full
                // byte count.
                if (numread <= 0) // download finished.
                {
                    manager.updateHandler.sendEmptyMessage(4);
                    break;
                }

                // The cancel flag is checked only after each write, so a cancel takes effect at
                // the next chunk boundary.
                fos.write(bs, 0, numread);
            } while (!manager.downloadCancelled);

            if (manager.downloadCancelled)
                manager.updateHandler.sendEmptyMessage(5);

            fos.close();
            is.close();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            manager.updateHandler.sendMessage(manager.updateHandler
                    .obtainMessage(3, e.getMessage()));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            manager.updateHandler.sendMessage(manager.updateHandler
                    .obtainMessage(3, e.getMessage()));
        }
    }

    /**
     * Resolves name inside storageDir and rejects it if its canonical path falls outside that
     * directory. For example, a name of "../x.apk" throws IOException, which run reports as a
     * failure through message 3.
     */
    private static File fileInStorageDir(String name) throws IOException
    {
        File file = new File(UpdateManager.storageDir, name);
        String base = new File(UpdateManager.storageDir).getCanonicalPath();
        // Appending the separator stops a sibling directory whose name merely starts with the base
        // path from passing the check.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix))
            throw new IOException("Invalid file name: " + name);
        return file;
    }
}

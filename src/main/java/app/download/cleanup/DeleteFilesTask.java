package app.download.cleanup;

import app.download.database.DownloadInfo;
import app.download.task.ComponentRegistry;

import app.download.DownloadUtils;

import java.io.File;
import java.util.List;

/**
 * Removes every stored record left untouched for more than the given number of days and deletes
 * its file. A null query result does nothing.
 */
public class DeleteFilesTask implements Runnable {
    public final int days;

    public DeleteFilesTask(int days) {
        this.days = days;
    }

    @Override
    public void run() {
        List<DownloadInfo> infos = ComponentRegistry.instance.getDbHelper().query(days);
        if (infos != null) {
            for (DownloadInfo info : infos) {
                final String path = DownloadUtils.getTempPath(info.url, info.path);

                // The record is removed whether or not the file delete succeeds; the delete result
                // is ignored.
                ComponentRegistry.instance.getDbHelper().remove(info.id);
                File file = new File(path);
                if (file.exists()) file.delete();
            }
        }
    }
}

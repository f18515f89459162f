/*
 * Opens a file for reading and writing and shares one descriptor between a seekable handle and a
 * buffered output stream, so a seek on the handle sets where the buffered writes land.
 */
package app.download.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileSink {
    public final RandomAccessFile file;
    public final BufferedOutputStream output;
    public final FileDescriptor fileDescriptor;

    public FileSink(File target) throws IOException {
        this.file = new RandomAccessFile(target, "rw");
        this.fileDescriptor = file.getFD();
        this.output = new BufferedOutputStream(new FileOutputStream(file.getFD()));
    }
}

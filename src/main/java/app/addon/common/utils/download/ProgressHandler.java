package app.addon.common.utils.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.download.Progress;

import io.reactivex.subjects.PublishSubject;

/**
 * Passes each Progress it is sent into the service's progress subject, on its looper's thread.
 */
public class ProgressHandler extends Handler {
    public final PublishSubject<Progress> subject;

    public ProgressHandler(Context context, Looper looper, PublishSubject<Progress> subject) {
        super(looper);
        this.subject = subject;
    }

    @Override
    public void handleMessage(Message msg) {
        subject.onNext((Progress) msg.obj);
    }
}

// Stand-in for the LanSo SDK's base of its background jobs: hands a job's progress, result, error
// and end to the listener that the app sets, on the job's thread.
package com.lansosdk.box;

public abstract class ListenerFeedback {
    /** Length of the job's media in microseconds; progress is reported against it. */
    protected long durationUs;
    private OnFeedbackListener listener;

    public interface OnFeedbackListener {
        void onProgress(long timeUs, int percent);

        void onCompleted(String path);

        void onError(int code);

        void onFinish();
    }

    public void setOnFeedbackListener(OnFeedbackListener listener) {
        this.listener = listener;
    }

    protected void sendProgress(long timeUs) {
        if (listener != null) {
            listener.onProgress(timeUs, durationUs > 0 ? (int) Math.min(100, timeUs * 100 / durationUs) : 0);
        }
    }

    protected void sendCompleted(String path) {
        if (listener != null) {
            listener.onCompleted(path);
        }
    }

    protected void sendError(int code) {
        if (listener != null) {
            listener.onError(code);
        }
    }

    protected void sendFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public abstract void release();
}

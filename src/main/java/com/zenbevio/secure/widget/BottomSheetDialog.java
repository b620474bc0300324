package com.zenbevio.secure.widget;

import android.os.CountDownTimer;
import android.util.SparseArray;

/**
 * The SDK's shared SMS countdowns, one per id (1 the SMS pay dialog, 2 the gesture-code SMS, 3 the
 * pay confirm dialogs, 4 the card forms, 5 the phone change): 60 seconds, ticking once a second
 * to the listener set last.
 */
public class BottomSheetDialog {

    /** Told each second while the countdown runs, and once when it ends. */
    public interface CountdownListener {
        void onTick(long millisLeft);

        void onFinish();
    }

    static final long DURATION = 60000;

    private static final SparseArray<BottomSheetDialog> INSTANCES = new SparseArray<>();

    private CountDownTimer timer;
    private CountdownListener listener;
    private boolean running;

    public static synchronized BottomSheetDialog getInstance(int id) {
        BottomSheetDialog instance = INSTANCES.get(id);
        if (instance == null) {
            instance = new BottomSheetDialog();
            INSTANCES.put(id, instance);
        }
        return instance;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /** Starts the countdown, or starts it again from 60 seconds. */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        running = true;
        timer = new CountDownTimer(DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /** Stops the countdown without telling the listener. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isFinished() {
        return !running;
    }
}

/*
 * Imitates SMS verification: it generates a 4 to 6 digit code for each country and phone, logs it,
 * checks and removes it on a matching submit, and reports each result to the registered handlers
 * on a single daemon thread.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Mob SMS SDK, which no registry serves. It issues a random 4 to 6 digit code per
 * phone number, "sends" it by writing it to the log (tag "SMSSDK"), and checks the code submitted
 * for that number. Results go to the registered handlers on a background thread.
 */
public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final CopyOnWriteArrayList<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SMSSDK");
            t.setDaemon(true);
            return t;
        }
    });

    private SMSSDK() {
    }

    /**
     * Only logs the key here; the real SDK sets itself up with the app key and secret.
     */
    public static void initSDK(Context context, String appKey, String appSecret) {
        Log.i(TAG, "initSDK " + appKey);
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) {
            handlers.addIfAbsent(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        int length = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        synchronized (codes) {
            codes.put(country + " " + phone, code.toString());
        }
        // The code is only written to the log; no SMS is sent, unlike the real service, which
        // texts it to the phone.
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String key = country + " " + phone;
        boolean ok;
        synchronized (codes) {
            ok = code != null && code.equals(codes.get(key));
            if (ok) {
                codes.remove(key);
            }
        }
        if (ok) {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("wrong verification code for +" + country + " " + phone));
        }
    }

    private static void dispatch(final int event, final int result, final Object data) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}

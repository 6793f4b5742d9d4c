/*
 * Builds event payloads and runs event work on a dedicated HandlerThread. The constructor stores
 * the slot index and session id and starts that thread. The two posting methods hand work to it
 * through ae_2$2 and ae_2$5, with a b_2 listener. The overridden ﻛ(JSONObject, ...) takes the
 * payload from jr and adds clock values, the session id, the slot index, a counter and optional
 * fields. Two private decoders build the JSON key strings from the static tables, each holding a
 * lock on a static field of d_2 or h_2 because their working state lives there.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ae_2 extends jr {

    /**
     * ﺙ and ﮐ are rewritten by most methods as another value plus a constant, modulo 128. Branches
     * in ﻐ(ae_2), ﾒ(ae_2) and ﻛ(JSONArray, ...) depend on whether that sum is even.
     */
    private static int ﺙ = 1;
    /**
     * Handler on the tracker's own thread. Its single looper runs posted work in posting order.
     */
    private Handler ﾇ;
    private int ﻛ;
    private String ﾒ;
    private static int ﮐ;
    /**
     * Char table read by ﻛ(boolean, int[], String) at the offset and length given in its params.
     */
    private static char[] ﱡ = {};
    /**
     * Int key table, cloned on every call to ﾒ(int[], int).
     */
    private static int[] ﻏ = {};
    /**
     * Counter advanced by ﻐ(ae_2) and reported through ﻛ(), starting at 0.
     */
    private int ﻐ;
    /**
     * Counter read by ｋ(ae_2) and advanced by ﾒ(ae_2), starting at 1.
     */
    private int ｋ;

    public ae_2(Context context, ao config, int slotIndex, String sessionId, long sessionUpdateTimeStamp) {
        super(context, config, sessionUpdateTimeStamp);
        ﻛ = slotIndex;
        ﻐ = 0;
        ｋ = 1;
        ﾒ = sessionId;
        HandlerThread handlerThread = new HandlerThread(ﻛ(false, new int[]{}, "").intern());
        // The thread is started before getLooper is called, since a HandlerThread that is not
        // running yields no looper.
        handlerThread.start();
        ﾇ = new Handler(handlerThread.getLooper());
    }

    /**
     * When ﮐ + 27 is odd, returns ﻐ and stores it plus one as a post-increment. For example, ﻐ of
     * 4 returns 4 and leaves 5.
     */
    public static int ﻐ(ae_2 tracker) {
        int i = ﮐ;
        int i1 = i + 27;
        ﺙ = i1 % 128;
        int previous;
        int next;
        if (i1 % 2 == 0) {
            previous = tracker.ﻐ;
            next = previous % 0;
        } else {
            previous = tracker.ﻐ;
            next = previous + 1;
        }
        tracker.ﻐ = next;
        i += 103;
        ﺙ = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return previous;
    }

    /**
     * Reports ﻐ but substitutes 1 while it is still 0. A fresh tracker reports 1, after one
     * increment still 1, and after two increments 2.
     */
    private int ﻛ() {
        int i = ﻐ;
        if (i == 0) {
            ﺙ = (ﮐ + 27) % 128;
            i = 1;
        }
        return i;
    }

    /**
     * Returns ｋ without changing it and only rolls ﺙ and ﮐ.
     */
    public static int ｋ(ae_2 tracker) {
        int i = ﺙ = (ﮐ + 77) % 128;
        int turn = tracker.ｋ;
        ﮐ = (i + 69) % 128;
        return turn;
    }

    /**
     * Returns the current ｋ. When ﺙ + 7 is even it also stores ｋ + 1, so 1 returns 1 and leaves 2.
     * When the sum is odd, the same value is written back.
     */
    public static int ﾒ(ae_2 tracker) {
        int i = ﺙ + 7;
        ﮐ = i % 128;
        int turn;
        if (i % 2 != 0) {
            turn = tracker.ｋ;
            tracker.ｋ = turn;
        } else {
            turn = tracker.ｋ;
            tracker.ｋ = turn + 1;
        }
        return turn;
    }

    // Decodes a string packed as pairs of ints with the key table.
    private static String ﾒ(int[] params, int length) {
        int[] cipher;
        String result;
        // The loop index and both 32-bit halves are static fields of d_2, so the lock keeps
        // concurrent decodes from mixing them.
        synchronized (d_2.ﾇ) {
            char[] chars = new char[4];
            char[] newResult = new char[params.length << 1];
            // Cloned so that whatever d_2.ﾒ does to the array never reaches ﻏ itself.
            cipher = (int[]) ﻏ.clone();
            d_2.ﻛ = 0;
            while (d_2.ﻛ < params.length) {
                // Each step reads two ints, splits them into four 16-bit chars and rejoins them as
                // two 32-bit halves.
                chars[0] = (char) (params[d_2.ﻛ] >> 16);
                chars[1] = (char) params[d_2.ﻛ];
                chars[2] = (char) (params[d_2.ﻛ + 1] >> 16);
                chars[3] = (char) params[d_2.ﻛ + 1];
                d_2.ﾒ = (chars[0] << 16) + chars[1];
                d_2.ｋ = (chars[2] << 16) + chars[3];
                d_2.ﾒ(cipher);
                // Sixteen rounds, each XORing one half with the next key word, passing it through
                // d_2.ｋ, XORing with the other half and swapping.
                for (int j = 0; j < 16; j++) {
                    int tmp = d_2.ｋ(d_2.ﾒ ^= cipher[j]) ^ d_2.ｋ;
                    d_2.ｋ = d_2.ﾒ;
                    d_2.ﾒ = tmp;
                }
                // Undoes the last swap, then XORs in key words 16 and 17 before splitting back
                // into four chars.
                int tmp = d_2.ﾒ;
                d_2.ﾒ = d_2.ｋ;
                d_2.ｋ = tmp;
                d_2.ｋ = d_2.ｋ ^ cipher[16];
                d_2.ﾒ ^= cipher[17];
                chars[0] = (char) (d_2.ﾒ >>> 16);
                chars[1] = (char) d_2.ﾒ;
                chars[2] = (char) (d_2.ｋ >>> 16);
                chars[3] = (char) d_2.ｋ;
                d_2.ﾒ(cipher);
                // The index grows by 2 per pair, so output slot ﻛ << 1 advances four chars. Four
                // input ints fill eight chars before the result is trimmed to length.
                newResult[d_2.ﻛ << 1] = chars[0];
                newResult[(d_2.ﻛ << 1) + 1] = chars[1];
                newResult[(d_2.ﻛ << 1) + 2] = chars[2];
                newResult[(d_2.ﻛ << 1) + 3] = chars[3];
                d_2.ﻛ++;
                d_2.ﻛ++;
            }
            result = new String(newResult, 0, length);
        }
        return result;
    }

    public final synchronized void ｋ(final String event, final JSONObject params, JSONObject internalParams, boolean updateSession, b_2 eventListener) {
        // The synchronized method only covers the post. The event itself is built later on the
        // handler thread, in the order the posts were made.
        ﾇ.post(new ae_2$2(this,
                event,
                params,
                internalParams,
                updateSession,
                eventListener));
        ﺙ = (ﮐ + 89) % 128;
    }

    private synchronized void ｋ(JSONObject params) {
        ﮐ = (ﺙ + 79) % 128;
        // Device fields from jg.ﻛ().ﻐ() are merged by kc.ｋ into one nested object. On
        // JSONException the error is logged through n_2.ﻛ and the field is left out.
        ig deviceInfo = jg.ﻛ().ﻐ();
        JSONObject deviceParams = kc.ｋ(deviceInfo.ﾒ(), deviceInfo.ﻐ(), deviceInfo.ﾇ(), deviceInfo.ｋ());
        try {
            params.put(ﾒ(new int[]{}, 9 - KeyEvent.keyCodeFromString("")).intern(), deviceParams);
        } catch (JSONException e) {
            n_2.ﻛ(ﻛ(false, new int[]{}, "").intern(), ﻛ(false, new int[]{}, "").intern(), e);
            return;
        }
        ﺙ = (ﮐ + 79) % 128;
        return;
    }

    public final void ﻛ(JSONArray jsonArray, boolean flag, b_2 eventListener) {
        // Hands the array, flag and listener to ae_2$5 on the handler thread. Unlike ｋ(...), this
        // method takes no lock.
        ﾇ.post(new ae_2$5(this,
                flag,
                jsonArray,
                eventListener));
        int i = ﺙ + 101;
        ﮐ = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final JSONObject ﻛ(JSONObject source, boolean isCallback, boolean addDeviceInfo, boolean addExtensionId) throws JSONException {
        long sessionUpdateTS;
        long currentTimestamp;
        // Both clock values are read together under the instance lock before the parent payload is
        // built.
        synchronized (this) {
            sessionUpdateTS = ju.ﾇ();
            currentTimestamp = ju.ｋ();
        }
        JSONObject fillPayload = super.ﻛ(source, isCallback, addDeviceInfo, addExtensionId);
        try {
            // optLong gives 0 when the key is missing, which skips the adjustment. The key is
            // removed either way, so it never stays in the payload.
            long sessionTS = fillPayload.optLong(ik.ﱟ);
            fillPayload.remove(ik.ﱟ);
            if (sessionTS != 0) {
                // Shifts the current time back by the gap between the live session update time and
                // the stored one. With ju.ﾇ() 1000, ju.ｋ() 5000 and a stored 800, the first pair
                // is written as 1000 and 5000. The values used below then become 800 and 4800.
                long adjustedTimestamp = currentTimestamp - (sessionUpdateTS - sessionTS);
                fillPayload.put(ﻛ(true, new int[]{}, "").intern(), sessionUpdateTS);
                fillPayload.put(ﾒ(new int[]{}, 3 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), currentTimestamp);
                sessionUpdateTS = sessionTS;
                currentTimestamp = adjustedTimestamp;
            }
            fillPayload.put(ﻛ(true, new int[]{}, "").intern(), sessionUpdateTS);
            fillPayload.put(ﾒ(new int[]{}, TextUtils.lastIndexOf("", '0', 0) + 3).intern(), currentTimestamp);
            // The session id, slot index and counter are added to every payload. The counter is at
            // least 1.
            fillPayload.put(ﻛ(false, new int[]{}, "").intern(), ﾒ);
            fillPayload.put(ﾒ(new int[]{}, 2 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), ﻛ);
            fillPayload.put(ﾒ(new int[]{}, 3 - TextUtils.indexOf("", "", 0)).intern(), ﻛ());
            // This flag is added only when as.ﻐ().ヮ() is true, and is never written as false.
            if (as.ﻐ().ヮ()) {
                fillPayload.put(ﻛ(true, new int[]{}, "").intern(), true);
            }
            ap current = as.ﻐ().ﭴ();
            // Added only when as.ﻐ().ﭴ() exists and its string is neither null nor empty.
            if (current != null) {
                String value = current.ｋ();
                if (!TextUtils.isEmpty(value)) {
                    fillPayload.put(ﾒ(new int[]{}, 2 - TextUtils.lastIndexOf("", '0', 0)).intern(), value);
                }
            }
            if (addDeviceInfo) {
                ｋ(fillPayload);
            }
        } catch (JSONException e) {
            n_2.ﻛ(ﻛ(false, new int[]{}, "").intern(), ﾒ(new int[]{}, 24 - ((int) ExpandableListView.getPackedPositionForGroup(0))).intern(), e);
        }
        return fillPayload;
    }

    /**
     * Listener passed to both posting methods, receiving each generated event object.
     */
    public interface b_2 {

        void onEventGenerated(JSONObject event);

    }

    // Decodes a string from the char table: optional bit mask, rotation, reversal and shift.
    private static String ﻛ(boolean reverse, int[] params, String mask) {
        // Any failure, including a checked encoding exception, is rethrown unchecked through
        // sneakyThrow.
        try {
            byte[] maskBytes;
            if (mask == null) {
                maskBytes = null;
            } else {
                // With a null mask the bit step below is skipped. Otherwise one mask byte is read
                // per char.
                maskBytes = mask.getBytes("");
            }
            String result;
            // The loop index h_2.ﾇ is a static field, so decodes are serialized on h_2.ﾒ.
            synchronized (h_2.ﾒ) {
                // The params hold, in order, the offset into ﱡ, the char count, a subtracted shift
                // and a rotation.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(ﱡ, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    char previous = 0;
                    h_2.ﾇ = 0;
                    while (h_2.ﾇ < length) {
                        if (maskBytes[h_2.ﾇ] == 1) {
                            // Each char is doubled, plus 1 where the mask byte is 1, minus the
                            // previous decoded char. Chars 3 and 4 with mask bytes 1 and 0 become
                            // 7, then 1.
                            decoded[h_2.ﾇ] = (char) (((chars[h_2.ﾇ] << 1) + 1) - previous);
                        } else {
                            decoded[h_2.ﾇ] = (char) ((chars[h_2.ﾇ] << 1) - previous);
                        }
                        previous = decoded[h_2.ﾇ];
                        h_2.ﾇ += 1;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Rotates left by rotation places, so "abcde" rotated by 2 becomes "cdeab".
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    h_2.ﾇ = 0;
                    while (h_2.ﾇ < length) {
                        reversed[h_2.ﾇ] = chars[(length - h_2.ﾇ) - 1];
                        h_2.ﾇ += 1;
                    }
                    chars = reversed;
                }
                // Subtracts the shift from every char, but only when it is positive.
                if (shift > 0) {
                    h_2.ﾇ = 0;
                    while (h_2.ﾇ < length) {
                        chars[h_2.ﾇ] = (char) (chars[h_2.ﾇ] - params[2]);
                        h_2.ﾇ += 1;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable passes through unchanged.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}

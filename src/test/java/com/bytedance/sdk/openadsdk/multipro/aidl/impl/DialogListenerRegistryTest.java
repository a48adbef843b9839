/*
 * Checks that DialogListenerRegistry keeps one ICommonDialogListener per key and hands a broadcast
 * answer to it. Answer 1 goes to the yes method and 2 to the no method. Any other value goes to
 * the cancel method. A listener is called once even when the same key is broadcast twice. A later
 * non-null registration replaces the earlier one, while registering null leaves the stored
 * listener in place.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.impl;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.ICommonDialogListener;
import com.u8.sdk.AppTestBase;

import org.junit.Test;

public class DialogListenerRegistryTest extends AppTestBase {

    private final DialogListenerRegistry registry = DialogListenerRegistry.getInstance();

    /**
     * Records which callback methods were called, in order, so a test can compare the calls with
     * one string.
     */
    private static class Recorder implements ICommonDialogListener {
        final StringBuilder heard = new StringBuilder();
        /**
         * Each recorder has its own Binder because the listener interface asks every
         * implementation for one through asBinder.
         */
        private final IBinder binder = new Binder();
        public void onDialogBtnYes() { heard.append("yes "); }
        public void onDialogBtnNo() { heard.append("no "); }
        public void onDialogCancel() { heard.append("cancel "); }
        public IBinder asBinder() { return binder; }
    }

    /**
     * Registers a fresh recorder under "k" and broadcasts the same answer twice. A result with one
     * word, such as "yes ", shows the second broadcast reached nothing.
     */
    private String answer(int which) throws Exception {
        Recorder recorder = new Recorder();
        registry.registerDialogListener("k", recorder);
        registry.broadcastDialogListener("k", which);
        registry.broadcastDialogListener("k", which);
        return recorder.heard.toString();
    }

    @Test
    public void eachAnswerReachesItsMethodOnce() throws Exception {
        assertEquals("yes ", answer(1));
        assertEquals("no ", answer(2));
        assertEquals("cancel ", answer(3));
        // 7 is neither 1 nor 2, so it is handled like 3 and ends in onDialogCancel.
        assertEquals("cancel ", answer(7));
    }

    @Test
    public void laterRegistrationReplacesEarlierOne() throws Exception {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        registry.registerDialogListener("k", first);
        registry.registerDialogListener("k", second);
        // The null registration does not clear "k": the broadcast still reaches second, and first
        // stays silent because it was replaced.
        registry.registerDialogListener("k", null);
        registry.broadcastDialogListener("k", 1);
        assertEquals("", first.heard.toString());
        assertEquals("yes ", second.heard.toString());
    }
}

/*
 * Runnable that carries one deferred action chosen by kind. target, timestamp and payload are
 * untyped arguments that run() casts back to the types that kind expects. Kind 0 may apply a
 * consent Bundle, kind 1 updates a tracked state and then posts follow-up work, kind 2 records an
 * event and may notify listeners, kind 3 hands a time and a string to a helper, and any other kind
 * reports a timestamp to an optional tracker. The constructor used fixes the kind, and the casts
 * in run() only succeed when the arguments match it.
 */
package app.browser;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.Cb_2;
import com.google.android.gms.internal.ads.GD;
import com.google.android.gms.internal.ads.Ir;
import com.google.android.gms.internal.ads.Kn;
import com.google.android.gms.internal.ads.LD;
import com.google.android.gms.internal.ads.Lj;
import com.google.android.gms.internal.ads.Nr;
import com.google.android.gms.internal.ads.OD;
import com.google.android.gms.internal.ads.Tr;
import com.google.android.gms.internal.ads.l3;
import com.google.android.gms.internal.ads.q3_2;
import com.google.android.gms.internal.ads.vE;
import com.google.android.gms.internal.ads.yE;
import com.google.android.gms.internal.ads.zp;

import events.ListenerQueue;
import lookup.Components;
import tasks.CodedTask;
import timing.TimeRef;

import java.util.Optional;

public final class DispatchTask implements Runnable {
  // selects which branch of run() is executed
  public final int kind;
  /**
   * Public and non-final, like timestamp and payload, so these can be reassigned after
   * construction; only kind is final.
   */
  public Object target;
  public long timestamp;
  public Object payload;

  /**
   * The argument order (payload, target, timestamp, kind) differs from the order in which the
   * fields are assigned.
   */
  public DispatchTask(Object payload, Object target, long timestamp, int kind) {
    this.kind = kind;
    this.target = target;
    this.timestamp = timestamp;
    this.payload = payload;
  }

  /**
   * Fixes kind at 4, which run() handles in its default branch.
   */
  public DispatchTask(Ir ir, long timestamp, Optional pair) {
    this.kind = 4;
    this.target = ir;
    this.timestamp = timestamp;
    this.payload = pair;
  }

  /**
   * Fixes kind at 2. The delay is kept in timestamp and the collection object in payload.
   */
  public DispatchTask(Cb_2 owner, Object componentClass, long delayMs) {
    this.kind = 2;
    this.target = owner;
    this.timestamp = delayMs;
    this.payload = componentClass;
  }

   /**
    * Builds a kind 0 task with null target and payload, which need assigning before run().
    */
   public DispatchTask() {
    this.kind = 0;
    this.target = null;
    this.timestamp = 0L;
    this.payload = null;
   }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        ConsentHandler owner = (ConsentHandler) this.target;
        // TextUtils.isEmpty counts null as empty, so the Bundle is applied only when no app id is
        // present; otherwise the task only logs.
        if (TextUtils.isEmpty(((MeasurementCore) owner.core).appInfo().googleAppId())) {
          owner.setConsent((Bundle) this.payload, 0, this.timestamp);
        } else {
          owner.logger().info.log("Using developer consent only; google app id found");
        }
        break;
      }
      case 1: {
        final StateTracker tracker = (StateTracker) this.payload;
        // The tracker's pending reference is cleared only after update returns, and the follow-up
        // CodedTask is posted last.
        tracker.update((TrackedState) this.target, false, this.timestamp);
        tracker.pending = null;
        Worker worker = Components.worker((MeasurementCore) tracker.core);
        worker.post(new CodedTask(12, worker, null, false));
        break;
      }
      case 2: {
        Cb_2 owner = (Cb_2) this.target;
        Object collection = this.payload;
        long delayMs = this.timestamp;
        int i = Kn.a;
        OD mediaSourceInternal = ((LD) owner.G).E;
        yE analytics = mediaSourceInternal.U;
        vE eventTime = analytics.l();
        // The event is always recorded under code 26, carrying the collection and delay.
        analytics.i(eventTime, 26, new zp(eventTime, collection, delayMs));
        // Reference equality decides this: listeners are notified and flushed only when the stored
        // object is this exact instance.
        if (mediaSourceInternal.j0 == collection) {
          GD releasedEvent = new GD(7);
          ListenerQueue listeners = mediaSourceInternal.P;
          listeners.enqueue(26, releasedEvent);
          listeners.flush();
        }
        break;
      }
      case 3: {
        final l3 tag = (l3) this.payload;
        final q3_2 to = tag.E;
        // Passes the time and the target string first, then the helper's own toString text.
        to.a(this.timestamp, (String) this.target);
        tag.E.b(tag.toString());
        break;
      }
      default: {
        Ir ir = (Ir) this.target;
        long delta = this.timestamp;
        Optional acquiredModelId = (Optional) this.payload;

        Nr panoAccuracyTracker = ir.n;
        // With no tracker present, this branch does nothing.
        if (panoAccuracyTracker != null) {
          TimeRef tlPair = TimeRef.of(ir.e.F);
          Tr tr = new Tr(0);
          // The Optional is filtered and mapped twice; when it is empty or the filter rejects it,
          // an empty Optional reaches t.
          Optional panoTimestampUs = acquiredModelId.filter(tr)
                                                          .map(new Lj(3))
                                                          .map(new Lj(4));
          panoAccuracyTracker.t(tlPair, Optional.empty(), "pano_ts",  delta, panoTimestampUs);
        }
      }
    }
  }
}

/*
 * Listener contract whose callbacks all return Unit. Some take an IronSourceError and one takes an
 * r1_2 reason.
 */
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

import stdlib.Unit;

public interface ll {
    Unit a();
    Unit a(IronSourceError error);

    Unit a(r1_2 sessionReason);
    Unit b();
    Unit b(IronSourceError error);

    Unit c();
    Unit d();
    Unit e();
}

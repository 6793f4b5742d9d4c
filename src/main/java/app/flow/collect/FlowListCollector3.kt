/*
 * Collects holder.flow into a new FlowListSink over an empty ArrayList, the target and 3.
 */
package app.flow.collect

import app.flow.target.ListTarget

suspend fun collectList3(holder: FlowHolder, target: ListTarget) {
    holder.flow.collect(FlowListSink(ArrayList<Any?>(), target, 3))
}

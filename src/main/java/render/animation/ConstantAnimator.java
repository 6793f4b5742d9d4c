/*
 * Animator over one fixed value with no keyframes: every frame asks the dispatcher to resolve that
 * value as both start and end at the current progress.
 */
package render.animation;

import ads.core.Dispatcher;

import keyframes.Keyframe;

import java.util.Collections;

public final class ConstantAnimator extends BaseAnimator {

   public final Object value;

   public ConstantAnimator(Dispatcher dispatcher, Object object) {
      super(Collections.emptyList());
      this.setDispatcher(dispatcher);
      this.value = object;
   }

   @Override
   public final float getScale() {
      return 1.0F;
   }

   @Override
   public final Object computeFrame() {
      Dispatcher dispatcher = this.dispatcher;
      float progress = this.progress;
      return dispatcher.updateAndResolve(0.0F, 0.0F, this.value, this.value, progress, progress, progress);
   }

   @Override
   public final Object evaluate(Keyframe keyframe, float keyframeProgress) {
      // The keyframe and its progress are ignored; the result is the same as computeFrame.
      return this.computeFrame();
   }

   @Override
   public final void cancel() {
      // Calls the base cancel only once a dispatcher is set.
      if (this.dispatcher != null) {
         super.cancel();
      }
   }

   @Override
   public final void setProgress(float progress) {
      this.progress = progress;
   }
}

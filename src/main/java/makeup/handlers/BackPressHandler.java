/*
 * Dispatches a system back press to one of several screen-specific behaviours chosen by the
 * integer step, with target holding the object that behaviour needs. The constructor used decides
 * the callback's initial enabled state: the two-argument one starts enabled, the three-argument
 * one starts disabled, and the Function1 one takes it from the caller and fixes step at 4.
 * handleOnBackPressed casts target to the type its step expects, so pairing a step with a target
 * of another type throws ClassCastException.
 */
package makeup.handlers;

import android.app.Activity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.analytics.AnalyticsHolder;

import backhandling.BackHandler;

import lib.module.objectremovermodule.databinding.ProcessFragmentBinding;

import com.example.hairandbeardmodule.ui.IxveNixHomeFragment;
import com.example.makeupmodule.ui.MakeUpHomeFragment;
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity;

import kotlin.jvm.functions.Function1;

import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment;

public final class BackPressHandler extends OnBackPressedCallback {
   public final Object target;
   public final int step;

   // The flag argument is not used; the base always receives false.
   public BackPressHandler(int step, Object target, boolean flag) {
      super(false);
      this.step = step;
      this.target = target;
   }

   public BackPressHandler(Object target, int step) {
      super(true);
      this.step = step;
      this.target = target;
   }

   @Override
   public final void handleOnBackPressed() {
      switch(this.step) {
         case 0: {
            Activity activity = ((MakeUpHomeFragment)this.target).getActivity();
            if (activity != null) {
               activity.finish();
            }

            return;
         }
         case 1:
            ((NavController)this.target).popBackStack();
            return;
         case 2: {
            FragmentManager fragmentManager = (FragmentManager)this.target;
            // Runs queued transactions first so the back stack count below includes them; with
            // nothing on the stack the press does nothing.
            fragmentManager.executePendingTransactions();
            if (fragmentManager.getBackStackEntryCount() > 0) {
               fragmentManager.popBackStackImmediate();
            }

            return;
         }
         case 3: {
            BaseOnBoardingActivity onBoardingActivity = (BaseOnBoardingActivity)this.target;
            int currentItem = onBoardingActivity.getPager().getCurrentItem();
            // Moves the pager back one page with smooth scrolling; on the first page it only logs
            // an analytics event and stays on the screen.
            if (currentItem > 0) {
               onBoardingActivity.getPager().setCurrentItem(currentItem - 1, true);
            } else {
               AnalyticsHolder.getAnalytics().a(null, "ON_BOARDING_BACK_PRESSED");
            }

            return;
         }
         // The function receives this callback itself as its argument.
         case 4:
            ((Function1)this.target).invoke(this);
            return;
         case 5: {
            GalnoRioModuleProcessFragment fragment = (GalnoRioModuleProcessFragment)this.target;
            ProcessFragmentBinding binding = (ProcessFragmentBinding)fragment.getBinding();
            if (binding != null) {
               View overlay = binding.cropSettingsLayout;
               // Visibility 0 is View.VISIBLE: while the crop settings panel shows, back acts as
               // its done button and nothing else runs.
               if (overlay != null && overlay.getVisibility() == 0) {
                  binding = (ProcessFragmentBinding)fragment.getBinding();
                  if (binding != null) {
                     View closeButton = binding.doneCropButton;
                     if (closeButton != null) {
                        closeButton.performClick();
                     }
                  }

                  return;
               }
            }

            // With more than one mask entry back acts as undo; with one or none it leaves the
            // screen through the navigation controller.
            if (fragment.getProcessor().getAllMaskBeans().size() > 1) {
               binding = (ProcessFragmentBinding)fragment.getBinding();
               if (binding != null) {
                  View stepBackButton = binding.fabUndo;
                  if (stepBackButton != null) {
                     stepBackButton.performClick();
                  }
               }
            } else {
               NavHostFragment.findNavController(fragment).popBackStack();
            }

            return;
         }
         case 6: {
            Activity activity = ((IxveNixHomeFragment)this.target).getActivity();
            if (activity != null) {
               activity.finish();
            }

            return;
         }
         // Every step value outside 0 to 6 lands here, so its target must be a BackHandler.
         default:
            ((BackHandler)this.target).handleBack();
      }
   }

   public BackPressHandler(Function1 callback, boolean enabled) {
      super(enabled);
      this.step = 4;
      this.target = callback;
   }
}

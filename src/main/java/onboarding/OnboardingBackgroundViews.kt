package onboarding

/** The onboarding background layer (layout_onboarding_background). */
typealias OnboardingBackgroundViews = databinding.OnboardingBackgroundBinding

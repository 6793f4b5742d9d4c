package app.cydelin;

/**
 * Has no members; the shared instance is Singletons.helper (the data the preview hands on when no rewarded ad can be shown).
 */
public final class Helper {
}

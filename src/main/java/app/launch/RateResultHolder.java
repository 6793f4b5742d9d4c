package app.launch;

/**
 * Result of one rate dialog step: Rate, CompleteRate or Terminal.
 */
public interface RateResultHolder {
}

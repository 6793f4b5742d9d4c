package app.encoding;

/** Hook for registering encoders into a registry. */
public interface EncoderConfigurator {
    /** Registers encoders into [registry]. */
    void configure(EncoderRegistry registry);
}

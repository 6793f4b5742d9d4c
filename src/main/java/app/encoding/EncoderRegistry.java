package app.encoding;

import S9.d_2;

/** Registration surface exposed to [EncoderConfigurator]. */
public interface EncoderRegistry {
    /** Registers an encoder [factory] for the given [modelClass] and returns this registry for chaining. */
    EncoderRegistry registerEncoder(Class modelClass, d_2 factory);
}

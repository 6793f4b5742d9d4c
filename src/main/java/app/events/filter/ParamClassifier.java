/*
 * Sends one text, alongside a zeroed row of 30 floats, to a prediction call. It reports true when
 * the predicted label is anything other than "none".
 */
package app.events.filter;

public final class ParamClassifier {
    public static final ParamClassifier INSTANCE = new ParamClassifier();
    public static boolean enabled;
    public static boolean debugMode;

    public final boolean classify(String text) {
        // Returns false straight away when i8.a_2.b reports true for this instance.
        if (i8.a_2.b(this)) {
            return false;
        }
        String result = null;
        try {
            if (!i8.a_2.b(this)) {
                try {
                    // The model gets all-zero dense features next to the text.
                    float[][] features = {new float[30]};
                    for (int i = 0; i < 30; i++) {
                        features[0][i] = 0.0f;
                    }
                    // Only the first label of the returned array is read.
                    String[] predictions = a8.d_2.f(1, features, new String[]{text});
                    // A null array or a null first label counts as "none", so classify returns
                    // false.
                    if (predictions != null && predictions[0] != null) {
                        result = predictions[0];
                    } else {
                        result = "none";
                    }
                } catch (Throwable throwable) {
                    i8.a_2.a(this, throwable);
                }
            }
            // For example, a prediction of "none" gives false, and any other label gives true.
            return !"none".equals(result);
        } catch (Throwable throwable) {
            i8.a_2.a(this, throwable);
            return false;
        }
    }

}

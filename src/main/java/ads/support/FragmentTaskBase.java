/*
 * Abstract AdUtils subclass with only a public no-argument constructor.
 */
package ads.support;

public abstract class FragmentTaskBase extends AdUtils {
    public FragmentTaskBase() {
    }
}

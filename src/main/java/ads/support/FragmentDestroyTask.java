/*
 * Final subclass of AdUtils that adds no members of its own.
 */
package ads.support;

public final class FragmentDestroyTask extends AdUtils {
}

/*
 * Single-method callback that receives an app.launch.IntRanges value.
 */
package ads.support;

public interface ResultCallback2 {
    void accept(app.launch.IntRanges value);
}

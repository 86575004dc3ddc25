/*
 * Hands one version string, which may be null, to the implementing class.
 */
package brabero.bestsellingnovels.callback;

public interface StringCallback {
    void handleVersion(String version);
}
